/*
 * Activity showing one month's spending grouped by main category, each group expanding into its
 * sub-categories with their totals. onCreate reads the month from the launching Intent's "date"
 * extra, fills the month-total view and turns the month's first and last day into "yy-MM-dd"
 * strings in startPeriod and endPeriod. The inner adapter and the detail dialog both query with
 * these strings. Tapping a sub-category row stores its text in category and shows a managed dialog
 * that receives the period and category. Amounts are red when negative, green otherwise, in the
 * preferred currency locale.
 */
package com.smart.expense.chart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleCursorTreeAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdView;
import com.smart.expense.Global;
import com.smart.expense.R;
import com.smart.expense.data.PreferenceData;
import com.smart.expense.dbInstance;
import com.smart.expense.dialog.expCatDialog;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class catExpense extends Activity {
	
	/**
	 * First and last day of the reported month; compileTime turns them into startPeriod and
	 * endPeriod.
	 */
	Calendar startOftheMonth;
	Calendar endOftheMonth;
	private SimpleCursorTreeAdapter mReportAdapter;
	private ExpandableListView report;
	private TextView catreportStart;
	private TextView catreportEnd;
	private Date now;
	/**
	 * Bounds of the report as "yy-MM-dd" text, passed to the database queries and to the dialog.
	 */
	private String startPeriod;
	private String endPeriod;
	PreferenceData pref;
    private dbInstance db;
    /**
     * Id of the single dialog this activity builds, the sub-category detail.
     */
    private final int DIALOG_0 = 0;
    /**
     * Sub-category text of the last tapped child row, handed to the dialog in onPrepareDialog.
     */
    private String category;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get the preference
        pref = PreferenceData.getInstance(this);
		startOftheMonth = Calendar.getInstance();
        endOftheMonth = Calendar.getInstance();

        setTitle("Smart Expense - Report By Category");
        setContentView(R.layout.spendingcat);

  		db = dbInstance.getInstance(getApplicationContext());
  		report = (ExpandableListView)findViewById(R.id.catreportView);
  		catreportStart = (TextView)findViewById(R.id.catreportStart);
  		catreportEnd = (TextView)findViewById(R.id.catreportEnd);
  		// Get the current date
        Intent mStarted = getIntent();
        if(mStarted != null) {
        	// The extra holds a two-digit year and a month abbreviation; e.g. "12-Feb" parses to 1
        	// February 2012, so start becomes 1 February and end, one month forward then one day
        	// back, becomes 29 February.
        	DateFormat fmt = new SimpleDateFormat("yy-MMM");
        	try {
				now = fmt.parse(mStarted.getStringExtra("date"));
				updateBalance(now);
				// Date.getYear counts from 1900, hence the offset; only the date fields of these
				// Calendars are read later.
				startOftheMonth.set(now.getYear()+1900, now.getMonth(), 1);
				endOftheMonth.set(now.getYear()+1900, now.getMonth(), 1);
				endOftheMonth.add(Calendar.MONTH,1);
				endOftheMonth.add(Calendar.DATE,-1);
				// startPeriod and endPeriod must be filled here, before the adapter below queries
				// with them.
				compileTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }

        report.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
					int childPosition, long id) {
				// The text is read from the row's view, so an empty sub-category arrives as
				// "Uncategorized", the label getChildView puts in its place.
				category = (String)((TextView) view.findViewById(R.id.catSubReportLine1)).getText();
	  			// onCreateDialog builds the dialog on first use only; onPrepareDialog refreshes
	  			// its arguments before every show.
	  			showDialog(DIALOG_0);
				// Returning true marks the click as handled.
				return true;
			}
		});
        // Inflate the list
        mReportAdapter = new CatReportExpandableListAdapter(db.getGroupSum(startPeriod,endPeriod),
          this,
          R.layout.catreportrow,
          R.layout.catreportsubrow,
          new String[] {"main","amount"}, // Name of the row to display group items
          new int[] {R.id.catReportLine1, R.id.catReportLine2}, 
          new String[] {"sub","amount"}, // Name of the row to display sub items
          new int[] {R.id.catSubReportLine1, R.id.catSubReportLine2});
          // The adapter maps each group row's "main" and "amount" columns, and each child row's
          // "sub" and "amount", to the two text views of the row layouts; startManagingCursor ties
          // the group cursor to the activity's lifecycle, which closes it when the activity is
          // destroyed.
          startManagingCursor(mReportAdapter.getCursor());
          report.setAdapter(mReportAdapter);

          updateTitle();
    }
    
    public void onResume() {
    	super.onResume();
        // Shown on every resume, not only on first launch.
        Toast help = Toast.makeText(this, "Click on sub item to show more", Toast.LENGTH_LONG);
        help.show();
        checkAds();

    }

    
    // Compile Startperiod and Endperiod
    	public void compileTime() {
    		// Zero-pads month and day to two digits and writes the year as years since 2000, so 1
    		// March 2011 becomes "11-03-01" and 31 March 2011 becomes "11-03-31".
    		String sm,sd,em,ed;
    		if ((startOftheMonth.get(Calendar.MONTH)+1) < 10) {sm = "0" + (startOftheMonth.get(Calendar.MONTH)+1);}
    			else 													{sm = ""  + (startOftheMonth.get(Calendar.MONTH)+1);}
    		if ((startOftheMonth.get(Calendar.DATE)) < 10) 	{sd = "0" + (startOftheMonth.get(Calendar.DATE));}
    			else 													{sd = ""  + (startOftheMonth.get(Calendar.DATE));}
    		if ((endOftheMonth.get(Calendar.MONTH)+1) < 10) {em = "0" + (endOftheMonth.get(Calendar.MONTH)+1);}
    			else 													{em = ""  + (startOftheMonth.get(Calendar.MONTH)+1);}
    		if ((endOftheMonth.get(Calendar.DATE)) < 10) 	{ed = "" + (endOftheMonth.get(Calendar.DATE));}
    			else 													{ed = "" + (endOftheMonth.get(Calendar.DATE));}
    	
    		// Years 2000 to 2009 give a single digit, so a "0" is prefixed, e.g. 2009 gives "09".
    		if((startOftheMonth.get(Calendar.YEAR)-2000) < 10){
    			startPeriod = "0" + (startOftheMonth.get(Calendar.YEAR)-2000) + "-" + sm + "-" + sd;
    		} else {
    			startPeriod = (startOftheMonth.get(Calendar.YEAR)-2000) + "-" + sm + "-" + sd;
    		}
    		if((endOftheMonth.get(Calendar.YEAR)-2000)<10) {
    			endPeriod = "0" + (endOftheMonth.get(Calendar.YEAR)-2000) + "-" + em + "-" + ed;
    		} else {
    			endPeriod = (endOftheMonth.get(Calendar.YEAR)-2000) + "-" + em + "-" + ed;
    		}
    	}

    	
    	// Updates the balance
    	public void updateBalance(Date month) {
    		
    		// Column 0 of the first row is read as the amount; with no rows or a SQL NULL value
    		// the view shows zero in the preferred currency.
    		Cursor tmp = db.sumExp(month);
    		tmp.moveToFirst();
    		Log.w("Morgan", "Balance Count= " + tmp.getCount());
    		if(tmp.getCount() != 0 && tmp.getString(0)!=null){
    			TextView view_balance = (TextView) this.findViewById(R.id.catreportAmt);
				view_balance.setText(NumberFormat.getCurrencyInstance(pref.getDefaultLocale()).format(tmp.getDouble(0)));
			} else {
				TextView view_balance = (TextView) this.findViewById(R.id.catreportAmt);
				view_balance.setText(NumberFormat.getCurrencyInstance(pref.getDefaultLocale()).format(0));
			}
    	    // The colour comes from parsing the displayed text back with the same currency format,
    	    // so both branches above share one check: negative turns red, anything else green.
    	    final NumberFormat nf = NumberFormat.getCurrencyInstance(pref.getDefaultLocale());
    	    final Number num = nf.parse(((TextView)this.findViewById(R.id.catreportAmt)).getText().toString(), new ParsePosition(0));
 	        if(num.doubleValue()<0){
 	        	((TextView)this.findViewById(R.id.catreportAmt)).setTextColor(Color.RED);
 	        }else{
 	        	((TextView)this.findViewById(R.id.catreportAmt)).setTextColor(Color.GREEN);
 	        }
		// Closed here because this cursor is not handed to the activity to manage.
		tmp.close();
    	}
    	
    	public void updateTitle() {
    		catreportStart.setText(startPeriod);
  			catreportEnd.setText(endPeriod);
    	}

    	/*
    	 * Check if license exists, no ads.
    	 */
    	private void checkAds(){
    		// Only without a licence are the ad view and its text made visible; otherwise their
    		// visibility is left as the layout sets it.
    		if(!Global.license){
    			AdView ads = (AdView) findViewById(R.id.ad4);
    			TextView ads2 = (TextView) findViewById(R.id.adsText);
    			ads2.setVisibility(View.VISIBLE);
    			ads.setVisibility(View.VISIBLE);
    		}
    	}

      @Override
        protected void onPrepareDialog(int id, Dialog dialog) {
          // Runs before every display of the managed dialog, so a reused dialog gets the current
          // period and the latest tapped category.
          switch (id) {
          case DIALOG_0:
        	  ((expCatDialog) dialog).setArgs(startPeriod,endPeriod, category);
              break;
          }
        }
          @Override
          protected Dialog onCreateDialog(int id) {

            Dialog dialog = null;
            switch(id) {
            case DIALOG_0:
            	dialog = new expCatDialog(this);
            	break;
            }
            return dialog;
          }
    /**
     * Inner, non-static adapter, so it reads the activity's db, period strings and currency
     * preference directly.
     */
    class CatReportExpandableListAdapter extends SimpleCursorTreeAdapter {

        public CatReportExpandableListAdapter(Cursor cursor, Context context, int groupLayout,
                int childLayout, String[] groupFrom, int[] groupTo, String[] childrenFrom,
                int[] childrenTo) {

            super(
                    context,
                    cursor, // cursor for the groups
                    groupLayout, // Layout for group
                    groupFrom, // column names for group
                    groupTo,  // views for group
                    childLayout, // Layout for children
                    childrenFrom, // column names for children
                    childrenTo // view in children layout
                    );
        }

        @Override
        protected Cursor getChildrenCursor(Cursor groupCursor) {

            // Given the group, we return a cursor for all the children within that group
            
            int _category = groupCursor.getInt(0);
            // Column 0 of the current group row is read as the main category's id, and the
            // sub-category sums use the same period as the groups, so group and child totals cover
            // the same dates.
            return db.getSubSum(_category, startPeriod, endPeriod);
        }

    @Override
		   public View getChildView(int groupPosition, int childPosition, boolean isLastChild,View convertView, ViewGroup parent) {
            // super binds the raw "amount" text; the colour check and the currency formatting both
            // parse it as a plain double, so they must run before setText replaces it with the
            // formatted string, which parseDouble would reject.
            View sv = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        	if(Double.parseDouble(((TextView)sv.findViewById(R.id.catSubReportLine2)).getText().toString()) < 0) {
        		((TextView)sv.findViewById(R.id.catSubReportLine2)).setTextColor(Color.RED);
        	} else {
        		((TextView)sv.findViewById(R.id.catSubReportLine2)).setTextColor(Color.GREEN);
        	}
        	// An empty sub-category name is shown as "Uncategorized"; onChildClick later reads
        	// this label as the category.
        	if (((TextView)sv.findViewById(R.id.catSubReportLine1)).getText().toString().length() == 0){
        		((TextView)sv.findViewById(R.id.catSubReportLine1)).setText("Uncategorized");
        	}
            ((TextView)sv.findViewById(R.id.catSubReportLine2)).setText(
            		NumberFormat.getCurrencyInstance(pref.getDefaultLocale()).format(
            				Double.parseDouble(((TextView)sv.findViewById(R.id.catSubReportLine2)).getText().toString())
            		)
            );
        	return sv;  
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
           // Same steps as getChildView for the main-category row: colour by sign, label an empty
           // name, then currency-format the amount, e.g. -12.5 becomes the locale's negative
           // currency text in red.
           View sv = super.getGroupView(groupPosition, isExpanded, convertView, parent);
           if(Double.parseDouble(((TextView)sv.findViewById(R.id.catReportLine2)).getText().toString()) < 0) {
        		((TextView)sv.findViewById(R.id.catReportLine2)).setTextColor(Color.RED);
        	} else {
        		((TextView)sv.findViewById(R.id.catReportLine2)).setTextColor(Color.GREEN);
        	}
        	if (((TextView)sv.findViewById(R.id.catReportLine1)).getText().toString().length() == 0){
        		((TextView)sv.findViewById(R.id.catReportLine1)).setText("Uncategorized");
        	}
            ((TextView)sv.findViewById(R.id.catReportLine2)).setText(
            		NumberFormat.getCurrencyInstance(pref.getDefaultLocale()).format(
            				Double.parseDouble(((TextView)sv.findViewById(R.id.catReportLine2)).getText().toString())
            		)
            );
          return sv;
        }
    }


}
