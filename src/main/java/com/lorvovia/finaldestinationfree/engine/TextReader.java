/*
 * Reads text line by line from a file in the app's private files directory; subclasses open other
 * sources. Call open, then readAll, then close. Both readAll and close need the reader that a
 * successful open sets.
 */
package com.lorvovia.finaldestinationfree.engine;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextReader {

	protected FileInputStream stream;
	protected File file;
	protected BufferedReader reader;

	public TextReader() {
		stream = null;
		file = null;
		reader = null;
	}

	/**
	 * The fields are cleared only when both closes succeed. A raw resource reader has no stream.
	 */
	public void close() {
		try {
			reader.close();
			if (stream != null)
				stream.close();
			
			reader = null;
			stream = null;
			file = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public String readAll() throws IOException {
		StringBuilder builder = new StringBuilder();
		String line;
		
		while ((line = reader.readLine()) != null) {
			// Each line ending is replaced with CRLF, including after the last line, so "a\nb"
			// reads back as "a\r\nb\r\n".
			builder.append(line + "\r\n");
		}
		
		return builder.toString();
	}

	public void open(Context context, String dstName) {
		file = new File(context.getFilesDir(), dstName);
		
		try {
			stream = new FileInputStream(file);
			// Decoding uses the platform default charset.
			reader = new BufferedReader(new InputStreamReader(stream));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
