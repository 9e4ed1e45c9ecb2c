/*
 * Shows the sound and music toggles. Each set method writes the static flag on Main, updates the
 * button label, and commits the value to the "Final Destination Setting Preference" shared
 * preferences under "SOUND" or "MUSIC". onCreate re-applies Main's current flags, so the labels
 * match them on entry. animationsFinished reports whether either toggle still has an animation
 * attached.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

/**
 * 
 * Setting activity.
 * 
 */
public class Setting extends Activity {
	// Views
	private Button soundButton;
	private Button musicButton;
	private TextView titleView;

	// Local objects
	private SharedPreferences preferences;

	/**
	 * Play the view transitions for the views.
	 */
	private void playIntroAnimations() {
		{
			// The title starts at 0 ms, the sound button at 250 ms and the music button at 450 ms,
			// each as the previous one ends.
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_bottom);
			anim.setDuration(250);
			anim.setStartOffset(0);
			titleView.setAnimation(anim);
		}
		{
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_top);
			anim.setDuration(200);
			anim.setStartOffset(250);
			soundButton.setAnimation(anim);
		}
		{
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_top);
			anim.setDuration(200);
			anim.setStartOffset(450);
			musicButton.setAnimation(anim);
		}
	}

	/**
	 * Apply sound effect setting.
	 * 
	 * @param enabled
	 */
	final void setSoundEnabled(boolean enabled) {
		// preferences must already be assigned, which is why onCreate loads it before the first
		// call.
		SharedPreferences.Editor editor = preferences.edit();

		Main.soundEnabled = enabled;
		if (enabled) {
			soundButton.setText("Sound ON");
		} else {
			soundButton.setText("Sound OFF");
		}

		editor.putBoolean("SOUND", enabled);
		// commit writes synchronously and returns whether it succeeded; the result is not used.
		editor.commit();
	}

	/**
	 * Apply music setting.
	 * 
	 * @param enabled
	 */
	final void setMusicEnabled(boolean enabled) {
		SharedPreferences.Editor editor = preferences.edit();

		Main.musicEnabled = enabled;
		if (enabled) {
			musicButton.setText("Music ON");
		} else {
			musicButton.setText("Music OFF");
		}

		editor.putBoolean("MUSIC", enabled);
		editor.commit();
	}

	/**
	 * @return True if all animations have finished.
	 */
	final boolean animationsFinished() {
		// Only the two buttons are checked; the title's animation does not affect the result.
		if (soundButton.getAnimation() != null
				|| musicButton.getAnimation() != null)
			return false;

		return true;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.lorvovia.finaldestinationfree.R.layout.setting);

		// Get views
		soundButton = (Button) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.setting_sound_button);
		musicButton = (Button) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.setting_music_button);
		titleView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.setting_textview);

		// Attach listeners
		soundButton.setOnClickListener(new SoundToggleClickListener(this));
		musicButton.setOnClickListener(new MusicToggleClickListener(this));

		// Load settings
		preferences = this.getSharedPreferences(
				"Final Destination Setting Preference", MODE_PRIVATE);
		// These calls must follow the preferences assignment above, since both setters call
		// preferences.edit(). Re-applying Main's flags also writes them back to storage, e.g. a
		// true soundEnabled shows "Sound ON" and stores SOUND=true.
		setSoundEnabled(Main.soundEnabled);
		setMusicEnabled(Main.musicEnabled);

		// Play animations
		playIntroAnimations();
	}

}
