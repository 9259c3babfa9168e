/*
 * Lists the expense rows for one category between two dates. The constructor only inflates the
 * list and takes the shared dbInstance. setArgs must be called before the dialog is shown: it
 * queries getExpCatDialog and binds the returned cursor to the list. Calling setArgs again closes
 * the old cursor and rebinds the list.
 */
package com.smart.expense.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.smart.expense.R;
import com.smart.expense.dbInstance;

public class expCatDialog extends AlertDialog{
    /**
     * Rebuilt on each setArgs call, and never reused.
     */
    private SimpleCursorAdapter mSchedule;
    private Context mContext;
    private Cursor cur;
    private ListView list;
    private
    dbInstance conn;

	public expCatDialog(final Context context) {
		super(context);
		mContext = context;
		View view = getLayoutInflater().inflate(R.layout.catexpdialog, null);
		list = (ListView) view.findViewById(R.id.SCHEDULE);

		conn = dbInstance.getInstance(mContext);
		setView(view);
	}
	
	public void setArgs(String start, String end, String cat){
		// The previous showing's cursor is closed before a new one replaces it.
		if (cur != null) {
			cur.close();
		}
		cur = conn.getExpCatDialog(start, end, cat);
		// Each row maps "date", "note" and "amount" to the three cells, in order.
		// SimpleCursorAdapter also requires an "_id" column in the cursor.
		mSchedule = new SimpleCursorAdapter(mContext, R.layout.catexpdialogrow, cur, 
				new String[] { "date", "note", "amount" }, 
				new int[] { R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL });
		list.setAdapter(mSchedule);
	}

}
