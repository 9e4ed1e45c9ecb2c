/*
 * Starts a challenge from the end screen, reversing ChallengeTransitionRunnable. It switches the
 * view with fades, restyles the distance bar for play, shows the instructions and hides high
 * scores. It then reloads the challenge maps, draws one frame, and restarts the background music
 * on a new player.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.audio.MusicManager;
import com.lorvovia.finaldestinationfree.challenge.ChallengeScores;

class ChallengeStartClickListener implements View.OnClickListener {

	final PlayChallenge challenge;

	ChallengeStartClickListener(final PlayChallenge activity) {
		this.challenge = activity;
	}

	@Override
	public void onClick(final View v) {
		// The animations are set first, because they apply to the showNext switch that follows.
		challenge.endGameSwitcher.setInAnimation(
				challenge.getApplicationContext(), R.anim.fade_in);
		challenge.endGameSwitcher.setOutAnimation(
				challenge.getApplicationContext(), R.anim.fade_out_to_bottom);
		challenge.endGameSwitcher.showNext();
		challenge.distanceLayout.setBackgroundColor(0x33CCCCCC);
		challenge.distanceView.setTextColor(0xFF159ED1);
		challenge.instructionLayout.setVisibility(View.VISIBLE);
		challenge.highScoreLayout.setVisibility(View.INVISIBLE);
		challenge.challengeMaze
				.loadMaps(ChallengeScores.challengeResIds);
		challenge.challengeMaze.drawFrame();
		// The old player is stopped and released before a new MusicManager replaces it in the
		// shared field. Any failure here is swallowed, so the start still goes ahead.
		try {
			challenge.musicPlayer.stop();
			challenge.musicPlayer.release();
			challenge.musicPlayer = new MusicManager(
					challenge.getApplicationContext());
			challenge.musicPlayer
					.loadTrack("challenge_background_music");
			challenge.musicPlayer.setLooping(true);
			if (!challenge.musicPlayer.isPlaying()) {
				challenge.musicPlayer.play();
			}
		} catch (final Exception e) {
		}
	}
}
