/*
 * Turns music on or off by passing the opposite of Main.musicEnabled to setMusicEnabled. Clicks
 * made before the settings animations finish do nothing.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class MusicToggleClickListener implements View.OnClickListener {

	final Setting setting;

	MusicToggleClickListener(final Setting activity) {
		this.setting = activity;
	}

	@Override
	public void onClick(final View v) {
		if (setting.animationsFinished()) {
			if (Main.musicEnabled) {
				setting.setMusicEnabled(false);
			} else {
				setting.setMusicEnabled(true);
			}
		}
	}
}
