/*
 * How Entity.update drives the scale: to one end, or back and forth.
 */
package com.lorvovia.finaldestinationfree.entity;

public enum PathMode
{
	unknown, oneway, twoway
}
