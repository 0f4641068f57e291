package com.jaltafen.bingoopoly.android.data;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class BingoDataProviderTest {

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
		assertEquals("1=100 5=100 2=12.35 3=12.34 4=0.01", balances(data));
		assertEquals(new BigDecimal("7.125"), data.getFundTotal());
		data.resetPlayersBalance();
		assertEquals("1=100 2=100 3=100 4=100 5=100", balances(data));
		assertEquals(BigDecimal.ZERO, data.getFundTotal());
		data.close();
	}
}
