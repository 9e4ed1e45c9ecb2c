/*
 * Checks the launch path. After its delay, Splash starts an intent that the manifest resolves to
 * Main and then finishes itself, and a Main built from that intent shows "L" in its first header
 * text view.
 */
package com.lorvovia.finaldestinationfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.lorvovia.finaldestinationfree.main.Main;
import com.lorvovia.finaldestinationfree.main.Splash;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainThroughTheManifest() {
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		// Two virtual seconds cover Splash's 1000 ms delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		// Resolving through the package manager tests the manifest entry, not only the class named
		// in the intent.
		ResolveInfo target = splash.get().getPackageManager().resolveActivity(next, 0);
		assertEquals(Main.class.getName(), target.activityInfo.name);
		assertTrue(splash.get().isFinishing());
		Main main = Robolectric.buildActivity(Main.class, next).setup().get();
		assertEquals("L", ((android.widget.TextView) main.findViewById(R.id.header_title_1_textview)).getText().toString());
	}
}
