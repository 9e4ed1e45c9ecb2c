package com.lorvovia.finaldestinationfree.main;

import android.content.DialogInterface;

/**
 * Closes the editor and does not save.
 */
class MazeEditorCancelExitListener implements DialogInterface.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorCancelExitListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
