/*
 * Callback interface reporting one boolean toggle result.
 */
package com.lorvovia.finaldestinationfree.main;

public interface ToggleListener
{
	public void onToggle( boolean result );
}
