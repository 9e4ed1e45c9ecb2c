package com.lorvovia.finaldestinationfree.level;

/**
 * Statuses are stored and broadcast by constant name, so renaming one breaks saved rows.
 */
public enum LevelStatus {
	RESTRICTED , // Unavailable to user
	PASSED ,     // Cleared by player
	WIP ,        // Unlocked
	DEBUG ,      // Special status (debugging)
	UNKNOWN
}
