package com.lorvovia.finaldestinationfree.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.main.Main;

import java.util.HashMap;
import java.util.Set;

/**
 * Class for handling sound effects.
 * Maintains the sound and its stream IDs. 
 * Operates on sound pool such as loading, playing, stopping and releasing.
 */
public class SoundEffects {
	
	private Context context;
	private SoundPool soundPool;
	private HashMap soundIds;
	private HashMap streamIds;
	private boolean looping = false;
	/**
	 * Empty means nothing is selected yet, and stopCurrent then does nothing.
	 */
	private String currentSound = "";
	
	/**
	 * Constructor of SoundEffects.
	 * Constructs its soundpool, sound IDs and stream IDs.
	 * @param context Application context.
	 */
	public SoundEffects(Context context) {
		this.context = context;
		// At most 4 sounds play at once, all on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap();
		streamIds = new HashMap();
		loadSounds();
	}
	
	/**
	 * Loads the sound resource.
	 * Puts in ID with a key name.
	 */
	public void loadSounds() {
		// SoundPool loads asynchronously, so a sound played before its load finishes may not be
		// heard.
		soundIds.put("die", soundPool.load(context, R.raw.sound_die, 1));
		soundIds.put("collect", soundPool.load(context, R.raw.sound_collect, 1));
		soundIds.put("pointer", soundPool.load(context, R.raw.sound_pointer, 1));
		soundIds.put("victory", soundPool.load(context, R.raw.sound_victory, 1));
		soundIds.put("sensor", soundPool.load(context, R.raw.sound_sensor, 1));
	}
	
	/**
	 * Plays the sound of the specified key.
	 * @param key Sound key.
	 * @return True if sound is playable, otherwise false.
	 */
	public boolean playSound(String key) {
		if(selectSound(key))
			return playCurrent();
		return false;
	}
	
	/**
	 * Plays the last selected sound.
	 * @return True if sound is playable, otherwise false.
	 */
	public boolean playCurrent() {
		if(Main.soundEnabled) {
			try {
				// Both channels at a quarter of full volume, priority 1, no repeat, normal rate.
				int streamId = soundPool.play((Integer)soundIds.get(currentSound), 0.25f, 0.25f, 1, 0, 1.0f);
				// Only the latest stream per key is kept, so stopCurrent can stop only the most
				// recent play of that sound.
				streamIds.put(currentSound, streamId);
				// -1 loops forever and 0 plays once; nothing in this class sets looping to true,
				// so sounds play once.
				if(looping)
					soundPool.setLoop(streamId, -1);
				else
					soundPool.setLoop(streamId, 0);
				return true;
			}
			catch(Exception e) { }
		}
		return false;
	}
	
	/**
	 * Selects sound with the specified key.
	 */
	public boolean selectSound(String key) {
		// An unknown key keeps the previous selection.
		boolean selectable = false;
		if(soundIds.containsKey(key)) {
			currentSound = key;
			selectable = true;
		}
		return selectable;
	}
	
	/**
	 * Stops the last selected sound, if it was played.
	 */
	public void stopCurrent() {
		if(streamIds.containsKey(currentSound))
			soundPool.stop((Integer)streamIds.get(currentSound));
	}
	
	/**
	 * Releases the sound pool, sound IDs and stream IDs.
	 */
	public void release() {
		// Only keys that have been played are unloaded here; the rest are freed by
		// soundPool.release.
		for(String key : (Set<String>)streamIds.keySet()) {
			try {
				soundPool.stop((Integer)streamIds.get(key));
				soundPool.unload((Integer)soundIds.get(key));
			}
			catch(Exception e) { }
		}
		soundIds.clear();
		streamIds.clear();
		soundPool.release();
		// After release this object cannot be used again; any further call reaches a null field.
		soundIds = null;
		streamIds = null;
		soundPool = null;
	}
}
