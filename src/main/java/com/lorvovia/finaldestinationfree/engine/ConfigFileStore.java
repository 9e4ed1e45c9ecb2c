/*
 * Builds paths under the external storage root to list one folder's files or to open one of them
 * for reading, assigning the file, stream and reader fields inherited from TextReader. Both
 * methods join the root and the folder the same way, so a name taken from listFiles opens with the
 * same folder argument.
 */
package com.lorvovia.finaldestinationfree.engine;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

/**
 * Reads the game config files that ExternalFileWriter saves in a folder of external storage.
 */
public class ConfigFileStore extends TextReader {

	/**
	 * The folder is created when missing, as ExternalFileWriter does, so a fresh install lists
	 * no files instead of failing.
	 */
	public File[] listFiles(Context context, String path) {
		File theDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + path);
		// The boolean from mkdirs is ignored, and File.listFiles returns null rather than an empty
		// array when the path is not a readable folder.
		theDirectory.mkdirs();
		return theDirectory.listFiles();
	}

	/**
	 * Unlike TextReader.open, a missing file throws, so callers skip reading it.
	 */
	public void open(Context context, String path, String fileName) throws FileNotFoundException {
		file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + path, fileName);
		stream = new FileInputStream(file);
		reader = new BufferedReader(new InputStreamReader(stream));
	}
}
