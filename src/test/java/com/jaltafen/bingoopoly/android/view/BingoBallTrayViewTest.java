/*
 * Checks that the ball tray shows at most four balls, newest first, whether balls are added one at
 * a time or refilled from a list.
 */
package com.jaltafen.bingoopoly.android.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BingoBallTrayViewTest {

	/**
	 * Joins the tray's children's ball numbers, in child order, into one space-separated string.
	 */
	static String balls(BingoBallTrayView tray) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < tray.getChildCount(); i++) {
			result.append(((BingoBallView) tray.getChildAt(i)).getBallNumber()).append(' ');
		}
		return result.toString().trim();
	}

	@Test
	public void theTrayKeepsTheFourNewestBallsNewestFirst() {
		BingoBallTrayView tray = new BingoBallTrayView(RuntimeEnvironment.getApplication(), null);
		for (int ball = 1; ball <= 6; ball++) {
			tray.addBall(ball);
		}
		// Six balls added one at a time leave the four newest, newest first.
		assertEquals("6 5 4 3", balls(tray));
		// A refill replaces what was shown: ten numbers keep the last four reversed, and two show
		// both.
		tray.fillByNumbers(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
		assertEquals("10 9 8 7", balls(tray));
		tray.fillByNumbers(Arrays.asList(11, 12));
		assertEquals("12 11", balls(tray));
	}
}
