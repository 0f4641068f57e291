/*
 * Runs the SQL for the players and fund tables on top of DataProvider. Queries use the cached
 * readable database from getDb. Each write opens a writable database, runs in a transaction, then
 * closes it and calls clearDb, so the next read opens a fresh connection. Failures are passed to
 * onError listeners instead of being thrown, so callers get null, zero or no change.
 */
package com.jaltafen.bingoopoly.android.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BingoDataProvider extends DataProvider {
	
	

	/**
	 * Richest player first; players with equal balances are ordered by ascending id.
	 */
	private static final String getPlayersSQL=""+
			"select [_id] as [_id], [player] as [player], [balance] as [balance] "+
			"from [players] order by [balance] desc, [_id] asc";
	
	/**
	 * @param args [0] - player balance
	 * 				[1] - player id
	 */
	private static final String updatePlayerSQL=""+
			"update [players] set [balance]=%s where [_id]=%d";
	
	/**
	 * Puts every player back to a balance of 100.0.
	 */
	private static final String resetPlayerBalanceSQL=""+
			"update [players] set [balance]=100.0";
	
	/**
	 * @param args [0] - fund total
	 */
	private static final String updateFundSQL=""+
			"update [fund] set [total]=%s where [_id]=1";
	
	/**
	 * The fund is kept as a single row with id 1.
	 */
	private static final String getFundSQL=""+
			"select [_id] as [_id], [total] as [total] from [fund] where [_id]=1";
	
	public BingoDataProvider(Context c) {
		super(c, new BingoDatabaseHelper(c));
	}
	
	public Cursor getPlayers() {
		Cursor result = null;
		try {
			// On failure the method returns null. On success the caller owns the cursor and must
			// close it.
			result = getDb().rawQuery(getPlayersSQL, null);
		} catch (Exception ex) {
			onError("Error fetching data from database", ex);
		}
		return result;
	}
	
	public void savePlayerBalance(Integer playerId, BigDecimal balance) {
		SQLiteDatabase db =  databaseHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			// The balance is rounded half-up to two places and written with toPlainString, so
			// 12.345 becomes "12.35" and no exponent form such as 1E+2 reaches the SQL. A null
			// balance throws inside the try and is reported through onError.
			String theSql = String.format(updatePlayerSQL, balance.setScale(2, RoundingMode.HALF_UP).toPlainString(), playerId);
			db.execSQL(theSql);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			onError( "Erorr writing player state", ex);
		} finally {
			// If setTransactionSuccessful was never reached, endTransaction rolls the update back.
			// Closing this connection and calling clearDb drops the cached reader, so getDb
			// reopens the database.
			db.endTransaction();
			db.close();
			clearDb();
		}
	}
	
	public void resetPlayersBalance() {
		SQLiteDatabase db =  databaseHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			db.execSQL(resetPlayerBalanceSQL);
			// The fund is zeroed in the same transaction as the balances, so both changes commit
			// or roll back together.
			String theSql = String.format(updateFundSQL, "0");
			db.execSQL(theSql);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			onError("Erorr writing player state", ex);
		} finally {
			db.endTransaction();
			db.close();
			clearDb();
		}
	}
	
	public BigDecimal getFundTotal() {
		Cursor c = null;
		BigDecimal result = BigDecimal.ZERO;
		try {
			c = getDb().rawQuery(getFundSQL, null);
			if (c!=null && c.moveToFirst()) {
				try {
					// Column 1 is total. A value that cannot be parsed, including null, quietly
					// gives zero without calling onError. An empty fund table also returns zero.
					result = new BigDecimal(c.getString(1));
				} catch (Exception ex) {
					result = BigDecimal.ZERO;
				}
			}
		} catch (Exception ex) {
			onError("Error fetching fund total", ex);
		} finally {
			// Unlike getPlayers, this method closes its own cursor.
			if (c!=null) {
				c.close();
			}
		}
		return result;
	}
	
	public void setFundTotal(BigDecimal total) {
		SQLiteDatabase db =  databaseHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			// The total is written as given, without the two-place rounding applied to player
			// balances.
			String theSql = String.format(updateFundSQL, total.toPlainString());
			db.execSQL(theSql);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			onError("Erorr writing fund total", ex);
		} finally {
			db.endTransaction();
			db.close();
			clearDb();
		}
	}
	
}
