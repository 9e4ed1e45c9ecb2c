package com.lorvovia.finaldestinationfree.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.lorvovia.finaldestinationfree.main.Main;

import java.util.ArrayList;

/**
 * Class for operating a MediaPlayer.
 * Allows playing, pausing, stopping and other operations on MediaPlayer.
 */
public class MusicPlayer {
	
	private Context context;
	private MediaPlayer mediaPlayer;
	private ArrayList retiredPlayers;	// garbages
	/**
	 * prepared records whether looping was already applied to the current MediaPlayer; stop and
	 * isPlaying clear it.
	 */
	private boolean prepared = false, looping = false;
	private int currentResId = 0;
	
	/**
	 * Constructor of MusicPlayer class.
	 * @param context Application context.
	 */
	public MusicPlayer(Context context) {
		this.context = context;
		mediaPlayer = new MediaPlayer();
		retiredPlayers = new ArrayList();
	}
	
	/**
	 * Loads and prepares music resource.
	 * @param resId Resource ID of the music track to be loaded.
	 */
	public void loadTrack(int resId) {
		currentResId = resId;
		// The old player is stopped now and released with the others in release().
		mediaPlayer.reset();
		retiredPlayers.add(mediaPlayer);
		// MediaPlayer.create returns a player that is already prepared, so start can be called on
		// it directly.
		mediaPlayer = MediaPlayer.create(context, resId);
	}
	
	/**
	 * Sets musicplayer looping status.
	 */
	public void setLooping(boolean looping) {
		// Only stored; it takes effect when start next runs with prepared false.
		this.looping = looping;
	}
	
	/**
	 * Starts and plays the preloaded music resource.
	 * @return True if music is playable, otherwise false.
	 */
	public boolean start() {
		boolean playable = false;
		if(Main.musicEnabled) {
			try {
				// Looping is applied once per cycle, so starting again after a pause skips it.
				if(!prepared) { 
					mediaPlayer.setLooping(looping);
					prepared = true; 
				}
				// Any exception here is swallowed and reported as a false return.
				mediaPlayer.start();
				playable = true;
			}
			catch(Exception e) { }
		}
		return playable;
	}
	
	/**
	 * Pauses the current playing music.
	 */
	public void pause() {
		mediaPlayer.pause();
	}
	
	/**
	 * Stops the current playing music.
	 * @return True if music is stoppable, otherwise false.
	 */
	public boolean stop() {
		boolean stoppable = false;
		try {
			mediaPlayer.stop();
			// A stopped player must be prepared again before it can start.
			mediaPlayer.prepare();
			// Clearing the flag makes the next start apply looping again.
			prepared = false;
			stoppable = true;
		}
		catch(Exception e) { }
		return stoppable;
	}
	
	/**
	 * @return True if music is playing, otherwise false.
	 */
	public boolean isPlaying() {
		// This also resets prepared, so a paused or finished player gets looping applied again on
		// its next start.
		if(!mediaPlayer.isPlaying())
			prepared = false;
		else
			prepared = true;
		return prepared;
	}
	
	/**
	 * Resets and releases the resource of MediaPlayer.
	 */
	public void release() {
		// Reset comes before release; the player cannot be used after this.
		mediaPlayer.reset();
		mediaPlayer.release();
		
		for(Object player : retiredPlayers) {
			((MediaPlayer)player).reset();
			((MediaPlayer)player).release();
		}
		retiredPlayers.clear();
	}
}
