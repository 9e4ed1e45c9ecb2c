/*
 * Receives broadcasts whose action is the class name of PlayCasual or LevelSelection and turns
 * them into LevelStatusListener calls. A level extra is required; a missing one reads as -1 and
 * the broadcast is ignored. The type extra chooses the callback, and a status extra must equal a
 * LevelStatus name exactly or nothing is reported. With no listener set, every broadcast is
 * ignored.
 */
package com.lorvovia.finaldestinationfree.level;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvovia.finaldestinationfree.main.LevelSelection;
import com.lorvovia.finaldestinationfree.main.PlayCasual;

public class LevelStatusReceiver extends BroadcastReceiver {
	
	private LevelStatusListener listener = null ;

	public void setListener(LevelStatusListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if( intent.getAction().equals( PlayCasual.class.getName() ) ){
			int level = intent.getIntExtra("level",-1) ; 
			if( level != -1 ){
				String message = intent.getStringExtra("type") ;
				String status = intent.getStringExtra("status") ;
				// Only the played, passed and query types are handled for this action; any other
				// type does nothing.
				if( message.equals("played level") ){
					if( listener != null ) listener.onLevelPlayed(level) ;
				}
				else if( message.equals("passed level") ){
					for( LevelStatus levelStatus : LevelStatus.values() ){
						if( status.equals( levelStatus.toString() ) ){
							if( listener != null ) listener.onLevelPassed( level , levelStatus ) ;
							break ;
						}
					}
				}
				else if( message.equals("query level status") ){
					if( listener != null ) listener.onLevelQueried(level) ;
				}
			}	
		}
		else if( intent.getAction().equals( LevelSelection.class.getName() ) ){
			int level = intent.getIntExtra("level",-1) ; 
			if( level != -1 ){
				String message = intent.getStringExtra("type") ;
				String status = intent.getStringExtra("status") ;
				// LevelSelection broadcasts are handled only with the type for propagating a level
				// status.
				if( message.equals("propagate level status") ){
					for( LevelStatus levelStatus : LevelStatus.values() ){
						if( status.equals( levelStatus.toString() ) ){
							if( listener != null ) listener.onLevelPropagated( level , levelStatus ) ;
							break ;
						}
					}
				}
			}				
		}
	}
}
