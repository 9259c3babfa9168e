/*
 * A ListPreference whose choices come from the asset manager's locales. Each choice is shown as a
 * country name and stored as a "language-country" value, the same form PreferenceData parses. The
 * list is rebuilt each time the dialog opens. Closing the dialog makes the shared PreferenceData
 * re-read the chosen locale.
 */
package com.smart.expense.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.smart.expense.data.PreferenceData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CurrencyPicker extends ListPreference {
	private CharSequence[] entries;
	private CharSequence[] entryValues;
	private Context mContext;
	private PreferenceData data;
	
	public CurrencyPicker(Context context){
		super(context);
		mContext = context;
		data = PreferenceData.getInstance(context);
	}
	
	public CurrencyPicker(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		mContext = context;
		
		data = PreferenceData.getInstance(context);
	}	
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder){
		
		int len,x,y;
		String language,country;
		String[] loc = mContext.getAssets().getLocales();
		len = loc.length;
		List<Locale> locales = new ArrayList<Locale>();
		List<Locale> locales2 = new ArrayList<Locale>();

		// Keeps only five-character tags. For a tag such as en_US, substring gives "en" and "US",
		// and shorter tags like "en" are dropped.
		for(x=0;x<len;x++){
			String s = loc[x];
			int len2 = s.length();
			if(len2==5){
				language = s.substring(0, 2);
				country = s.substring(3, 5);
				locales.add(new Locale(language, country));
			}
		}
		
		len = locales.size();
		
		// skip consecutive locales showing the same country
		for(int w=0;w<len;w++){
			if(w==0){
				locales2.add(locales.get(w));
			}else{
				if(locales.get(w).getDisplayCountry().equals(locales.get(w-1).getDisplayCountry())){
				}else{
					locales2.add(locales.get(w));
				}
			}
		}
		
		len = locales2.size();
		entries = new CharSequence[len];
		entryValues = new CharSequence[len];
		
		for(y=0;y<len;y++){
			entries[y] = locales2.get(y).getDisplayCountry();
			// Stored in the form "en-US", so PreferenceData's substring(0,2) and substring(3,5)
			// split it back into language and country.
			entryValues[y] = locales2.get(y).getLanguage()+"-"+locales2.get(y).getCountry();
		}

		setEntries(entries);
		setEntryValues(entryValues);
		
		// On first use, preselects the entry whose country matches the device default. If several
		// match, the last one wins, and if none match, index 0 is selected.
		if(!getSharedPreferences().contains("setting_currency")){
			int index = 0;
			for(int z=0;z<len;z++){
				if(entries[z].toString().compareTo(Locale.getDefault().getDisplayCountry()) == 0){
					index = z;
				}
			}
			setValueIndex(index);
		}
		
		super.onPrepareDialogBuilder(builder);
        
	}
	
	@Override
	protected void onDialogClosed (boolean positiveResult){
		super.onDialogClosed(positiveResult);
		
		data.updateLocale();
	}

}
