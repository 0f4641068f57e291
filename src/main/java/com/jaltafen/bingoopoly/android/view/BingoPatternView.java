/*
 * Draws a 5x5 preview of a bingo winning pattern together with its name and the prize it pays for
 * a given bet. Both constructors inflate the pattern layout and then show a default pattern with a
 * bet of 100. setPattern stores the pattern, colours each non-centre cell yellow or black from the
 * bits of the pattern's sample mask, and fills the name and prize text views. getPattern returns
 * whatever was last stored, including null.
 */
package com.jaltafen.bingoopoly.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltafen.bingoopoly.android.R;
import com.jaltafen.bingoopoly.android.service.BingoCard;
import com.jaltafen.bingoopoly.android.util.BingoPattern;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class BingoPatternView extends LinearLayout {

	private BingoPattern pattern = null;

	/**
	 * Cell layout ids in row-major order, so index 0 is the top-left cell and index 24 is the
	 * bottom-right one.
	 */
	private static final int[] cellLayoutMap = { 
		R.id.layoutCell11, R.id.layoutCell12, R.id.layoutCell13, R.id.layoutCell14, R.id.layoutCell15, 
		R.id.layoutCell21, R.id.layoutCell22, R.id.layoutCell23, R.id.layoutCell24, R.id.layoutCell25, 
		R.id.layoutCell31, R.id.layoutCell32, R.id.layoutCell33, R.id.layoutCell34, R.id.layoutCell35, 
		R.id.layoutCell41, R.id.layoutCell42, R.id.layoutCell43, R.id.layoutCell44, R.id.layoutCell45, 
		R.id.layoutCell51, R.id.layoutCell52, R.id.layoutCell53, R.id.layoutCell54, R.id.layoutCell55 
	};
	
	private static final int CARD_CELL_COUNT = 25;
		
    public BingoPatternView(Context context) {
        super(context);

		initView(context);
    }

    public BingoPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
		initView(context);
    }
        
	private void initView(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.bingo_pattern, this);

        setPattern(BingoPattern.AnyLine, new BigDecimal(100));
	}

	public BingoPattern getPattern() {
		
		return pattern;
	}
	
	public void setPattern(BingoPattern pattern, BigDecimal betSum) {
		
		this.pattern = pattern;
		// A null pattern is stored, but the cells and texts keep showing the previous pattern.
		if (this.pattern == null) return;

		int samplePattern = this.pattern.getSamplePattern();

		// Bit n of the mask drives cell n: a mask of 0b11111 lights the top row, since cells 0 to
		// 4 read bits 0 to 4.
		for (int cellIx = 0; cellIx < cellLayoutMap.length; cellIx++) {
			LinearLayout v = (LinearLayout) findViewById(cellLayoutMap[cellIx]);
			// the centre cell (index 12) keeps its own look
			if ((v != null) && (cellIx != BingoCard.BLIND_CELL_INDEX)) {
				if ((samplePattern & 1) == 1) {
					v.setBackgroundColor(Color.YELLOW);
				} else {
					v.setBackgroundColor(Color.BLACK);
				}
			}
			
			// The shift runs for every cell, including the centre and any missing view, so the
			// bits stay aligned with the cell indexes.
			samplePattern = samplePattern >> 1;
		}

		TextView textName = (TextView) findViewById(R.id.textPatternName);
		TextView textWinSum = (TextView) findViewById(R.id.textPatternWinSum);
		if (textName != null) {
	        textName.setText(getContext().getResources().getString(this.pattern.getNameId()));
		}
		if (textWinSum != null) {
			// betSum must not be null. DECIMAL64 keeps sixteen significant digits, then rounding
			// half-up to two places gives cents: a bet of 100 times 0.25 yields 25.00.
			BigDecimal prizeSum = betSum.multiply(
					new BigDecimal(this.pattern.getPrizePercent()), MathContext.DECIMAL64)
				.setScale(2, RoundingMode.HALF_UP);
			textWinSum.setText(String.format(
	        		getContext().getResources().getString(R.string.pattern_prize_message), prizeSum));
		}
	}
}
