/*
 * Click handler that calls CreateMazeEditor.applyTemplate, whichever view was clicked.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

/**
 * Applies the chosen template through the owning activity.
 */
class MazeEditorApplyTemplateListener implements View.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorApplyTemplateListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.applyTemplate();
	}

}
