/*
 * Empties the config editor text and shows a toast. Only the text is cleared; the file name and
 * originalConfig keep their values.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;
import android.widget.Toast;

class MazeEditorClearListener implements View.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorClearListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.gameConfigEditText.setText("");
		Toast.makeText(owner.getApplicationContext(), "Cleared all ...", Toast.LENGTH_SHORT).show();
	}

}
