/*
 * Shows the transactions of one month, or of a custom date range, in a list, together with the
 * balance, today's total and a percentage bar, and offers menus to add, edit, delete and open
 * other screens. On each resume it rebuilds the period spinner from the stored periods and
 * refreshes the totals. It also registers a receiver that finishes the activity, checks for a key
 * package or a valid stored key (showing ads and computing a 30-day expiry when neither is found),
 * and registers the accelerometer listener according to the preferences. Picking a spinner entry
 * swaps the adapter's cursor to that month. The last entry chains two date pickers, whose results
 * are kept in the by/bm/bd and ey/em/ed fields. onPause releases the sensor, cursor and receiver,
 * so onResume must register them again.
 */
package com.smart.expense;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdView;
import com.smart.expense.data.PreferenceData;
import com.smart.expense.dialog.AboutDialog;
import com.smart.expense.dialog.BuyDialog;
import com.smart.expense.dialog.ExpiredDialog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class expense extends Activity implements SensorEventListener {

	private SensorManager sensorMgr;
	/**
	 * Starting at -1 makes the first sensor event pass the 100 ms gate, since the current time
	 * minus -1 is far above 100.
	 */
	private long lastUpdate = -1;
	private float x, y, z;
	/**
	 * These start at zero, so the first computed speed compares the first reading against an
	 * all-zero reading.
	 */
	private float last_x, last_y, last_z;
	/**
	 * Matches the "Normal" setting; updateShake overwrites it on every resume.
	 */
	private int SHAKE_THRESHOLD = 650;

	private PreferenceData mPref;
	/**
	 * Holds the period cursor only while prepareMonth runs, which closes it once the labels are
	 * copied out.
	 */
	private Cursor cur2;
	private dbInstance conn;
	private TextView TO_CELL;
	private ListView list;
	private Spinner month;

	private ProgressBar pBar;
	private TextView btylevel;
	SimpleCursorAdapter mSchedule;
	ArrayAdapter<String> mPeriod;
	/**
	 * The month on display: it starts as now, is replaced by each spinner selection, and onResume
	 * uses it to reselect the same entry.
	 */
	private Date currentMonth;
	/**
	 * Two-digit start parts of a custom period; by being null means no custom period is active,
	 * which the delete handler uses to pick which balance to recompute.
	 */
	String bm, bd, by;
	/**
	 * Two-digit end parts of a custom period, set by the end picker.
	 */
	String em, ed, ey;

	private BroadcastReceiver expired;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Finishes this activity when the "com.smart.expense.EXPIRED" broadcast arrives; it is
		// registered in onResume and unregistered in onPause.
		expired = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				expense.this.finish();
			}
		};

		setContentView(R.layout.main);

		pBar = (ProgressBar) findViewById(R.id.btyprogress);
		btylevel = (TextView) findViewById(R.id.btylevel);

		mPref = PreferenceData.getInstance(this);

		conn = dbInstance.getInstance(getApplicationContext());

		setTitle("Primary View");

		list = (ListView) findViewById(R.id.SCHEDULE);
		month = (Spinner) findViewById(R.id.Spinner01);
		TO_CELL = (TextView) findViewById(R.id.TO_CELL);

		currentMonth = getCurrentMonthDate();

		// The adapter starts with no cursor and gets one only when a spinner entry is selected;
		// the seven columns map by position to the seven views, so "note" fills both mainNote and
		// noteMain2.
		mSchedule = new mySimpleCursorAdapter(
				getApplicationContext(), R.layout.row,
				null, new String[] { "date", "sub1",
						"amount", "_id", "category",
						"note", "note" }, new int[] { R.id.TRAIN_CELL,
						R.id.FROM_CELL, R.id.TO_CELL, R.id.ID, R.id.catID,
						R.id.mainNote, R.id.noteMain2 });
		// Enables the long-press edit/delete menu handled in onContextItemSelected.
		registerForContextMenu(list);
		list.setAdapter(mSchedule);
		list.setDrawSelectorOnTop(false);
		list.setDividerHeight(2);

	}

	/**
	 * registerListener returns false when the sensor can't be registered, and the listener is then
	 * removed again; sensorMgr stays set in that case.
	 */
	public void registerMotion() {
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		boolean accelSupported;
		accelSupported = sensorMgr.registerListener(this,
				sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);

		if (!accelSupported) {
			// no accelerometer on this device
			sensorMgr.unregisterListener(this,
					sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		}

	}

	/**
	 * Clearing sensorMgr turns repeated calls into no-ops, which updateShake and onPause rely on.
	 */
	public void unRegisterMotion() {
		if (sensorMgr != null) {
			sensorMgr.unregisterListener(this,
					sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
			sensorMgr = null;
		}

	}

	private void checkLicense() {
		String key = mPref.getLicense();

		PackageManager pm = getPackageManager();
		try {
			// Finding the "com.smart.expense.key" package is enough to mark the app licensed,
			// whatever key is stored.
			pm.getApplicationInfo("com.smart.expense.key",
					PackageManager.GET_META_DATA);
			Global.license = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Check Key
			if ((key == null)
					|| (new CheckLicense(getApplicationContext())
							.checkKey(key) != 0)) {
				Global.license = false;
				Calendar today = Calendar.getInstance();

				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(this);
				String installDate = pref.getString("start", null);

				// Ads are made visible only on the unlicensed path; the licensed paths never hide
				// them here.
				AdView ads = (AdView) findViewById(R.id.ad4);
				TextView ads2 = (TextView) findViewById(R.id.adsText);
				ads2.setVisibility(View.VISIBLE);
				ads.setVisibility(View.VISIBLE);

				// The first unlicensed run stores the current time in milliseconds under "start",
				// and later runs reuse it, so the 30 days count from that first run.
				if (installDate == null) {
					SharedPreferences.Editor prefsPrivateEditor = pref.edit();
					installDate = "" + today.getTimeInMillis();
					prefsPrivateEditor.putString("start", installDate);
					prefsPrivateEditor.commit();
				}

				// trial period ends 30 days after the first start
				Calendar expiredDay = Calendar.getInstance();
				expiredDay.setTimeInMillis(Long.parseLong(installDate));
				expiredDay.add(Calendar.DAY_OF_MONTH, 30);
				// The formatted expiry date is kept in Global.ExpiredDay; the comparison below
				// uses the raw milliseconds instead.
				Global.ExpiredDay = Global.tempDate.format(expiredDay.getTime());
				
				if (expiredDay.getTimeInMillis() < today.getTimeInMillis()) {
					Log.d("SmartExpense", "expired");
					showDialog(5);

				}
			} else {
				Global.license = true;
			}
		}

	}

	/**
	 * Returns the current instant, not the first of the month; prepareMonth reads only its year
	 * and month.
	 */
	public Date getCurrentMonthDate() {
		return new Date();

	}

	/**
	 * Releases what onResume acquired: the sensor listener, the adapter's cursor and the receiver;
	 * an unbalanced unregisterReceiver throws IllegalArgumentException.
	 */
	@Override
	protected void onPause() {
		this.unRegisterMotion();
		Cursor cur = mSchedule.getCursor();
		if (cur != null) {
			cur.deactivate();
			cur.close();
		}

		super.onPause();

		this.unregisterReceiver(expired);

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Order matters: updateShake registers the listener unconditionally, then checkShakeRegister
	 * removes it again when shaking is turned off.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// The year and month pick the spinner's entry, or make the only one when there are no
		// stored periods.
		prepareMonth(currentMonth.getYear(), currentMonth.getMonth());
		updateBalance(currentMonth);
		prepareToday();
		registerReceiver(expired, new IntentFilter("com.smart.expense.EXPIRED"));
		checkLicense();
		updateShake();
		checkShakeRegister();
		// The column header shows the currency symbol of the preferred locale, the same locale
		// used to format and parse every amount.
		TO_CELL.setText("Amount "
				+ DecimalFormat.getCurrencyInstance(
						mPref.getDefaultLocale()).getCurrency().getSymbol());
	}

	/**
	 * Uses the same "yy-MMM" pattern as the spinner labels, so its result can be matched against
	 * them.
	 */
	public String getCurrentMonthString() {
		DateFormat df = new SimpleDateFormat("yy-MMM");

		Date today = new Date();
		return df.format(today);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mainmenu, menu);
		return true;

	}

	/**
	 * Returns true for every item, including ids not handled below.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		Context context = getApplicationContext();
		switch (item.getItemId()) {
		case R.id.about:
			showDialog(Global.DIALOG_ABOUT);
			break;

		case R.id.add:
			Intent addIntent = new Intent(context, addEntry.class);
			startActivity(addIntent);
			break;

		case R.id.category:
			// Started from the application context, so NEW_TASK is required; the extra key
			// "viweType" must match the name the receiving screen reads.
			intent = new Intent(context, CategoryView.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("viweType", 1);
			context.startActivity(intent);

			break;

		case R.id.backup:
			Intent backIntent = new Intent(context, backup.class);
			startActivity(backIntent);
			break;
		case R.id.restore:
			startActivity(new Intent(getApplicationContext(),
					FileBrowser.class));
			break;

		case R.id.report:
			Intent repIntent = new Intent(context, reportMain.class);
			repIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(repIntent);
			break;
		case R.id.switchview:
			Intent swIntent = new Intent(context, expense2.class);
			startActivity(swIntent);
			break;
		case R.id.upgrade:
			showDialog(Global.DIALOG_WARNING);
			break;
		case R.id.setting:
			Intent stIntent = new Intent(context, Setting.class);
			startActivity(stIntent);
			break;

		default:
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.editmenu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info;
		info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		// The edit intent is filled from the row's displayed text rather than from a database
		// query, so every value passes through its on-screen format.
		case R.id.edit:
			Intent addIntent = new Intent(getApplicationContext(),
					addEntry.class);
			addIntent.putExtra("_id", info.id);
			TextView temp = (TextView) info.targetView
					.findViewById(R.id.FROM_CELL);
			addIntent.putExtra("cat", temp.getText()
					.toString());

			temp = (TextView) info.targetView
					.findViewById(R.id.TO_CELL);
			try {
				// The currency text is parsed back to a number, e.g. "$12.50" in a US locale
				// becomes 12.5 and is sent as "12.5"; if the text can't be parsed, "0" is sent.
				addIntent.putExtra("amount", 
						 DecimalFormat.getCurrencyInstance(
									mPref.getDefaultLocale()).parse(
												temp.getText().toString()).toString());
			} catch (ParseException e1) {
				addIntent.putExtra("amount", "0");
				e1.printStackTrace();
			}

			temp = (TextView) info.targetView
					.findViewById(R.id.TRAIN_CELL);
			addIntent.putExtra("date", temp.getText().toString());

			temp = (TextView) info.targetView
					.findViewById(R.id.catID);

			// The hidden category view must hold a plain integer, or Long.parseLong throws
			// NumberFormatException.
			addIntent.putExtra("catID",
					Long.parseLong(temp.getText().toString()));

			temp = (TextView) info.targetView
					.findViewById(R.id.mainNote);

			addIntent.putExtra("note", temp.getText().toString());

			addIntent.putExtra("Action", 1);

			temp = (TextView) info.targetView
					.findViewById(R.id.TO_CELL);
			// A negative amount sends TransType 2 and any other amount sends 1; on a parse failure
			// no TransType is sent.
			try {
				if (DecimalFormat.getCurrencyInstance(
						mPref.getDefaultLocale()).parse(
								temp.getText().toString()).doubleValue() < 0)
					addIntent.putExtra("TransType", 2);
				else
					addIntent.putExtra("TransType", 1);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			startActivity(addIntent);

			return true;

		// If a custom range is active (by set), its balance is recomputed; otherwise the current
		// month's balance is.
		case R.id.delete:
			// Delete the transaction
			conn.delete(info.id);
			if (by == null)
				updateBalance(currentMonth);
			else
				updateBalanceCum(by + "-" + bm + "-" + bd, ey + "-" + em + "-"
						+ ed);
			prepareToday();
			// The cursor is requeried so the deleted row disappears without swapping in a new
			// cursor.
			Cursor cur = mSchedule.getCursor();
			if (cur != null)
				cur.deactivate();
			cur.requery();
			mSchedule.notifyDataSetChanged();

			return true;
		}
		return super.onContextItemSelected(item);
	}

	public void updateCursor() {
	}

	/**
	 * Takes Date.getYear/getMonth values (years since 1900, zero-based month), so month 5 becomes
	 * 6 and the year gains 1900 before any formatting.
	 */
	public void prepareMonth(int Year, int Month) {
		Month++;
		Year += 1900;
		Date nowDate = null;

		DateFormat date = new SimpleDateFormat("yyyy-MM");
		DateFormat str = new SimpleDateFormat("yy-MMM");

		List<String> viewRange = new ArrayList<String>();
		String range;
		String d_start;
		int position = -1;

		// Each row's first column is read as "yyyy-MM" and relabelled "yy-MMM"; a parse failure
		// stops the loop before "Customized Period" is appended.
		cur2 = conn.getPeriod2();

		if (cur2.getCount() != 0) {
			cur2.moveToFirst();
			try {
				d_start = str.format(date.parse(cur2.getString(0)));
				viewRange.add(d_start);
				while (cur2.moveToNext()) {
					d_start = str.format(date.parse(cur2.getString(0)));
					viewRange.add(d_start);
				}
				viewRange.add("Customized Period");
			} catch (ParseException e) {

			}
		} else {
			// Zero-padding lets "yyyy-MM" parse the value, e.g. month 3 becomes "03".
			if (Month < 10)
				range = "0" + Month;
			else
				range = "" + Month;
			range = Year + "-" + range;
			try {
				nowDate = date.parse(range);
				range = str.format(nowDate);
				viewRange.add(range);
				viewRange.add("Customized Period");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		mPeriod = new ArrayAdapter<String>(getApplicationContext(),
				android.R.layout.simple_spinner_item, android.R.id.text1,
				viewRange);
		mPeriod.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The labels are plain strings, so the period cursor can be closed before the spinner uses
		// them.
		cur2.close();
		month.setAdapter(mPeriod);
		// The given month is preselected; a month without entries is not listed, so the newest
		// one is shown instead.
		position = viewRange.indexOf(str.format(new Date(Year - 1900, Month - 1, 1)));
		month.setSelection(position);
		month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// the last entry opens the custom period pickers
				if (position == month.getCount() - 1) {
					showDialog(Global.DIALOG_SDATE);
				} else {
					try {
						by = null;
						bm = null;
						bd = null;
						ey = null;
						em = null;
						ed = null;
						DateFormat date = new SimpleDateFormat("yy-MMM");
						// The selected label is parsed back to the first of its month, and that
						// Date drives both the new cursor and the balance.
						currentMonth = date
								.parse(((TextView) view).getText().toString());

						Cursor cur = mSchedule.getCursor();
						if (cur != null) {
							// The cursor may already have been closed by onPause, hence the
							// isClosed check.
							if(!cur.isClosed()){
							cur.deactivate();
							cur.close();
							}
						}
						mSchedule.changeCursor(conn
								.getMainView(currentMonth));

						mSchedule.notifyDataSetChanged();

						updateBalance(date.parse(((TextView) view).getText()
								.toString()));
						setTitle("Primary View "
								+ ((TextView) view).getText().toString());
					} catch (ParseException e) {
					}

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * An empty cursor or a null sum (no matching rows) shows a zero amount instead.
	 */
	public void prepareToday() {
		TextView today;
		Cursor tmp = conn.sumToday();

		tmp.moveToFirst();

		if (tmp.getCount() != 0 && tmp.getString(0) != null) {

			today = (TextView) findViewById(R.id.today);

			today.setText("Today: "
					+ DecimalFormat.getCurrencyInstance(
							mPref.getDefaultLocale()).format(
							tmp.getDouble(0)));
		} else {
			today = (TextView) findViewById(R.id.today);
			today.setText("Today: "
					+ DecimalFormat.getCurrencyInstance(
							mPref.getDefaultLocale()).format(0));
		}
		tmp.close();
	}

	/**
	 * Beyond the balance text, the bar shows the balance's size against 8000: a balance of -2000
	 * gives 2000*100/8000 = 25 and "25%". The cast truncates before the multiply, and values over
	 * 8000 exceed 100. The zero branch leaves the bar unchanged.
	 */
	public void updateBalance(Date month) {

		TextView view_balance;
		Cursor tmp = conn.sum(month);

		tmp.moveToFirst();

		if (tmp.getCount() != 0 && tmp.getString(0) != null) {
			view_balance = (TextView) findViewById(R.id.balance);

			view_balance.setText("Balance: "
					+ DecimalFormat.getCurrencyInstance(
							mPref.getDefaultLocale()).format(
							tmp.getDouble(0)));
			pBar.setMax(100);
			pBar.setProgress((int) Math.abs(tmp.getDouble(0)) * 100 / 8000);
			btylevel.setText((int) Math.abs(tmp.getDouble(0)) * 100 / 8000
					+ "%");

		} else {
			view_balance = (TextView) findViewById(R.id.balance);
			view_balance.setText("Balance: "
					+ DecimalFormat.getCurrencyInstance(
							mPref.getDefaultLocale()).format(0));
		}
		tmp.close();
	}

	/**
	 * Works like updateBalance for a "yy-MM-dd" range, but leaves the bar untouched.
	 */
	public void updateBalanceCum(String BDATE, String EDATE) {

		TextView view_balance;
		Cursor tmp = conn.sumCustom(BDATE, EDATE);

		tmp.moveToFirst();

		if (tmp.getCount() != 0 && tmp.getString(0) != null) {
			view_balance = (TextView) findViewById(R.id.balance);

			view_balance.setText("Balance: "
					+ DecimalFormat.getCurrencyInstance(
							mPref.getDefaultLocale()).format(
							tmp.getDouble(0)));
		} else {
			view_balance = (TextView) findViewById(R.id.balance);
			view_balance.setText("Balance: "
					+ DecimalFormat.getCurrencyInstance(
							mPref.getDefaultLocale()).format(0));
		}
		tmp.close();

	}

	/**
	 * showDialog builds each id only once and then reuses it, so the pickers keep the initial
	 * dates set here.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		DatePickerDialog dialogS, dialogE;
		Dialog dialog = null;

		Calendar time;
		switch (id) {
		case Global.DIALOG_ABOUT:
			dialog = new AboutDialog(this,
					R.layout.aboutdialog, R.string.about);
			break;
		case Global.DIALOG_WARNING:
			dialog = new BuyDialog(this, R.layout.warningdialog,
					R.string.warntitle);
			break;

		case Global.DIALOG_EXPIRED:
			dialog = new ExpiredDialog(this);
			break;

		case Global.DIALOG_SDATE:

			// The start picker opens one month before today.
			time = Calendar.getInstance();
			time.add(Calendar.MONTH, -1);
			dialogS = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Zero-based months and two-digit years are padded to "yy-MM-dd", e.g.
							// monthOfYear 0, day 5 and year 2009 give "09-01-05".
							if (monthOfYear + 1 < 10)
								bm = "0" + (monthOfYear + 1);
							else
								bm = "" + (monthOfYear + 1);
							if (dayOfMonth < 10)
								bd = "0" + (dayOfMonth);
							else
								bd = "" + dayOfMonth;
							by = "" + (year - 2000 );
							if(year - 2000 <10)
								by ="0"+by;

							// Chaining the end picker from the start callback ensures the start
							// parts are set before the end callback reads them.
							showDialog(Global.DIALOG_EDATE);

						}
					}, time.get(Calendar.YEAR), time.get(Calendar.MONTH),
					time.get(Calendar.DAY_OF_MONTH));
			dialogS.setTitle("Select starting date");
			dialog = dialogS;
			break;
		case Global.DIALOG_EDATE:
			time = Calendar.getInstance();

			dialogE = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							if (monthOfYear + 1 < 10)
								em = "0" + (monthOfYear + 1);
							else
								em = "" + (monthOfYear + 1);
							if (dayOfMonth < 10)
								ed = "0" + (dayOfMonth);
							else
								ed = "" + dayOfMonth;
							ey = "" + (year -2000);
							if(year - 2000 <10)
								ey ="0"+ey;

							// Reject a period that ends before it starts
							DateFormat date = new SimpleDateFormat("yy-MM-dd");
							try {
								if (date.parse(by + "-" + bm + "-" + bd).after(
										date.parse(ey + "-" + em + "-" + ed))) {

									Toast toast = Toast
											.makeText(
													getApplicationContext(),
													"Invalid period",
													Toast.LENGTH_SHORT);
									toast.show();
									return;
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
							// changeCursor also closes the previous cursor, so only the new
							// range's cursor stays open.
							Cursor cur = mSchedule.getCursor();
							if (cur != null) {
								cur.deactivate();
							}
							// changeCursor replaces the adapter's cursor
							mSchedule.changeCursor(conn.getMainViewCustomized(
									by + "-" + bm + "-" + bd, ey + "-" + em
											+ "-" + ed));

							mSchedule.notifyDataSetChanged();

							updateBalanceCum(by + "-" + bm + "-" + bd, ey
									+ "-" + em + "-" + ed);

							setTitle("Primary View " + by + "-" + bm + "-" + bd
									+ " to " + ey + "-" + em + "-" + ed);
						}
					}, time.get(Calendar.YEAR), time.get(Calendar.MONTH),
					time.get(Calendar.DAY_OF_MONTH));
			dialogE.setTitle("Select ending date");
			dialog = dialogE;
			break;

		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Amounts are formatted as currency by setViewText, and getView then parses that text back to
	 * pick a color.
	 */
	class mySimpleCursorAdapter extends SimpleCursorAdapter {

		public mySimpleCursorAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to) {
			super(context, layout, c, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View sv = super.getView(position, convertView, parent);

			TextView temp = (TextView) sv.findViewById(R.id.TO_CELL);

			// negative amounts in red, others in green
			try {
				if (DecimalFormat.getCurrencyInstance(
						mPref.getDefaultLocale()).parse(
						((TextView) sv.findViewById(R.id.TO_CELL)).getText()
								.toString()).doubleValue() < 0)

					temp.setTextColor(Color.RED);
				else
					temp.setTextColor(Color.GREEN);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return sv;
		}

		// binds the data to the text view, formatting the amount as currency
		@Override
		public void setViewText(TextView v, String text) {
			// The raw column text must be numeric, e.g. "-12.5" shows as "-$12.50" in a US locale;
			// non-numeric text makes Double.parseDouble throw.
			if (v.getId() == R.id.TO_CELL) {
				super.setViewText(
						v,
						DecimalFormat.getCurrencyInstance(
								mPref.getDefaultLocale()).format(
								Double.parseDouble(text)));
			} else {
				super.setViewText(v, text);
			}
		}
	}

	/**
	 * "Sensitive" gives 500 and "Normal" 650; any other value gives 1000, and a lower threshold
	 * reacts to smaller shakes. The listener is then re-registered either way.
	 */
	public void updateShake() {

		String sensitivity = mPref.getSensitivity();
		if (sensitivity.compareTo("Sensitive") == 0)
			SHAKE_THRESHOLD = 500;
		else if (sensitivity.compareTo("Normal") == 0)
			SHAKE_THRESHOLD = 650;
		else
			SHAKE_THRESHOLD = 1000;

		this.unRegisterMotion();
		this.registerMotion();

	}

	/**
	 * Called after updateShake in onResume, so the shake preference has the final say on
	 * registration.
	 */
	public void checkShakeRegister() {
		if (mPref.getIsShake())
			this.registerMotion();
		else
			this.unRegisterMotion();
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();
			// only allow one update every 100ms.
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;

				x = sensorEvent.values[SensorManager.DATA_X];
				y = sensorEvent.values[SensorManager.DATA_Y];
				z = sensorEvent.values[SensorManager.DATA_Z];

				// Uses the change in the summed axes per millisecond, times 10000, e.g. a change
				// of 20 over 150 ms gives about 1333, above the "Normal" 650.
				float speed = Math.abs(x + y + z - last_x - last_y - last_z)
						/ diffTime * 10000;

				if (speed > SHAKE_THRESHOLD) {
					// a shake switches to the other view
					Intent intent = new Intent(this, expense2.class);
					startActivity(intent);

				}
				// The last readings update whether or not a shake fired, so each check compares
				// consecutive accepted samples.
				last_x = x;
				last_y = y;
				last_z = z;

			}
		}

	}

	/**
	 * Required by SensorEventListener; accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
