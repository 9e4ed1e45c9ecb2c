/*
 * Credits screen that scrolls to the top and plays a staggered fade-in of its title, role
 * headings, names and logo. Each heading shares one Animation object with its name, so the two
 * appear together. Every animation lasts 200 ms, and start offsets run from 0 to 1200 ms. The
 * three button-design texts each get their own CreditsLinkClickListener. openUrl and
 * areButtonAnimationsDone are package-visible so code outside this class can call them.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvovia.finaldestinationfree.R;

public class Credits extends Activity {
    // Views
    private ScrollView scrollView;
    private ImageView logoImageView;
    private TextView titleText;
    private TextView copyrightText;
    private TextView developedPublishedText;
    private TextView developedPublishedNameText;
    private TextView levelDesignText;
    private TextView levelDesignNameText;
    private TextView soundEffectText;
    private TextView soundEffectNameText;
    private TextView qaText;
    private TextView qaNameText;

    private TextView buttonDesignText;
    private TextView buttonDesignOwnerText;
    private TextView buttonDesignLinkText;

    private void startAnimations() {
        Animation fadeInFromBottom = AnimationUtils.loadAnimation(
                this.getApplicationContext(),
                R.anim.fade_in_from_bottom);
        fadeInFromBottom.setDuration(200);
        fadeInFromBottom.setStartOffset(0);
        this.titleText.setAnimation(fadeInFromBottom);

        fadeInFromBottom = AnimationUtils.loadAnimation(
                this.getApplicationContext(),
                R.anim.fade_in_from_bottom);
        fadeInFromBottom.setDuration(200);
        fadeInFromBottom.setStartOffset(200);
        this.copyrightText.setAnimation(fadeInFromBottom);

        Animation fadeInFromTop1 = AnimationUtils.loadAnimation(
                this.getApplicationContext(),
                R.anim.fade_in_from_top);
        fadeInFromTop1.setDuration(200);
        fadeInFromTop1.setStartOffset(500);
        this.developedPublishedText.setAnimation(fadeInFromTop1);
        // Shares the heading's instance, so the name moves in step with it.
        this.developedPublishedNameText.setAnimation(fadeInFromTop1);

        Animation fadeInFromTop2 = AnimationUtils.loadAnimation(
                this.getApplicationContext(),
                R.anim.fade_in_from_top);
        fadeInFromTop2.setDuration(200);
        fadeInFromTop2.setStartOffset(600);
        this.levelDesignText.setAnimation(fadeInFromTop2);
        this.levelDesignNameText.setAnimation(fadeInFromTop2);

        Animation fadeInFromTop3 = AnimationUtils.loadAnimation(
                this.getApplicationContext(),
                R.anim.fade_in_from_top);
        fadeInFromTop3.setDuration(200);
        fadeInFromTop3.setStartOffset(700);
        this.soundEffectText.setAnimation(fadeInFromTop3);
        this.soundEffectNameText.setAnimation(fadeInFromTop3);

        Animation fadeInFromTop4 = AnimationUtils.loadAnimation(
                this.getApplicationContext(),
                R.anim.fade_in_from_top);
        fadeInFromTop4.setDuration(200);
        fadeInFromTop4.setStartOffset(800);
        this.qaText.setAnimation(fadeInFromTop4);
        this.qaNameText.setAnimation(fadeInFromTop4);

        Animation fadeInFromTop5 = AnimationUtils.loadAnimation(
                this.getApplicationContext(),
                R.anim.fade_in_from_top);
        fadeInFromTop5.setDuration(200);
        fadeInFromTop5.setStartOffset(900);
        this.buttonDesignText.setAnimation(fadeInFromTop5);
        this.buttonDesignOwnerText.setAnimation(fadeInFromTop5);
        // All three button-design views share one instance, which areButtonAnimationsDone later
        // checks on each view.
        this.buttonDesignLinkText.setAnimation(fadeInFromTop5);

        Animation fadeInFromBottom2 = AnimationUtils.loadAnimation(
                this.getApplicationContext(),
                R.anim.fade_in_from_bottom);
        fadeInFromBottom2.setDuration(200);
        fadeInFromBottom2.setStartOffset(1200);
        this.logoImageView.setAnimation(fadeInFromBottom2);
    }

    /**
     * Starts an ACTION_VIEW intent for the parsed URL. Android throws ActivityNotFoundException if
     * no app can handle it.
     */
    final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        this.startActivity(intent);
    }

    /**
     * True only when all three button-design views return null from getAnimation. False while any
     * of them still holds the animation set in startAnimations.
     */
    final boolean areButtonAnimationsDone() {
        return this.buttonDesignText.getAnimation() == null &&
                this.buttonDesignLinkText.getAnimation() == null &&
                this.buttonDesignOwnerText.getAnimation() == null;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.credits);

        this.titleText = (TextView) this.findViewById(R.id.credits_title_textview);
        this.copyrightText = (TextView) this.findViewById(R.id.credits_copyright_textview);
        this.developedPublishedText = (TextView) this.findViewById(
                R.id.credits_developed_published_textview);
        this.developedPublishedNameText = (TextView) this.findViewById(
                R.id.credits_developed_published_name_textview);
        this.levelDesignText = (TextView) this.findViewById(
                R.id.credits_level_design_textview);
        this.levelDesignNameText = (TextView) this.findViewById(
                R.id.credits_level_design_name_textview);
        this.soundEffectText = (TextView) this.findViewById(
                R.id.credits_sound_effect_textview);
        this.soundEffectNameText = (TextView) this.findViewById(
                R.id.credits_sound_effect_name_textview);
        this.qaText = (TextView) this.findViewById(R.id.credits_qa_textview);
        this.qaNameText = (TextView) this.findViewById(R.id.credits_qa_name_textview);
        this.scrollView = (ScrollView) this.findViewById(R.id.credits_scrollview);
        this.logoImageView = (ImageView) this.findViewById(R.id.credits_logo_imageview);

        this.buttonDesignText = (TextView) this.findViewById(R.id.credits_button_design_textview);
        this.buttonDesignOwnerText = (TextView) this.findViewById(
                R.id.credits_button_design_owner_textview);
        this.buttonDesignLinkText = (TextView) this.findViewById(
                R.id.credits_button_design_link_textview);

        // Each view gets its own listener instance wrapping this activity.
        this.buttonDesignText.setOnClickListener(new CreditsLinkClickListener(this));
        this.buttonDesignOwnerText.setOnClickListener(new CreditsLinkClickListener(this));
        this.buttonDesignLinkText.setOnClickListener(new CreditsLinkClickListener(this));

        // Resets the scroll position to the top before the animations start.
        this.scrollView.fullScroll(ScrollView.FOCUS_UP);
        this.startAnimations();
    }
}
