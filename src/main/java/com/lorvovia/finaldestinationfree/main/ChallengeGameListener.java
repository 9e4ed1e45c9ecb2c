package com.lorvovia.finaldestinationfree.main;

/**
 * "die" pauses music and onClose resumes it. Player errors are ignored.
 */
class ChallengeGameListener implements LinkActionListener {

	final PlayChallenge challenge;

	ChallengeGameListener(final PlayChallenge activity) {
		this.challenge = activity;
	}

	@Override
	public void onClose() {
		try {
			if (!challenge.musicPlayer.isPlaying()) {
				challenge.musicPlayer.play();
			}
		} catch (final Exception e) {
		}
	}

	@Override
	public void openLink(final String action) {
		if (action.equals("die")) {
			try {
				if (challenge.musicPlayer.isPlaying()) {
					challenge.musicPlayer.pause();
				}
			} catch (final Exception e) {
			}
		}
	}

}
