/*
 * Click handler that forwards every click to CreateMazeConfigTemplate.saveTemplate, whichever view
 * was clicked.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

/**
 * Saves the template through the owning activity.
 */
class ConfigTemplateSaveListener implements View.OnClickListener {
	final CreateMazeConfigTemplate owner;
	
	ConfigTemplateSaveListener(CreateMazeConfigTemplate activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.saveTemplate();
	}

}
