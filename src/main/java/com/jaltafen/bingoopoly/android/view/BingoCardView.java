/*
 * Shows a 5x5 bingo card and lets the player toggle X marks on its cells; the data lives in a
 * BingoCard and is copied into 25 TextViews found through cellTextMap. Tapping a cell layout flips
 * that cell's crossed flag in the card, redraws its background and forwards the click, passing
 * this card view, to the hosting Context when it is a View.OnClickListener. markNumber crosses
 * every cell holding a called ball. The view doesn't observe the card, so changes made by other
 * routes need updateView or updateCrossedView to show.
 */
package com.jaltafen.bingoopoly.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltafen.bingoopoly.android.R;
import com.jaltafen.bingoopoly.android.service.BingoCard;

/**
 * Bingo card board view
 * 
 * This is a view of bingo card data
 * 
 * Crossed out cells are denoted by X marks on the cell background.
 *
 */
public class BingoCardView extends LinearLayout
	implements View.OnClickListener {

	/**
	 * Cell text id's map
	 */
	private static final int cellTextMap[] = {
		R.id.text11, R.id.text12, R.id.text13, R.id.text14, R.id.text15, 
		R.id.text21, R.id.text22, R.id.text23, R.id.text24, R.id.text25, 
		R.id.text31, R.id.text32, R.id.text33, R.id.text34, R.id.text35, 
		R.id.text41, R.id.text42, R.id.text43, R.id.text44, R.id.text45, 
		R.id.text51, R.id.text52, R.id.text53, R.id.text54, R.id.text55
	};
	
	/**
	 * Cell layout id's map
	 */
	private static final int cellLayoutMap[] = {
		R.id.layoutCell11, R.id.layoutCell12, R.id.layoutCell13, R.id.layoutCell14, R.id.layoutCell15, 
		R.id.layoutCell21, R.id.layoutCell22, R.id.layoutCell23, R.id.layoutCell24, R.id.layoutCell25, 
		R.id.layoutCell31, R.id.layoutCell32, R.id.layoutCell33, R.id.layoutCell34, R.id.layoutCell35, 
		R.id.layoutCell41, R.id.layoutCell42, R.id.layoutCell43, R.id.layoutCell44, R.id.layoutCell45, 
		R.id.layoutCell51, R.id.layoutCell52, R.id.layoutCell53, R.id.layoutCell54, R.id.layoutCell55
	};
	
	/**
	 * Created here so the updateView call in the constructor has a card to read; setBingoCard
	 * swaps in another card and redraws.
	 */
	private BingoCard bingoCard = new BingoCard(null); 
	
	public BingoCardView(Context context, AttributeSet attributes) {
		super(context, attributes);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bingo_card, this);
        // Listeners go on the cell layouts, not the TextViews, so onClick finds the cell by
        // looking up the clicked id in cellLayoutMap. An index there equals the index in
        // cellTextMap and in the card's arrays, because both maps list cells 11 to 55 in the same
        // order.
        for (int layoutId : cellLayoutMap) {
        	View view = findViewById(layoutId);
        	if (view != null) {
        		view.setOnClickListener(this); 
        	}
        }
		updateView();
	}
	
	public void updateView() {
		// Both loops stop at the shorter of the card array and the 25 ids, so only the cells both
		// have are drawn. A null number shows as empty text.
		for (int i = 0; (i < bingoCard.getNumbersMap().length && i < cellTextMap.length); i++) {
			TextView textView = (TextView)findViewById(cellTextMap[i]);
			if (textView != null) {
				textView.setText(bingoCard.getNumbersMap()[i] == null ? "" : bingoCard.getNumbersMap()[i].toString());
			}
		}
		
		for (int i = 0; (i < bingoCard.getCrossedMap().length && i < cellTextMap.length); i++) {
			TextView textView = (TextView)findViewById(cellTextMap[i]);
			if (textView != null) {
				if (bingoCard.getCrossedMap()[i]) {
					textView.setBackgroundResource(R.drawable.x_cross);
				} else {
					// Passing null removes the X and leaves no background.
					textView.setBackgroundDrawable(null);
				}
			}
		}		
	}

	/**
	 * Redraws only the X backgrounds and leaves the number text as it is.
	 */
	public void updateCrossedView() {
		for (int i = 0; (i < bingoCard.getCrossedMap().length && i < cellTextMap.length); i++) {
			TextView textView = (TextView)findViewById(cellTextMap[i]);
			if (textView != null) {
				if (bingoCard.getCrossedMap()[i]) {
					textView.setBackgroundResource(R.drawable.x_cross);
				} else {
					textView.setBackgroundDrawable(null);
				}
			}
		}		
	}

	public BingoCard getBingoCard() {
		return bingoCard;
	}

	/**
	 * Keeps the given card object itself, so toggles and marks made through this view change that
	 * object.
	 */
	public void setBingoCard(BingoCard bingoCard) {
		this.bingoCard = bingoCard;
		updateView();
	}

	/**
	 * Replaces the numbers in the current card, then redraws both the numbers and the marks.
	 */
	public void setNumbersMap(Integer[] numbersMap) {
		bingoCard.setNumbersMap(numbersMap);
		updateView();
	}

	public Integer[] getNumbersMap() {
		return bingoCard.getNumbersMap();
	}

	public boolean[] getCrossedMap() {
		return bingoCard.getCrossedMap();
	}

	/**
	 * Search for a view id in the specified map and returns it's index
	 * or null when it's not found 
	 */
	private static Integer findViewIndexInMap(int id, int[] map) {
		Integer index = null;
		for (int i = 0; i < map.length; i++) {
			if (map[i] == id) {
				index = i;
				break;
			}
		}		
		return index;
	}

	@Override
	public void onClick(View view) {
		// An id not in cellLayoutMap yields null and is ignored, with no toggle and no forwarding.
		Integer index = findViewIndexInMap(view.getId(), cellLayoutMap);
		if (index != null) {
			// A crossed cell becomes uncrossed. setCellCrossed refuses the blind cell, but its
			// click is still forwarded to the Context.
			setCellCrossed(index, !isCellCrossed(index));
			Context parent = getContext();
			if ((parent != null) && (parent instanceof View.OnClickListener)) {
				((View.OnClickListener)parent).onClick(this);
			}
		}	
	}


	/**
	 * Checks if specified cell number is checked
	 */
	public boolean isCellCrossed(int cellNumber) {
		// Negative indexes and indexes at or past the crossed array length read as not crossed
		// instead of throwing.
		return (cellNumber >= 0) && (cellNumber < bingoCard.getCrossedMap().length) ? bingoCard.getCrossedMap()[cellNumber] : false;
	}
	
	public void setCellCrossed(int cellNumber, boolean value) {
		// Writes are refused for out-of-range indexes and for BingoCard.BLIND_CELL_INDEX, so this
		// view never changes that cell's mark.
		if ((cellNumber >= 0) && (cellNumber < bingoCard.getCrossedMap().length) && (cellNumber != BingoCard.BLIND_CELL_INDEX)) {
			bingoCard.setCellCrossed(cellNumber, value);
			if (cellNumber < cellTextMap.length) {
				TextView textView = (TextView)findViewById(cellTextMap[cellNumber]);
				if (textView != null) {
					// The flag is read back from the card rather than taken from value, so the
					// drawn mark matches what the card stored.
					if (bingoCard.getCrossedMap()[cellNumber]) {
						textView.setBackgroundResource(R.drawable.x_cross);
					} else {
						textView.setBackgroundDrawable(null);
					}
				}
			}
		}
	}
	
	/**
	 * search cell for specified number, if found mark ball as checked
	 */
	public void markNumber(Integer ballNumber) {
		for (int i = 0; i < bingoCard.getNumbersMap().length; i++) {
			// Every cell holding the number is crossed, not just the first; a null ballNumber
			// matches no cell.
			if ((bingoCard.getNumbersMap()[i] != null) && (bingoCard.getNumbersMap()[i].equals(ballNumber))) {
				setCellCrossed(i, true);
			}
		}
	}

	/**
	 * Clears only the card's marks; the X backgrounds stay until updateView or updateCrossedView
	 * runs.
	 */
	public void clearAllMarks() {
		bingoCard.clearAllMarks();
	}
}
