/*
 * Opens the settings screen from the menu and changes the card count and call delay through its
 * list preferences. It checks that PreferencesManager reads the new values, and that a game screen
 * opened afterwards deals six cards and calls at the new delay. The values persist in shared
 * preferences from the settings screen to the game screen within the test.
 */
package com.jaltafen.bingoopoly.android;

import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;

import com.jaltafen.bingoopoly.android.util.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings that the next round uses. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

	@Test
	public void chosenSettingsReachTheNextRound() {
		PreferencesActivity screen = Robolectric.buildActivity(PreferencesActivity.class, SplashTest.started(R.id.btnSettings)).setup().get();
		ListPreference cards = (ListPreference) screen.findPreference(PreferencesManager.NUMBER_OF_CARDS);
		ListPreference delay = (ListPreference) screen.findPreference(PreferencesManager.CALL_DELAY);
		assertEquals("4", cards.getValue());
		assertEquals("1000", delay.getValue());
		cards.setValue("6");
		// Entry 1 of the delay list is expected to read "5 seconds" and store 5000.
		delay.setValue(delay.getEntryValues()[1].toString());
		assertEquals("5 seconds", delay.getEntry());
		assertEquals(6, PreferencesManager.getNumberOfCards(screen));
		assertEquals(5000, PreferencesManager.getCallDelay(screen));

		GameScreen game = GameScreenTest.open();
		assertEquals(6, game.gameService.getPlayer(1).getCards().length);
		assertEquals(5000, (long) game.gameService.getBallCallInterval());
		// With six cards, slot six is shown and slot seven stays hidden.
		assertEquals(android.view.View.VISIBLE, game.findViewById(R.id.bingoCard6).getVisibility());
		assertEquals(android.view.View.GONE, game.findViewById(R.id.bingoCard7).getVisibility());
	}
}
