/*
 * Runnable that shows PlayChallenge.distance in the challenge's distance view with an " M" suffix.
 */
package com.lorvovia.finaldestinationfree.main;

/**
 * Reads distance when run, not when posted. For example, 42 shows "42 M".
 */
class ChallengeDistanceUpdater implements Runnable {

	final PlayChallenge challenge;

	ChallengeDistanceUpdater(final PlayChallenge activity) {
		this.challenge = activity;
	}

	@Override
	public void run() {
		challenge.distanceView.setText(new StringBuilder().append(
				challenge.distance).append(" M").toString());
	}
}
