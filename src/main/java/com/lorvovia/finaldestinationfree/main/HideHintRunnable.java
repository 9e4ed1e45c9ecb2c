/*
 * Hides the casual instruction hint each time it runs, keeping its layout space.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class HideHintRunnable implements Runnable {

	final PlayCasual casual;

	HideHintRunnable(final PlayCasual activity) {
		this.casual = activity;
	}

	@Override
	public void run() {
		casual.instructionLayout.setVisibility(View.INVISIBLE);
	}
}
