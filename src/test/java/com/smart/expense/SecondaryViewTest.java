/*
 * Exercises the app's second screen and the main screen's month picker through Robolectric,
 * against four seeded entries. Tests start the main screen and reach expense2 through the
 * switchview menu item or a simulated shake. They then pick a month or a customized period on
 * Spinner01 and check the title, the balance text and the listed rows. Each test that needs data
 * calls entries() before starting the main screen. The helpers choose and pickDate call idle()
 * after acting, so the checks that follow see the updated screen.
 */
package com.smart.expense;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SecondaryViewTest extends BaseCase {

	/** Entries in March and May 2026; the newest month, May, is shown first. */
	private void entries() {
		// March sums to -12.5 + 100 - 30 = 57.5, the balance checked for that month. 5 March alone
		// sums to 87.5, and May holds only the -800 rent.
		db.addEntry(sub("Lunch"), -12.5, "2026-03-05", "noodles");
		db.addEntry(sub("Bonus"), 100, "2026-03-05", "");
		db.addEntry(sub("Gas"), -30, "2026-03-09", "");
		db.addEntry(sub("Rent"), -800, "2026-05-01", "");
	}

	private static void choose(Spinner spinner, int position) {
		// Android reports a changed selection to the spinner's listener later, not inside
		// setSelection, hence the idle() that follows.
		spinner.setSelection(position);
		idle();
	}

	/** Answers the open date picker with the given date. */
	private static void pickDate(int year, int month, int day) {
		// Takes the most recent dialog, so two calls in a row answer the start picker and then the
		// end picker. The month is zero-based as in DatePickerDialog, so 2 is March and 4 is May.
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, day);
		// The positive button hands the date to the app; idle() then runs whatever the app queued
		// in response.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private ActivityController<expense2> openSecondary(expense main) {
		shadowOf(main).clickMenuItem(R.id.switchview);
		return next(expense2.class);
	}

	@Test
	public void secondaryViewGroupsTheMonthByDay() {
		entries();
		ActivityController<expense2> secondary = openSecondary(startMain().get());
		expense2 view = secondary.get();
		Spinner month = (Spinner) view.findViewById(R.id.Spinner01);
		// Months are listed newest first, so position 0 is May and position 1 is March.
		assertEquals("26-May", month.getItemAtPosition(0));
		choose(month, 1);
		assertEquals("Secondary View 26-Mar", view.getTitle());
		assertEquals("Balance: " + money(57.5), text(view, R.id.balance));

		ExpandableListView list = (ExpandableListView) view.findViewById(R.id.mainView);
		// March has entries on two days, 5 and 9 March, hence two groups.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		// Group 1 is 5 March, so days also run newest first, with 9 March at group 0.
		View day = list.getExpandableListAdapter().getGroupView(1, false, null, list);
		assertEquals("26-03-05", ((TextView) day.findViewById(R.id.TRAIN_CELL2)).getText());
		TextView total = (TextView) day.findViewById(R.id.TO_CELL2);
		// The day total is -12.5 + 100 = 87.5, and a positive total is shown in green.
		assertEquals(money(87.5), total.getText());
		assertEquals(Color.GREEN, total.getCurrentTextColor());
		// The result is used as the child position of the Lunch row within group 1.
		int lunch = child(list, 1, R.id.FROM_CELL22, "Lunch");
		View row = list.getExpandableListAdapter().getChildView(1, lunch, false, null, list);
		assertEquals(money(-12.5), ((TextView) row.findViewById(R.id.TO_CELL22)).getText());
		assertEquals(Color.RED, ((TextView) row.findViewById(R.id.TO_CELL22)).getCurrentTextColor());

		secondary.pause().resume(); // the chosen month stays when the view comes back
		idle();
		assertEquals(1, month.getSelectedItemPosition());
		assertEquals("Balance: " + money(57.5), text(view, R.id.balance));
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());

		// On the secondary screen the same menu item finishes that screen.
		shadowOf(view).clickMenuItem(R.id.switchview);
		assertTrue(view.isFinishing());
	}

	@Test
	public void editAndDeleteFromTheSecondaryView() {
		entries();
		expense2 view = openSecondary(startMain().get()).get();
		choose((Spinner) view.findViewById(R.id.Spinner01), 1);
		ExpandableListView list = (ExpandableListView) view.findViewById(R.id.mainView);
		// Only group 1 is expanded, so group 0 stays a single header row.
		list.expandGroup(1);
		idle();
		assertFalse(list.showContextMenuForChild(list.getChildAt(0))); // a day row has no menu
		// Flat list positions: 0 is group 0's header and 1 is group 1's header, and group 1's
		// children start at 2. Adding 2 turns the child index into a list position.
		int lunch = 2 + child(list, 1, R.id.FROM_CELL22, "Lunch");

		longPress(list, lunch, R.id.edit);
		// The editor is not opened in the test; the started Intent is read back from the
		// application's shadow.
		Intent edit = shadowOf(app).getNextStartedActivity();
		assertEquals(addEntry.class.getName(), edit.getComponent().getClassName());
		assertEquals("Lunch", edit.getStringExtra("cat"));
		assertEquals("-12.5", edit.getStringExtra("amount"));
		assertEquals("26-03-05", edit.getStringExtra("date"));
		assertEquals("noodles", edit.getStringExtra("note"));
		assertEquals(2, edit.getIntExtra("TransType", 0));

		// Deleting removes the row and updates the balance at once: 57.5 without the -12.5 lunch
		// is 70.
		longPress(list, lunch, R.id.delete);
		assertEquals(-1, child(list, 1, R.id.FROM_CELL22, "Lunch"));
		assertEquals("Balance: " + money(70), text(view, R.id.balance));
	}

	@Test
	public void monthAndCustomizedPeriodOnTheMainScreen() {
		entries();
		ActivityController<expense> primary = startMain();
		expense main = primary.get();
		Spinner month = (Spinner) main.findViewById(R.id.Spinner01);
		ListView list = (ListView) main.findViewById(R.id.SCHEDULE);
		// The main spinner offers the two months with entries plus Customized Period as the last
		// item.
		assertEquals(3, month.getCount());
		assertEquals("Customized Period", month.getItemAtPosition(2));
		assertEquals(1, list.getAdapter().getCount());
		choose(month, 1);
		assertEquals("Primary View 26-Mar", main.getTitle());
		// March's three entries appear as a flat list here, not grouped by day.
		assertEquals(3, list.getAdapter().getCount());
		primary.pause().resume();
		idle();
		assertEquals(1, month.getSelectedItemPosition());
		assertEquals(3, list.getAdapter().getCount());

		choose(month, 2);
		pickDate(2026, 2, 6); // start 6 March
		pickDate(2026, 4, 1); // end 1 May
		// Both ends are included. Gas on 9 March and Rent on 1 May fall inside, and the 5 March
		// entries fall before the start, giving 2 rows and -30 - 800 = -830.
		assertEquals("Primary View 26-03-06 to 26-05-01", main.getTitle());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Balance: " + money(-830), text(main, R.id.balance));
	}

	@Test
	public void anEndBeforeTheStartIsAnInvalidPeriod() {
		entries();
		expense2 view = openSecondary(startMain().get()).get();
		choose((Spinner) view.findViewById(R.id.Spinner01), 2);
		// The start is 1 May and the end 1 March, before it.
		pickDate(2026, 4, 1);
		pickDate(2026, 2, 1);
		assertEquals("Invalid period", ShadowToast.getTextOfLatestToast());
		// The refused period leaves the screen on May, whose single day makes one group.
		assertEquals("Secondary View 26-May", view.getTitle());
		assertEquals(1, ((ExpandableListView) view.findViewById(R.id.mainView)).getExpandableListAdapter().getGroupCount());
	}

	private Sensor accelerometer() {
		// Both shake tests add this accelerometer before starting the main screen.
		SensorManager sm = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		return acc;
	}

	private void shake(Sensor acc) throws InterruptedException {
		SensorManager sm = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		// A resting reading, then one 100 higher on every axis. The sleep spaces them in real
		// time, since their timestamps differ by only 1.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] { 0, 0, 0 }).setTimestamp(1).build());
		Thread.sleep(150);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] { 100, 100, 100 }).setTimestamp(2).build());
	}

	@Test
	public void shakeSwitchesToTheSecondaryViewAndBack() throws InterruptedException {
		Sensor acc = accelerometer();
		ActivityController<expense> main = startMain();
		// The first shake reaches the main screen and starts the secondary screen.
		shake(acc);
		ActivityController<expense2> view = next(expense2.class);
		main.pause(); // the main screen leaves the sensor when covered
		// With the main screen paused, this shake reaches the secondary screen, which finishes.
		shake(acc);
		assertTrue(view.get().isFinishing());
	}

	@Test
	public void shakeOffDoesNothing() throws InterruptedException {
		// commit writes the setting synchronously, before the main screen starts.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setting_title_shake_checkbox", false).commit();
		Sensor acc = accelerometer();
		startMain();
		shake(acc);
		// No Intent was started, so the shake opened nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
