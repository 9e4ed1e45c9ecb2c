/*
 * Completion callback that gives PlayChallenge's hideViewsRunnable to its handler instead of
 * running it in place, so the views change on the handler's thread.
 */
package com.lorvovia.finaldestinationfree.main;

/**
 * Posts the hiding of the instructions through the handler when a run starts or continues.
 */
class ChallengeStartedListener implements CompletionListener {

	final PlayChallenge challenge;

	ChallengeStartedListener(final PlayChallenge activity) {
		this.challenge = activity;
	}

	@Override
	public void onComplete() {
		challenge.handler.post(challenge.hideViewsRunnable);
	}
}
