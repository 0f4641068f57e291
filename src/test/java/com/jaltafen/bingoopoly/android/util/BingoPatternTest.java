/*
 * Checks that character or element i of a pattern becomes bit i, so the strings and the crossed
 * cells share one order. It also checks which 25-cell layouts each pattern accepts.
 */
package com.jaltafen.bingoopoly.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The cell order shared by the pattern strings and the card's crossed cells, and the masks. */
public class BingoPatternTest {

	/**
	 * Only '1' marks a crossed cell; any other character leaves it uncrossed.
	 */
	static boolean[] cells(String pattern) {
		boolean[] cells = new boolean[pattern.length()];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = pattern.charAt(i) == '1';
		}
		return cells;
	}

	@Test
	public void characterAndElementIBecomeBitI() {
		assertEquals(1, MiscUtils.stringToInt("1"));
		// "01001" sets elements 1 and 4, so the result is 2 + 16 = 18, and an empty array gives 0.
		assertEquals(0b10010, MiscUtils.stringToInt("01001"));
		assertEquals(0b10010, MiscUtils.booleanArrayToInt(cells("01001")));
		assertEquals(0, MiscUtils.booleanArrayToInt(new boolean[0]));
	}

	@Test
	public void aPatternMatchesWhenAllItsCellsAreCrossed() {
		// A middle row and the fourth column both count as lines; the main diagonal does not, nor
		// does a row of four.
		assertTrue(BingoPattern.AnyLine.isMatchBooleanArray(cells("0000000000111110000000000")));
		assertTrue(BingoPattern.AnyLine.isMatchBooleanArray(cells("0001000010000100001000010")));
		assertFalse(BingoPattern.AnyLine.isMatchBooleanArray(cells("1000001000001000001000001")));
		assertFalse(BingoPattern.AnyLine.isMatchBooleanArray(cells("0000000000111100000000000")));
		// T is the top row plus the middle column.
		assertTrue(BingoPattern.LetterT.isMatchBooleanArray(cells("1111100100001000010000100")));
		assertFalse(BingoPattern.LetterT.isMatchBooleanArray(cells("1111100000000000000000000")));
		assertEquals(MiscUtils.stringToInt("1111111111111111111111111"), BingoPattern.FullCard.getSamplePattern());
		// Every pattern accepts a fully crossed card and rejects an empty one.
		for (BingoPattern pattern : BingoPattern.values()) {
			assertTrue(pattern.isMatchBooleanArray(cells("1111111111111111111111111")));
			assertFalse(pattern.isMatchBooleanArray(new boolean[25]));
		}
	}
}
