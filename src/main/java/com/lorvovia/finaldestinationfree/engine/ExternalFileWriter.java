/*
 * Opens a TextWriter on a file under the external storage root, making the directory path and the
 * file first. Writing and closing use the base class.
 */
package com.lorvovia.finaldestinationfree.engine;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class ExternalFileWriter extends TextWriter {

	public void openExternal(Context context, String path, String fileName) throws FileNotFoundException {
		String externalStorageAbsolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		
		File theDirectory = new File(externalStorageAbsolutePath + "/" + path);
		theDirectory.mkdirs();
		
		file = new File(theDirectory, fileName);
		// A failure here is only printed. If the file still can't be opened, FileOutputStream
		// throws FileNotFoundException to the caller.
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		stream = new FileOutputStream(file);
		writer = new OutputStreamWriter(stream);
	}
}
