/*
 * Packs cell flags into an int with index i as bit i. It walks from the last element back,
 * shifting left and setting bit 0 for '1' or true; any other character counts as 0.
 */
package com.jaltafen.bingoopoly.android.util;

public class MiscUtils {
	
	public static int stringToInt(String patternStr) {
		int result = 0;
		char[] charBits = patternStr.toCharArray();
		for (int i = charBits.length  - 1; i >= 0; i--) {
			result <<= 1;
			if (charBits[i] == '1') {
				result |= 1;
			}
		}
		return result;
	}
	
	public static int booleanArrayToInt(boolean[] patternArray) {
		int result = 0;
		for (int i = patternArray.length  - 1; i >= 0; i--) {
			result <<= 1;
			if (patternArray[i]) {
				result |= 1;
			}
		}
		return result;
	}

}
