/*
 * Checks a BingoCard's crossing rules against the called list of a service that is built but not
 * created. A cell can be crossed only once its number has been called, and the blind centre cell
 * stays crossed. Clearing leaves only the centre crossed, and a card with no service crosses
 * nothing.
 */
package com.jaltafen.bingoopoly.android.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BingoCardTest {

	@Test
	public void onlyCalledNumbersCanBeCrossedAndTheCentreStaysCrossed() {
		// The service is built but not created; only its called-number list is used.
		BingoGameService service = Robolectric.buildService(BingoGameService.class).get();
		// cell i holds i + 1
		BingoCard card = new BingoCard(service);
		service.getCalledNumbers().add(7);
		// Cell 6 holds 7, which has been called, so it crosses. Cell 7 holds 8, which has not, so
		// it stays clear.
		card.setCellCrossed(6, true);
		card.setCellCrossed(7, true);
		// markNumber(8) has no effect while 8 is uncalled; once 8 is called, it crosses cell 7.
		card.markNumber(8);
		assertTrue(card.getCrossedMap()[6]);
		assertFalse(card.getCrossedMap()[7]);
		service.getCalledNumbers().add(8);
		card.markNumber(8);
		assertTrue(card.getCrossedMap()[7]);

		card.setCellCrossed(6, false);
		card.setCellCrossed(BingoCard.BLIND_CELL_INDEX, false);
		assertFalse(card.getCrossedMap()[6]);
		assertTrue(card.getCrossedMap()[BingoCard.BLIND_CELL_INDEX]);
		boolean[] called = new boolean[BingoCard.CARD_CELL_COUNT];
		called[6] = called[7] = called[BingoCard.BLIND_CELL_INDEX] = true;
		// The auto-crossed map is expected to hold every cell whose number is called, plus the
		// centre. Cell 6 is still true here, although it was cleared by hand.
		assertArrayEquals(called, card.getAutoCrossedMap());

		card.clearAllMarks();
		boolean[] centre = new boolean[BingoCard.CARD_CELL_COUNT];
		centre[BingoCard.BLIND_CELL_INDEX] = true;
		assertArrayEquals(centre, card.getCrossedMap());

		BingoCard unbound = new BingoCard(null);
		unbound.setCellCrossed(0, true);
		// Without a service, no number counts as called, so nothing can be crossed.
		assertFalse(unbound.getCrossedMap()[0]);
	}
}
