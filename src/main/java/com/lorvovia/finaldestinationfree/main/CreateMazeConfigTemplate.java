/*
 * Edits the text template stored under the name "game_config.template". onCreate binds the editor,
 * the buttons and a ViewFlipper, hands each button to its own listener class, and then loads the
 * template. If the stored file cannot be read, loadTemplate uses the bundled default_template raw
 * resource and writes that default back, so a later load finds a stored file. handleSwipe takes
 * touch events on the flipper and pages between its views by horizontal distance. saveTemplate
 * writes the editor text to the stored file and reports the result in a toast.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.engine.RawResourceReader;
import com.lorvovia.finaldestinationfree.engine.TextReader;
import com.lorvovia.finaldestinationfree.engine.TextWriter;

public class CreateMazeConfigTemplate extends Activity {
    EditText templateEditText;
    private Button clearAllButton;
    private Button copyAllButton;
    private Button copyLineButton;
    private Button pasteButton;
    private Button saveButton;
    private ViewFlipper viewFlipper;
    /**
     * X position of the last ACTION_DOWN; -1 until the first touch.
     */
    private float swipeStartX = -1;
    /**
     * Minimum horizontal travel, in pixels, before a release counts as a swipe; a move must exceed
     * 1 pixel.
     */
    private float swipeThreshold = 1;

    private TextReader templateReader;

    private TextWriter templateWriter;

    /**
     * On Honeycomb and later the text goes through android.content.ClipboardManager as a
     * plain-text ClipData labelled "copy". Older releases use
     * android.text.ClipboardManager.setText, because ClipData is not available there.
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
     * Returns true only when the stored template was read. False means the default was used, or
     * that the fallback failed as well.
     */
    private boolean loadTemplate() {
        boolean exists = false;
        try {
            this.templateReader.open(
                    this.getApplicationContext(),
                    "game_config.template");
            this.templateEditText.setText(this.templateReader.readAll());
            this.templateReader.close();
            // Reached only after readAll and close both succeed; any exception before this skips
            // it.
            exists = true;
        } catch (Exception ex) {
            // Load default
            try {
                RawResourceReader rReader = new RawResourceReader();
                rReader.openRaw(this.getApplicationContext(), R.raw.default_template);
                String template = rReader.readAll();
                rReader.close();
                this.templateEditText.setText(template);
                // Saves the default as the stored template, so the next load succeeds on the first
                // try.
                this.templateWriter.open(
                        this.getApplicationContext(),
                        "game_config.template");
                this.templateWriter.write(template);
                this.templateWriter.close();
            } catch (Exception e2) {
                // Only the trace is printed. The editor keeps whatever the last successful step
                // set: nothing new if the raw read failed, or the default text if only the write
                // failed.
                e2.printStackTrace();
            }
        }
        return exists;
    }

    /**
     * Returns false only for an ACTION_UP whose horizontal move is 1 pixel or less; ACTION_DOWN,
     * ACTION_MOVE and all other actions return true. Example: a press at x=300 released at x=100
     * gives 300-100=200 > 1, so the flipper shows the previous view. A release at x=300.5 gives
     * 0.5 and returns false.
     */
    final boolean handleSwipe(MotionEvent event) {
        boolean isSwipe = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.swipeStartX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float current = event.getX();
                // A positive start-minus-current difference means the finger moved toward smaller
                // x.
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
     * Returns true only if open, write and close all finish. Any exception shows the failure toast
     * instead and returns false.
     */
    final boolean saveTemplate() {
        boolean saved = false;
        try {
            this.templateWriter.open(this.getApplicationContext(), "game_config.template");
            String templateText = this.templateEditText.getText().toString();
            this.templateWriter.write(templateText);
            this.templateWriter.close();
            Toast.makeText(
                    this.getApplicationContext(),
                    "Saved template",
                    Toast.LENGTH_SHORT).show();
            saved = true;
        } catch (Exception e) {
            Toast.makeText(
                    this.getApplicationContext(),
                    "Failed to save template",
                    Toast.LENGTH_SHORT).show();
        }
        return saved;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.create_game_template);
        this.templateEditText = (EditText) this.findViewById(R.id.template_edittext);
        this.clearAllButton = (Button) this.findViewById(R.id.clear_all_button);
        this.copyAllButton = (Button) this.findViewById(R.id.copy_all_button);
        this.copyLineButton = (Button) this.findViewById(R.id.copy_line_button);
        this.pasteButton = (Button) this.findViewById(R.id.paste_button);
        this.saveButton = (Button) this.findViewById(R.id.template_save_button);
        this.viewFlipper = (ViewFlipper) this.findViewById(R.id.viewflipper);

        this.templateReader = new TextReader();
        this.templateWriter = new TextWriter();

        this.clearAllButton.setOnClickListener(new ClearTemplateClickListener(this));
        this.copyAllButton.setOnClickListener(new ConfigTemplateCopyAllListener(this));
        this.copyLineButton.setOnClickListener(new ConfigTemplateCopyLineListener(this));
        this.pasteButton.setOnClickListener(new ConfigTemplatePasteListener(this));
        this.saveButton.setOnClickListener(new ConfigTemplateSaveListener(this));

        // Touch events on the flipper go to a separate listener class that receives this activity.
        this.viewFlipper.setOnTouchListener(new ConfigTemplateTouchListener(this));

        // Called last because it writes into templateEditText, which must already be bound.
        this.loadTemplate();
    }
}
