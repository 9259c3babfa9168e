/*
 * Builds a line chart of one month's spending per day, with one point for each day from 1 to the
 * month's last day. The constructor fixes the month's first and last day; execute takes the day
 * numbers from setMonthValue and the amounts from setSeriesValue, sizes the axes and returns the
 * charting library's line-chart Intent. setSeriesValue queries the database with "yy-MM-dd" bounds
 * and lines the returned rows up with days through isThisDayIn, leaving days without rows at zero.
 */
package com.smart.expense.chart;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;

import com.smart.expense.dbInstance;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class dailyExpense extends AbstractChart {

	Calendar startOftheMonth;
	Calendar endOftheMonth;
	private Context mContext;
	private dbInstance conn;

	public dailyExpense(Date now, Context _mContext){
		mContext = _mContext;
		conn = dbInstance.getInstance(mContext);
		startOftheMonth = Calendar.getInstance();
        endOftheMonth = Calendar.getInstance();
        // Date.getYear counts from 1900; end becomes the month's last day by moving from the 1st
        // one month forward and one day back, e.g. April gives 30 April.
        startOftheMonth.set(now.getYear()+1900, now.getMonth(), 1);
		endOftheMonth.set(now.getYear()+1900, now.getMonth(), 1);
		endOftheMonth.add(Calendar.MONTH,1);
		endOftheMonth.add(Calendar.DATE,-1);
	}

	public Intent execute(Context context) {
		String[] titles = new String[] { "Spending" };
		List<double[]> x  = setMonthValue();
		List<double[]> values  = setSeriesValue();
		int[] colors = new int[] { Color.GREEN};
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE};
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
		}
		// The X axis spans the whole month; the Y axis spans 0 to 32, widened to take in every
		// day's amount, which is negative for spending.
		double low = 0, high = 32;
		// e.g. daily values 0, -40 and -5 give low -40 and high 32.
		for (double day : values.get(0)) {
			low = Math.min(low, day);
			high = Math.max(high, day);
		}
		// X runs from 0.5 to the day count plus 0.5, e.g. 30.5 for April, leaving half a day of
		// margin around the first and last points.
		setChartSettings(renderer,"", "Day Of Month", "Amount", 0.5, x.get(0).length + 0.5, low, high, Color.LTGRAY, Color.GRAY);
		renderer.setXLabels(12);
		renderer.setYLabels(10);
		return ChartFactory.getLineChartIntent(mContext, buildDataset(titles, x, values), renderer);
	}

@Override
public String getDesc() {
	
	return "Daily Expense";
}

@Override
public String getName() {
	
	return "Daily Expense";
}

public List<double[]> setMonthValue(){
	List<double[]> x = new ArrayList<double[]>();
	// One slot per day, since the last day's date equals the month length, so April gives days 1
	// to 30.
	double[] valueMonth = new double[endOftheMonth.get(Calendar.DATE)];
	for (int i = 0; i < endOftheMonth.get(Calendar.DATE); i++) {
		valueMonth[i] = i+1;
	}
	x.add(valueMonth);
return x;
}

public List<double[]> setSeriesValue(){
	List<double[]> x = new ArrayList<double[]>();
	// Java zero-fills the array, so every day stays 0 when the query returns no rows.
	double[] series = new double[endOftheMonth.get(Calendar.DATE)];
	// Zero-pads month and day and writes the year as years since 2000, e.g. "11-04-01" to
	// "11-04-30" for April 2011.
	String sm,sd,em,ed;
	if ((startOftheMonth.get(Calendar.MONTH)+1) < 10) {sm = "0" + (startOftheMonth.get(Calendar.MONTH)+1);}
		else 											  {sm = ""  + (startOftheMonth.get(Calendar.MONTH)+1);}
	if ((startOftheMonth.get(Calendar.DATE)) < 10) 	  {sd = "0" + (startOftheMonth.get(Calendar.DATE));}
		else 									      {sd = ""  + (startOftheMonth.get(Calendar.DATE));}
	if ((endOftheMonth.get(Calendar.MONTH)+1) < 10)       {em = "0" + (endOftheMonth.get(Calendar.MONTH)+1);}
		else 												  {em = ""  + (startOftheMonth.get(Calendar.MONTH)+1);}
	if ((endOftheMonth.get(Calendar.DATE)) < 10) 		  {ed = "" + (endOftheMonth.get(Calendar.DATE));}
		else 												  {ed = "" + (endOftheMonth.get(Calendar.DATE));}

	String start;
	String end;
	if((startOftheMonth.get(Calendar.YEAR)-2000) < 10){
		start = "0" + (startOftheMonth.get(Calendar.YEAR)-2000) + "-" + sm + "-" + sd;
	} else {
		start =  (startOftheMonth.get(Calendar.YEAR)-2000) + "-" + sm + "-" + sd;
	}
	if((endOftheMonth.get(Calendar.YEAR)-2000)<10) {
		end = "0" + (endOftheMonth.get(Calendar.YEAR)-2000) + "-" + em + "-" + ed;
	} else {
		end =  (endOftheMonth.get(Calendar.YEAR)-2000) + "-" + em + "-" + ed;
	}

	// Column 0 is read as the date text and column 1 as the amount; rows are matched in one pass,
	// so they must come in ascending date order with at most one per day, since a row that matches
	// no later day is never passed and every following day gets 0.
	Cursor cur3 = conn.getExpenseDaily(start, end);
	if(cur3.moveToFirst()){
		for(int i=0;i<endOftheMonth.get(Calendar.DATE);i++){
			// Days after the last row get 0.
			if(cur3.isAfterLast()){series[i] = 0;continue;}
			if(isThisDayIn(cur3.getString(0), i)){
				series[i] = cur3.getDouble(1);
				cur3.moveToNext();
			} else {
				series[i] = 0;
			}
		}
	}
	cur3.close();
	x.add(series);
return x;
}
/**
 * Compares only the day of month of a "yy-MM-dd" string with i + 1, so it depends on the query
 * being limited to this month; unparseable text counts as no match.
 */
private boolean isThisDayIn(String day, int i){
	DateFormat date = new SimpleDateFormat("yy-MM-dd");
	boolean match;
	try {
		Date query = date.parse(day);
		if((i+1) == query.getDate()){
			match = true;
		} else{
			match = false;	
		}
	} catch (ParseException e) {
		e.printStackTrace();
		match = false;
	}
		
	return match;
}
}
