/*
 * Callback interface with a single no-argument trigger method.
 */
package com.lorvovia.finaldestinationfree.main;

public interface ActionListener
{
	public void onTrigger();
}
