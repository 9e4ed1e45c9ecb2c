/*
 * Hands the editor's current text to the game by storing it in the static CreateMaze.gameConfig,
 * then starts the activity for the "CreateGameLauncher" intent action.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.view.View;

class MazeEditorLaunchGameListener implements View.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorLaunchGameListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		CreateMaze.gameConfig = owner.gameConfigEditText.getText().toString();
		owner.startActivity(new Intent("CreateGameLauncher"));
	}

}
