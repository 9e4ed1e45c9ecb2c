/*
 * Runs the how-to-play screen: a Maze view with pointer and vibration enabled loads tutorial pages
 * from a fixed list of raw level resources, starting at index 0. The OK button and the maze's
 * end-game result are handled by TutorialNextClickListener and TutorialResultListener, which both
 * receive this activity. The maze is paused and resumed with the activity and released when it is
 * destroyed.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.widget.Button;

import com.lorvovia.finaldestinationfree.R;

public class Tutorial extends Activity
{
	Maze tutorialView;
	private Vibrator mVibrator;
	private Button okButton;
	/**
	 * Eleven entries, ten pages then an end page, so valid indices for showPage are 0 to 10.
	 */
	int[] tutorialPages = {
			R.raw.tutorial_0001,
			R.raw.tutorial_0002,
			R.raw.tutorial_0003,
			R.raw.tutorial_0004,
			R.raw.tutorial_0005,
			R.raw.tutorial_0006,
			R.raw.tutorial_0007,
			R.raw.tutorial_0008,
			R.raw.tutorial_0009,
			R.raw.tutorial_0010,
			R.raw.tutorial_end};
	int currentPageIndex = 0;
	
	public void showPage(int index)
	{
		// The running timer is stopped before the view switches to the next page's level.
		tutorialView.stopTimer();
		tutorialView.loadLevel(tutorialPages[index]);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.how_to_play);
        
        okButton = (Button)findViewById(R.id.ok_button);
        mVibrator = (Vibrator)getSystemService(Activity.VIBRATOR_SERVICE);
        
        okButton.setOnClickListener(new TutorialNextClickListener(this));
        
        tutorialView = (Maze)findViewById(R.id.tutorial);
        tutorialView.setOnEndGameListener(new TutorialResultListener(this));
        tutorialView.setEnablePointer(true);
        tutorialView.setVibrator(mVibrator);
        
        showPage(currentPageIndex);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// After these steps tutorialView and mVibrator are null, so nothing may use them once the
		// activity is destroyed.
		tutorialView.release();
		tutorialView = null;
		mVibrator.cancel();
		mVibrator = null;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		tutorialView.pause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		tutorialView.resume();
	}
}
