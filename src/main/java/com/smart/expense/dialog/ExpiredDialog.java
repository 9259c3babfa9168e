/*
 * Shown when the trial has ended. Its layout is the fixed expireddialog view, with a buy button
 * and a cancel button. Cancelling, by the button or the back key, broadcasts the
 * "com.smart.expense.EXPIRED" action so that a receiver elsewhere can react to it. The buy button
 * opens a Market search for the key package.
 */
package com.smart.expense.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.smart.expense.CheckLicense;
import com.smart.expense.Global;
import com.smart.expense.R;

public class ExpiredDialog extends AlertDialog {
	private Context mContext;
	private EditText keyEdit;
	
	public ExpiredDialog(final Context context) {
		super(context);
		mContext = context;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		final String myIMEI = tm.getDeviceId();
		
		String url = "<body link=#FEFF00 bgcolor=#424142><center><a href='http://www.shop.example/buyexpense.php?imei="+myIMEI+"'><img src=\"file:///android_asset/btn_buynow.gif\"/></a></center></body>";
		
		View view = getLayoutInflater().inflate(R.layout.expireddialog, null);
		
		// Every cancel path goes through this listener, both the back key and the Cancel button's
		// cancel() call. Either way, the expired broadcast is sent.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mContext.sendBroadcast(new Intent("com.smart.expense.EXPIRED"));
			}
			
		});

		setButton(context.getText(R.string.buyNow), new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:\"com.smart.expense.key\"")));
			}
		});
		
		setButton2(context.getText(R.string.Cancel), new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The code calls cancel() instead of dismiss() so that the cancel listener, and
				// with it the expired broadcast, also fires when the user taps Cancel.
				cancel();
			}
		});

		setView(view);
	}
	
	private void okAction(){
		CheckLicense chkLicense;
		int ret;
		String key = keyEdit.getText().toString();
		if(key.length()>0){
			chkLicense = new CheckLicense(mContext);
			ret = chkLicense.checkKey(key);
			if(ret==0){
				Toast.makeText(mContext, R.string.registerdone, Toast.LENGTH_LONG).show();
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
				SharedPreferences.Editor settingsEditor = settings.edit();
				settingsEditor.putString("say_hello",key);
				settingsEditor.commit();
				Global.license = true;
				
				dismiss();
					
			}
			else{
				Toast.makeText(mContext, R.string.registerfailed, Toast.LENGTH_LONG).show();
				cancel();
			}
				
		}
		else{
			Toast.makeText(mContext, R.string.registerfailed, Toast.LENGTH_LONG).show();
			cancel();
		}
		
	}
}
