/*
 * Contract for a chart entry: a name, a description and an Intent that displays it.
 */
package com.smart.expense.chart;

import android.content.Context;
import android.content.Intent;

public interface IChart {

	public static final String DESC = "desc";
	public static final String NAME = "name";

	String getName();

	String getDesc();

	public Intent execute(Context context);
}
