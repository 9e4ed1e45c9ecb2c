/*
 * Shows casual-mode levels in a paging view backed by a LevelStatusManager, and exchanges level
 * status through broadcasts. It receives intents whose action is PlayCasual's class name, and
 * sends intents whose action is its own class name, carrying a level index and that level's status
 * text. The receiver registered in onCreate is unregistered in onDestroy, so the two calls must
 * stay paired.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.level.LevelStatusManager;
import com.lorvovia.finaldestinationfree.level.LevelStatusReceiver;

public class LevelSelection extends Activity {
    private TextView titleText;
    ViewPager pager;
    private LevelPagerAdapter pagerAdapter;
    LevelStatusManager levelStatusManager;
    private LevelStatusReceiver levelStatusReceiver;

    private void animateTitle() {
        Animation fadeInUp = AnimationUtils.loadAnimation(
                this.getApplicationContext(), R.anim.fade_in_from_bottom);
        fadeInUp.setDuration(250);
        fadeInUp.setStartOffset(0);
        this.titleText.setAnimation(fadeInUp);
    }

    /**
     * Puts the chosen level's status as text under "status", the index under "level" and a fixed
     * "type" string. The index must be one that getLevelStatus accepts.
     */
    final void broadcastLevelStatus(int index) {
        Intent intent = new Intent();
        intent.setAction(LevelSelection.class.getName());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("type", "propagate level status");
        intent.putExtra("status", this.levelStatusManager.getLevelStatus(index).toString());
        intent.putExtra("level", index);
        this.sendBroadcast(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.game_play_casual_selection);

        this.levelStatusManager = new LevelStatusManager(this.getApplicationContext());
        this.levelStatusManager.setListener(new LevelSelectionEmptyListener(this));
        // The listener is set before initLevels, so any callback raised during initialisation
        // reaches this activity.
        this.levelStatusManager.initLevels();
        this.pagerAdapter = new LevelPagerAdapter(this.levelStatusManager, this.getFragmentManager());

        // Cast to CustomViewPager, so the pager view in the layout must be of that type.
        this.pager = (CustomViewPager) this.findViewById(R.id.pager);
        this.titleText = (TextView) this.findViewById(R.id.game_play_casual_selection_title);

        this.pager.setAdapter(this.pagerAdapter);
        this.levelStatusReceiver = new LevelStatusReceiver();

        IntentFilter filter = new IntentFilter(PlayCasual.class.getName());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        this.registerReceiver(this.levelStatusReceiver, filter);
        this.levelStatusReceiver.setListener(new LevelSelectionStatusListener(this));

        // Jumps to the manager's current page without a scroll animation.
        this.pager.setCurrentItem(levelStatusManager.getCurrentPage(), false);

        this.animateTitle();
    }

    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate; the receiver stays registered until this
        // runs.
        this.unregisterReceiver(this.levelStatusReceiver);
    }
}
