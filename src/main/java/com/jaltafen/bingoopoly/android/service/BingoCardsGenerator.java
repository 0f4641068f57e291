/*
 * Generates random card numbers, pattern sets and called numbers from one shared Random.
 * generateCardsForRound fills a list of cards, and getNextCard then hands them out from the end.
 * All public methods are synchronized on the instance, so they never touch the Random or the list
 * at the same time.
 */
package com.jaltafen.bingoopoly.android.service;

import com.jaltafen.bingoopoly.android.util.BingoPattern;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BingoCardsGenerator {
    private Random random;
    private List<Integer[]> generatedCards;

    public BingoCardsGenerator() {
        random = new Random();
        generatedCards = new ArrayList();
    }

    private static boolean[] cardToMap(Integer[] card) {
        // For a number n between 1 and MAX_BALL_VALUE, index n-1 is set to true. Null and
        // out-of-range cells, such as the blind centre, are left out.
        boolean[] result = new boolean[BingoGameService.MAX_BALL_VALUE];
        for (Integer cell : card) {
            if (cell != null && cell > 0 && cell <= BingoGameService.MAX_BALL_VALUE) {
                result[cell - 1] = true;
            }
        }
        return result;
    }

    /**
     * Returns how many numbers the two cards have in common.
     */
    private static int compareCards(Integer[] card1, Integer[] card2) {
        int result = 0;
        boolean[] card1Map = cardToMap(card1);
        boolean[] card2Map = cardToMap(card2);
        for (int i = 0; (i < card1Map.length) && (i < card2Map.length); i++) {
            if (card1Map[i] && card2Map[i]) {
                result++;
            }
        }
        return result;
    }

    /**
     * Column i draws from i*15+1 to i*15+15, so column 0 uses 1 to 15 and column 4 uses 61 to 75.
     * A value already in the column is drawn again; with 15 choices for 5 cells, each column can
     * always be filled.
     */
    private Integer[] generateCard() {
        Integer[][] map = new Integer[5][5];
        // each column takes unique numbers from its own range of 15
        for(int i = 0; i < 5; i++) {
            for(int j = 0; j < 5; j++) {
                Integer value = 0;
                do {
                    value = random.nextInt(15) + i * 15 + 1;
                    boolean repeat = false;
                    for (int k = 0; k < j; k++) {
                        if (map[i][k].equals(value)) {
                            repeat = true;
                            break;
                        }
                    }
                    if (!repeat) {
                        map[i][j] = value;
                        break;
                    }
                } while (true);
            }
        }
        Integer[] result = new Integer[BingoCard.CARD_CELL_COUNT];
        for (int i = 0; i < result.length; i++) {
            if (i != BingoCard.BLIND_CELL_INDEX) {
                // map is indexed [column][row], so flat index i takes column i%5 and row i/5;
                // index 7, for example, is column 2 of row 1. The blind index 12 is left null.
                result[i] = map[i % BingoCard.CARD_COLUMN_COUNT][i / BingoCard.CARD_COLUMN_COUNT];
            }
        }
        return result;
    }

    public synchronized void generateCardsForRound(int howManyCards) {
        // The list is cleared first, so cards left from the previous round are discarded. A count
        // of zero or less leaves the list empty.
        generatedCards.clear();
        while (generatedCards.size() < howManyCards) {
            Integer[] card = generateCard();

            // maxEqual is the largest number of values the new card shares with any card kept so
            // far. The card is added only when that overlap is below 54.
            int maxEqual = 0;
            for (Integer[] testCard : generatedCards) {
                int equalNumbers = compareCards(testCard, card);
                if (equalNumbers > maxEqual) {
                    maxEqual = equalNumbers;
                }
            }
            if (maxEqual < 54) {
                generatedCards.add(card);
            }
        }
    }

    public synchronized Integer[] getNextCard() {
        Integer[] result = null;
        if (generatedCards.size() > 0) {
            // Takes the last card and removes it. Returns null when the list is empty, either
            // before generation or after every card has been handed out.
            result = generatedCards.get(generatedCards.size()-1);
            generatedCards.remove(generatedCards.size()-1);
        }
        return result;
    }

    public synchronized BingoPattern[] generatePatterns(int howMuchPatterns) {
        List<BingoPattern> patterns = new ArrayList();
        // The count is capped at the number of BingoPattern values, so a larger request gets each
        // pattern once. The order is random, and a pattern drawn twice is simply drawn again.
        while ((patterns.size() < howMuchPatterns) && (patterns.size() < BingoPattern.values().length)) {
            BingoPattern p = BingoPattern.values()[random.nextInt(BingoPattern.values().length)];
            boolean patternExists = false;
            for (BingoPattern p2 : patterns) {
                if (p2.equals(p)) {
                    patternExists = true;
                    break;
                }
            }
            if (!patternExists) {
                patterns.add(p);
            }
        }
        return patterns.toArray(new BingoPattern[patterns.size()]);
    }

    public synchronized Integer getNextNumber(List<Integer> generatedNumbers) {
        Integer result = null;
        // Random draws from 1 to MAX_BALL_VALUE repeat until a number not in generatedNumbers
        // appears; a null list accepts the first draw. The caller must leave at least one value
        // undrawn, because the loop only ends on a new number.
        do {
            Integer tmp = random.nextInt(BingoGameService.MAX_BALL_VALUE) + 1;
            boolean repeat = false;
            if (generatedNumbers != null) {
                for (Integer genNumber : generatedNumbers) {
                    if (tmp.equals(genNumber)) {
                        repeat = true;
                        break;
                    }
                }
            }
            if (!repeat) {
                result = tmp;
                break;
            }
        } while (true);
        return result;
    }
}
