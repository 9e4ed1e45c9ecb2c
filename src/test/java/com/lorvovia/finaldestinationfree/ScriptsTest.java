/*
 * Robolectric tests of ScriptFacade, the loader of the text level scripts. Every shipped raw
 * script must load and hold what its kind needs. Small inline scripts pin the syntax rules, and
 * load reports each rejected script by returning false.
 */
package com.lorvovia.finaldestinationfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorvovia.finaldestinationfree.entity.Entity;
import com.lorvovia.finaldestinationfree.entity.MoveMode;
import com.lorvovia.finaldestinationfree.entity.RotationDirection;
import com.lorvovia.finaldestinationfree.game.goal.Goal;
import com.lorvovia.finaldestinationfree.game.trigger.Trigger;
import com.lorvovia.finaldestinationfree.parser.ScriptFacade;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScriptsTest {

	/**
	 * Smallest playable script: a ball as the explorer, a goal as the destination and the
	 * reachdestination objective. The other tests append lines to it.
	 */
	private static final String LEVEL = "circle ball 0.04 explorer\ncircle goal 0.09 destination\nobjective reachdestination\n";

	private static boolean loads(String text) {
		return new ScriptFacade(RuntimeEnvironment.getApplication(), text).load();
	}

	/**
	 * Playable scripts need an explorer, a destination and the reach goal; challenge maps are
	 * scrolled by MazeChallenge, so they hold no explorer and no motion of their own, only walls.
	 */
	@Test
	public void everyShippedScriptLoadsAndHoldsWhatItsKindNeeds() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		int scripts = 0;
		// Every field of R.raw is a raw resource. Sound and background music resources are
		// skipped, and the rest are loaded as scripts and sorted by name prefix.
		for (Field raw : R.raw.class.getFields()) {
			String name = raw.getName();
			if (name.startsWith("sound_") || name.startsWith("background_music_"))
				continue;
			ScriptFacade script = new ScriptFacade(context, raw.getInt(null));
			assertTrue(name, script.load());
			if (name.startsWith("challenge_")) {
				assertNull(name, script.getExplorer());
				assertFalse(name, script.getObstacles().isEmpty());
				for (Object e : script.getElements())
					assertTrue(name, ((Entity) e).getMoveMode() == MoveMode.unknown && ((Entity) e).getRotationDirection() == RotationDirection.unknown);
			} else {
				assertNotNull(name, script.getExplorer());
				assertNotNull(name, script.getDestination());
				assertTrue(name, script.getGoals().contains(Goal.reachdestination));
				// Nobody plays the menu headers, so nothing may end them.
				if (name.startsWith("main_header_"))
					assertTrue(name, script.getRules().isEmpty());
			}
			scripts++;
		}
		// Pins the number of shipped scripts, so adding or removing one fails here until the count
		// is changed.
		assertEquals(176, scripts);
	}

	@Test
	public void aBadLineOrAnUnknownOrUnhandledKeywordRejectsTheScript() {
		assertTrue(loads(LEVEL));
		// The circle line lacks its fourth word.
		assertFalse(loads(LEVEL + "circle wall 0.1\n"));
		// monster is not a known role.
		assertFalse(loads(LEVEL + "circle wall 0.1 monster\n"));
		// A quote inside a word is rejected.
		assertFalse(loads(LEVEL + "hint tip a\"b 0.05 label\n"));
		// wobble is an unknown keyword, and notice on the next line is a keyword that is known but
		// not handled.
		assertFalse(loads(LEVEL + "wobble ball\n"));
		assertFalse(loads(LEVEL + "notice \"new level\"\n"));
		// A script holding nothing but a comment and a blank line does not load.
		assertFalse(loads("# only a comment\n\n"));
	}

	@Test
	public void commentsBlankLinesAndSeparatorsAreSkippedAndQuotedTextStaysOneArgument() {
		// Comment, blank and space-only lines are skipped, and the comma and semicolon in the
		// origin line act only as separators.
		assertTrue(loads("# a level\n\n" + LEVEL + "   \norigin ball 0.2, 0.5;\n# end\n"));
		ScriptFacade script = new ScriptFacade(RuntimeEnvironment.getApplication(), LEVEL + "hint tip \"two words\" 0.05 label\n");
		assertTrue(script.load());
		// The quoted "two words" stays one argument, so the hint line still parses into exactly
		// one label.
		assertEquals(1, script.getLabels().size());
	}

	@Test
	public void actionsFollowTheirShapeRulesTakeTheirArgumentsAndHooksJoinOneSensor() {
		// The same origin line that loads after LEVEL fails before it, because ball does not exist
		// yet.
		assertFalse(loads("origin ball 0.2 0.5\n" + LEVEL));
		// ontime needs its argument. With 30 it loads, adds the ontime rule and creates a timer.
		assertFalse(loads(LEVEL + "rule ontime\n"));
		ScriptFacade timed = new ScriptFacade(RuntimeEnvironment.getApplication(), LEVEL + "rule ontime 30\n");
		assertTrue(timed.load());
		assertTrue(timed.getRules().contains(Trigger.ontime));
		assertNotNull(timed.getTimer());
		String parts = LEVEL + "square s 0.1 sensor\nsquare t 0.1 sensor\nsquare w 0.1 obstacle\nsquare v 0.1 obstacle\n";
		// A hook is accepted from a sensor to an obstacle, but not between two sensors or between
		// two obstacles.
		assertTrue(loads(parts + "hook s w triggeredonceon\n"));
		assertFalse(loads(parts + "hook s t triggeredonceon\n"));
		assertFalse(loads(parts + "hook w v triggeredonceon\n"));
	}
}
