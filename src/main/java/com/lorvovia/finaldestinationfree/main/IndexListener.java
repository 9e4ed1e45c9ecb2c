/*
 * Callback interface receiving one selected integer index.
 */
package com.lorvovia.finaldestinationfree.main;

public interface IndexListener
{
	public void onIndexSelected( int index );
}
