package com.lorvovia.finaldestinationfree.main;

import android.view.View;

/**
 * Applies the chosen template through the owning activity.
 */
class MazeEditorActionListener implements View.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorActionListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.applyTemplate();
	}

}
