/*
 * Sends each touch on the template view to the activity's handleSwipe. A true result consumes the
 * event, so the view's own handling is skipped.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.MotionEvent;
import android.view.View;

class ConfigTemplateTouchListener implements View.OnTouchListener {
	final CreateMazeConfigTemplate owner;
	
	ConfigTemplateTouchListener(CreateMazeConfigTemplate activity) {
		owner = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return owner.handleSwipe(event);
	}

}
