/*
 * Dialog button handler that finishes CreateMazeEditor for any button it is attached to, since
 * which is never checked.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.DialogInterface;

/**
 * Closes the editor and does not save.
 */
class MazeEditorDiscardExitListener implements DialogInterface.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorDiscardExitListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
