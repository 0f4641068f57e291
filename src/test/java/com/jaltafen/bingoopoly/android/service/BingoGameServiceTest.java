/*
 * Checks, under Robolectric, how the game service splits a line prize among winning cards and
 * keeps the remainder in the fund. It also checks that a round with no card bought calls every
 * ball, queues nothing more, and is cleared by another start. Each test creates the service and
 * then sets its cards, called numbers and fund directly.
 */
package com.jaltafen.bingoopoly.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltafen.bingoopoly.android.data.BingoDataProvider;
import com.jaltafen.bingoopoly.android.util.BingoPattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BingoGameServiceTest {

	/**
	 * Fills every cell with consecutive numbers from first upward; numbers(26) starts above all
	 * balls called here, so such a card crosses nothing.
	 */
	static Integer[] numbers(int first) {
		Integer[] numbers = new Integer[BingoCard.CARD_CELL_COUNT];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = first + i;
		}
		return numbers;
	}

	@Test
	public void thePrizeIsSplitPerWinningCardRoundedDownAndTheRestStaysInTheFund() {
		BingoGameService service = Robolectric.buildService(BingoGameService.class).create().get();
		// AnyLine as the first pattern makes one full row enough to win.
		service.getPatterns()[0] = BingoPattern.AnyLine;
		for (BingoPlayer player : service.getPlayers().values()) {
			for (BingoCard card : player.getCards()) {
				card.setNumbersMap(numbers(26));
			}
		}
		// three winning cards, two of them the live player's, with the top row 1 to 5
		service.getPlayer(1).getCards()[0].setNumbersMap(numbers(1));
		service.getPlayer(1).getCards()[1].setNumbersMap(numbers(1));
		service.getPlayer(2).getCards()[3].setNumbersMap(numbers(1));
		service.getDataProvider().setFundTotal(new BigDecimal("10.00"));
		service.getCalledNumbers().add(1);
		service.getCalledNumbers().add(5);
		// With only 1 and 5 called, the row 1 to 5 has gaps, so no card wins yet.
		assertFalse(service.checkBingoCondition());
		for (int n = 2; n <= 4; n++) {
			service.getCalledNumbers().add(n);
		}

		assertTrue(service.checkBingoCondition());
		// 20% of 10.00 is 2.00, a third of it rounds down to 0.66 and 0.02 stays in the fund
		assertEquals(3, service.getWinners().length);
		for (WinnerInfo winner : service.getWinners()) {
			assertEquals(new BigDecimal("0.66"), winner.getPrize());
		}
		// Player 3 has no winning card and ends at 96; 97.32 is that plus two prizes of 0.66 and
		// 96.66 plus one, while the fund keeps 10.00 minus 1.98, compared by value whatever its
		// scale.
		assertEquals(new BigDecimal("97.32"), service.getPlayer(1).getBalance());
		assertEquals(new BigDecimal("96.66"), service.getPlayer(2).getBalance());
		assertEquals(new BigDecimal("96"), service.getPlayer(3).getBalance());
		assertEquals(0, new BigDecimal("8.02").compareTo(service.getDataProvider().getFundTotal()));
	}

	@Test
	public void withNoCardBoughtTheCallsStopAfterTheLastBallAndStartBeginsANewRound() {
		// Balances of 0.50 are saved for ids 1 to 5 and the provider closed before the service is
		// created.
		BingoDataProvider data = new BingoDataProvider(RuntimeEnvironment.getApplication());
		for (int id = 1; id <= 5; id++) {
			data.savePlayerBalance(id, new BigDecimal("0.50"));
		}
		data.close();
		BingoGameService service = Robolectric.buildService(BingoGameService.class).create().get();
		service.startGame();
		// One call interval per ball is time for every ball; a next task time of zero means no
		// call is left queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
				service.getBallCallInterval() * BingoGameService.MAX_BALL_VALUE));

		assertEquals(BingoGameService.MAX_BALL_VALUE, service.getCalledNumbers().size());
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		service.startGame();
		assertTrue(service.getCalledNumbers().isEmpty());
	}
}
