package com.lorvovia.finaldestinationfree.main;

/**
 * Callbacks for closing a link view and for opening a given URL.
 */
public interface LinkActionListener
{
	public void onClose();
	public void openLink( String url );
}
