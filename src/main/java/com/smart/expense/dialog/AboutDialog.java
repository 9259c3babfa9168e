/*
 * Shows an about dialog built from the caller's layout and title, with an OK button that only
 * closes it. When Global.license is false, the view's trial line shows the R.string.trialInabout
 * text formatted with Global.ExpiredDay; otherwise that line is hidden.
 */
package com.smart.expense.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.smart.expense.Global;
import com.smart.expense.R;

public class AboutDialog extends AlertDialog {
	
	public AboutDialog(final Context context, int layoutID, int titleID) {
		super(context);
		View view = getLayoutInflater().inflate(layoutID, null);
		setButton(context.getText(R.string.OK), (DialogInterface.OnClickListener)null);
		setTitle(titleID);
		TextView trial = (TextView) view.findViewById(R.id.trial);
		if(Global.license){
			// GONE removes the line from the layout entirely, so no blank gap is left where it
			// was.
			trial.setVisibility(View.GONE);
		}
		else{
			trial.setText(context.getString(R.string.trialInabout, Global.ExpiredDay));
		}
		setView(view);
	}
	
}
