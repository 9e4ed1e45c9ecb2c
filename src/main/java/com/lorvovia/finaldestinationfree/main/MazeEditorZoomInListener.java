/*
 * Enlarges the editor text by 5 pixels per click until its size reaches 50.
 */
package com.lorvovia.finaldestinationfree.main;

import android.util.TypedValue;
import android.view.View;

class MazeEditorZoomInListener implements View.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorZoomInListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		float textSize = owner.gameConfigEditText.getTextSize();
		if (!(textSize >= 50)) {
			// The size is checked before the step, so 48 grows to 53 and then stops. The px unit
			// matches the value that getTextSize returns.
			owner.gameConfigEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize+5);
		}
	}

}
