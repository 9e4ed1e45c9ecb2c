/*
 * Test-plays the config text held in CreateMaze.gameConfig on a Maze view inside the casual game
 * layout. onCreate hides the instruction panel and the next and previous buttons, attaches
 * end-game and timer listeners, enables the pointer, passes in the vibrator, and then launches.
 * The maze pauses and resumes with the activity and is released on destroy.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovia.finaldestinationfree.R;

public class CreateMazeLauncher extends Activity {
    Maze mazeView;
    private Vibrator vibrator;

    // Views
    private TextView titleText;
    TextView timerText;
    private Button nextButton;
    private Button previousButton;
    private LinearLayout instructionLayout;

    /**
     * Hides the timer and stops it before loading, and retitles the screen as a test run. Any
     * exception from loadLevelByName is treated as a bad config: a long toast is shown, then
     * finish() closes this screen.
     */
    public void launchGame(String gameConfig) {
        try {
            this.timerText.setVisibility(View.INVISIBLE);
            this.mazeView.stopTimer();
            this.titleText.setText("- Testing -");
            this.mazeView.loadLevelByName(gameConfig);
        } catch (Exception ex) {
            Toast.makeText(
                    this.getApplicationContext(),
                    "Failed to launch! Game config has error!",
                    Toast.LENGTH_LONG).show();
            ex.printStackTrace();
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.game_play_casual);
        this.titleText = (TextView) this.findViewById(R.id.casual_title_textview);
        this.timerText = (TextView) this.findViewById(R.id.casual_timer_textview);
        this.nextButton = (Button) this.findViewById(R.id.casual_next_button);
        this.previousButton = (Button) this.findViewById(R.id.casual_previous_button);
        this.instructionLayout =
                (LinearLayout) this.findViewById(R.id.casual_instruction_linear_layout);
        this.mazeView = (Maze) this.findViewById(R.id.casual_game);
        this.vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        this.instructionLayout.setVisibility(View.INVISIBLE);
        this.nextButton.setVisibility(View.INVISIBLE);
        this.previousButton.setVisibility(View.INVISIBLE);
        this.mazeView.setOnEndGameListener(new CreateMazeLauncherListener(this));
        this.mazeView.setOnTimerChangedListener(new TimerViewUpdater(this));
        this.mazeView.setEnablePointer(true);
        this.mazeView.setVibrator(this.vibrator);

        // Reads the static config directly, so it must be set before this activity starts.
        this.launchGame(CreateMaze.gameConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mazeView.release();
        this.mazeView = null;
        // Stops any vibration still running once the activity is gone.
        this.vibrator.cancel();
        this.vibrator = null;
    }

    public void onPause() {
        super.onPause();
        this.mazeView.pause();
    }

    public void onResume() {
        super.onResume();
        this.mazeView.resume();
    }
}
