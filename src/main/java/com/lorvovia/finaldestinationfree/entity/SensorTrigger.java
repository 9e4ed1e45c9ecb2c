package com.lorvovia.finaldestinationfree.entity;

public enum SensorTrigger
{
	/**
	 * unknown changes no target and never makes checkTrigger return true.
	 */
	unknown, triggeredon, triggeredoff, triggeredonceon, triggeredonceoff, triggeredonceonwithreversemove
}
