/*
 * Callback interface receiving one selected integer value.
 */
package com.lorvovia.finaldestinationfree.main;

public interface ValueListener
{
	public void onValueSelected( int value );
}
