/*
 * Checks BingoCardsGenerator directly, without Android. A round's cards are handed out one at a
 * time until the batch runs out. Each column's numbers come from its own block of 15 with no
 * repeats, and the centre is null. Patterns drawn for many rounds cover every BingoPattern, and 75
 * draws yield each ball from 1 to 75 once.
 */
package com.jaltafen.bingoopoly.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaltafen.bingoopoly.android.util.BingoPattern;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class BingoCardsGeneratorTest {

	@Test
	public void eachColumnTakesDistinctNumbersFromItsOwnRange() {
		BingoCardsGenerator generator = new BingoCardsGenerator();
		generator.generateCardsForRound(20);
		for (int card = 0; card < 20; card++) {
			Integer[] numbers = generator.getNextCard();
			assertNull(numbers[BingoCard.BLIND_CELL_INDEX]);
			for (int i = 0; i < numbers.length; i++) {
				if (i != BingoCard.BLIND_CELL_INDEX) {
					int column = i % BingoCard.CARD_COLUMN_COUNT;
					// Column c takes numbers from c*15 + 1 to c*15 + 15, so column 2 holds 31 to
					// 45.
					assertTrue(numbers[i] > column * 15 && numbers[i] <= column * 15 + 15);
				}
			}
			// The 24 distinct numbers plus the null centre give 25 set entries.
			assertEquals(25, new HashSet<Integer>(Arrays.asList(numbers)).size());
		}
		// After the twentieth card the batch is used up.
		assertNull(generator.getNextCard());
	}

	@Test
	public void patternsAndCalledNumbersNeverRepeat() {
		BingoCardsGenerator generator = new BingoCardsGenerator();
		BingoPattern[] patterns = generator.generatePatterns(100);
		// A hundred patterns are asked for, and every pattern value must appear among them.
		assertEquals(BingoPattern.values().length, new HashSet<BingoPattern>(Arrays.asList(patterns)).size());
		List<Integer> called = new ArrayList<Integer>();
		for (int i = 0; i < 75; i++) {
			// Each draw is given the list so far and must avoid every number in it.
			called.add(generator.getNextNumber(called));
		}
		assertEquals(75, new HashSet<Integer>(called).size());
		assertTrue(called.stream().allMatch(n -> n >= 1 && n <= 75));
	}
}
