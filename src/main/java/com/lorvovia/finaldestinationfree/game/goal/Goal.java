/*
 * Lists goal kinds; reaching a destination is the only one.
 */
package com.lorvovia.finaldestinationfree.game.goal;

public enum Goal {
	reachdestination
}
