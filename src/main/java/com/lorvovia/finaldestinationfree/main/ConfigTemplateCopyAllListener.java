/*
 * Copies the whole template text, read at click time, to the clipboard through the activity's
 * copyToClipboard, then confirms with a short toast.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;
import android.widget.Toast;

class ConfigTemplateCopyAllListener implements View.OnClickListener {
	final CreateMazeConfigTemplate owner;
	
	ConfigTemplateCopyAllListener(CreateMazeConfigTemplate activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		String config = owner.templateEditText.getText().toString();
		owner.copyToClipboard(config);
		Toast.makeText(owner.getApplicationContext(), "Copied all ...", Toast.LENGTH_SHORT).show();
	}

}
