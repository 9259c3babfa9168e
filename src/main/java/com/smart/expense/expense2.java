/*
 * Shows expense entries in an expandable list grouped by date, for a month picked from a spinner
 * or for a custom range picked with two date dialogs. onResume fills the spinner through
 * prepareMonth, and the spinner's selection listener builds the tree adapter from
 * conn.getMainGroup and refreshes the balance label, while getChildrenCursor loads each date's
 * entries. The start-date dialog stores by/bm/bd and opens the end-date dialog, which stores
 * ey/em/ed, checks the range and swaps the adapter's group cursor; the delete handler reads those
 * six strings to pick a monthly or custom balance. The activity listens to the accelerometer and
 * finishes itself on a strong enough shake. The options menu opens other screens, and a long press
 * on an entry row offers edit or delete.
 */
package com.smart.expense;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.SimpleCursorTreeAdapter;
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

/**
 * Implements SensorEventListener so the activity itself is the listener passed to registerListener
 * in registerMotion.
 */
public class expense2 extends Activity implements SensorEventListener{
	/**
	 * Shared database accessor taken in onCreate; every query, sum and delete in this activity
	 * goes through it.
	 */
	private dbInstance conn;
	/**
	 * Period cursor, open only while prepareMonth copies its rows into the spinner list.
	 */
	private Cursor cur2;
	private ExpandableListView list;
	private Spinner month;
	/**
	 * Spinner labels in "yy-MMM" form, always followed by a final "Customized Period" entry when
	 * built without a parse error.
	 */
	ArrayAdapter<String> mPeriod;
	/**
	 * Stays null until the first month selection or custom range; onPause closes its group cursor.
	 */
	SimpleCursorTreeAdapter mSchedule;
	/**
	 * Month whose entries are listed; set from the parsed spinner label, so it points at the first
	 * day of that month.
	 */
	private Date currentMonth;
	private PreferenceData mPref;
	private TextView TO_CELL;
	/**
	 * by/bm/bd and ey/em/ed hold the custom range as two-digit year, month and day strings; null
	 * by means the monthly view is active.
	 */
	String by;
	String bm;
	String bd;
	String ey;
	String em;
	String ed;

	
	// accelerometer detector
	// sensor manager
	private SensorManager sensorMgr;
	// last update time
	private long lastUpdate = -1;
	// acceleration status
	private float last_x, last_y, last_z;
	/**
	 * Previous and current axis readings, compared in onSensorChanged; the previous values start
	 * at zero.
	 */
	private float x, y, z;
	
