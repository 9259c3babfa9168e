/*
 * Lets the user enter a license key and shows their current registration state. Call getRegister
 * before each showing: it re-validates any stored key through CheckLicense, sets Global.license,
 * and switches between the key-entry panel and the registered panel. The OK button runs okAction,
 * which validates a typed key. A valid key is saved under the "say_hello" preference, and
 * Global.license is set to true.
 */
package com.smart.expense.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.smart.expense.CheckLicense;
import com.smart.expense.Global;
import com.smart.expense.R;

public class RegisterDialog extends AlertDialog {
	/**
	 * The panel for typing a key, shown only while unlicensed.
	 */
	private LinearLayout register;
	/**
	 * The panel shown instead of register once Global.license is true.
	 */
	private LinearLayout showRegister;
	private Context mContext;
	private EditText keyEdit;
	private final String TAG = "SmartExpense";
	private boolean DEBUG = false;

	public RegisterDialog(Context context) {
		super(context);
		mContext = context;
		View view = getLayoutInflater().inflate(R.layout.registerdialog, null);
		register = (LinearLayout) view.findViewById(R.id.register);
		showRegister = (LinearLayout) view.findViewById(R.id.showregister);
		keyEdit = (EditText) view.findViewById(R.id.keyinput);
		setButton(context.getText(R.string.OK), new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				okAction();
			}
		});
		setButton2(context.getText(R.string.Cancel), new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismiss();
			}
		});
		
		setTitle(R.string.registertitle);
		setView(view);
	}
	
	public void getRegister(){
		if(DEBUG)
			Log.d(TAG, "prepare");
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mContext);
		String key = preference.getString("say_hello", null);
		// With no saved key, Global.license keeps whatever value it already had. Only a stored key
		// can change the flag here.
		if(key!=null){
			CheckLicense chkLicense = new CheckLicense(mContext);
			int ret = chkLicense.checkKey(key);
			// A checkKey result of 0 counts as valid, and any other value as invalid.
			if(ret==0){
				Global.license = true;
			}
			else
				Global.license = false;
		}

		if(Global.license){
			register.setVisibility(View.GONE);
			showRegister.setVisibility(View.VISIBLE);
		}
		else{
			// Clears any text left from an earlier showing of this reused dialog.
			keyEdit.setText(null);
			showRegister.setVisibility(View.GONE);
			register.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Does nothing if already licensed, because the entry panel is hidden then. An empty entry
	 * gets the failure toast without calling checkKey. The AlertDialog button closes the dialog
	 * after this method returns, whatever the outcome.
	 */
	private void okAction(){
		CheckLicense chkLicense;
		int ret;
		if(!Global.license){
			String key = keyEdit.getText().toString();
			if(key.length()>0){
				chkLicense = new CheckLicense(mContext);
				ret = chkLicense.checkKey(key);
				if(ret==0){
					Toast.makeText(mContext, R.string.registerdone, Toast.LENGTH_LONG).show();
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
					SharedPreferences.Editor settingsEditor = settings.edit();
					settingsEditor.putString("say_hello",key);
					// commit() writes the key synchronously, so a getRegister or
					// PreferenceData.getLicense call right after this sees it.
					settingsEditor.commit();
					Global.license = true;
				}
				else{
					Toast.makeText(mContext, R.string.registerfailed, Toast.LENGTH_LONG).show();
				}
					
			}
			else{
				Toast.makeText(mContext, R.string.registerfailed, Toast.LENGTH_LONG).show();
			}
		}
	}
}
