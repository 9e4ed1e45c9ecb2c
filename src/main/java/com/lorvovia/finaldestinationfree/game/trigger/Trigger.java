/*
 * Lists the three kinds of condition a trigger can be.
 */
package com.lorvovia.finaldestinationfree.game.trigger;

public enum Trigger {
	singletouch, avoidobstacle, ontime
}
