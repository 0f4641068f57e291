/*
 * Defines the winning shapes of a 5x5 bingo card, each as one or more 25-bit masks built from
 * reading-order strings by MiscUtils.stringToInt, together with a string resource id for its name
 * and a prize value. A card's crossed cells are packed by MiscUtils.booleanArrayToInt in the same
 * order, with character or array index i becoming bit i. A match is therefore a subset test: every
 * bit of some mask must also be set in the card's bits. AnyLine carries ten masks and succeeds on
 * the first one covered, while every other constant has exactly one.
 */
package com.jaltafen.bingoopoly.android.util;

import com.jaltafen.bingoopoly.android.R;

/**
 * This enum is the patterns checker
 * This enum is holding a pattern mask which is masked a pattern
 * Each pattern is a bitmap of 25 bits (case 5x5)
 * 0 - cell unchecked, 1 - cell checked
 * 
 * For example letter T pattern:
 * 11111
 * 00100
 * 00100
 * 00100
 * 00100
 * 
 * We'll convert this pattern to bitmap
 * 1111100100001000010000100
 * We'll be giving this value as integer
 *
 * When checking patterns we'll mask out the checked cells with the cells
 * required by the pattern
 * We can perform this check using bitwise AND operation
 * if (pat & testedPat == pat) --> the pattern is matched
 * 
 */
public enum BingoPattern {

	/**
	 * Ten masks: the first five take every fifth cell starting at offsets 0 to 4 (cells 0, 5, 10,
	 * 15, 20 for the first), and the last five take five consecutive cells starting at 0, 5, 10,
	 * 15 and 20.
	 */
	AnyLine(R.string.pattern_any_line, 0.20, new int[] { 
			MiscUtils.stringToInt("1000010000100001000010000"),
			MiscUtils.stringToInt("0100001000010000100001000"),
			MiscUtils.stringToInt("0010000100001000010000100"),
			MiscUtils.stringToInt("0001000010000100001000010"),
			MiscUtils.stringToInt("0000100001000010000100001"),
			MiscUtils.stringToInt("1111100000000000000000000"),
			MiscUtils.stringToInt("0000011111000000000000000"),
			MiscUtils.stringToInt("0000000000111110000000000"),
			MiscUtils.stringToInt("0000000000000001111100000"),
			MiscUtils.stringToInt("0000000000000000000011111")}
	),

	/**
	 * All 25 bits are set, so this matches only when every cell is crossed.
	 */
	FullCard(R.string.pattern_full_card, 0.90, new int[] {
			MiscUtils.stringToInt("1111111111111111111111111") 
	}
	),
	
	LetterA(R.string.pat_alpha_a, 0.65, new int[] {
			MiscUtils.stringToInt("0111010001111111000110001")
	}
	),
	LetterB(R.string.pat_alpha_b, 0.70, new int[] {
			MiscUtils.stringToInt("1110010010111001001011100")
	}
	),
	LetterC(R.string.pat_alpha_c, 0.75, new int[] {
			MiscUtils.stringToInt("0111010001100001000101110")
	}
	),
	LetterD(R.string.pat_alpha_d, 0.80, new int[] {
			MiscUtils.stringToInt("1111010001100011000111110")
	}
	),
	LetterE(R.string.pat_alpha_e, 0.85, new int[] {
			MiscUtils.stringToInt("1111110000111101000011111")
	}
	),
	LetterF(R.string.pat_alpha_f, 0.60, new int[] {
			MiscUtils.stringToInt("1111110000111101000010000")
	}
	),
	LetterG(R.string.pat_alpha_g, 0.65, new int[] {
			MiscUtils.stringToInt("1111010000101101001011110")
	}
	),
	LetterH(R.string.pat_alpha_h, 0.70, new int[] {
			MiscUtils.stringToInt("1001010010111101001010010")
	}
	),
	LetterI(R.string.pat_alpha_i, 0.75, new int[] {
			MiscUtils.stringToInt("0111000100001000010001110")
	}
	),
	LetterJ(R.string.pat_alpha_j, 0.80, new int[] {
			MiscUtils.stringToInt("0111000100001001010001100")
	}
	),
	LetterK(R.string.pat_alpha_k, 0.85, new int[] {
			MiscUtils.stringToInt("1001010100110001010010010")
	}
	),
	LetterL(R.string.pat_alpha_l, 0.60, new int[] {
			MiscUtils.stringToInt("1000010000100001000011111")
	}
	),
	LetterM(R.string.pat_alpha_m, 0.65, new int[] {
			MiscUtils.stringToInt("1000111011101011000110001")
	}
	),
	LetterN(R.string.pat_alpha_n, 0.70, new int[] {
			MiscUtils.stringToInt("1000111001101011001110001")
	}
	),
	LetterO(R.string.pat_alpha_o, 0.75, new int[] {
			MiscUtils.stringToInt("0111010001100011000101110")
	}
	),
	LetterP(R.string.pat_alpha_p, 0.85, new int[] {
			MiscUtils.stringToInt("1111010001111101000010000")
	}
	),
	LetterQ(R.string.pat_alpha_q, 0.60, new int[] {
			MiscUtils.stringToInt("0111010001101011001101111")
	}
	),
	LetterR(R.string.pat_alpha_r, 0.65, new int[] {
			MiscUtils.stringToInt("1111010001111101001010001")
	}
	),
	LetterS(R.string.pat_alpha_s, 0.70, new int[] {
			MiscUtils.stringToInt("0111101001011110000101111")
	}
	),
	LetterT(R.string.pat_alpha_t, 0.75, new int[] {
			MiscUtils.stringToInt("1111100100001000010000100")
	}
	),
	LetterU(R.string.pat_alpha_u, 0.80, new int[] {
			MiscUtils.stringToInt("1001010010100101001011110")
	}
	),
	LetterV(R.string.pat_alpha_v, 0.85, new int[] {
			MiscUtils.stringToInt("1000110001100010101000100")
	}
	),
	LetterW(R.string.pat_alpha_w, 0.65, new int[] {
			MiscUtils.stringToInt("1000110001101011101110001")
	}
	),
	LetterX(R.string.pat_alpha_x, 0.60, new int[] {
			MiscUtils.stringToInt("1000101010001000101010001")
	}
	),
	LetterY(R.string.pat_alpha_y, 0.50, new int[] {
			MiscUtils.stringToInt("1000101010001000010000100")
	}
	),
	LetterZ(R.string.pat_alpha_z, 0.85, new int[] {
			MiscUtils.stringToInt("1111110010101000100011111")
	}
	),
	
