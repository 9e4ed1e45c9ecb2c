package com.lorvovia.finaldestinationfree.main;

import android.view.View;

/**
 * onClose resumes music, and "pointer" hides the hint.
 */
class CasualGameListener implements LinkActionListener {

	final PlayCasual casual;

	CasualGameListener(final PlayCasual activity) {
		this.casual = activity;
	}

	@Override
	public void onClose() {
		// Player errors are ignored, so closing never fails on audio.
		try {
			if (!casual.musicPlayer.isPlaying()) {
				casual.musicPlayer.play();
			}
		} catch (final Exception e) {
		}
	}

	@Override
	public void openLink(final String action) {
		if (action.equals("pointer")) {
			casual.instructionLayout.setVisibility(View.INVISIBLE);
		}
	}

}
