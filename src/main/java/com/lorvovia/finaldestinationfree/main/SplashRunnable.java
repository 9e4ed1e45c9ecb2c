/*
 * Leaves the splash screen by starting the activity with action Main. It then finishes the splash,
 * so the splash is not kept in the back stack.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;

class SplashRunnable implements Runnable {

	final Splash splash;

	SplashRunnable(final Splash activity) {
		this.splash = activity;
	}

	@Override
	public void run() {
		splash.startActivity(new Intent("Main"));
		splash.finish();
	}

}
