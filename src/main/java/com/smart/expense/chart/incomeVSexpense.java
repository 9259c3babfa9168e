/*
 * Builds a line-chart intent that compares daily income and daily expense over one month. The
 * constructor fixes the month's first and last days from the target date. execute calls
 * setSeriesValue, which turns those days into yy-MM-dd bounds. It reads conn's daily income and
 * expense cursors and spreads each into an array indexed by day of month, and execute then styles
 * the two series and passes them to ChartFactory.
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

/**
 * Income expense chart.
 */

public class incomeVSexpense extends AbstractChart {
	private Context mContext;
	private dbInstance conn;
	Calendar startOftheMonth;
	Calendar endOftheMonth;

	/**
	 * endOftheMonth becomes the last day of the target's month, for example 30 April for any April
	 * date.
	 */
	public incomeVSexpense(Date target, Context context) {
		mContext = context;
		conn = dbInstance.getInstance(mContext);
		startOftheMonth = Calendar.getInstance();
		endOftheMonth = Calendar.getInstance();
		startOftheMonth.set(target.getYear() + 1900, target.getMonth(), 1);
		endOftheMonth.set(target.getYear() + 1900, target.getMonth(), 1);
		endOftheMonth.add(Calendar.MONTH, 1);
		endOftheMonth.add(Calendar.DAY_OF_MONTH, -1);

	}

	public List<double[]> setSeriesValue() {
		List<double[]> x = new ArrayList<double[]>();
		// Both arrays hold one slot per day of the month, so index 0 is the 1st.
		double[] series = new double[endOftheMonth.get(Calendar.DAY_OF_MONTH)];
		double[] series2 = new double[endOftheMonth.get(Calendar.DAY_OF_MONTH)];
		Cursor cur3;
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

		String start, end;
		// For April 2011 the bounds come out as "11-04-01" and "11-04-30".
		if (startOftheMonth.get(Calendar.YEAR) - 2000 < 10)
			start = "0" + (startOftheMonth.get(Calendar.YEAR) - 2000) + "-" + sm + "-" + sd;
		else
			start = startOftheMonth.get(Calendar.YEAR) - 2000 + "-" + sm + "-" + sd;

		if (endOftheMonth.get(Calendar.YEAR) - 2000 < 10)
			end = "0" + (endOftheMonth.get(Calendar.YEAR) - 2000) + "-" + em + "-" + ed;
		else
			end = endOftheMonth.get(Calendar.YEAR) - 2000 + "-" + em + "-" + ed;

		boolean cursor;

		int i = 0;
		cur3 = conn.getIncomeDaily(start, end);
		cursor = true;

		// Walks the days and the cursor together, moving to the next row only when its date
		// matches day i+1. Rows must come in ascending day order with at most one row per day. For
		// rows on days 2 and 5, series gets values at indexes 1 and 4, and every other index stays
		// 0. An empty cursor leaves all days at 0.
		if (cur3.moveToFirst()) {
			for (i = 0; i < endOftheMonth.get(Calendar.DAY_OF_MONTH); i++) {
				if (cursor) {
					if (isThisDayIn(cur3.getString(0), i)) {
						series[i] = cur3.getDouble(1);
						cursor = cur3.moveToNext();
					} else
						series[i] = 0;
				} else
					series[i] = 0;

			}
		}
		// The same cur3 variable is reused for the expense query, so the income cursor is closed
		// first.
		cur3.close();
		x.add(series);

		i = 0;
		// Fills series2 from the expense cursor with the same walk, and it becomes the second list
		// entry, after income.
		cur3 = conn.getExpenseDaily(start, end);
		cursor = true;

		if (cur3.moveToFirst()) {
			for (i = 0; i < endOftheMonth.get(Calendar.DAY_OF_MONTH); i++) {
				if (cursor) {
					if (isThisDayIn(cur3.getString(0), i)) {
						series2[i] = cur3.getDouble(1);
						cursor = cur3.moveToNext();
					} else
						series2[i] = 0;
				} else
					series2[i] = 0;

			}
		}
		cur3.close();
		x.add(series2);

		return x;
	}

	/**
	 * Parses a "yy-MM-dd" date and checks whether its day of month equals i+1. Text that cannot be
	 * parsed counts as no match.
	 */
	private boolean isThisDayIn(String day, int i) {
		boolean match = false;
		Date query;
		DateFormat date = new SimpleDateFormat("yy-MM-dd");
		try {
			query = date.parse(day);
			if (i + 1 == query.getDate())
				match = true;
			else
				match = false;

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return match;
	}

	/**
	 * Executes the chart.
	 * 
	 * @param context
	 *            the context
	 * @return the built intent
	 */
	
	public Intent execute(Context context) {
		String[] titles = new String[] { "Income", "Expense" };
		List<double[]> values = setSeriesValue();
		int length = values.get(0).length;
		double[] averageSeries = new double[length];
		for (int i = 0; i < length; i++) {
			averageSeries[i] = values.get(0)[i] + values.get(1)[i];
		}			
	

		// Colours pair with titles by index: Income is green and Expense is red.
		int[] colors = new int[] { Color.GREEN, Color.RED };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE, PointStyle.CIRCLE };
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		int size = renderer.getSeriesRendererCount();
		for (int i = 0; i < size; i++) {
			XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
			// Only the last series, Expense, is filled below its line.
			r.setFillBelowLine(i == (size - 1));
			r.setFillBelowLineColor(colors[i]);

		}
		setChartSettings(renderer, "", "Day Of Month", "Amount", 1, 31, 0, 10, Color.LTGRAY, Color.GRAY);
		renderer.setXLabels(12);
		renderer.setYLabels(10);
		Intent intent = ChartFactory.getLineChartIntent(mContext, buildBarDataset(titles, values), renderer);
		return intent;
	}

	/**
	 * Returns the chart name.
	 * 
	 * @return the chart name
	 */
	public String getName() {
		return "Daily Expense";
	}

	/**
	 * Returns the chart description.
	 * 
	 * @return the chart description
	 */
	public String getDesc() {
		return "Daily Expense";
	}

}
