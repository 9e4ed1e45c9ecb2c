/*
 * Hides the casual instruction hint. The clicked view is ignored, so any view given this listener
 * does the same.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class HideHintClickListener implements View.OnClickListener {

	final PlayCasual casual;

	HideHintClickListener(final PlayCasual activity) {
		this.casual = activity;
	}

	@Override
	public void onClick(final View v) {
		casual.instructionLayout.setVisibility(View.INVISIBLE);
	}
}
