/*
 * Shrinks the editor text by 5 pixels per click until its size falls to 15.
 */
package com.lorvovia.finaldestinationfree.main;

import android.util.TypedValue;
import android.view.View;

class MazeEditorZoomOutListener implements View.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorZoomOutListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		float textSize = owner.gameConfigEditText.getTextSize();
		if (!(textSize <= 15)) {
			// The size is checked before the step, so 17 shrinks to 12 and then stops. The px unit
			// matches the value that getTextSize returns.
			owner.gameConfigEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize-5);
		}
	}

}
