/*
 * Inserts the text of the clipboard's first item at the editor cursor by rebuilding the whole
 * config text, then puts the cursor just after the pasted part.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class MazeEditorPasteListener implements View.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorPasteListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		// Any exception thrown in this block ends the paste at that step, with no toast and no
		// message.
		try {
			String gameConfig = owner.gameConfigEditText.getText().toString();
			int cursorLocation = owner.gameConfigEditText.getSelectionStart();
			ClipboardManager clipboard = (ClipboardManager)owner.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = clipboard.getPrimaryClip();
			String clipped = clip.getItemAt(0).getText().toString();
			// Example: config "abcd" with the cursor at 2 and clip "XY" gives "abXYcd", and the
			// new cursor is 2 + 2 = 4.
			gameConfig = gameConfig.substring(0, cursorLocation)+clipped+gameConfig.substring(cursorLocation, gameConfig.length());
			owner.gameConfigEditText.setText(gameConfig);
			int newCursorLocation = cursorLocation+clipped.length();
			owner.gameConfigEditText.setSelection(newCursorLocation);
			Toast.makeText(owner.getApplicationContext(), "Pasted ...", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {}
	}

}
