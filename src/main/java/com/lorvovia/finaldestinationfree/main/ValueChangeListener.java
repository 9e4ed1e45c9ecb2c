/*
 * Callback interface for a progress value and an enabled-state change.
 */
package com.lorvovia.finaldestinationfree.main;

public interface ValueChangeListener
{
	public void onProgress( int progress );
	public void onEnabledChanged( boolean enabled );
}
