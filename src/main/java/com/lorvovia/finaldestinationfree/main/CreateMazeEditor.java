/*
 * Text editor for one maze config, with a filename field and buttons for font size, saving,
 * launching, clipboard use and templates. Each button is handled by its own listener class, which
 * receives this activity. When CreateMaze's selected action is "open", onCreate loads
 * CreateMaze.selectedFile from the "FinalDestination" store and keeps its text in originalConfig.
 * Pressing back compares the editor text with originalConfig and either finishes or shows a save
 * dialog. Template loading shares the stored "game_config.template" file with
 * CreateMazeConfigTemplate, and swiping works the same way in both screens.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.engine.ConfigFileStore;
import com.lorvovia.finaldestinationfree.engine.ExternalFileWriter;
import com.lorvovia.finaldestinationfree.engine.RawResourceReader;
import com.lorvovia.finaldestinationfree.engine.TextReader;
import com.lorvovia.finaldestinationfree.engine.TextWriter;

import java.io.IOException;

public class CreateMazeEditor extends Activity {
    private Button largerFontButton;
    private Button smallerFontButton;
    Button saveGameButton;
    private Button launchGameButton;
    private Button clearAllButton;
    private Button copyAllButton;
    private Button copyLineButton;
    private Button pasteButton;
    private Button applyTemplateButton;
    private Button editTemplateButton;
    EditText gameConfigEditText;
    EditText filenameEditText;
    private ViewFlipper viewFlipper;
    ExternalFileWriter externalFileWriter;
    /**
     * Swipe state, as in CreateMazeConfigTemplate: the x of the last press, -1 before any touch,
     * and a threshold of more than 1 pixel.
     */
    private float swipeStartX = -1;
    private float swipeThreshold = 1;
    private ConfigFileStore configFileStore;
    /**
     * The text the editor started with. It stays "" for a new config, so any typed text makes the
     * back key show the dialog.
     */
    String originalConfig = "";

    /**
     * A blank or whitespace-only filename becomes "_temp.txt" before the dialog opens, so the
     * field is never empty while the user decides. The dialog cannot be cancelled, so it closes
     * only through the Yes or No listener.
     */
    private void showSaveDialog() {
        if (this.filenameEditText.getText().toString().trim().equals("")) {
            this.filenameEditText.setText("_temp.txt");
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("Save Game Config");
        alertBuilder.setMessage("Game Config has been modified.\nSave work?");
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("Yes", new MazeEditorConfirmExitListener(this));
        alertBuilder.setNegativeButton("No", new MazeEditorDiscardExitListener(this));
        alertBuilder.create().show();
    }

    /**
     * Same version split as in CreateMazeConfigTemplate: ClipData on Honeycomb and later, the
     * android.text clipboard below that.
     */
    final void copyToClipboard(String clip){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            ClipboardManager clipboard =
                    (android.content.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("copy", clip);
            clipboard.setPrimaryClip(clipData);
        } else {
            android.text.ClipboardManager clipboard =
                    (android.text.ClipboardManager) this.getSystemService(
                            Context.CLIPBOARD_SERVICE);
            clipboard.setText(clip);
        }
    }

    /**
     * Same rule as the template screen. Only an ACTION_UP with 1 pixel or less of horizontal
     * travel returns false; for example, a press at 50 released at 51 gives a difference of
     * exactly 1 and returns false.
     */
    final boolean handleSwipe(MotionEvent event) {
        boolean isSwipe = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.swipeStartX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float current = event.getX();
                if ((this.swipeStartX - current) > this.swipeThreshold){
                    // Goes left
                    this.viewFlipper.setInAnimation(this, R.anim.in_from_right);
                    this.viewFlipper.setOutAnimation(this, R.anim.fade_out_to_left);
                    this.viewFlipper.showPrevious();
                } else if ((current - this.swipeStartX) > this.swipeThreshold) {
                    // Goes right
                    this.viewFlipper.setInAnimation(this, R.anim.in_from_left);
                    this.viewFlipper.setOutAnimation(this, R.anim.fade_out_to_right);
                    this.viewFlipper.showNext();
                } else {
                    isSwipe = false;
                }
                break;
        }
        return isSwipe;
    }

    /**
     * Reads the whole file through configFileStore, then fills both the editor and the filename
     * field. If readAll succeeds but close throws, the text read is still returned but the fields
     * are not set. If open or readAll throws, "" is returned.
     */
    private String openConfigFile(String filename) {
        String contents = "";
        try {
            this.configFileStore.open(this.getApplicationContext(), "FinalDestination", filename);
            contents = this.configFileStore.readAll();
            this.configFileStore.close();
            this.gameConfigEditText.setText(contents);
            this.filenameEditText.setText(filename);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return contents;
    }

    /**
     * Replaces the editor text with the stored template. On any failure it falls back to the raw
     * default_template. In the fallback, the editor is set only after the default has been written
     * as the stored template, so a failed write leaves the editor unchanged.
     */
    final void applyTemplate() {
        try {
            TextReader templateReader = new TextReader();
            templateReader.open(this.getApplicationContext(), "game_config.template");
            this.gameConfigEditText.setText(templateReader.readAll());
            templateReader.close();
        } catch (Exception ex1) {
            // Load default
            try {
                RawResourceReader rReader = new RawResourceReader();
                rReader.openRaw(this.getApplicationContext(), R.raw.default_template);
                String template = rReader.readAll();
                rReader.close();
                TextWriter templateWriter = new TextWriter();
                templateWriter.open(this.getApplicationContext(), "game_config.template");
                templateWriter.write(template);
                templateWriter.close();
                this.gameConfigEditText.setText(template);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        String newConfig = this.gameConfigEditText.getText().toString();
        // Compares exact text. For example, if a file containing "abc" is opened and then edited
        // back to "abc", the screen closes with no prompt.
        if (this.originalConfig.equals(newConfig)) {
            // The original config equals the current, so just exit
            this.finish();
        } else {
            // Config has changed, prompt for save
            this.showSaveDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.create_game_editor);
        // Keeps the soft keyboard from opening by itself when the editor appears.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        this.largerFontButton = (Button) this.findViewById(R.id.larger_font_button);
        this.smallerFontButton = (Button) this.findViewById(R.id.smaller_font_button);
        this.saveGameButton = (Button) this.findViewById(R.id.save_game_button);
        this.launchGameButton = (Button) this.findViewById(R.id.launch_game_button);
        this.clearAllButton = (Button) this.findViewById(R.id.clear_all_button);
        this.copyAllButton = (Button) this.findViewById(R.id.copy_all_button);
        this.copyLineButton = (Button) this.findViewById(R.id.copy_line_button);
        this.pasteButton = (Button) this.findViewById(R.id.paste_button);
        this.applyTemplateButton = (Button) this.findViewById(R.id.apply_template_button);
        this.editTemplateButton = (Button) this.findViewById(R.id.edit_template_button);
        this.gameConfigEditText = (EditText) this.findViewById(R.id.game_config_edittext);
        this.filenameEditText = (EditText) this.findViewById(R.id.filename_edittext);
        this.viewFlipper = (ViewFlipper) this.findViewById(R.id.viewflipper);

        this.externalFileWriter = new ExternalFileWriter();
        this.configFileStore = new ConfigFileStore();

        this.largerFontButton.setOnClickListener(new MazeEditorZoomInListener(this));
        this.smallerFontButton.setOnClickListener(new MazeEditorZoomOutListener(this));
        this.saveGameButton.setOnClickListener(new MazeEditorSaveListener(this));
        this.launchGameButton.setOnClickListener(new MazeEditorLaunchGameListener(this));
        this.clearAllButton.setOnClickListener(new MazeEditorClearListener(this));
        this.copyAllButton.setOnClickListener(new MazeEditorCopyAllListener(this));
        this.copyLineButton.setOnClickListener(new MazeEditorCopyLineListener(this));
        this.pasteButton.setOnClickListener(new MazeEditorPasteListener(this));
        this.applyTemplateButton.setOnClickListener(new MazeEditorApplyTemplateListener(this));
        this.editTemplateButton.setOnClickListener(new MazeEditorEditTemplateListener(this));

        this.viewFlipper.setOnTouchListener(new MazeEditorTouchListener(this));

        // Only the open action loads a file. Otherwise the editor starts empty and originalConfig
        // stays "".
        if (CreateMaze.selectedAction == "open") {
            this.originalConfig = this.openConfigFile(CreateMaze.selectedFile);
        }
    }
}
