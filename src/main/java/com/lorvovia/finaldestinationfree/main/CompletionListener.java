/*
 * Callback interface with a single no-argument completion method.
 */
package com.lorvovia.finaldestinationfree.main;

public interface CompletionListener
{
	void onComplete();
}
