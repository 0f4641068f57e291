/*
 * Drives the game screen under Robolectric through whole rounds against a real BingoGameService.
 * open() registers the service's binder, starts the screen with the intent the menu's Start button
 * sends, and pauses the choreographer. After that, idle(millis) moves the main looper's clock in
 * 10 ms slices, so scheduled ball calls and view updates fire at the times they would on a device.
 * The helpers text, ballNumber, cellsWith, crossed and balances read back the views and the stored
 * data, so each test can compare the screen, the service state and the database. Every test calls
 * open() first, and assertRoundWon closes the data provider it is given.
 */
package com.jaltafen.bingoopoly.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.adwhirl.AdWhirlLayout;
import com.jaltafen.bingoopoly.android.data.BingoDataProvider;
import com.jaltafen.bingoopoly.android.service.BingoCard;
import com.jaltafen.bingoopoly.android.service.BingoGameService;
import com.jaltafen.bingoopoly.android.service.BingoPlayer;
import com.jaltafen.bingoopoly.android.service.WinnerInfo;
import com.jaltafen.bingoopoly.android.util.BingoPattern;
import com.jaltafen.bingoopoly.android.view.BingoBallView;
import com.jaltafen.bingoopoly.android.view.BingoCardView;
import com.jaltafen.bingoopoly.android.view.BingoPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A round on the game screen, bound to the game service. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	/** Opens the game screen from the menu's Start button; the test binds the service as Android would. */
	static GameScreen open() {
		// The service is built and created here but not bound; its binder is handed to the
		// application's shadow on the next line.
		BingoGameService service = Robolectric.buildService(BingoGameService.class).create().get();
		// This registration must happen before the activity is built, so that any bind the screen
		// makes during setup receives this instance's binder.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), BingoGameService.class), service.onBind(null));
		// The intent comes from the menu, so the screen opens with exactly the component and
		// extras that the Start button puts in it.
		GameScreen screen = Robolectric.buildActivity(GameScreen.class, SplashTest.started(R.id.btnStart)).setup().get();
		// Drains work posted during setup, such as the service connection callback, before the
		// tests read screen.gameService.
		shadowOf(Looper.getMainLooper()).idle();
		// From here frames run as the clock moves, so an animation does not move the clock itself.
		ShadowChoreographer.setPaused(true);
		return screen;
	}

	/**
	 * Reads a view's current text by id; an id that is not a TextView fails with a
	 * ClassCastException.
	 */
	static String text(GameScreen screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Lets time pass on the main looper in steps of a few frames, as it passes on a device. */
	static void idle(long millis) {
		// Splits the wait into 10 ms slices, with a shorter last slice: idle(25) runs 10, 10 and 5
		// ms. Each slice lets callbacks posted by the one before it run before the clock moves on,
		// so a chain of delayed posts fires in order.
		for (long step = 0; step < millis; step += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - step)));
		}
	}

	/**
	 * The cast holds for the large ball and for the children of the tray.
	 */
	static int ballNumber(View ball) {
		return ((BingoBallView) ball).getBallNumber();
	}

	/**
	 * The eight card slots in layout order. Slot i shows the live player's card i, and the slots
	 * past the dealt count are expected to be GONE.
	 */
	static final int[] CARD_VIEWS = {R.id.bingoCard1, R.id.bingoCard2, R.id.bingoCard3, R.id.bingoCard4,
			R.id.bingoCard5, R.id.bingoCard6, R.id.bingoCard7, R.id.bingoCard8};

	/** The text views of the visible card cells that hold the number. */
	static List<View> cellsWith(GameScreen screen, int number) {
		// A number can sit on several of the live player's cards or on none, so the list may hold
		// many cells or be empty.
		List<View> cells = new ArrayList<View>();
		for (int id : CARD_VIEWS) {
			BingoCardView card = (BingoCardView) screen.findViewById(id);
			Integer[] numbers = card.getNumbersMap();
			// The visibility test in the loop condition skips every cell of a hidden card without
			// a separate branch.
			for (int i = 0; card.getVisibility() == View.VISIBLE && i < numbers.length; i++) {
				// The null check comes before unboxing, because the blind centre cell holds no
				// number.
				if (numbers[i] != null && numbers[i] == number) {
					// Cell i maps to CELL_TEXTS[i] in row-major order: i = 7 is row 2, column 3,
					// which is text23.
					cells.add(card.findViewById(CELL_TEXTS[i]));
				}
			}
		}
		return cells;
	}

	/**
	 * The id at index r*5 + c is textRC with 1-based row and column, the same order that
	 * getNumbersMap and getCrossedMap use.
	 */
	static final int[] CELL_TEXTS = {R.id.text11, R.id.text12, R.id.text13, R.id.text14, R.id.text15,
			R.id.text21, R.id.text22, R.id.text23, R.id.text24, R.id.text25,
			R.id.text31, R.id.text32, R.id.text33, R.id.text34, R.id.text35,
			R.id.text41, R.id.text42, R.id.text43, R.id.text44, R.id.text45,
			R.id.text51, R.id.text52, R.id.text53, R.id.text54, R.id.text55};

	/**
	 * These follow the same order as CELL_TEXTS. They are the clickable layouts of a card cell and
	 * the coloured cells of the pattern view.
	 */
	static final int[] CELL_LAYOUTS = {R.id.layoutCell11, R.id.layoutCell12, R.id.layoutCell13, R.id.layoutCell14, R.id.layoutCell15,
			R.id.layoutCell21, R.id.layoutCell22, R.id.layoutCell23, R.id.layoutCell24, R.id.layoutCell25,
			R.id.layoutCell31, R.id.layoutCell32, R.id.layoutCell33, R.id.layoutCell34, R.id.layoutCell35,
			R.id.layoutCell41, R.id.layoutCell42, R.id.layoutCell43, R.id.layoutCell44, R.id.layoutCell45,
			R.id.layoutCell51, R.id.layoutCell52, R.id.layoutCell53, R.id.layoutCell54, R.id.layoutCell55};

	/**
	 * A cell counts as crossed only when its background was inflated from x_cross. A null
	 * background, or any other drawable, counts as not crossed.
	 */
	static boolean crossed(View cell) {
		return cell.getBackground() != null
				&& shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.x_cross;
	}

	/** Stored balances by player id. */
	static Map<Integer, BigDecimal> balances(BingoDataProvider data) {
		// Column 0 is read as the player id and column 2 as the balance text. Parsing the text
		// keeps the stored decimal exact.
		Map<Integer, BigDecimal> result = new HashMap<Integer, BigDecimal>();
		Cursor c = data.getPlayers();
		while (c.moveToNext()) {
			result.put(c.getInt(0), new BigDecimal(c.getString(2)));
		}
		// The cursor from getPlayers is closed here, by its caller.
		c.close();
		return result;
	}

	static void assertAmount(String expected, BigDecimal actual) {
		// compareTo ignores scale, so "96" matches 96.00. On a mismatch the message shows both
		// values.
		assertEquals(expected + " <> " + actual, 0, new BigDecimal(expected).compareTo(actual));
	}

	/** The round winner's dialog shows the message, the fund went to the winner, and closing it ends the screen. */
	static void assertRoundWon(GameScreen screen, BingoDataProvider data, String message, int winnerId, String balance) {
		// Only the newest dialog is checked, so the round-end dialog must be the last one shown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		assertAmount("0", data.getFundTotal());
		assertAmount(balance, balances(data).get(winnerId));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Gives the work posted by the click time to run before the test checks that the screen is
		// finishing.
		idle(100);
		assertTrue(screen.isFinishing());
		// This closes the caller's provider, so the caller must not use data afterwards.
		data.close();
	}

	@Test
	public void roundDealsTheCardsAndShowsThePattern() {
		GameScreen screen = open();
		BingoGameService service = screen.gameService;
		BingoPlayer live = service.getPlayer(1);
		// With the default settings there are five players, and the live player gets four cards.
		assertEquals(5, service.getPlayers().size());
		assertEquals(4, live.getCards().length);
		for (int i = 0; i < CARD_VIEWS.length; i++) {
			BingoCardView card = (BingoCardView) screen.findViewById(CARD_VIEWS[i]);
			assertEquals(i < 4 ? View.VISIBLE : View.GONE, card.getVisibility());
			if (i < 4) {
				// Compares identity, not equality: the view is expected to hold the live player's
				// own card object.
				assertTrue(card.getBingoCard() == live.getCards()[i]);
			}
		}
		assertEquals(live.getCards()[2].getNumbersMap()[0].toString(),
				((TextView) screen.findViewById(CARD_VIEWS[2]).findViewById(R.id.text11)).getText().toString());
		BingoDataProvider data = service.getDataProvider();
		// Each of the five players pays 4 for the cards, so the fund starts at 20 and every
		// balance falls from 100 to 96.
		assertAmount("20", data.getFundTotal());
		for (BigDecimal balance : balances(data).values()) {
			assertAmount("96", balance);
		}
		BingoPattern pattern = service.getPatterns()[0];
		BingoPatternView patternView = (BingoPatternView) screen.findViewById(R.id.patternView1);
		assertEquals(pattern, patternView.getPattern());
		assertEquals(screen.getString(pattern.getNameId()), text(screen, R.id.textPatternName));
		for (int i = 0; i < BingoCard.CARD_CELL_COUNT; i++) {
			// The blind centre cell is skipped, because it has no colour to compare.
			if (i != BingoCard.BLIND_CELL_INDEX) {
				int colour = ((ColorDrawable) patternView.findViewById(CELL_LAYOUTS[i]).getBackground()).getColor();
				// Bit i of the sample pattern picks yellow for cell i. With bit 0 set, cell 11 is
				// yellow.
				assertEquals((pattern.getSamplePattern() >> i & 1) == 1 ? Color.YELLOW : Color.BLACK, colour);
			}
		}
		// The expected prize is the fund of 20 times getPrizePercent, computed to 16 digits and
		// rounded half-up to cents, so it always shows two decimals as the label does.
		BigDecimal prize = new BigDecimal(20).multiply(new BigDecimal(pattern.getPrizePercent()), MathContext.DECIMAL64)
				.setScale(2, RoundingMode.HALF_UP);
		assertEquals("Prize: " + prize, text(screen, R.id.textPatternWinSum));
		assertEquals("0 numbers called", text(screen, R.id.textViewNumberCalled));
		assertTrue(screen.findViewById(R.id.adwhirl_layout) instanceof AdWhirlLayout);
	}

	@Test
	public void startCallsBallsAtTheChosenDelayAndPauseStopsThem() {
		GameScreen screen = open();
		// With the full-card pattern in first place, a bingo cannot end the round within the six
		// calls watched here.
		screen.gameService.getPatterns()[0] = BingoPattern.FullCard;
		List<Integer> called = screen.gameService.getCalledNumbers();
		screen.findViewById(R.id.btnStartPause).performClick();
		// At the default 1000 ms delay the first ball comes one full delay after Start: there is
		// none at 999 ms and one at 1000 ms.
		idle(999);
		assertEquals(0, called.size());
		idle(1);
		assertEquals(1, called.size());
		View largeBall = screen.findViewById(R.id.largeBall);
		assertEquals(View.VISIBLE, largeBall.getVisibility());
		assertEquals((int) called.get(0), ballNumber(largeBall));
		// Five more seconds bring calls two to six, one per delay.
		for (int call = 2; call <= 6; call++) {
			idle(1000);
		}
		// The extra 400 ms lets the sixth call's view updates finish before the views are read.
		idle(400);
		assertEquals(6, called.size());
		assertEquals((int) called.get(5), ballNumber(largeBall));
		TextView text = (TextView) largeBall.findViewById(R.id.text1);
		// Each column spans 15 numbers: ball 31 gives (31 - 1) / 15 = 2, the grey ball.
		int column = (called.get(5) - 1) / 15;
		int[] colours = {R.drawable.ball_blue, R.drawable.ball_red, R.drawable.ball_grey, R.drawable.ball_green, R.drawable.ball_yellow};
		assertEquals(colours[column], shadowOf(text.getBackground()).getCreatedFromResId());
		ViewGroup tray = (ViewGroup) screen.findViewById(R.id.ballsTray);
		// Six calls leave four balls in the tray, newest first. Child 0 holds call five and child
		// 3 holds call two; the current call is on the large ball, and the first call has dropped
		// out.
		assertEquals(4, tray.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertEquals((int) called.get(4 - i), ballNumber(tray.getChildAt(i)));
		}
		assertEquals("6 numbers called", text(screen, R.id.textViewNumberCalled));
		int active = screen.getResources().getColor(R.color.flashboard_active_text_color);
		int inactive = screen.getResources().getColor(R.color.flashboard_inactive_text_color);
		for (int number = 1; number <= 75; number++) {
			// Flashboard ids are named fbText01 to fbText75 and are looked up by name. Each should
			// use the active colour exactly when its number has been called.
			int id = screen.getResources().getIdentifier(String.format("fbText%02d", number), "id", screen.getPackageName());
			assertEquals(called.contains(number) ? active : inactive, ((TextView) screen.findViewById(id)).getCurrentTextColor());
		}
		// A second click pauses, and no call comes in the next ten seconds.
		screen.findViewById(R.id.btnStartPause).performClick();
		idle(10000);
		assertEquals(6, called.size());
	}

	@Test
	public void autoMarkCrossesCalledNumbersOnEveryPlayersCards() {
		GameScreen screen = open();
		BingoGameService service = screen.gameService;
		service.getPatterns()[0] = BingoPattern.FullCard;
		screen.findViewById(R.id.btnStartPause).performClick();
		// Five seconds at the 1000 ms delay give exactly five calls.
		idle(5000);
		List<Integer> called = service.getCalledNumbers();
		assertEquals(5, called.size());
		// each call marks the one before it
		List<Integer> marked = called.subList(0, 4);
		for (BingoPlayer player : service.getPlayers().values()) {
			for (BingoCard card : player.getCards()) {
				for (int i = 0; i < BingoCard.CARD_CELL_COUNT; i++) {
					Integer number = card.getNumbersMap()[i];
					// Every player's cards are checked, not only the live player's. The centre
					// cell is counted as crossed from the start.
					assertEquals(i == BingoCard.BLIND_CELL_INDEX || marked.contains(number), card.getCrossedMap()[i]);
				}
			}
		}
		// The visible cards must mirror the live player's crossed cells.
		for (int number : marked) {
			for (View cell : cellsWith(screen, number)) {
				assertTrue(crossed(cell));
			}
		}
	}

	@Test
	public void daubingByHandCrossesTappedBallsAndCalledCellsOnly() {
		GameScreen screen = open();
		BingoGameService service = screen.gameService;
		service.getPatterns()[0] = BingoPattern.FullCard;
		// The toggle switches the live player, id 1, to manual daub.
		screen.findViewById(R.id.tbtdMarkDaub).performClick();
		assertTrue(service.getPlayer(1).isManualDaub());
		screen.findViewById(R.id.btnStartPause).performClick();
		idle(4999);
		// No call comes within 4999 ms, well past the default 1000 ms delay, because calls now
		// follow MANUAL_DAUB_INTERVAL.
		assertEquals(0, service.getCalledNumbers().size());
		View largeBall = screen.findViewById(R.id.largeBall);
		ViewGroup tray = (ViewGroup) screen.findViewById(R.id.ballsTray);
		// a called number on the live player's cards, then tapped in the tray after the next call
		for (int call = 0; call < 20 && (call == 0 || cellsWith(screen, ballNumber(largeBall)).isEmpty()); call++) {
			idle(BingoGameService.MANUAL_DAUB_INTERVAL);
		}
		assertFalse(cellsWith(screen, ballNumber(largeBall)).isEmpty());
		int first = ballNumber(largeBall);
		// One more call moves that ball into the tray. With manual daub on, its cells stay
		// uncrossed.
		idle(BingoGameService.MANUAL_DAUB_INTERVAL);
		for (View cell : cellsWith(screen, first)) {
			assertFalse(crossed(cell));
		}
		// Tray child 0 is the newest tray ball, the one just moved there. Tapping it crosses that
		// number's cells.
		tray.getChildAt(0).performClick();
		for (View cell : cellsWith(screen, first)) {
			assertTrue(crossed(cell));
		}
		for (int call = 0; call < 20 && (call == 0 || cellsWith(screen, ballNumber(largeBall)).isEmpty()); call++) {
			idle(BingoGameService.MANUAL_DAUB_INTERVAL);
		}
		assertFalse(cellsWith(screen, ballNumber(largeBall)).isEmpty());
		// Tapping the large ball crosses the current number's cells in the same way.
		largeBall.performClick();
		for (View cell : cellsWith(screen, ballNumber(largeBall))) {
			assertTrue(crossed(cell));
		}
		// Pauses the calls so the called list stays fixed while cells are tapped.
		screen.findViewById(R.id.btnStartPause).performClick();

		// a cell toggles, and only a called number can be crossed
		BingoCardView card = (BingoCardView) screen.findViewById(R.id.bingoCard1);
		// Each click toggles a cell: a called, uncrossed cell becomes crossed, a crossed cell is
		// cleared, and an uncalled cell stays uncrossed.
		for (int i = 0; i < BingoCard.CARD_CELL_COUNT; i++) {
			if (i != BingoCard.BLIND_CELL_INDEX) {
				boolean wasCrossed = card.isCellCrossed(i);
				boolean isCalled = service.getCalledNumbers().contains(card.getNumbersMap()[i]);
				card.findViewById(CELL_LAYOUTS[i]).performClick();
				assertEquals(isCalled && !wasCrossed, card.isCellCrossed(i));
				assertEquals(card.isCellCrossed(i), crossed(card.findViewById(CELL_TEXTS[i])));
			}
		}

		// a tap on a card asks the service for bingo
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Adding every number to the called list, without drawing, completes every card, so the
		// next card tap should find winners.
		for (int number = 1; number <= BingoGameService.MAX_BALL_VALUE; number++) {
			if (!service.getCalledNumbers().contains(number)) {
				service.getCalledNumbers().add(number);
			}
		}
		card.findViewById(R.id.layoutCell11).performClick();
		// Gives the posted dialog time to show.
		idle(100);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Twenty is five players times four cards, so every card is expected to count as a winner.
		assertEquals(20, service.getWinners().length);
	}

	@Test
	public void bingoStopsTheCallsPaysTheWinnersAndClosingStartsANewRound() {
		GameScreen screen = open();
		BingoGameService service = screen.gameService;
		BingoDataProvider data = service.getDataProvider();
		BingoPattern pattern = service.getPatterns()[0];
		List<Integer> called = service.getCalledNumbers();
		screen.findViewById(R.id.btnStartPause).performClick();
		// At most 75 calls happen, one per second, because only 75 balls exist. The loop stops as
		// soon as a dialog appears.
		for (int call = 0; call < 75 && ShadowAlertDialog.getLatestAlertDialog() == null; call++) {
			idle(1000);
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		int calls = called.size();
		// Five more seconds bring no call: bingo stops the caller and unchecks the Start/Pause
		// toggle.
		idle(5000);
		assertEquals(calls, called.size());
		assertFalse(((ToggleButton) screen.findViewById(R.id.btnStartPause)).isChecked());

		WinnerInfo[] winners = service.getWinners();
		BigDecimal prize = new BigDecimal(20).multiply(new BigDecimal(pattern.getPrizePercent()), MathContext.DECIMAL64)
				.setScale(2, RoundingMode.HALF_UP);
		// The prize is split evenly and rounded down at its two-decimal scale. For example, a 7.00
		// prize over 3 winners pays 2.33 each, or 6.99 in all, and leaves 0.01 in the fund.
		BigDecimal each = prize.divide(new BigDecimal(winners.length), RoundingMode.DOWN);
		BigDecimal paid = each.multiply(new BigDecimal(winners.length));
		assertAmount(new BigDecimal(20).subtract(paid).toPlainString(), data.getFundTotal());
		Map<Integer, BigDecimal> expected = new HashMap<Integer, BigDecimal>();
		// Everyone starts from 96 after buying cards. Each winner entry adds one share, so a
		// player who wins on two cards gets two shares.
		for (int id = 1; id <= 5; id++) {
			expected.put(id, new BigDecimal(96));
		}
		String message = shadowOf(dialog).getMessage().toString();
		boolean liveWon = false;
		for (WinnerInfo winner : winners) {
			expected.put(winner.getPlayerId(), expected.get(winner.getPlayerId()).add(each));
			String name = service.getPlayer(winner.getPlayerId()).getPlayerName();
			liveWon |= winner.getPlayerId() == 1;
			// The live player, id 1, is addressed as "You"; other winners appear by name.
			assertTrue(message, message.contains(winner.getPlayerId() == 1 ? "You won " + each + "!" : name + " won " + each));
		}
		// The loss line appears exactly when the live player is not among the winners.
		assertEquals(!liveWon, message.contains("You lost this round."));
		Map<Integer, BigDecimal> stored = balances(data);
		for (int id = 1; id <= 5; id++) {
			assertAmount(expected.get(id).toPlainString(), stored.get(id));
		}

		// Closing the dialog starts a new round, which clears the called list.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals(0, called.size());
		assertEquals("0 numbers called", text(screen, R.id.textViewNumberCalled));
		// the rounded-down cents stay in the fund, and the new round's cards add 20
		assertAmount(new BigDecimal(40).subtract(paid).toPlainString(), data.getFundTotal());
		// The live player pays 4 again for the new round's cards.
		assertAmount(expected.get(1).subtract(new BigDecimal(4)).toPlainString(), balances(data).get(1));
		// the new round's first call puts no ball of the round before into the tray
		screen.findViewById(R.id.btnStartPause).performClick();
		// The 1400 ms cover one call at 1000 ms, plus time for its view updates.
		idle(1400);
		assertEquals(1, called.size());
		assertEquals(0, ((ViewGroup) screen.findViewById(R.id.ballsTray)).getChildCount());
	}

	@Test
	public void theLivePlayerLeftAloneWithMoneyTakesTheFund() {
		// The provider is created before open(), so the stored balances are in place when the
		// service reads them.
		BingoDataProvider data = new BingoDataProvider(RuntimeEnvironment.getApplication());
		for (int id = 2; id <= 5; id++) {
			data.savePlayerBalance(id, BigDecimal.ZERO);
		}
		data.setFundTotal(new BigDecimal(10));
		GameScreen screen = open();
		// Players 2 to 5 have a zero balance and are left out, so only the live player plays.
		assertEquals(1, screen.gameService.getPlayers().size());
		// 100 + 10 = 110. The total is the same whether or not cards are bought first, because
		// their price moves from the balance to the fund and back.
		assertRoundWon(screen, data, screen.getString(R.string.round_player_winner_live, "You", "110.00"), 1, "110.00");
	}

	@Test
	public void aBrokeLivePlayerLosesTheFundToTheTopPlayer() {
		BingoDataProvider data = new BingoDataProvider(RuntimeEnvironment.getApplication());
		data.savePlayerBalance(1, BigDecimal.ZERO);
		data.savePlayerBalance(3, new BigDecimal(50));
		GameScreen screen = open();
		// A live player with a zero balance is left out of the round.
		assertNull(screen.gameService.getPlayer(1));
		// Four players remain and each pays 4, so the fund is 16 and Anna goes from 96 to 112.
		// Anna, id 2, is expected although players 4 and 5 tie with her.
		assertRoundWon(screen, data, screen.getString(R.string.round_player_winner_other, "Anna", "112.00"), 2, "112.00");
	}
}
