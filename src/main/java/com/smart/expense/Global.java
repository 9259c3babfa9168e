/*
 * Holds app-wide values: the log tag, shake thresholds, preference key names, dialog ids and a
 * yyyyMMdd date format, plus the changeable static fields license and ExpiredDay.
 */
package com.smart.expense;

import java.text.SimpleDateFormat;

public class Global {
	public static final String TAG = "SmartExpense";  
	public static final int SHAKE_THRESHOLD_HEAVY = 800;
	public static final int SHAKE_THRESHOLD_MEDIUM = 600;
	public static final int SHAKE_THRESHOLD_LIGHT = 500;
    public static final String expired = "com.smart.expense.EXPIRED";
    public static final String installDate="start";
	public static final boolean DEBUG = false;
	public static final String shake_threshold="shake_threshold";
	public static final String defaultCurrency = "defaultCurrency";
	public static final String SayHello="say_hello";
	/**
	 * SimpleDateFormat is not thread-safe, so this one shared instance should be used from only
	 * one thread at a time.
	 */
	public static final SimpleDateFormat tempDate = new SimpleDateFormat("yyyyMMdd");
	public static boolean license = false;
	public static final int DIALOG_ABOUT = 1;
	public static final int DIALOG_REGISTER = 2;
	public static final int DIALOG_WARNING = 3;	
	public static final int DIALOG_BUY = 4;
	public static final int DIALOG_EXPIRED = 5;
	public static final int DIALOG_SDATE = 6;
	public static final int DIALOG_EDATE = 7;
	/**
	 * Unlike the other members, keyList is an instance field, so each Global object gets its own
	 * array of twelve strings.
	 */
	public String[] keyList={
			"KEY_PLACEHOLDER_01",
			"KEY_PLACEHOLDER_02",
			"KEY_PLACEHOLDER_03",
			"KEY_PLACEHOLDER_04",
			"KEY_PLACEHOLDER_05",
			"KEY_PLACEHOLDER_06",
			"KEY_PLACEHOLDER_07",
			"KEY_PLACEHOLDER_08",
			"KEY_PLACEHOLDER_09",
			"KEY_PLACEHOLDER_10",
			"KEY_PLACEHOLDER_11",
			"KEY_PLACEHOLDER_12"
			};
	public static String ExpiredDay=null;
}
