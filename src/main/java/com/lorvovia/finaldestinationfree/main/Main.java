/*
 * Main menu screen. On create it binds the menu buttons and seventeen title views and wires their
 * click listeners. It sets up a Maze header that runs a fixed level with the pointer off, copies
 * the saved sound and music flags into static fields, and schedules staggered fade-in animations.
 * onResume restarts the header game and shows or hides the create-game button from a static flag,
 * onPause pauses the header, and onDestroy releases it.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.lorvovia.finaldestinationfree.R;

import java.util.ArrayList;

public class Main extends Activity {
	/**
	 * These flags are static, so one value is shared by every instance in the process; onResume
	 * reads createGameEnabled again each time the screen returns.
	 */
	static public boolean createGameEnabled = false;
	static public boolean debugEnabled = false;
	static public boolean soundEnabled = true;
	static public boolean musicEnabled = true;

	private Button playButton;
	private Button settingButton;
	private Button createGameButton;
	private Button aboutButton;
	private ArrayList titleViews;
	private Vibrator vibrator;
	Maze header;
	private SharedPreferences preferences;
	/**
	 * The array order sets the title animation order: the first view starts at 500 ms and each
	 * next one 200 ms later, so the seventeenth starts at 500 + 16*200 = 3700 ms.
	 */
	private int[] titleViewIds = {
			R.id.header_title_1_textview,
			R.id.header_title_2_textview,
			R.id.header_title_3_textview,
			R.id.header_title_4_textview,
			R.id.header_title_5_textview,
			R.id.header_title_6_textview,
			R.id.header_title_7_textview,
			R.id.header_title_8_textview,
			R.id.header_title_9_textview,
			R.id.header_title_10_textview,
			R.id.header_title_11_textview,
			R.id.header_title_12_textview,
			R.id.header_title_13_textview,
			R.id.header_title_14_textview,
			R.id.header_title_15_textview,
			R.id.header_title_16_textview,
			R.id.header_title_17_textview
			};
	boolean secondHeaderShown = false;

	private void startAnimations()
    {
		Animation fadeInBottom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_from_bottom);
		fadeInBottom.setDuration(250);
		// The buttons come in after the title: play at 4500 ms, settings and about at 4750 ms,
		// each lasting 250 ms, so the last one ends at 5000 ms.
		fadeInBottom.setStartOffset(4500);
		playButton.setAnimation(fadeInBottom);
		Animation fadeInRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_from_right);
		fadeInRight.setDuration(250);
		fadeInRight.setStartOffset(4750);
		settingButton.setAnimation(fadeInRight);
		Animation fadeInLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_from_left);
		fadeInLeft.setDuration(250);
		fadeInLeft.setStartOffset(4750);
		aboutButton.setAnimation(fadeInLeft);

		int delay = 500;
		for(Object view : titleViews)
        {
			Animation fadeInBottom2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_from_bottom);
			fadeInBottom2.setDuration(400);
			fadeInBottom2.setStartOffset(delay); // offset by delay
			((View)view).setAnimation(fadeInBottom2);
			delay += 200;
        }
    }

	/**
	 * Check if all menu animations are finished.
	 * @return True if no menu button has an animation set
	 */
	final boolean animationsFinished()
    {
		// Only these three buttons are checked; the create-game button is never given an
		// animation.
		return playButton.getAnimation() == null &&
			   aboutButton.getAnimation() == null &&
			   settingButton.getAnimation() == null;
    }

	/**
	 * Load user preferences and apply changes to game.
	 */
	public void loadSettings()
	{
		// A key is read only if it is stored, so a missing key leaves the current static value
		// instead of forcing the default true.
		if(preferences.contains("SOUND"))
			soundEnabled = preferences.getBoolean("SOUND", true);
		if(preferences.contains("MUSIC"))
			musicEnabled = preferences.getBoolean("MUSIC", true);
	}

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_destination_main);
        // get setting storage
        this.preferences = this.getSharedPreferences("Final Destination Setting Preference", MODE_PRIVATE);

        this.titleViews = new ArrayList();
        this.playButton = (Button) this.findViewById(R.id.play);
        this.aboutButton = (Button) this.findViewById(R.id.about);
        this.settingButton = (Button) this.findViewById(R.id.setting);
        this.createGameButton = (Button) this.findViewById(R.id.create_game);

        // load menu
        for(int textViewId : this.titleViewIds)
        {
        	// titleViews keeps the order of titleViewIds, and startAnimations depends on that
        	// order for its stagger.
        	this.titleViews.add(this.findViewById(textViewId));
        }

        // enable vibration service
        this.vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        this.header = (Maze) this.findViewById(R.id.header);
        this.header.setOnEndGameListener(new MainEmptyListener(this));
        this.playButton.setOnClickListener(new MainPlaySelectionClickListener(this));
        this.aboutButton.setOnClickListener(new MainCreditsClickListener(this));
        this.settingButton.setOnClickListener(new MainSettingClickListener(this));
        this.createGameButton.setOnClickListener(new MainCreateGameClickListener(this));
        // onResume runs after onCreate and replaces this with GONE or VISIBLE.
        this.createGameButton.setVisibility(View.INVISIBLE);

        // With the pointer off, Maze passes touches to the view's default handling, so the click
        // listener set below receives taps on the header.
        this.header.setEnablePointer(false);
        this.header.setVibrator(this.vibrator);
        // The vibrator must be set before loading, because loadLevel hands the current vibrator to
        // rough paths.
        this.header.loadLevel(R.raw.main_header_1);
        this.header.setOnClickListener(new MainHeaderToggleClickListener(this));

        this.loadSettings();
        this.startAnimations();
    }

	@Override
    public void onDestroy()
    {
    	super.onDestroy();
    	try
    	{
	    	// If release or cancel throws, the exception is swallowed and the remaining steps are
	    	// skipped.
	    	header.release();
	    	header = null;

	        // disable vibrator
	        vibrator.cancel();
	        vibrator = null;
    	}
        catch(Exception e)
    	{
        	
    	}
    }

	@Override
    public void onPause()
    {
        super.onPause();
        header.pause();
    }

	@Override
    public void onResume()
    {
        super.onResume();
        // The reset restarts the level timer and sets the start state before the loop resumes, so
        // each return starts a fresh run.
        this.header.resetGame();
        this.header.resume();
        
        if(!createGameEnabled)
        	this.createGameButton.setVisibility(View.GONE);
        else
        	this.createGameButton.setVisibility(View.VISIBLE);
    }
}
