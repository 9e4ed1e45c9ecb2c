package com.lorvovia.finaldestinationfree.main;

import android.content.DialogInterface;

/**
 * Saves the maze, then closes the editor.
 */
class MazeEditorConfirmExitListener implements DialogInterface.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorConfirmExitListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// performClick runs the save button's listener; the editor closes only if it saved.
		owner.saveGameButton.performClick();
		if (owner.originalConfig.equals(owner.gameConfigEditText.getText().toString()))
			owner.finish();
	}
}
