/*
 * How Entity.update moves the waypoint index after each arrival.
 */
package com.lorvovia.finaldestinationfree.entity;

public enum MoveMode
{
	unknown, oneway, repeat, twoway
}
