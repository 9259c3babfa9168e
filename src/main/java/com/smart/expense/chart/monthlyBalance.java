/*
 * Builds a line-chart intent of one month's daily balance. The constructor fixes the month's first
 * and last days. execute pairs the day numbers from setMonthValue, used as x values, with the
 * balances from setSeriesValue. setSeriesValue reads conn.getMonthlyBalance between yy-MM-dd
 * bounds and puts each row at its day of month, and days without a row stay 0.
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
 * Daily balance line chart for one month.
 */

public class monthlyBalance extends AbstractChart {
	private Context mContext;
	private dbInstance conn;
	Calendar startOftheMonth;
	Calendar endOftheMonth;

	/**
	 * The month is taken from _now and runs from its 1st to its last day. For example, any date in
	 * February 2011 gives 1 to 28 February.
	 */
	public monthlyBalance(Date _now, Context _mContext) {
		mContext = _mContext;
		conn = dbInstance.getInstance(mContext);
		startOftheMonth = Calendar.getInstance();
		endOftheMonth = Calendar.getInstance();
		startOftheMonth.set(_now.getYear() + 1900, _now.getMonth(), 1);
		endOftheMonth.set(_now.getYear() + 1900, _now.getMonth(), 1);
		endOftheMonth.add(Calendar.MONTH, 1);
		endOftheMonth.add(Calendar.DAY_OF_MONTH, -1);
	}

	/**
	 * Executes the chart.
	 * 
	 * @param context
	 *            the context
	 * @return the built intent
	 */
	@Override
	public Intent execute(Context context) {
		String[] titles = new String[] { "Balance" };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE, };
		// Both lists hold a single array sized to the month's day count, so x and y line up by
		// index.
		List<double[]> x = setMonthValue();
		List<double[]> values = setSeriesValue();
		int[] colors = new int[] { Color.GREEN };
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		int length = renderer.getSeriesRendererCount();
		// Applies to each series renderer, which here is the single Balance series.
		for (int i = 0; i < length; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
		}

		setChartSettings(renderer, "", "Day Of Month", "Amount", 1, 28, -10, 10, Color.LTGRAY, Color.GRAY);
		renderer.setXLabels(12);
		renderer.setYLabels(10);

		Intent intent = ChartFactory.getLineChartIntent(mContext, buildDataset(titles, x, values), renderer);
		return intent;
	}

	public List<double[]> setMonthValue() {
		List<double[]> x = new ArrayList<double[]>();
		// Holds the x values 1 to the last day, for example 1.0 to 31.0 for March.
		double[] valueMonth = new double[endOftheMonth.get(Calendar.DAY_OF_MONTH)];
		for (int i = 0; i < endOftheMonth.get(Calendar.DAY_OF_MONTH); i++) {
			valueMonth[i] = i + 1;
		}
		x.add(valueMonth);
		return x;

	}

	public List<double[]> setSeriesValue() {
		List<double[]> x = new ArrayList<double[]>();
		double[] series = new double[endOftheMonth.get(Calendar.DAY_OF_MONTH)];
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
		// For February 2011 the bounds come out as "11-02-01" and "11-02-28".
		if (startOftheMonth.get(Calendar.YEAR) - 2000 < 10)
			start = ("0" + (startOftheMonth.get(Calendar.YEAR) - 2000) + "-" + sm + "-" + sd);
		else
			start = (startOftheMonth.get(Calendar.YEAR) - 2000 + "-" + sm + "-" + sd);

		if (endOftheMonth.get(Calendar.YEAR) - 2000 < 10)
			end = ("0" + (endOftheMonth.get(Calendar.YEAR) - 2000) + "-" + em + "-" + ed);
		else
			end = (endOftheMonth.get(Calendar.YEAR) - 2000 + "-" + em + "-" + ed);

		int i = 0;
		cur3 = conn.getMonthlyBalance(start, end);
		boolean cursor = true;

		// Moves to the next cursor row only when its date matches day i+1, so rows must be in
		// ascending day order with one row per day. Days before the first match, and days after
		// the cursor runs out, keep 0.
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
		cur3.close();
		x.add(series);
		return x;
	}

	/**
	 * Parses a "yy-MM-dd" date and compares its day of month with i+1. A ParseException counts as
	 * no match.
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
	 * Returns the chart description.
	 * 
	 * @return the chart description
	 */
	public String getDesc() {
		return "Daily Expense";
	}

	@Override
	public String getName() {
		return "Daily Expense";
	}
}
