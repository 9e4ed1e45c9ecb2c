/*
 * Empties the template text field of CreateMazeConfigTemplate, then shows a short toast confirming
 * it. Only the view's text changes here.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;
import android.widget.Toast;

class ClearTemplateClickListener implements View.OnClickListener {

	final CreateMazeConfigTemplate template;

	ClearTemplateClickListener(final CreateMazeConfigTemplate template) {
		this.template = template;
	}

	@Override
	public void onClick(final View v) {
		template.templateEditText.setText("");
		Toast.makeText(template.getApplicationContext(),
				"Cleared all ...", Toast.LENGTH_SHORT).show();
	}
}
