/*
 * Turns sound on or off by passing the opposite of Main.soundEnabled to setSoundEnabled. Clicks
 * made before the settings animations finish do nothing.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class SoundToggleClickListener implements View.OnClickListener {

	final Setting setting;

	SoundToggleClickListener(final  Setting activity) {
		this.setting = activity;
	}

	@Override
	public void onClick(final View v) {
		if (setting.animationsFinished()) {
			if (Main.soundEnabled) {
				setting.setSoundEnabled(false);
			} else {
				setting.setSoundEnabled(true);
			}
		}
	}
}
