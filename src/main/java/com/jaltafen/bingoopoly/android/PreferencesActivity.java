package com.jaltafen.bingoopoly.android;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. The chosen values are kept as strings in the default shared preferences, where
 * PreferencesManager reads them.
 */
public class PreferencesActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
