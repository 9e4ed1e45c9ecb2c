package com.lorvovia.finaldestinationfree.main;

import android.view.View;
import android.widget.Toast;

/**
 * Copies the single line holding the cursor in the template editor.
 */
class ConfigTemplateCopyLineListener implements View.OnClickListener {
	final CreateMazeConfigTemplate owner;
	
	ConfigTemplateCopyLineListener(CreateMazeConfigTemplate activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		String config = owner.templateEditText.getText().toString();
		char[] chars = config.toCharArray();
		int total = chars.length;
		// nothing to copy from an empty template
		if (total == 0) {
			return;
		}
		// The search starts one character before the cursor, so a cursor just after a newline
		// belongs to the line that follows. For "ab\ncd" with the cursor at 3, the copy is "cd".
		int startLocation = owner.templateEditText.getSelectionStart();
		int endLocation = startLocation;
		startLocation--;
		if (startLocation < 0) {
			startLocation = 0;
		}
		if (endLocation < 0) {
			endLocation = 0;
		}
		// Clamping keeps both indexes inside the array.
		if (startLocation > total-1) {
			startLocation = total-1;
		}
		if (endLocation > total-1) {
			endLocation = total-1;
		}
		// widen the range to the whole line around the cursor
		for (int i = startLocation ; i >= 0 ; i--) {
			if (chars[i] == '\n') {
				startLocation = i+1;
				break;
			} else if (i == 0) {
				startLocation = i;
			}
		}
		// The end stops before the newline, so the copied line never includes it.
		for (int i = endLocation ; i < total ; i++) {
			if (chars[i] == '\n') {
				endLocation = i;
				break;
			} else if (i==total-1) {
				endLocation = i+1;
			}
		}
		// A cursor on an empty first or last line finds its newline after the end, and copies "".
		if (endLocation < startLocation) {
			endLocation = startLocation;
		}
		String line = String.copyValueOf(chars, startLocation, endLocation-startLocation);
		owner.copyToClipboard(line);
		Toast.makeText(owner.getApplicationContext(), "Copied line ...", Toast.LENGTH_SHORT).show();
	}

}
