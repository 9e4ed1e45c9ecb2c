/*
 * Copies the full config editor text, read at click time, to the clipboard through the activity's
 * copyToClipboard, then confirms with a short toast.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;
import android.widget.Toast;

class MazeEditorCopyAllListener implements View.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorCopyAllListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		String config = owner.gameConfigEditText.getText().toString();
		owner.copyToClipboard(config);
		Toast.makeText(owner.getApplicationContext(), "Copied all ...", Toast.LENGTH_SHORT).show();
	}

}
