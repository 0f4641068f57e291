/*
 * A 5x5 bingo card held as two flat arrays of 25 cells in row-major order: the numbers on the card
 * and whether each cell is crossed. The centre cell is blind: it always holds null and is always
 * marked crossed. Crossing a cell is allowed only when the game service has already called that
 * cell's number. getAutoCrossedMap works out the marks from the called numbers instead of using
 * the stored flags.
 */
package com.jaltafen.bingoopoly.android.service;

import java.math.BigDecimal;

public class BingoCard {

    public static final int CARD_CELL_COUNT = 25;
    public static final int CARD_COLUMN_COUNT = 5;
    /**
     * In a row-major 5x5 layout, index 12 is row 2, column 2, the middle of indexes 0 to 24.
     */
    public static final int BLIND_CELL_INDEX = 12;
    public static final BigDecimal CARD_PRICE = BigDecimal.ONE;
    private boolean[] crossedMap = new boolean[CARD_CELL_COUNT];
    private Integer[] numbersMap = new Integer[CARD_CELL_COUNT];
    private BingoGameService gameService;

    public BingoCard(BingoGameService service) {
        gameService = service;
        crossedMap[BLIND_CELL_INDEX] = true;
        // The numbers default to 1 to 25 in order until setNumbersMap replaces them, and the
        // centre is then cleared to null.
        for (int i = 0; i < numbersMap.length; i++) {
            numbersMap[i] = i + 1;
        }
        numbersMap[BLIND_CELL_INDEX] = null;
    }

    public boolean[] getCrossedMap() {
        return crossedMap;
    }

    public void setCrossedMap(boolean[] crossedMap) {
        // The caller's array is stored without copying, and index 12 is set in place. The array
        // needs at least 13 entries.
        this.crossedMap = crossedMap;
        this.crossedMap[BLIND_CELL_INDEX] = true;
    }

    /**
     * Builds a new array where a cell is crossed when its number is among the called numbers. For
     * example, with called numbers [7, 40] and 7 at index 3, only indexes 3 and 12 are true.
     * Without a service it returns the stored map itself.
     */
    public boolean[] getAutoCrossedMap() {
        boolean[] result;
        if (gameService != null) {
            result = new boolean[CARD_CELL_COUNT];
            result[BLIND_CELL_INDEX] = true;
            for (Integer number : gameService.getCalledNumbers()) {
                for (int i = 0; (i < numbersMap.length) && (i < result.length); i++) {
                    if (numbersMap[i] != null) {
                        if (numbersMap[i].equals(number)) {
                            result[i] = true;
                        }
                    }
                }
            }
        } else {
            result = getCrossedMap();
        }
        return result;
    }

    public Integer[] getNumbersMap() {
        return numbersMap;
    }

    public void setNumbersMap(Integer[] numbersMap) {
        // As with setCrossedMap, the array is kept as given and must have at least 13 entries.
        this.numbersMap = numbersMap;
        this.numbersMap[BLIND_CELL_INDEX] = null;
    }

    public void setCellCrossed(int cellIndex, boolean crossed) {
        // disallow cell number 13 crossing
        if (cellIndex < 0 || cellIndex >= crossedMap.length || cellIndex == BLIND_CELL_INDEX) {
            return;
        }
        // additional check, if service was set up
        if (crossed) {
            // Crossing needs both a service and a cell number that has already been called, so
            // with no service a cell can never be crossed. Uncrossing is always allowed.
            boolean allowCross = false;
            if (gameService != null) {
                if (cellIndex < numbersMap.length && numbersMap[cellIndex] != null) {
                    for (Integer number : gameService.getCalledNumbers()) {
                        if (numbersMap[cellIndex].equals(number)) {
                            allowCross = true;
                            break;
                        }
                    }
                }
            }
            // only numbers that were already called may be crossed
            if (allowCross) {
                crossedMap[cellIndex] = crossed;
            }
        } else {
            crossedMap[cellIndex] = crossed;
        }
    }

    public void clearAllMarks() {
        for (int i = 0; i < crossedMap.length; i++) {
            if (crossedMap[i]) {
                // The blind cell is passed too, but setCellCrossed ignores index 12, so it stays
                // crossed.
                setCellCrossed(i, false);
            }
        }

    }

    public BigDecimal getCardPrice() {
        return CARD_PRICE;
    }

    /**
     * Every cell holding the number is tried. Each cross still depends on the number having
     * already been called.
     */
    public void markNumber(Integer number) {
        for (int i = 0; i < numbersMap.length; i++) {
            if (numbersMap[i] != null && numbersMap[i].equals(number)) {
                setCellCrossed(i, true);
            }
        }
    }
}
