package com.smart.expense;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.smart.expense.data.PreferenceData;

/**
 * Settings screen: currency, shake on or off, and shake sensitivity.
 */
public class Setting extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.setting_setting);
		addPreferencesFromResource(R.xml.settings);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// PreferenceData caches the shake values, so hand the changes on before the main screen
		// resumes and reads them.
		PreferenceData data = PreferenceData.getInstance(this);
		data.updateisShake();
		data.updateSensitivity();
	}
}
