/*
 * Opens a TextReader on an app raw resource. stream stays null, so close only closes the reader.
 */
package com.lorvovia.finaldestinationfree.engine;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResourceReader extends TextReader {
	public void openRaw(Context context, int rawResId) {
		InputStream inputStream = context.getResources().openRawResource(rawResId);
		
	     reader = new BufferedReader(new InputStreamReader(inputStream));
	}
}
