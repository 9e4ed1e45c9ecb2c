/*
 * Closes the Pass screen on click, but only after its animations have finished.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class PassBackClickListener implements View.OnClickListener {

	final Pass pass;

	PassBackClickListener(final Pass activity) {
		this.pass = activity;
	}

	@Override
	public void onClick(final View v) {
		if (pass.animationsFinished()) {
			pass.finish();
		}
	}
}
