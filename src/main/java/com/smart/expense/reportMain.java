/*
 * Shows a report menu for one chosen month. On creation it fills a month spinner with the periods
 * the database returns, or with only the current month when there are none, and wires five
 * clickable rows to report screens. prepareMonth writes month labels in "yy-MMM" form and
 * ReportClicked parses them back in that same form, so the two patterns must stay identical. Rows
 * 1 and 5 pass the label text to their screen, while rows 2 to 4 pass a parsed Date to a chart
 * object and start the Intent it returns. An ad banner is shown when Global.license is false.
 */
package com.smart.expense;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.smart.expense.chart.catExpense;
import com.smart.expense.chart.dailyExpense;
import com.smart.expense.chart.dailySpendingSummary;
import com.smart.expense.chart.incomeVSexpense;
import com.smart.expense.chart.monthlyBalance;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class reportMain extends Activity{
	/**
	 * Set in onCreate; prepareMonth queries periods through it, so it must be assigned before
	 * prepareMonth runs.
	 */
	private dbInstance conn;
	private Spinner month;
	/**
	 * Set once in onCreate to the moment the activity was created; its getYear and getMonth values
	 * feed prepareMonth.
	 */
	private Date currentMonth;
	private LinearLayout line1,line2,line3,line4,line5;
	/**
	 * The activity itself. It is kept so the ReportClicked listener, where this refers to the
	 * listener, can hand the activity to the chart objects.
	 */
	private Context mContext;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setTitle("Smart Expense - Report");
		setContentView(R.layout.reportmain);
		
		// Must come before prepareMonth below, which queries through conn.
		conn = dbInstance.getInstance(getApplicationContext());		
		
		this.month = (Spinner) findViewById(R.id.reportMonth);
		this.line1 =(LinearLayout)findViewById(R.id.reportline1);
		this.line2 =(LinearLayout)findViewById(R.id.reportline2);
		this.line3 =(LinearLayout)findViewById(R.id.reportline3);
		this.line4 =(LinearLayout)findViewById(R.id.reportline4);
		this.line5 =(LinearLayout)findViewById(R.id.reportline5);
		
		currentMonth=getCurrentMonthDate();
		// getYear counts from 1900 and getMonth from 0; prepareMonth undoes both offsets before
		// building a label.
		prepareMonth(currentMonth.getYear(),currentMonth.getMonth());
		
		// Each row gets its own listener instance, but all of them share one onClick that tells
		// the rows apart by view id.
		line1.setOnClickListener(new ReportClicked());
		line2.setOnClickListener(new ReportClicked());
		line3.setOnClickListener(new ReportClicked());
		line4.setOnClickListener(new ReportClicked());
		line5.setOnClickListener(new ReportClicked());
		
		checkAds();
   }
	private void checkAds(){
		// This only switches the ad views on and never hides them, so when Global.license is true
		// they keep whatever visibility the layout gives them.
		if(!Global.license){
			AdView ads=(AdView)findViewById(R.id.ad4);
			TextView ads2=(TextView)findViewById(R.id.adsText);
			ads2.setVisibility(View.VISIBLE);
			ads.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Returns the same "yy-MMM" label form that the spinner uses, with the month abbreviation
	 * taken from the default locale.
	 */
	public String getCurrentMonthString(){
		DateFormat now = new SimpleDateFormat("yy-MMM");
		Date nowDate=new Date();
		return now.format(nowDate);
	}
	public Date getCurrentMonthDate(){
		return new Date();
	}
	/**
	 * Converts the raw Date fields first: index 2 from getMonth becomes month 3, and 1900 is added
	 * to the year. The fallback label is then built from a "yyyy-MM" string.
	 */
	public void prepareMonth(int year,int index){
		/*
		 * Fills the "month" spinner with the periods stored in the database;
		 * if there are none, adds the current calendar month instead.
		 */
		index+=1;
		year+=1900;

		// Source pattern for database periods and for the fallback string. The display pattern on
		// the next line is what the spinner shows and what onClick parses.
		DateFormat addDate = new SimpleDateFormat("yyyy-MM");
		DateFormat addDate_final = new SimpleDateFormat("yy-MMM");
		
		List <String> viewRange = new ArrayList<String>();
		int position=-1;
		
		// Each row's first column is expected to be a "yyyy-MM" string, and the labels are added
		// in the order the cursor returns the rows.
		Cursor cur2=conn.getPeriod2();
		if (cur2.getCount()!=0){
			cur2.moveToFirst();
			String d_start;
			String d_start1;
			try {
				// A row that fails to parse throws out of the whole loop. Later rows are dropped,
				// rows already added stay, and the exception is ignored.
				d_start = addDate_final.format(addDate.parse(cur2.getString(0)));
				viewRange.add(d_start);
				while(cur2.moveToNext()){
					d_start1 = addDate_final.format(addDate.parse(cur2.getString(0)));
					viewRange.add(d_start1);
				}
				
			} catch (ParseException e) {
				
			}	
			
		}else{
			Date nowDate;
			String sysm;
			String sm;
			// Zero-pads one-digit months so the "yyyy-MM" parse sees two digits: index 3 gives
			// "03", and index 11 gives "11".
			if(index<10){
				sm="0"+index;
			}else{
				sm=index+"";
			}
			
			sysm=year+"-"+sm;
			try {
				
				nowDate=addDate.parse(sysm);				
				sysm=addDate_final.format(nowDate);
				viewRange.add(sysm);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}	
		ArrayAdapter<String> mPeriod = new ArrayAdapter<String>(getApplicationContext(), 
				android.R.layout.simple_spinner_item, android.R.id.text1, viewRange);
		mPeriod.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Closed once every label has been copied into viewRange, because the adapter holds that
		// list and not the cursor.
		cur2.close();
		month.setAdapter(mPeriod);
		
		month.setSelection(position);
	}
	
	class ReportClicked implements View.OnClickListener 
	{
		public void onClick(View v) {			
			
			DateFormat date = new SimpleDateFormat("yy-MMM");
			try{			
				// The parse runs before the switch. A label that cannot be parsed therefore ends
				// the click silently for every row, including rows 1 and 5, which only forward the
				// text.
				Date selected = date.parse(((TextView) month.getSelectedView()).getText().toString());				
				Intent i;
				switch(v.getId()){
					// These two screens receive the label text as shown, under the "date" extra,
					// rather than a Date.
					case R.id.reportline1:
						i = new Intent(getApplicationContext(), catExpense.class);
						i.putExtra("date", ((TextView) month.getSelectedView()).getText().toString());
						startActivity(i);
						break;
					case R.id.reportline5:
						i = new Intent(getApplicationContext(), dailySpendingSummary.class);
						i.putExtra("date", ((TextView) month.getSelectedView()).getText().toString());
						startActivity(i);
						break;
					// The chart object is built from the parsed month and the activity context,
					// and the Intent returned by execute is what gets started.
					case R.id.reportline2:
						dailyExpense report1=new dailyExpense(selected,mContext);
						startActivity(report1.execute(mContext));
						break;
					case R.id.reportline3:						
						incomeVSexpense report2=new incomeVSexpense(selected,mContext);
						startActivity(report2.execute(mContext));
						break;
					case R.id.reportline4:
						monthlyBalance report3=new monthlyBalance(selected,mContext);
						startActivity(report3.execute(mContext));
						break;				
				}	
			}catch(ParseException e){
			}		
			
		}
	};	
	
	
}
