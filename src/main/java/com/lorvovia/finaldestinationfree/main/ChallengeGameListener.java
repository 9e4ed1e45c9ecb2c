/*
 * Keeps the challenge music in step with game effects through the activity's shared musicPlayer
 * field.
 */
package com.lorvovia.finaldestinationfree.main;

/**
 * "die" pauses music and onEffectEnded resumes it. Player errors are ignored.
 */
class ChallengeGameListener implements EffectListener {

	final PlayChallenge challenge;

	ChallengeGameListener(final PlayChallenge activity) {
		this.challenge = activity;
	}

	@Override
	public void onEffectEnded() {
		try {
			if (!challenge.musicPlayer.isPlaying()) {
				challenge.musicPlayer.play();
			}
		} catch (final Exception e) {
		}
	}

	@Override
	public void onEffect(final String effect) {
		// Any other effect name is ignored. The isPlaying check avoids calling pause on a player
		// that is already stopped.
		if (effect.equals("die")) {
			try {
				if (challenge.musicPlayer.isPlaying()) {
					challenge.musicPlayer.pause();
				}
			} catch (final Exception e) {
			}
		}
	}

}
