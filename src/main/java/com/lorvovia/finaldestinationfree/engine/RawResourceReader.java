package com.lorvovia.finaldestinationfree.engine;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResourceReader extends TextReader {
	public void openRaw(Context context, int rawResId) {
		BufferedReader imputReader;
		InputStream inputStream = context.getResources().openRawResource(rawResId);
		
	     imputReader = new BufferedReader(new InputStreamReader(inputStream));
	     
	     // Only reader is set; stream and file are left as they were.
	     reader = imputReader;
	}
}
