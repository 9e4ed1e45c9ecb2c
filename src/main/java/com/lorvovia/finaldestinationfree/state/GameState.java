package com.lorvovia.finaldestinationfree.state;

/**
 * Game state definitions.
 */
public enum GameState {
	/** Undetermined or initial state. */
	none, 
	/** When player has won. */
	win, 
	/** When player has lost. */
	lose, 
	/** On game start, some animation is also played. */
	start};
