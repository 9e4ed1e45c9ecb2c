/*
 * Click handler that starts the activity the manifest maps to the "CreateGameConfigTemplate"
 * action; CreateMazeEditor is not finished, so it stays underneath.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.view.View;

/**
 * Opens the template screen by its intent action name.
 */
class MazeEditorEditTemplateListener implements View.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorEditTemplateListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent("CreateGameConfigTemplate"));
	}

}
