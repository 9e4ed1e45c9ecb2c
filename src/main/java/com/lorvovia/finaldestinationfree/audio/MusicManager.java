package com.lorvovia.finaldestinationfree.audio;

import android.content.Context;

import com.lorvovia.finaldestinationfree.R;

import java.util.HashMap;

/**
 * Class for controlling background music source.
 * Using MusicPlayer class for operation on MediaPlayer.
 */
public class MusicManager {
	
	private MusicPlayer player;
	private HashMap tracks;
	/**
	 * -1 means no track has been chosen yet; only loadTrack changes it.
	 */
	private int currentResId = -1;
	
	/**
	 * Contructor of MusicManager.
	 * @param context Application context.
	 */
	public MusicManager(Context context) {
		player = new MusicPlayer(context);
		// Looping is only stored here and is applied to the MediaPlayer on a later start.
		player.setLooping(true);
		tracks = new HashMap();
		registerTracks();
	}
	
	/**
	 * Registers track names and their resource IDs.
	 * This should be updated if new resources are added.
	 */
	private void registerTracks() {
		// Keys are the names callers pass to loadTrack.
		tracks.put("casual_background_music", R.raw.background_music_casual);
		tracks.put("challenge_background_music", R.raw.background_music_challenge);
	}
	
	///////////////////////////////////////////////////////////
	
	/**
	 * Plays the resource specified for background music.
	 */
	public void play() {
		player.start();
	}
	
	/**
	 * Sets the current background music looping status.
	 * @param looping True to loop the music.
	 */
	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}
	
	/**
	 * Loads another music track for background music.
	 * @param trackName Music track name.
	 * @return True if music track is loaded, otherwise false.
	 */
	public boolean loadTrack(String trackName) {
		// An unknown name leaves the current track and player untouched and returns false.
		boolean loaded = false;
		if(tracks.containsKey(trackName)) {
			currentResId = (Integer)tracks.get(trackName);
			// Loading does not start playback, so play must be called afterwards.
			player.loadTrack(currentResId);
			loaded = true;
		}
		return loaded;
	}
	
	/**
	 * Stops the current background music.
	 */
	public void stop() {
		player.stop();
	}
	
	/**
	 * Pauses the current background music.
	 */
	public void pause() {
		player.pause();
	}
	
	/**
	 * Releases the resource of MusicPlayer.
	 */
	public void release() {
		player.release();
	}
	
	public boolean isPlaying() {
		return player.isPlaying();
	}
}
