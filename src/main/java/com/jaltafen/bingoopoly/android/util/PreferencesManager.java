/*
 * Reads the call delay and the card count from the app's private shared preferences, where both
 * are stored as strings and parsed on every call.
 */
package com.jaltafen.bingoopoly.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
	
	public static final String PREFS_NAME = "com.jaltafen.bingoopoly.android_preferences";
	public static final String CALL_DELAY = "callDelay";
	public static final String NUMBER_OF_CARDS = "numOfCards";
	
	public static long getCallDelay(Context activity) {
		long result = 0;
		// Restore preferences
		SharedPreferences sharedPreferences = activity.getSharedPreferences(PreferencesManager.PREFS_NAME, Context.MODE_PRIVATE);
		try {
			// A missing key gives the default "1000". A value that fails to parse, or that isn't
			// stored as a string, is caught and leaves result at 0 instead.
			result = Long.parseLong(sharedPreferences.getString(PreferencesManager.CALL_DELAY, "1000"));
		} catch (Exception e) {
			// do nothing
		}
		return result;
	}
	
	public static int getNumberOfCards(Context activity) {
		int result = 0;
		// Restore preferences
		SharedPreferences sharedPreferences = activity.getSharedPreferences(PreferencesManager.PREFS_NAME, Context.MODE_PRIVATE);
		try {
			// Same handling as the delay: the default is "4", and a bad value returns 0.
			result = Integer.parseInt(sharedPreferences.getString(PreferencesManager.NUMBER_OF_CARDS, "4"));
		} catch (Exception e) {
			// do nothing
		}
		return result;
	}

}
