package com.smart.expense;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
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

import static org.junit.Assert.assertEquals;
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
		app = RuntimeEnvironment.getApplication();
		db = dbInstance.getInstance(app);
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** yyyy-MM-dd of today, shifted by the given days: the form dbInstance.addEntry takes. */
	protected static String day(int shift) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + shift * 86400000L));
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
}
