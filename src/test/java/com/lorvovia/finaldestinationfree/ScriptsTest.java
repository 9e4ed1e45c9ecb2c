package com.lorvovia.finaldestinationfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorvovia.finaldestinationfree.parser.ScriptFacade;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScriptsTest {

	@Test
	public void everyScriptResourceLoads() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		int scripts = 0;
		for (Field raw : R.raw.class.getFields()) {
			if (raw.getName().startsWith("sound_") || raw.getName().startsWith("background_music_"))
				continue;
			assertTrue(raw.getName(), new ScriptFacade(context, raw.getInt(null)).load());
			scripts++;
		}
		assertEquals(176, scripts);
	}
}
