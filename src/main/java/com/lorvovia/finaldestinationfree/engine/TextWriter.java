/*
 * Writes text to a file in the app's private files directory. Opening truncates any existing file,
 * write and append go through the writer, and close flushes it by closing it.
 */
package com.lorvovia.finaldestinationfree.engine;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class TextWriter {

	protected FileOutputStream stream;
	protected File file;
	protected OutputStreamWriter writer;

	public TextWriter() {
		stream = null;
		writer = null;
		file = null;
	}

	public void close() throws IOException {
		writer.close();
		stream.close();
		
		stream = null;
		writer = null;
		file = null;
	}

	public void open(Context context, String dstName) throws FileNotFoundException {
		file = new File(context.getFilesDir(), dstName);
		
		try {
			// An IOException here is only printed, because the FileOutputStream below creates the
			// file itself if it is missing.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		stream = new FileOutputStream(file);
		writer = new OutputStreamWriter(stream);
	}
	
	public void write(String text) throws IOException {
		writer.write(text);
	}
	
	public void append(String text) throws IOException {
		writer.append(text);
	}
}
