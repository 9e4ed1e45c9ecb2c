/*
 * Stores the selected index as the challenge distance, then posts distanceUpdater so the display
 * refreshes on the handler's thread.
 */
package com.lorvovia.finaldestinationfree.main;

class ChallengeScoreListener implements IndexListener {

	final PlayChallenge challenge;

	ChallengeScoreListener(final PlayChallenge activity) {
		this.challenge = activity;
	}

	@Override
	public void onIndexSelected(final int index) {
		challenge.distance = index;
		challenge.handler.post(challenge.distanceUpdater);
	}
}
