package com.lorvovia.finaldestinationfree.main;

/**
 * Posts the end-game transition through the handler.
 */
class ChallengeFailListener implements CompletionListener {

	final PlayChallenge challenge;

	ChallengeFailListener(final PlayChallenge activity) {
		this.challenge = activity;
	}

	@Override
	public void onComplete() {
		challenge.handler.post(challenge.transitionRunnable);
	}
}
