/*
 * Callback interface delivering one boolean result.
 */
package com.lorvovia.finaldestinationfree.main;

public interface ResultListener
{
	public void onResult( boolean result );
}
