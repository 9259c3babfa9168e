package com.smart.expense;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.expense.data.PreferenceData;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the tests: the app's static singletons outlive one test in Robolectric's class
 * loader, so they are reset here, and a few helpers drive the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseCase {
	protected Application app;
	protected dbInstance db;

	@Before
	public void resetStatics() throws Exception {
		setStatic(dbInstance.class, "dbOperation", null);
		setStatic(PreferenceData.class, "data", null);
		Global.license = false;
		Global.ExpiredDay = null;
		// Robolectric's framework clock starts in 1970; the app's own dates use the host's clock.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		app = RuntimeEnvironment.getApplication();
		db = dbInstance.getInstance(app);
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
	}

	/** Today in the given pattern; yyyy-MM-dd is the form dbInstance.addEntry takes. */
	protected static String today(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	protected String money(double amount) {
		return NumberFormat.getCurrencyInstance(PreferenceData.getInstance(app).getDefaultLocale()).format(amount);
	}

	/** The id of a seeded subcategory, as CategoryView would hand it on. */
	protected long sub(String name) {
		Cursor c = db.getSqlLiteDatabase().rawQuery("select _id from sub_cat where sub=?", new String[] { name });
		c.moveToFirst();
		long id = c.getLong(0);
		c.close();
		return id;
	}

	protected ActivityController<expense> startMain() {
		ActivityController<expense> c = Robolectric.buildActivity(expense.class).setup().visible();
		idle();
		return c;
	}

	/** Starts the screen the app asked for last, checking that it is the expected one. */
	protected <T extends Activity> ActivityController<T> next(Class<T> cls) {
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(cls, i).setup().visible();
		idle();
		return c;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of a view in row position of a list, as the list's own adapter binds it. */
	protected static String cell(AdapterView<?> list, int position, int id) {
		Adapter adapter = list.getAdapter();
		View row = adapter.getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	protected static void returnResult(Activity caller, ActivityController<?> callee) {
		assertTrue(callee.get().isFinishing());
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee.get()).getResultCode(),
				shadowOf(callee.get()).getResultIntent());
		idle();
	}

	/** Long-presses the list's row at position and picks the context menu item itemId. */
	protected static void longPress(AdapterView<?> list, int position, int itemId) {
		list.setSelection(position);
		idle();
		assertTrue(list.showContextMenuForChild(list.getChildAt(position - list.getFirstVisiblePosition())));
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId)
				items.performItemClick(null, i, i);
		idle();
	}

	/** Group position whose view shows text in view labelId, or -1. */
	protected static int group(ExpandableListView list, int labelId, String text) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++)
			if (text.equals(label(a.getGroupView(g, false, null, list), labelId)))
				return g;
		return -1;
	}

	/** Child position under group g whose view shows text in view labelId, or -1. */
	protected static int child(ExpandableListView list, int g, int labelId, String text) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int c = 0; c < a.getChildrenCount(g); c++)
			if (text.equals(label(a.getChildView(g, c, false, null, list), labelId)))
				return c;
		return -1;
	}

	/** The text of view id inside v. */
	protected static String label(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Expands the group and taps its child as a user does. */
	protected static void tapChild(ExpandableListView list, int g, int c) {
		list.expandGroup(g);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		list.performItemClick(a.getChildView(g, c, false, null, list),
				list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), a.getChildId(g, c));
		idle();
	}
}
