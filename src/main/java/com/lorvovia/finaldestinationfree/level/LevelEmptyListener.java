/*
 * Callback that LevelStatusManager.initLevels fires when its status table has no rows yet.
 */
package com.lorvovia.finaldestinationfree.level;

public interface LevelEmptyListener {
	public void onLevelsEmpty() ;
}
