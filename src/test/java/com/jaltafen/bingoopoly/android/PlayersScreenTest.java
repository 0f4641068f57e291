/*
 * Opens the players list from the menu and reads its rows through the list adapter, along with the
 * fund label. The first test changes the database between two openings: a service round buys cards
 * and one balance is overwritten. It then checks that the list is re-sorted, rounded to cents and
 * restored by the reset button. The second test drops the players table, so the screen's query
 * fails and it shows an error dialog.
 */
package com.jaltafen.bingoopoly.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltafen.bingoopoly.android.data.BingoDataProvider;
import com.jaltafen.bingoopoly.android.data.BingoDatabaseHelper;
import com.jaltafen.bingoopoly.android.service.BingoGameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

/** The players list, read from the database that the script creates. */
@RunWith(RobolectricTestRunner.class)
public class PlayersScreenTest {

	static PlayersScreen open() {
		// The screen is built with the intent that the menu's Players button starts.
		return Robolectric.buildActivity(PlayersScreen.class, SplashTest.started(R.id.btnPlayersList)).setup().get();
	}

	/** Each row as "name balance". */
	static String rows(PlayersScreen screen) {
		ListView list = screen.getListView();
		ListAdapter adapter = list.getAdapter();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are built straight from the adapter, with no recycled view, so every row is
			// read even if the list has not laid it out.
			View row = adapter.getView(i, null, list);
			rows.append(((TextView) row.findViewById(R.id.textViewPlayerName)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.textViewBalance)).getText()).append('\n');
		}
		return rows.toString();
	}

	static String fund(PlayersScreen screen) {
		return ((TextView) screen.findViewById(R.id.textViewFundTotal)).getText().toString();
	}

	@Test
	public void listsThePlayersHighestFirstAndResetRestoresThem() {
		PlayersScreen screen = open();
		// A fresh database holds five players at 100 and an empty fund. Equal balances come out in
		// id order.
		assertEquals("You 100.00\nAnna 100.00\nBoris 100.00\nClara 100.00\nDmitri 100.00\n", rows(screen));
		assertEquals("0", fund(screen));
		screen.findViewById(R.id.btnBack).performClick();
		assertTrue(screen.isFinishing());

		// a round buys the cards, then one player's balance is raised
		Robolectric.buildService(BingoGameService.class).create().get();
		BingoDataProvider data = new BingoDataProvider(RuntimeEnvironment.getApplication());
		// 120.456 is shown as 120.46 and puts Clara first.
		data.savePlayerBalance(4, new BigDecimal("120.456"));
		data.close();
		screen = open();
		assertEquals("Clara 120.46\nYou 96.00\nAnna 96.00\nBoris 96.00\nDmitri 96.00\n", rows(screen));
		assertEquals("20", fund(screen));
		screen.findViewById(R.id.btnResetBalance).performClick();
		assertEquals("You 100.00\nAnna 100.00\nBoris 100.00\nClara 100.00\nDmitri 100.00\n", rows(screen));
		assertEquals("0", fund(screen));
		// A new provider confirms that the reset cleared the stored fund, not only the label.
		data = new BingoDataProvider(screen);
		assertEquals("0", data.getFundTotal().toPlainString());
		data.close();
	}

	@Test
	public void aDataErrorShowsItsMessage() {
		BingoDatabaseHelper helper = new BingoDatabaseHelper(RuntimeEnvironment.getApplication());
		// Without the players table, the screen's query fails.
		helper.getWritableDatabase().execSQL("drop table players");
		helper.close();
		open();
		// Drains posted work, so a dialog shown after setup is up before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Error fetching data from database: no such table: players"));
	}
}
