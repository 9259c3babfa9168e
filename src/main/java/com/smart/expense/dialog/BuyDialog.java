/*
 * Builds a purchase prompt from the caller's layout and title. Its single button opens a Market
 * search intent for the key package, and the dialog keeps no other state.
 */
package com.smart.expense.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;

import com.smart.expense.R;

public class BuyDialog extends AlertDialog {
	private String myIMEI;
	
	public BuyDialog(final Context context, int layoutID, int titleID) {
		super(context);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		myIMEI = tm.getDeviceId();
		if(myIMEI==null)
			myIMEI = "000000000000000";

		View view = getLayoutInflater().inflate(layoutID, null);
		setButton(context.getText(R.string.buyNow), new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The dialog's context starts this intent, and no handler is checked for first. On
				// Android, a missing market app makes startActivity throw
				// ActivityNotFoundException.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:\"com.smart.expense.key\"")));
			}
		});
		setTitle(titleID);
		setView(view);
	}
}
