/*
 * Shows one month of spending as an expandable list. Each group row is a day with its total, and
 * expanding it lists that day's entries. onCreate parses the month from the "date" extra, builds
 * the adapter on conn's group cursor, fills in the balance and works out the month's first and
 * last days. compileTime must run before updateTitle, because updateTitle only copies the
 * startPeriod and endPeriod strings that compileTime leaves. The inner adapter fetches each day's
 * child cursor only when needed, and it recolours and reformats amounts as rows are drawn.
 */
package com.smart.expense.chart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.SimpleCursorTreeAdapter;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.smart.expense.Global;
import com.smart.expense.R;
import com.smart.expense.data.PreferenceData;
import com.smart.expense.dbInstance;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class dailySpendingSummary extends Activity {
	private dbInstance conn;
	/**
	 * Month parsed from the launching intent; only its year and month are used later.
	 */
	private Date now;
	private PreferenceData pref;
	private ExpandableListView list;
	ArrayAdapter<String> mPeriod;
	SimpleCursorTreeAdapter mSchedule;

	private TextView TO_CELL;
	private TextView catreportStart;
	private TextView catreportEnd;
	/**
	 * Set in onCreate to the first and last day of the month in now, and read by compileTime.
	 */
	Calendar startOftheMonth;
	Calendar endOftheMonth;
	/**
	 * Filled by compileTime in yy-MM-dd form for the report header.
	 */
	private String endPeriod;
	private String startPeriod;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailyspendingsummarymain);
		setTitle("Smart Expense - Daily Summary");

		pref = PreferenceData.getInstance(this);
		startOftheMonth = Calendar.getInstance();
		endOftheMonth = Calendar.getInstance();
		conn = dbInstance.getInstance(getApplicationContext());
		list = (ExpandableListView) findViewById(R.id.mainView);
		TO_CELL = (TextView) findViewById(R.id.TO_CELL);

		catreportStart = (TextView) findViewById(R.id.catreportStart);
		catreportEnd = (TextView) findViewById(R.id.catreportEnd);

		Intent mStarted = getIntent();
		if (mStarted != null) {
			// "yy-MMM" parses text such as "11-Mar" to 1 March 2011, with month names read in the
			// default locale. On a ParseException mSchedule stays null and no list is shown.
			DateFormat fmt = new SimpleDateFormat("yy-MMM");
			try {
				now = fmt.parse(mStarted.getStringExtra("date"));

				// Group columns pair by position with the group view ids, and child columns with
				// the child view ids, so the "note" column fills both mainNote2 and noteMain22.
				mSchedule = new myMainExpandableListAdapter(conn.getMainGroup(now),
						getApplicationContext(), // Context.
						R.layout.dailyspendingsummarymainmaingroupview, // Layout for the row
						R.layout.dailyspendingsummaryrow, // Layout for the children
						new String[] { "date", "amount" }, // Columns to bind in the groups
						new int[] { R.id.TRAIN_CELL2, R.id.TO_CELL2 }, // Views that show the columns in the groups
						new String[] { "sub1", "amount", "_id", "category", "note", "note" }, // Columns to bind in the children
						new int[] { R.id.FROM_CELL22, R.id.TO_CELL22, R.id.ID2, R.id.catID2, R.id.mainNote2,
								R.id.noteMain22 }); // Views that show the columns in the children

				// The activity takes over the cursor's lifecycle, deactivating and requerying it
				// with the screen.
				startManagingCursor(mSchedule.getCursor());
				list.setAdapter(mSchedule);
				list.setGroupIndicator(null);
				list.setDividerHeight(2);
	

				// Shows the currency symbol of the preferred locale, for example "Amount $" when
				// that locale uses dollars.
				TO_CELL.setText("Amount "
						+ DecimalFormat.getCurrencyInstance(pref.getDefaultLocale()).getCurrency().getSymbol());

				updateBalance(now);
				// Date.getYear counts from 1900, and Date.getMonth is zero-based just like
				// Calendar.MONTH, so both values carry over directly.
				startOftheMonth.set(now.getYear() + 1900, now.getMonth(), 1);
				endOftheMonth.set(now.getYear() + 1900, now.getMonth(), 1);
				// Moving from the 1st to the 1st of the next month and back one day gives the last
				// day. For February 2012 this goes 1 Feb, then 1 Mar, then 29 Feb.
				endOftheMonth.add(Calendar.MONTH, 1);
				endOftheMonth.add(Calendar.DAY_OF_MONTH, -1);
				compileTime();
				updateTitle();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns the current moment, whatever month the screen shows.
	 */
	public Date getCurrentMonthDate() {
		return new Date();
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Requerying the group cursor on every resume picks up entries changed while this screen
		// was hidden. Without a parsable "date" extra there is no list.
		if (mSchedule != null)
			mSchedule.getCursor().requery();

		checkAds();
	}

	/**
	 * Formats today with the same "yy-MMM" pattern that onCreate parses, and logs it before
	 * returning.
	 */
	public String getCurrentMonthString() {
		DateFormat now = new SimpleDateFormat("yy-MMM");
		Date nowDate = new Date();
		Log.w("Robin now date is:", now.format(nowDate));
		return now.format(nowDate);

	}

	// builds the yy-MM-dd start and end strings of the month shown in the report header

	public void compileTime() {

		// For March 2011 this gives sm "03", sd "01", em "03" and ed "31", so startPeriod is
		// "11-03-01" and endPeriod is "11-03-31".
		String sm, sd, em, ed;
		if (startOftheMonth.get(Calendar.MONTH) + 1 < 10)
			sm = "0" + (startOftheMonth.get(Calendar.MONTH) + 1);
		else
			sm = (startOftheMonth.get(Calendar.MONTH) + 1) + "";

		if (startOftheMonth.get(Calendar.DAY_OF_MONTH) < 10)
			sd = "0" + startOftheMonth.get(Calendar.DAY_OF_MONTH);
		else
			sd = startOftheMonth.get(Calendar.DAY_OF_MONTH) + "";

		if (endOftheMonth.get(Calendar.MONTH) + 1 < 10)
			em = "0" + (endOftheMonth.get(Calendar.MONTH) + 1);
		else
			em = (startOftheMonth.get(Calendar.MONTH) + 1) + "";

		if (endOftheMonth.get(Calendar.DAY_OF_MONTH) < 10)
			ed = (endOftheMonth.get(Calendar.DAY_OF_MONTH)) + "";
		else
			ed = endOftheMonth.get(Calendar.DAY_OF_MONTH) + "";

		// The year is shortened to years after 2000 and padded to two digits, so 2009 gives "09".
		if (startOftheMonth.get(Calendar.YEAR) - 2000 < 10)
			startPeriod = ("0" + (startOftheMonth.get(Calendar.YEAR) - 2000) + "-" + sm + "-" + sd);
		else
			startPeriod = (startOftheMonth.get(Calendar.YEAR) - 2000 + "-" + sm + "-" + sd);

		if (endOftheMonth.get(Calendar.YEAR) - 2000 < 10)
			endPeriod = ("0" + (endOftheMonth.get(Calendar.YEAR) - 2000) + "-" + em + "-" + ed);
		else
			endPeriod = (endOftheMonth.get(Calendar.YEAR) - 2000 + "-" + em + "-" + ed);

	}

	/**
	 * Reads the month's total from the first column of conn.sum. An empty cursor or a null total
	 * is shown as zero in the preferred currency.
	 */
	public void updateBalance(Date month) {
		Cursor tmp = conn.sum(month);
		tmp.moveToFirst();
		Log.w("Robin", "Balance Count= " + tmp.getCount());
		if (tmp.getCount() == 0 || tmp.getString(0) == null) {
			TextView view_balance = (TextView) findViewById(R.id.catreportAmt);
			view_balance.setText(DecimalFormat.getCurrencyInstance(pref.getDefaultLocale()).format(0));
		} else {
			TextView view_balance = (TextView) findViewById(R.id.catreportAmt);
			view_balance.setText(DecimalFormat.getCurrencyInstance(pref.getDefaultLocale()).format(tmp.getDouble(0)));
		}
		// The amount is parsed back from the formatted text, so the colour follows the sign shown:
		// below zero is red, and zero or above is green.
		double cash = DecimalFormat.getCurrencyInstance(pref.getDefaultLocale())
				.parse(((TextView) findViewById(R.id.catreportAmt)).getText().toString(), new ParsePosition(0))
				.doubleValue();

		if (cash < 0)
			((TextView) findViewById(R.id.catreportAmt)).setTextColor(Color.RED);
		else
			((TextView) findViewById(R.id.catreportAmt)).setTextColor(Color.GREEN);

		// The cursor is closed here because nothing else manages it.
		tmp.close();
	}

	public void updateTitle() {

		catreportStart.setText(startPeriod);
		catreportEnd.setText(endPeriod);

	}

	/**
	 * Only ever makes the ad views visible; when Global.license is true their layout visibility is
	 * left as it is.
	 */
	private void checkAds() {
		if (!Global.license) {
			AdView ads = (AdView) findViewById(R.id.ad4);
			TextView ads2 = (TextView) findViewById(R.id.adsText);
			ads2.setVisibility(View.VISIBLE);
			ads.setVisibility(View.VISIBLE);

		}
	}

	// Custom ExpandableListAdapter
	class myMainExpandableListAdapter extends SimpleCursorTreeAdapter {

		/**
		 * The arguments are reordered into the order the SimpleCursorTreeAdapter constructor
		 * takes.
		 */
		public myMainExpandableListAdapter(Cursor cursor, Context context, int groupLayout, int childLayout,
				String[] groupFrom, int[] groupTo, String[] childrenFrom, int[] childrenTo) {

			super(context, cursor, groupLayout, groupFrom, groupTo, childLayout, childrenFrom, childrenTo);
		}

		/**
		 * Called for each group as it is expanded. The group's "date" text, such as "11-03-05", is
		 * parsed as 5 March 2011 and passed to conn.getMainSubGroup. If parsing fails the method
		 * returns null, and that group shows no children.
		 */
		@Override
		protected Cursor getChildrenCursor(Cursor groupCursor) {
			// Given the group, we return a cursor for all the children within
			// that group
			Cursor mainSubGroup = null;

			DateFormat date = new SimpleDateFormat("yy-MM-dd");

			String dateString = groupCursor.getString(groupCursor.getColumnIndex("date"));

			Date query;
			try {
				query = date.parse(dateString);
				mainSubGroup = conn.getMainSubGroup(query);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			return mainSubGroup;
		}

		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// The super call has just bound the raw column text, so TO_CELL22 holds a plain number
			// that Double.parseDouble can read. Its sign picks red for below zero or green
			// otherwise.
			View sv = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
			if (Double.parseDouble(((TextView) sv.findViewById(R.id.TO_CELL22)).getText().toString()) < 0)
				((TextView) sv.findViewById(R.id.TO_CELL22)).setTextColor(Color.RED);
			else
				((TextView) sv.findViewById(R.id.TO_CELL22)).setTextColor(Color.GREEN);

			// An entry with an empty sub1 value is labelled "Uncategorized" instead of being left
			// blank.
			if (((TextView) sv.findViewById(R.id.FROM_CELL22)).getText().toString().length() == 0) {
				((TextView) sv.findViewById(R.id.FROM_CELL22)).setText("Uncategorized");
			}

			((TextView) sv.findViewById(R.id.TO_CELL22))
					.setText(DecimalFormat.getCurrencyInstance(pref.getDefaultLocale())
							.format(Double.parseDouble(((TextView) sv.findViewById(R.id.TO_CELL22)).getText().toString())));

			return sv;
		}

		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			View sv = super.getGroupView(groupPosition, isExpanded, convertView, parent);
			// Follows the same steps as the child rows for the day total: the raw number bound by
			// super sets red or green and is then replaced with a currency string.
			if (Double.parseDouble(((TextView) sv.findViewById(R.id.TO_CELL2)).getText().toString()) < 0)
				((TextView) sv.findViewById(R.id.TO_CELL2)).setTextColor(Color.RED);
			else
				((TextView) sv.findViewById(R.id.TO_CELL2)).setTextColor(Color.GREEN);

			((TextView) sv.findViewById(R.id.TO_CELL2))
					.setText(DecimalFormat.getCurrencyInstance(pref.getDefaultLocale())
							.format(Double.parseDouble(((TextView) sv.findViewById(R.id.TO_CELL2)).getText().toString())));

			return sv;

		}
	}
}
