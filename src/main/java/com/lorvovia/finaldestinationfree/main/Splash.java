/*
 * Activity that sets no content view and posts one SplashRunnable with a 1000 ms delay.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher activity. It shows for a short moment, then SplashRunnable opens the menu.
 */
public class Splash extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// new Handler() binds to the calling thread's looper, here the main one, so the runnable
		// runs on the UI thread a second later.
		new Handler().postDelayed(new SplashRunnable(this), 1000);
	}
}
