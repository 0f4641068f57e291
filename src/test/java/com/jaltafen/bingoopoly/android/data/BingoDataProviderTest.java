/*
 * Checks the player and fund storage in BingoDataProvider against a Robolectric database. Balances
 * are rounded to cents when saved, while the fund keeps its full scale. Reset puts every player
 * back at 100 and the fund at zero. A database file with an older version number is rebuilt from
 * the creation script when it is opened.
 */
package com.jaltafen.bingoopoly.android.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class BingoDataProviderTest {

	/**
	 * Joins id=balance pairs in cursor order, so the expected strings also check the query's sort
	 * order.
	 */
	static String balances(BingoDataProvider data) {
		StringBuilder result = new StringBuilder();
		Cursor c = data.getPlayers();
		while (c.moveToNext()) {
			result.append(c.getInt(0)).append('=').append(c.getString(2)).append(' ');
		}
		c.close();
		return result.toString().trim();
	}

	@Test
	public void balancesAreSavedToCentsAndResetRestoresEveryoneAndTheFund() {
		BingoDataProvider data = new BingoDataProvider(RuntimeEnvironment.getApplication());
		data.savePlayerBalance(2, new BigDecimal("12.345"));
		data.savePlayerBalance(3, new BigDecimal("12.344"));
		data.savePlayerBalance(4, new BigDecimal("0.005"));
		data.setFundTotal(new BigDecimal("7.125"));
		// Balances round half-up to cents: 12.345 gives 12.35, 12.344 gives 12.34 and 0.005 gives
		// 0.01. Rows come highest balance first, and ties come in id order.
		assertEquals("1=100 5=100 2=12.35 3=12.34 4=0.01", balances(data));
		// BigDecimal.equals also compares scale, so the fund must come back exactly as 7.125.
		assertEquals(new BigDecimal("7.125"), data.getFundTotal());
		data.resetPlayersBalance();
		assertEquals("1=100 2=100 3=100 4=100 5=100", balances(data));
		assertEquals(BigDecimal.ZERO, data.getFundTotal());
		data.close();
	}

	@Test
	public void anOlderDatabaseIsRebuiltFromTheScriptOnUpgrade() {
		Context context = RuntimeEnvironment.getApplication();
		// Writes a version 2 file holding only a reduced players table with one row.
		SQLiteDatabase old = context.openOrCreateDatabase("bingo.db3", Context.MODE_PRIVATE, null);
		old.execSQL("create table [players] ([_id] integer primary key, [player] text, [balance] numeric)");
		old.execSQL("insert into [players] values (1, 'You', 5)");
		old.setVersion(2);
		old.close();

		BingoDataProvider data = new BingoDataProvider(context);
		// Opening the provider rebuilds the file from the script: five players at 100, plus
		// working fund storage that the old file never had.
		assertEquals("1=100 2=100 3=100 4=100 5=100", balances(data));
		data.setFundTotal(new BigDecimal("3"));
		assertEquals(new BigDecimal("3"), data.getFundTotal());
		data.close();
	}
}