	// threshold to detect movement
	private int SHAKE_THRESHOLD = 650;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expense2);

		// instance of preference data
		mPref = PreferenceData.getInstance(this);

		setTitle("Secondary View");

		// instance of data class
		conn = dbInstance.getInstance(this.getApplicationContext());
		// Views are looked up once here; their contents are filled in onResume, not in onCreate.
		list = (ExpandableListView) findViewById(R.id.mainView);
		month = (Spinner) findViewById(R.id.Spinner01);
		TO_CELL = (TextView) findViewById(R.id.TO_CELL);
		// get current month date
		currentMonth = getCurrentMonthDate();
		
		// register context menu for list view (edit, delete menu)
		registerForContextMenu(list);

		// Equal left and right bounds give the group indicator a zero-width area.
		list.setIndicatorBounds(50, 50);
		list.setDividerHeight(2);

	}

	/**
	 * Returns the present moment; callers use only its year and month.
	 */
	public Date getCurrentMonthDate() {
		return new Date();
	}
	
	// register accelerometer sensor
		public void registerMotion() {
			// Fetched again on every call, since unRegisterMotion sets the field back to null.
			sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
			// SENSOR_DELAY_GAME delivers frequent events; onSensorChanged throttles them to one
			// reading per 100 ms.
			boolean accelSupported = sensorMgr.registerListener(this,
					sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
			if (!accelSupported) {
				// no accelerometer on this device
				sensorMgr.unregisterListener(this,
						sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
			}
		}
		
		// check if full version or not, then show ads based on that
		private void checkAds(){
			// Ad views are only made visible here; with a license set their layout visibility is
			// left as it is.
			if(!Global.license) {
			    AdView ads = (AdView) findViewById(R.id.ad4);
		    	TextView ads2 = (TextView) findViewById(R.id.adsText);
		    	ads2.setVisibility(View.VISIBLE);
			    ads.setVisibility(View.VISIBLE);
			}
		}
		
		// unregister accelerometer sensor
		public void unRegisterMotion() {
			// The null check lets this run repeatedly, and the reset makes the next registerMotion
			// start fresh.
			if (sensorMgr != null) {
				sensorMgr.unregisterListener(this,
						sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
				sensorMgr = null;
			}
		}
		
		@Override
		protected void onPause() {
			// Closing the group cursor here is undone on return: the spinner selection after
			// onResume builds a new adapter, and its isClosed check skips this already closed
			// cursor.
			unRegisterMotion();
	   		if(mSchedule != null){
	   			Cursor cur = mSchedule.getCursor();
				if(cur != null){
					cur.close();
	    		}
	    	}
			super.onPause();
		}
		
		@Override
		public void onStop(){
			super.onStop();
		}
		
		@Override
		public void onResume() {
			super.onResume();
			
			// Date.getYear counts from 1900 and getMonth is zero-based; prepareMonth converts both
			// for display.
			prepareMonth(currentMonth.getYear(), currentMonth.getMonth());
			updateBalance(currentMonth);
			prepareToday();
			checkAds();
			// Order matters: registerMotion, then updateShake sets the threshold and re-registers,
			// then checkShakeRegister drops the listener if the shake preference is off.
			registerMotion();
			updateShake();
			checkShakeRegister();
			// Heads the amount column with the currency symbol of the preferred locale, for
			// example "Amount $" for a US locale.
			TO_CELL.setText("Amount "
					+ DecimalFormat.getCurrencyInstance(mPref.getDefaultLocale())
							.getCurrency().getSymbol());

		}

		public String getCurrentMonthString() {
			// Same "yy-MMM" pattern the spinner labels use.
			DateFormat now = new SimpleDateFormat("yy-MMM");
			Date nowDate = new Date();
			return now.format(nowDate);
		}


		// Menu on the upper right of the activity

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.mainmenu, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			Context context = getApplicationContext();

			// Each case starts another screen or shows a dialog; true is returned for every id,
			// known or not.
			switch (item.getItemId()) {
			
			// setting menu
			case R.id.setting: {
				Intent mInt = new Intent(context,
						Setting.class);
				startActivity(mInt);
				break;
			}
			// backup menu
			case R.id.backup: {
				Intent mInt = new Intent(context,
						backup.class);
				startActivity(mInt);
				break;
			}

			// restore menu
			case R.id.restore: {
				Intent intent = new Intent(getApplicationContext(), FileBrowser.class);
        		startActivity(intent);
				break;
			}
			// add menu
			case R.id.add: {
				Intent mInt = new Intent(context,
						addEntry.class);
				startActivity(mInt);
				break;
			}

			// go to category menu
			case R.id.category: {
				Intent go = new Intent(context, CategoryView.class);
				// The application context is used to start this activity, which is why the
				// new-task flag is added.
				go.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The extra key is spelled "viweType"; the receiving screen must read that exact
				// key.
				go.putExtra("viweType", 1);
				context.startActivity(go);
				break;
			}
			// report menu
			case R.id.report: {
				Intent go = new Intent(context,
						reportMain.class);
				go.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(go);
				break;
			}
			
			case R.id.switchview:{
				// Closing this screen returns to whichever activity started it.
				this.finish();
				break;
			}
			case R.id.about: {
				// showDialog builds the dialog through onCreateDialog on first use and reuses it
				// afterwards.
				showDialog(Global.DIALOG_ABOUT);
				break;
			}
			case R.id.upgrade: {
		    	showDialog(Global.DIALOG_WARNING);
		    	break;
		    }
		    }
			return true;
		}

		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenuInfo menuInfo) {

			// prepare the context menu when there is long click
			super.onCreateContextMenu(menu, v, menuInfo);

			// get information from list
			ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) menuInfo;

			// get type of menu
			int type = ExpandableListView.getPackedPositionType(info.packedPosition);

			// A group row is a date header. Only child rows get the edit and delete menu.
			if (type != ExpandableListView.PACKED_POSITION_TYPE_GROUP) {

				// set menu resource and inflate it
				MenuInflater inflater = getMenuInflater();
				// The edit and delete items inflated here are handled in onContextItemSelected.
				inflater.inflate(R.menu.editmenu, menu);
			}
		}

		@Override
		public boolean onContextItemSelected(MenuItem item) {
			// action user click on context menu

			// get menu info
			ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item
					.getMenuInfo();
			switch (item.getItemId()) {
			case R.id.edit: {

				// when user select edit menu
				Intent edit = new Intent(this.getApplicationContext(),
						addEntry.class);
				// pass all variables from list view to open
				edit.putExtra("_id", info.id);
				// Values are read back from the row's text views, which getChildView has already
				// reformatted for display.
				edit.putExtra("cat",
						((TextView) info.targetView.findViewById(R.id.FROM_CELL22))
								.getText().toString());
				try {
					// The amount cell shows currency text, so it is parsed with the same locale
					// formatter; for example "$12.50" in a US locale yields 12.5, passed on as
					// "12.5".
					edit.putExtra("amount", DecimalFormat.getCurrencyInstance(
							mPref.getDefaultLocale())
							.parse(((TextView) info.targetView
									.findViewById(R.id.TO_CELL22)).getText()
									.toString()).toString());
				} catch (ParseException e) {
					// An amount that cannot be parsed is sent as "0".
					edit.putExtra("amount", "0");
					e.printStackTrace();
				}
				edit.putExtra("date",
						((TextView) info.targetView.findViewById(R.id.TRAIN_CELL22))
								.getText().toString());
				edit.putExtra("catID",
						Long.parseLong(((TextView) info.targetView
								.findViewById(R.id.catID2)).getText()
								.toString()));
				edit.putExtra("note",
						((TextView) info.targetView.findViewById(R.id.mainNote2))
								.getText().toString());
				// Action 1 tells the entry screen to edit the record given by _id.
				edit.putExtra("Action", 1);
				
				// check transaction type
		    	try {
		    		// A negative amount marks the entry as TransType 2; zero, positive or
		    		// unparseable amounts give 1.
		    		if(DecimalFormat.getCurrencyInstance(mPref.getDefaultLocale()).parse(((TextView)info.targetView.findViewById(R.id.TO_CELL22)).getText().toString()).doubleValue() < 0) {
		    			edit.putExtra("TransType", 2);
		    		} else {
		    			edit.putExtra("TransType", 1);
		    		}
		    	} catch (ParseException e) {
		    		edit.putExtra("TransType", 1);
		    		e.printStackTrace();
		    	}

				startActivity(edit);
				return true;
			}
			case R.id.delete: {
				
				// when user select delete menu
				conn.delete(info.id);
				// A null start year means the monthly view; otherwise the custom range is rebuilt
				// as "yy-MM-dd" strings for the sum.
				if(by == null) {
					updateBalance(currentMonth);
				} else {
					updateBalanceCum(by+"-"+bm+"-"+bd,ey+"-"+em+"-"+ed);
				}
				prepareToday();
				// refresh main page expandable list
				Cursor cur = mSchedule.getCursor();
				if(cur != null){
					cur.deactivate();
	    		}
	    		// Requery re-runs the group query so the deleted entry and its day total leave the
	    		// list.
	    		cur.requery();
	    		mSchedule.notifyDataSetChanged();
				return true;
			}
			}
			return super.onContextItemSelected(item);
		}

		public void prepareMonth(int year_cur, int month_cur) {
			// when user open page first time, prepare month to select
			int month_view = month_cur + 1;
			// Example: getYear returning 100 gives 2000.
			int year_view = year_cur + 1900;
			// prepare month based on period start date
			DateFormat addDate = new SimpleDateFormat("yyyy-MM");
			DateFormat addDate_final = new SimpleDateFormat("yy-MMM");
			List<String> tmp = new ArrayList<String>();
			int selIdx = -1;
			String sm = "";
			String periodKey = "";
			Date tDate;
			
			// get the available period "start date" and convert into "yy-MMM"
			cur2 = conn.getPeriod2();
			// Rows are appended in cursor order; if any row fails to parse, the remaining rows and
			// the "Customized Period" entry are skipped.
			if (cur2.getCount() != 0) { //if database is not empty
				cur2.moveToFirst();
				try { 
					String d_start = addDate_final.format(addDate
							.parse(cur2.getString(0)));
					tmp.add(d_start);
					while (cur2.moveToNext()) {
						d_start = addDate_final.format(addDate.parse(cur2
								.getString(0)));
						tmp.add(d_start);
					}
					tmp.add("Customized Period");
				} catch (ParseException e1) {
				}
			} else { //if database is empty
				// With no stored periods only the given month is listed; the month is zero-padded
				// so it matches "yyyy-MM", e.g. month 3 becomes "03".
				if (month_view < 10){
					// add 0
					sm = "0" + month_view;
				} else {
					sm = "" + month_view;
				}
				periodKey = year_view + "-" + sm;
				try {
					tDate = addDate.parse(periodKey);
					periodKey = addDate_final.format(tDate);
					tmp.add(periodKey);
					tmp.add("Customized Period");
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
			// Set the adapter to the Spinner
			mPeriod = new ArrayAdapter<String>(this.getApplicationContext(),
					android.R.layout.simple_spinner_item, android.R.id.text1,
					tmp);
			mPeriod.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// Closed only after every label has been copied into tmp.
			cur2.close();
			month.setAdapter(mPeriod);
			// The given month is preselected; a month without entries is not listed, so the
			// newest one is shown instead.
			selIdx = tmp.indexOf(addDate_final.format(new Date(year_cur, month_cur, 1)));
			// The deprecated Date constructor takes the year minus 1900 and a zero-based month,
			// matching the values passed in.
			month.setSelection(selIdx);
			
			// Runs on every selection, including the one made by setSelection above after
			// onResume.
			month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// last entry is "Customized Period"
					if(position == month.getCount() - 1){
						// A custom range begins with the start-date picker; the end-date picker
						// follows from its callback.
						showDialog(Global.DIALOG_SDATE);
					} else {

					// Clearing the range strings makes a later delete fall back to the monthly
					// balance.
					try {
						by = null;
						bm = null;
						bd = null;
						ey = null;
						em = null;
						ed = null;
						DateFormat addDate = new SimpleDateFormat("yy-MMM");
						// Parsing a "yy-MMM" label gives the first day of that month.
						currentMonth = addDate.parse(((TextView) view).getText()
								.toString());
						updateBalance(currentMonth);
						setTitle("Secondary View " + ((TextView) view).getText()
								.toString());

						if (mSchedule == null) {
							// Group rows bind "date" and "amount"; child rows bind seven columns,
							// with "note" shown in both mainNote2 and noteMain22.
							mSchedule = new myMainExpandableListAdapter(conn
									.getMainGroup(currentMonth), 
									getApplicationContext(),
									R.layout.expense2maingroup, R.layout.expense2row,
									new String[] { "date", "amount" },
									new int[] { R.id.TRAIN_CELL2,
											R.id.TO_CELL2 },
									new String[] { "date", "sub1", "amount", "_id",
											"category", "note", "note" },
									new int[] { R.id.TRAIN_CELL22,
											R.id.FROM_CELL22, R.id.TO_CELL22, R.id.ID2,
											R.id.catID2, R.id.mainNote2, R.id.noteMain22});
							list.setAdapter(mSchedule);
						} else {
							Cursor cur = mSchedule.getCursor();
							if(!cur.isClosed()){
								// The old group and child cursors are closed before a new adapter
								// replaces it.
								mSchedule.changeCursor(null);
							}
							mSchedule = new myMainExpandableListAdapter(conn
									.getMainGroup(currentMonth), 
									getApplicationContext(),
									R.layout.expense2maingroup, R.layout.expense2row,
									new String[] { "date", "amount" },
									new int[] { R.id.TRAIN_CELL2,
											R.id.TO_CELL2 },
									new String[] { "date", "sub1", "amount", "_id",
											"category", "note", "note" },
									new int[] { R.id.TRAIN_CELL22,
											R.id.FROM_CELL22, R.id.TO_CELL22, R.id.ID2,
											R.id.catID2, R.id.mainNote2, R.id.noteMain22});
							list.setAdapter(mSchedule);
						}

					} catch (ParseException e) {
					}

				}}

				// Nothing to do; the current list stays as it is.
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}

			});


		}
		
		public void prepareToday() {
			// The first column holds today's total; a null sum means no entries today.
			Cursor tmp = conn.sumToday();
			tmp.moveToFirst();
			// The count check must come first: with zero rows moveToFirst fails and getString
			// would then fail too, so the short-circuit guards it.
			if (tmp.getCount() == 0 || tmp.getString(0) == null) {
				TextView view_balance = (TextView) findViewById(R.id.today);
				view_balance.setText("Today: "
						+ DecimalFormat.getCurrencyInstance(mPref.getDefaultLocale()).format(0));
			} else {
				
				TextView view_balance = (TextView) findViewById(R.id.today);
				view_balance.setText("Today: "
						+ DecimalFormat.getCurrencyInstance(mPref.getDefaultLocale()).format(tmp.getDouble(0)));
			}
			tmp.close();

		}

		/**
		 * Same shape as prepareToday, but sums the month of month_view; no rows or a null sum show
		 * a zero balance.
		 */
		public void updateBalance(Date month_view) {
			
			Cursor tmp = conn.sum(month_view);
			tmp.moveToFirst();

				if (tmp.getCount() == 0 || tmp.getString(0) == null) {
					TextView view_balance = (TextView) findViewById(R.id.balance);
					view_balance.setText("Balance: "
							+ DecimalFormat.getCurrencyInstance(mPref.getDefaultLocale()).format(0));
				} else {
					
					TextView view_balance = (TextView) findViewById(R.id.balance);
					view_balance.setText("Balance: "
							+ DecimalFormat.getCurrencyInstance(mPref.getDefaultLocale()).format(tmp.getDouble(0)));
				}
			
			tmp.close();

		}
		
		/**
		 * Takes start and end dates as "yy-MM-dd" strings built from the range fields.
		 */
		public void updateBalanceCum(String BDATE,String EDATE) {
			
			Cursor tmp = conn.sumCustom(BDATE,EDATE);
			tmp.moveToFirst();

				if (tmp.getCount() == 0 || tmp.getString(0) == null) {
					TextView view_balance = (TextView) findViewById(R.id.balance);
					view_balance.setText("Balance: "
							+ DecimalFormat.getCurrencyInstance(mPref.getDefaultLocale()).format(0));
				} else {
					
					TextView view_balance = (TextView) findViewById(R.id.balance);
					view_balance.setText("Balance: "
							+ DecimalFormat.getCurrencyInstance(mPref.getDefaultLocale()).format(tmp.getDouble(0)));
				}
			
			tmp.close();

		}
		
		@Override
		protected Dialog onCreateDialog(int id) {
			// showDialog calls this only once per id and keeps the dialog, so the pickers'
			// starting dates are computed when first shown, not on each opening.
			Dialog dialog = null;
			switch (id) {

			case Global.DIALOG_ABOUT: {
				dialog = new AboutDialog(this,
						R.layout.aboutdialog, R.string.about);
				break;
			}

			case Global.DIALOG_WARNING: {
				dialog = new BuyDialog(this,
						R.layout.warningdialog, R.string.warntitle);
				break;
			}
			case Global.DIALOG_EXPIRED: {
				dialog = new ExpiredDialog(this);
				break;
			}
			
			case Global.DIALOG_SDATE: { // starting date of customized period
				// one month before the current date
				final Calendar c = Calendar.getInstance();
				// Calendar.add rolls the year too, so from January the default start is December
				// of the previous year.
				c.add(Calendar.MONTH, -1);

				// create a new DatePickerDialog with values you want to show
				DatePickerDialog dialogS = new DatePickerDialog(this,

						// datesetlistener to listen for the change
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// +1 because january is zero
								if (monthOfYear + 1 < 10) {
									// monthOfYear is zero-based and padded to two digits, e.g. 0
									// becomes "01".
									bm = "0" + (monthOfYear + 1);
								} else {
									bm = "" + (monthOfYear + 1);
								}
								if (dayOfMonth < 10) {
									bd = "0" + dayOfMonth;
								} else {
									bd = "" + dayOfMonth;
								}
								by = "" + (year - 2000);
								// The year is stored relative to 2000 and padded, e.g. 2005
								// becomes "05", to match the "yy-MM-dd" pattern.
								if (year - 2000 < 10) {
									by = "0" + by;
								} 
								
								// Picking a start date only stores it. Nothing is queried until
								// the end date is chosen in the end date picker.
								showDialog(Global.DIALOG_EDATE);

						}

					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
									.get(Calendar.DAY_OF_MONTH));
					dialogS.setTitle("Select starting date");
					dialog = dialogS;

					break;
				}
			
			// The end picker starts on today's date.
			case Global.DIALOG_EDATE: { // ending date of customized period
				// get the current date
				final Calendar c = Calendar.getInstance();

				// create a new DatePickerDialog with values you want to show
				DatePickerDialog dialogE = new DatePickerDialog(this,

						// datesetlistener to listen for the change
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// +1 because january is zero
								if (monthOfYear + 1 < 10) {
									em = "0" + (monthOfYear + 1);
								} else {
									em = "" + (monthOfYear + 1);
								}
								if (dayOfMonth < 10) {
									ed = "0" + dayOfMonth;
								} else {
									ed = dayOfMonth + "";
								}
								ey = "" + (year - 2000);
								if (year - 2000 < 10) {
									ey = "0" + ey;
								} 
								
								//check invalid period
								DateFormat addDate = new SimpleDateFormat("yy-MM-dd");
								// after is strict, so a one-day range with equal start and end is
								// accepted; a start after the end shows a toast and leaves the
								// list unchanged.
								try {
									Date beginDate = addDate.parse(by+"-"+bm+"-"+bd);
									Date endDate = addDate.parse(ey+"-"+em+"-"+ed);
									if(beginDate.after(endDate)) {
										Toast toast = Toast.makeText(getApplicationContext(),"Invalid period", Toast.LENGTH_SHORT);
									    toast.show();
									    return;
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
								
								
								// An existing adapter keeps its child layout and bindings and only
								// receives the new group cursor for the range.
								if(mSchedule != null) {
									Cursor cur = mSchedule.getCursor();
									if(cur != null){
										cur.deactivate();
						    		}
									mSchedule.changeCursor(conn.getMainGroupCustom(by+"-"+bm+"-"+bd,ey+"-"+em+"-"+ed));
									mSchedule.notifyDataSetChanged();
								} else {
									mSchedule = new myMainExpandableListAdapter(conn
										.getMainGroupCustom(by+"-"+bm+"-"+bd,ey+"-"+em+"-"+ed), getApplicationContext(),
										R.layout.expense2maingroup, R.layout.expense2row,
										new String[] { "date", "amount" },
										new int[] { R.id.TRAIN_CELL2,
												R.id.TO_CELL2 },
										new String[] { "date", "sub1", "amount", "_id",
												"category", "note", "note" },
										new int[] { R.id.TRAIN_CELL22,
												R.id.FROM_CELL22, R.id.TO_CELL22, R.id.ID2,
												R.id.catID2, R.id.mainNote2, R.id.noteMain22});
									list.setAdapter(mSchedule);
								}
								
								// The balance and title switch to the custom range only after the
								// list has been updated.
								updateBalanceCum(by+"-"+bm+"-"+bd,ey+"-"+em+"-"+ed);
								setTitle("Secondary View "+by+"-"+bm+"-"+bd+" to "+ey+"-"+em+"-"+ed);
						}

					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
									.get(Calendar.DAY_OF_MONTH));
					dialogE.setTitle("Select ending date");
					dialog = dialogE;

					break;
				}
			
			}
			return dialog;
		}
		
		
		
		/**
		 * Tree adapter whose groups are dates with a total and whose children are that date's
		 * entries.
		 */
		class myMainExpandableListAdapter extends SimpleCursorTreeAdapter {

			public myMainExpandableListAdapter(Cursor cursor,
					Context context, int groupLayout, int childLayout,
					String[] groupFrom, int[] groupTo, String[] childrenFrom,
					int[] childrenTo) {
				// The superclass takes the context first and the cursor second, unlike this
				// constructor's order.
				super(context, cursor, groupLayout, groupFrom, groupTo,
						childLayout, childrenFrom, childrenTo);
			}

			@Override
			protected Cursor getChildrenCursor(Cursor groupCursor) {
				// given the group, we return a cursor for all the
				// children within that group
					DateFormat addDate = new SimpleDateFormat("yy-MM-dd");
					Cursor mainSubGroup = null;
					try {
						Date query = addDate.parse(groupCursor.getString(groupCursor
								.getColumnIndex("date")));
						mainSubGroup = conn.getMainSubGroup(query);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					return mainSubGroup;
			}

			@SuppressWarnings("deprecation")
			@Override
			public View getChildView(int groupPosition, final int childPosition,
					boolean isLastChild, View convertView, ViewGroup parent) {
				// The superclass binds the raw column text; the amount is read back as a plain
				// number for colour and reformatting, so this must happen before it is replaced by
				// currency text.
				View sv = super.getChildView(groupPosition, childPosition,
						isLastChild, convertView, parent);

				// Negative amounts are shown red; zero and positive ones green.
				if (Double.parseDouble(((TextView) sv
						.findViewById(R.id.TO_CELL22)).getText().toString()) < 0) {
					((TextView) sv.findViewById(R.id.TO_CELL22))
							.setTextColor(Color.RED);
				} else
					((TextView) sv.findViewById(R.id.TO_CELL22))
							.setTextColor(Color.GREEN);

				// An empty category text is replaced by "Uncategorized".
				if (((TextView) sv.findViewById(R.id.FROM_CELL22)).getText()
						.toString().length() == 0)
					((TextView) sv.findViewById(R.id.FROM_CELL22)).setText("Uncategorized");

				((TextView) sv.findViewById(R.id.TO_CELL22))
						.setText(DecimalFormat.getCurrencyInstance(
								mPref.getDefaultLocale())
								.format(Double
										.parseDouble(((TextView) sv
												.findViewById(R.id.TO_CELL22))
												.getText().toString())));

				return sv;
			}

			@SuppressWarnings("deprecation")
			@Override
			public View getGroupView(final int groupPosition, boolean isExpanded,
					View convertView, ViewGroup parent) {
				// get the view and the two text fields
				View sv = super.getGroupView(groupPosition, isExpanded,
						convertView, parent);


				// Same colour and currency formatting as for child rows, applied to the day's
				// total.
				if (Double.parseDouble(((TextView) sv
						.findViewById(R.id.TO_CELL2)).getText().toString()) < 0) {
					((TextView) sv.findViewById(R.id.TO_CELL2))
							.setTextColor(Color.RED);
				} else
					((TextView) sv.findViewById(R.id.TO_CELL2))
							.setTextColor(Color.GREEN);
				((TextView) sv.findViewById(R.id.TO_CELL2))
						.setText(DecimalFormat.getCurrencyInstance(
								mPref.getDefaultLocale())
								.format(Double
										.parseDouble(((TextView) sv
												.findViewById(R.id.TO_CELL2))
												.getText().toString())));

				return sv;
			}

		}
		
		public void updateShake(){
			String sensitivity = mPref.getSensitivity();
			// "Sensitive" gives 500 and "Normal" 650; any other value gives 800.
			if(sensitivity.equals("Sensitive")){
				SHAKE_THRESHOLD = 500;
			} else if(sensitivity.equals("Normal")) {
				SHAKE_THRESHOLD = 650;
			} else {
				SHAKE_THRESHOLD = 800;
			}
			// Re-registering here runs even when shake is turned off; checkShakeRegister decides
			// afterwards.
			unRegisterMotion();
			registerMotion();
		}
		
		public void checkShakeRegister(){
			// Called after updateShake in onResume, so this preference decides whether the
			// listener stays registered.
			if(mPref.getIsShake()) {
				registerMotion();
			} else {
				unRegisterMotion();
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				long curTime = System.currentTimeMillis();
				// only allow one update every 100ms.
				if ((curTime - lastUpdate) > 100) {
					long diffTime = (curTime - lastUpdate);
					lastUpdate = curTime;

					x = event.values[SensorManager.DATA_X];
					y = event.values[SensorManager.DATA_Y];
					z = event.values[SensorManager.DATA_Z];

					// Speed is the change in the summed axes per millisecond times 10000; e.g. a
					// combined change of 7 over 100 ms gives 700, above the Normal threshold of
					// 650. Opposite changes on different axes cancel in this sum.
					float speed = Math.abs(x + y + z - last_x - last_y - last_z)
							/ diffTime * 10000;								

					if (speed > SHAKE_THRESHOLD) {
						this.finish();
					}
					// Previous values update only on sampled readings, so each comparison spans at
					// least 100 ms.
					last_x = x;
					last_y = y;
					last_z = z;
				}
			}
			
		}
}
