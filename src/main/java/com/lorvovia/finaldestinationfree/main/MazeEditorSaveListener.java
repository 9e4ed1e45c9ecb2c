/*
 * Writes the editor text to the file named in the filename field, then records that text as
 * originalConfig. A blank name only shows a warning toast; a failed write prints its stack trace
 * and returns.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

class MazeEditorSaveListener implements View.OnClickListener {
	final CreateMazeEditor owner;
	
	MazeEditorSaveListener(CreateMazeEditor activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		String gameConfig = owner.gameConfigEditText.getText().toString();
		String filename = owner.filenameEditText.getText().toString().trim();
		if (filename.equals("")) {
			Toast.makeText(owner.getApplicationContext(), "File name cannot be empty!", Toast.LENGTH_SHORT).show();
		} else {
			// This looks for ".txt" anywhere in the name, so "maze" becomes "maze.txt" while
			// "maze.txt.old" stays as it is.
			if (!filename.contains(".txt")) {
				filename+=".txt";
			}
			if (filename!="") {
				try {
					// The activity's shared writer is opened, written and closed in that order. An
					// IOException at any of these steps skips the toast.
					owner.externalFileWriter.openExternal(owner.getApplicationContext(), "FinalDestination", filename);
					owner.externalFileWriter.write(gameConfig);
					owner.externalFileWriter.close();
					Toast.makeText(owner.getApplicationContext(), "Saved "+filename,Toast.LENGTH_SHORT).show();
				} catch (IOException e) {e.printStackTrace(); return;}
			}
			// After a save, originalConfig matches the current editor text; a failed write keeps the
			// old one, so leaving still asks to save.
			owner.originalConfig = gameConfig;
		}
	}

}
