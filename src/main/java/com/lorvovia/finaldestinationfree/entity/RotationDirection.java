/*
 * Orbit direction; unknown means the entity does not orbit.
 */
package com.lorvovia.finaldestinationfree.entity;

public enum RotationDirection
{
	unknown, cw, ccw
}
