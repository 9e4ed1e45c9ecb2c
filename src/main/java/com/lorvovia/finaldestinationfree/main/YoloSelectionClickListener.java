/*
 * Opens the YOLO mode screen through an intent with the action PlayYOLO. A click is ignored until
 * the selection screen's animations have finished.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.view.View;

class YoloSelectionClickListener implements View.OnClickListener {

	final PlaySelection selection;

	YoloSelectionClickListener(final PlaySelection activity) {
		this.selection = activity;
	}

	@Override
	public void onClick(final View v) {
		if (selection.animationsFinished()) {
			selection.startActivity(new Intent("PlayYOLO"));
		}
	}
}
