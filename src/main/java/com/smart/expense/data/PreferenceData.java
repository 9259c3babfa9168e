/*
 * Holds the app's currency locale and shake settings, read from the default shared preferences, in
 * one process-wide instance. The constructor reads all three values once, and after that the
 * getters return those cached copies. When a preference changes, the matching update method must
 * be called, or the getters keep returning the old value. CurrencyPicker calls updateLocale after
 * its dialog closes.
 */
package com.smart.expense.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

/*
 * Read setting from preference and store to static data 
 */
public class PreferenceData {
	/**
	 * Created on the first getInstance call, and then shared by every caller.
	 */
	private static PreferenceData data;
	private Context mContext;
	/**
	 * The currency locale, taken from the "setting_currency" value, or the device default if that
	 * key has never been written.
	 */
	private Locale defaultLocale;
	private SharedPreferences preference;
	private boolean isShake;
	private String sensitivity;


	private PreferenceData(Context context){
		mContext = context;
		preference = PreferenceManager.getDefaultSharedPreferences(mContext);
		// An absent key means the user has never picked a currency, so the device locale is used
		// instead of the "en-US" fallback.
		if(!preference.contains("setting_currency")){
			defaultLocale = Locale.getDefault();
		} else {
			// The stored value must have at least five characters, or substring throws. For
			// example, "en-US" gives language "en" (characters 0–1) and country "US" (characters
			// 3–4), and the separator at index 2 is skipped.
			String loc = preference.getString("setting_currency", "en-US");
			String language = loc.substring(0, 2);
			String country = loc.substring(3, 5);
			defaultLocale = new Locale(language, country);
		}

		//get shake data
		isShake = preference.getBoolean("setting_title_shake_checkbox", true);
		sensitivity = preference.getString("setting_title_shake_sensitivity", "Normal");
	
	}
	
	/**
	 * Only the context passed on the first call is kept. Later calls ignore their argument and
	 * return the existing instance.
	 */
	public static synchronized PreferenceData getInstance(Context context) {
		if(data==null)
			data = new PreferenceData(context);
		return data;
	}
	
	public Locale getDefaultLocale(){
		return defaultLocale;
	}
	
	/**
	 * Repeats the constructor's locale parsing so that a newly saved "setting_currency" value
	 * takes effect without creating a new instance.
	 */
	public void updateLocale(){
		if(!preference.contains("setting_currency")){
			defaultLocale = Locale.getDefault();
		} else {
			String loc = preference.getString("setting_currency", "en-US");
			String language = loc.substring(0, 2);
			String country = loc.substring(3, 5);
			defaultLocale = new Locale(language, country);
		}
	}
	
	public void updateisShake(){
		isShake = preference.getBoolean("setting_title_shake_checkbox", true);
	}
	
	public void updateSensitivity(){
		sensitivity = preference.getString("setting_title_shake_sensitivity", "Normal");
	}
	
	public String getSensitivity(){
		return sensitivity;
	}
	
	public boolean getIsShake(){
		return isShake;
	}
	
	/**
	 * Returns the raw key saved under "say_hello" by the register dialogs, or null if none has
	 * been saved.
	 */
	public String getLicense(){
		return preference.getString("say_hello", null);
	}
}
