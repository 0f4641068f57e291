/*
 * Shows every player with a balance and the fund total, read through a BingoDataProvider that is
 * opened in onStart and closed and cleared in onStop. The reset button resets all balances through
 * the provider, then redraws the total and the list. Errors the provider reports are stored in
 * lastErrorMessage and shown in a modal dialog with an OK button. Each list refill gives the view
 * a fresh cursor and closes the one it held before.
 */
package com.jaltafen.bingoopoly.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.jaltafen.bingoopoly.android.data.BingoDataProvider;
import com.jaltafen.bingoopoly.android.data.DataProvider;
import com.jaltafen.bingoopoly.android.service.BingoGameService;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PlayersScreen extends ListActivity {
	
	/**
	 * Id passed to showDialog and matched in onCreateDialog and onPrepareDialog.
	 */
	private static final int DIALOG_ERROR = 0;
	
	private BingoDataProvider dataProvider = null;
	/**
	 * Set by the provider's error listener just before showDialog, so the dialog always shows the
	 * latest error.
	 */
	private String lastErrorMessage;

	@Override
	public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);
    	setContentView(R.layout.players_list);
    	Button btnBack = (Button)findViewById(R.id.btnBack);
    	if (btnBack != null) {
        	btnBack.setOnClickListener(new View.OnClickListener() {

    			public void onClick(View v) {
    				finish();
    			}
        		
        	});
    	}
    	Button btnReset = (Button)findViewById(R.id.btnResetBalance);
    	if (btnReset != null) {
    		btnReset.setOnClickListener(new View.OnClickListener() {

    			public void onClick(View v) {
    				// The provider in use here is the one created by the most recent onStart.
    				dataProvider.resetPlayersBalance();
    				((TextView) findViewById(R.id.textViewFundTotal)).setText(dataProvider.getFundTotal().toPlainString());
    				fillPlayersList();
    			}
        		
        	});
    	}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// A new provider is made on each start because onStop closes the old one and drops it.
		dataProvider = new BingoDataProvider(this);
		dataProvider.setOnDataErrorListener(new DataProvider.OnDataErrorListener() {

			public void onDataError(String errorMessage, Exception ex) {
				// For example, "Load failed" with an exception message "disk full" becomes "Load
				// failed: disk full".
				lastErrorMessage = errorMessage + ": " + ex.getLocalizedMessage();
				showDialog(DIALOG_ERROR);
			}
			
		});
		
		TextView textFundTotal = (TextView) findViewById(R.id.textViewFundTotal);
		if (textFundTotal != null) {
			textFundTotal.setText(dataProvider.getFundTotal().toPlainString());
		}
		fillPlayersList();
	}
	
	@Override
	protected void onStop() {
		// onStart binds a new cursor, so the list's cursor is closed here.
		if (getListView().getAdapter() != null) {
			((CursorAdapter) getListView().getAdapter()).changeCursor(null);
		}
		if (dataProvider != null) {
			dataProvider.close();
		}
		// Cleared so that a closed provider is not used again.
		dataProvider = null;
		super.onStop();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ERROR:
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setMessage(lastErrorMessage)
	    	       .setCancelable(false)
	    	       .setPositiveButton(getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {
	    	                dialog.dismiss();
	    	           }
	    	       });
	    	dialog = builder.create();
	    	break;
		}
		
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_ERROR:
			((AlertDialog) dialog).setMessage(lastErrorMessage);
			break;
		}
	}
	
	private void fillPlayersList() {
		// Closes the old adapter's cursor before a new adapter replaces it; otherwise that cursor
		// would stay open.
		if (getListView().getAdapter() != null) {
			((CursorAdapter) getListView().getAdapter()).changeCursor(null);
		}
		PlayersListAdapter adapter = new PlayersListAdapter(this, dataProvider.getPlayers());
		getListView().setAdapter(adapter);
	}
	
	public class PlayersListAdapter extends CursorAdapter{

		private LayoutInflater mInflater;

		public PlayersListAdapter(Context context, Cursor c) {
			super(context, c);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			try {
				TextView txtPlayerName = (TextView)view.findViewById(R.id.textViewPlayerName);
				if (txtPlayerName != null) {
					txtPlayerName.setText(cursor.getString(BingoGameService.colPlayer));
				}
				TextView txtBalance = (TextView)view.findViewById(R.id.textViewBalance);
				if (txtBalance != null) {
					BigDecimal amount = BigDecimal.ZERO;
					try {
						// The balance is read as text and parsed exactly. If the text does not
						// parse, the balance shows as 0.00.
						amount = new BigDecimal(cursor.getString(BingoGameService.colBalance));
					}catch (NumberFormatException e) {
						amount = BigDecimal.ZERO;
					}
					// Rounds half up to two places, so "12.345" shows as 12.35 and "7" shows as
					// 7.00.
					txtBalance.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
				}
			}catch (Exception e) {
			}
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Inflates an empty row with no parent; bindView then fills in the name and balance.
			return mInflater.inflate(R.layout.player_list_item, null);
		}
		
	}

}
