package com.lorvovia.finaldestinationfree.main;

import android.view.View;

/**
 * onEffectEnded resumes music, and "pointer" hides the hint.
 */
class CasualGameListener implements EffectListener {

	final PlayCasual casual;

	CasualGameListener(final PlayCasual activity) {
		this.casual = activity;
	}

	@Override
	public void onEffectEnded() {
		// Player errors are ignored, so ending an effect never fails on audio.
		try {
			if (!casual.musicPlayer.isPlaying()) {
				casual.musicPlayer.play();
			}
		} catch (final Exception e) {
		}
	}

	@Override
	public void onEffect(final String effect) {
		if (effect.equals("pointer")) {
			casual.instructionLayout.setVisibility(View.INVISIBLE);
		}
	}

}