	numeric0(R.string.pat_num_0, 0.35, new int[] {
			MiscUtils.stringToInt("0111010011101011100101110")
	}
	),
	numeric1(R.string.pat_num_1, 0.40, new int[] {
			MiscUtils.stringToInt("0010001100001000010001110")
	}
	),
	numeric2(R.string.pat_num_2, 0.45, new int[] {
			MiscUtils.stringToInt("1111000001011101000011111")
	}
	),
	numeric3(R.string.pat_num_3, 0.50, new int[] {
			MiscUtils.stringToInt("0111000001001100000101110")
	}
	),
	numeric4(R.string.pat_num_4, 0.55, new int[] {
			MiscUtils.stringToInt("0101001010011110001000010")
	}
	),
	numeric5(R.string.pat_num_5, 0.60, new int[] {
			MiscUtils.stringToInt("1111010000111000001011100")
	}
	),
	numeric6(R.string.pat_num_6, 0.65, new int[] {
			MiscUtils.stringToInt("0011001000011100101001110")
	}
	),
	numeric7(R.string.pat_num_7, 0.70, new int[] {
			MiscUtils.stringToInt("0111100001000100001000010")
	}
	),
	numeric8(R.string.pat_num_8, 0.75, new int[] {
			MiscUtils.stringToInt("0110010010011001001001100")
	}
	),
	numeric9(R.string.pat_num_9, 0.80, new int[] {
			MiscUtils.stringToInt("0111001010011100010001000")
	}
	), 
	;
	
	/**
	 * String resource id of the pattern's display name.
	 */
	private final int nameId;
	/**
	 * Stored and returned unchanged; nothing in this enum computes with it.
	 */
	private final Double prizePercent;  
	/**
	 * The getter hands out this same array, so callers must not write to it or matching changes
	 * for every user of the constant.
	 */
	private final int[] patternMask;

	/**
	 * Every mask must use the same cell order as MiscUtils.booleanArrayToInt, or matching compares
	 * the wrong cells.
	 */
	private BingoPattern(int nameId, Double prizePercent, int[] patternMask) {
		this.nameId = nameId;
		this.prizePercent = prizePercent;
		this.patternMask = patternMask;
	}
	
	
	public int getNameId() {
		return nameId;
	}

	public Double getPrizePercent() {
		return prizePercent;
	}

	public int[] getPatternMask() {
		return patternMask;
	}
	
	/**
	 * Returns the first mask as one representative shape; for AnyLine that is cells 0, 5, 10, 15,
	 * 20. Every constant has at least one mask, so index 0 exists.
	 */
	public int getSamplePattern() {
		return patternMask[0];
	}
	
	public boolean isMatchBinaryMask(int targetMask) {
		boolean result = false;
		for (int mask : patternMask) {
			// ANDing keeps only the mask bits the target also has, so equality means none is
			// missing. Example: mask 0b10001 against target 0b11011 gives 0b10001, a match;
			// against 0b01011 it gives 0b00001, no match. Extra crossed cells never prevent a
			// match.
			if ((mask & targetMask) == mask) {
				result = true;
				break;
			}
		}
		// False when no mask is covered, which includes an empty mask array.
		return result;
	}
	
	/**
	 * The array is packed with index i as bit i, the same order stringToInt gives the pattern
	 * strings, so array index 0 lines up with the first character of each string.
	 */
	public boolean isMatchBooleanArray(boolean[] booleanPattern) {
		return isMatchBinaryMask (
			MiscUtils.booleanArrayToInt(booleanPattern)		
		);
	}
}
