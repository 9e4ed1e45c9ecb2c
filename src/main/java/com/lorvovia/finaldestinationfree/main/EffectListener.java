/*
 * Both methods are abstract, so an implementer must define both, even if one of them does nothing.
 */
package com.lorvovia.finaldestinationfree.main;

/**
 * Callbacks for the end of an effect and for each effect that starts, by name.
 */
public interface EffectListener
{
	public void onEffectEnded();
	public void onEffect( String effect );
}
