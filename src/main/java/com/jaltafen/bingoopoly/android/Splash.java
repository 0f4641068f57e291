/*
 * Shows the main menu layout and acts as the click listener for its four buttons. onClick starts
 * the game, players or preferences screen according to the clicked view's id, or closes this
 * screen.
 */
package com.jaltafen.bingoopoly.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Splash extends Activity implements View.OnClickListener {
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Each button is looked up separately, and only one that exists in the layout gets a
        // listener. A button missing from R.layout.main is skipped, so its case in onClick can
        // never fire.
        Button  btnStart = (Button)findViewById(R.id.btnStart);
        if (btnStart != null) {
        	btnStart.setOnClickListener(this);
        }
        Button btnPlayers = (Button)findViewById(R.id.btnPlayersList);
        if (btnPlayers != null) {
        	btnPlayers.setOnClickListener(this);
        }
        Button btnSettings = (Button)findViewById(R.id.btnSettings);
        if (btnSettings != null) {
        	btnSettings.setOnClickListener(this);
        }
        Button btnExit = (Button)findViewById(R.id.btnExit);
        if (btnExit != null) {
        	btnExit.setOnClickListener(this);
        }
        
    }

	@Override
	public void onClick(View v) {
		// A view whose id matches none of the cases is ignored.
		switch(v.getId()) {
			case R.id.btnStart:
				Intent gameScreen = new Intent(this, GameScreen.class);
				startActivity(gameScreen);
				break;
			case R.id.btnPlayersList:
				Intent playersScr = new Intent(this, PlayersScreen.class);
				startActivity(playersScr);
				break;
			case R.id.btnSettings:
				Intent settingsActivity = new Intent(this, PreferencesActivity.class);
				startActivity(settingsActivity);
				break;
			case R.id.btnExit:
				// finish closes only this activity; screens started earlier stay on the back
				// stack.
				finish();
				break;
		}
	}
}
