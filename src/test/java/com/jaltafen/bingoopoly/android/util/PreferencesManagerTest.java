/*
 * Checks that the two settings fall back to 1000 and 4 when unset, and that a non-numeric delay
 * string or a number of cards stored as an int reads back as 0.
 */
package com.jaltafen.bingoopoly.android.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesManagerTest {

	@Test
	public void missingSettingsGiveTheDefaultsAndUnreadableOnesZero() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(1000, PreferencesManager.getCallDelay(context));
		assertEquals(4, PreferencesManager.getNumberOfCards(context));
		// commit() writes at once, so the reads that follow see these values.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(PreferencesManager.CALL_DELAY, "soon")
				.putInt(PreferencesManager.NUMBER_OF_CARDS, 6).commit();
		assertEquals(0, PreferencesManager.getCallDelay(context));
		assertEquals(0, PreferencesManager.getNumberOfCards(context));
	}
}
