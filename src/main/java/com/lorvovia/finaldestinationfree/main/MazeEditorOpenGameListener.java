package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.view.View;

/**
 * Opens the template screen by its intent action name.
 */
class MazeEditorOpenGameListener implements View.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorOpenGameListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent("CreateGameConfigTemplate"));
	}

}
