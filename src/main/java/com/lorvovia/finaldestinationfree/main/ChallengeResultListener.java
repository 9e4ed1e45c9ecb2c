/*
 * Ends a challenge run by pausing the maze and handing the end-screen view changes to the
 * activity's handler.
 */
package com.lorvovia.finaldestinationfree.main;

class ChallengeResultListener implements ResultListener {

	final PlayChallenge challenge;

	ChallengeResultListener(final PlayChallenge activity) {
		this.challenge = activity;
	}

	@Override
	public void onResult(final boolean success) {
		// The game stops on either outcome.
		challenge.challengeMaze.pause();
		// ChallengeTransitionRunnable runs later on the handler's thread, not inside this
		// callback.
		challenge.handler.post(challenge.transitionRunnable);
	}
}
