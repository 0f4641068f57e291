/*
 * Shows a 75-cell board of bingo numbers and lights up called numbers by switching each cell's
 * text between an inactive and an active colour. The constructor inflates the panel layout into
 * this table. After that, clear dims every cell, updateView lights each number in the game
 * service's called list, and updateNumberOnView lights a single number. Neither update method ever
 * dims a cell, so clear has to run before updateView for the board to show only the current list.
 */
package com.jaltafen.bingoopoly.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TableLayout;
import android.widget.TextView;

import com.jaltafen.bingoopoly.android.R;
import com.jaltafen.bingoopoly.android.service.BingoGameService;

public class BingoFlashboardView extends TableLayout {

	/**
	 * Cell ids in number order: position i holds the cell for bingo number i+1.
	 */
	private static final int[] boardNumbers = { 
			R.id.fbText01, R.id.fbText02, R.id.fbText03, R.id.fbText04, R.id.fbText05,
			R.id.fbText06, R.id.fbText07, R.id.fbText08, R.id.fbText09, R.id.fbText10,
			R.id.fbText11, R.id.fbText12, R.id.fbText13, R.id.fbText14, R.id.fbText15,
			R.id.fbText16, R.id.fbText17, R.id.fbText18, R.id.fbText19, R.id.fbText20,
			R.id.fbText21, R.id.fbText22, R.id.fbText23, R.id.fbText24, R.id.fbText25,
			R.id.fbText26, R.id.fbText27, R.id.fbText28, R.id.fbText29, R.id.fbText30,
			R.id.fbText31, R.id.fbText32, R.id.fbText33, R.id.fbText34, R.id.fbText35,
			R.id.fbText36, R.id.fbText37, R.id.fbText38, R.id.fbText39, R.id.fbText40,
			R.id.fbText41, R.id.fbText42, R.id.fbText43, R.id.fbText44, R.id.fbText45,
			R.id.fbText46, R.id.fbText47, R.id.fbText48, R.id.fbText49, R.id.fbText50,
			R.id.fbText51, R.id.fbText52, R.id.fbText53, R.id.fbText54, R.id.fbText55,
			R.id.fbText56, R.id.fbText57, R.id.fbText58, R.id.fbText59, R.id.fbText60,
			R.id.fbText61, R.id.fbText62, R.id.fbText63, R.id.fbText64, R.id.fbText65,
			R.id.fbText66, R.id.fbText67, R.id.fbText68, R.id.fbText69, R.id.fbText70,
			R.id.fbText71, R.id.fbText72, R.id.fbText73, R.id.fbText74, R.id.fbText75
	};

	public BingoFlashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the panel's cells as children, which is what
        // lets the findViewById calls below reach them.
        li.inflate(R.layout.flashboard_panel, this);
    }

	public void clear() {
				
		for (int id : boardNumbers) {
			TextView boardText = (TextView)findViewById(id);
			if (boardText != null) {
				boardText.setTextColor(getResources().getColor(R.color.flashboard_inactive_text_color));
			}
		}		
	}

	public void updateView(BingoGameService gameService) {
		
		// A missing service or a null called list leaves the board unchanged.
		if ((gameService == null) || (gameService.getCalledNumbers() == null)) return;
		
		for (Integer calledNumber : gameService.getCalledNumbers()) {
			
			// Called number 1 gives index 0 (fbText01) and 75 gives 74 (fbText75); 0 or 76 fail
			// the range check and change nothing.
			int id = calledNumber.intValue() - 1;
			if ((id >= 0) && (id < boardNumbers.length)) {
				TextView boardText = (TextView)findViewById(boardNumbers[id]);
				if (boardText != null) {
					boardText.setTextColor(getResources().getColor(R.color.flashboard_active_text_color));
				}
			}
		}
	}
	
	public void updateNumberOnView(Integer newNumber) {
		
		// newNumber must not be null, since it is unboxed here without a check; the mapping and
		// range check match updateView.
		int id = newNumber.intValue() - 1;
		if ((id >= 0) && (id < boardNumbers.length)) {
			TextView boardText = (TextView)findViewById(boardNumbers[id]);
			if (boardText != null) {
				boardText.setTextColor(getResources().getColor(R.color.flashboard_active_text_color));
			}
		}
	}
}
