/*
 * Tests the main menu. started() is shared with the other screen tests: it builds a fresh menu,
 * clicks one button and returns the intent that the click started. That way each screen opens with
 * the same intent the menu sends.
 */
package com.jaltafen.bingoopoly.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main menu. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/** Opens the menu, taps the button and returns the screen that it starts. */
	static Intent started(int button) {
		Splash menu = Robolectric.buildActivity(Splash.class).setup().get();
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void buttonsOpenTheirScreensAndExitCloses() {
		Splash menu = Robolectric.buildActivity(Splash.class).setup().get();
		int[] buttons = {R.id.btnStart, R.id.btnPlayersList, R.id.btnSettings};
		Class<?>[] screens = {GameScreen.class, PlayersScreen.class, PreferencesActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// Each click queues one intent, and getNextStartedActivity takes it, so the loop reads
			// the intents in click order.
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		// Opening the other screens leaves the menu open; only Exit finishes it.
		assertFalse(menu.isFinishing());
		menu.findViewById(R.id.btnExit).performClick();
		assertTrue(menu.isFinishing());
	}
}
