/*
 * Checks what the main screen shows for seeded entries, and that changes made in the settings
 * screen reach it after a pause and resume.
 */
package com.smart.expense;

import android.app.AlertDialog;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.smart.expense.data.PreferenceData;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends BaseCase {

	@Test
	public void startShowsTheMonthsEntriesBalanceAndToday() {
		db.addEntry(sub("Lunch"), -12.5, today("yyyy-MM-dd"), "noodles");
		db.addEntry(sub("Bonus"), 100, today("yyyy-MM-dd"), "");
		expense main = startMain().get();

		ListView list = (ListView) main.findViewById(R.id.SCHEDULE);
		// Both entries are this month's, so both are listed.
		assertEquals(2, list.getAdapter().getCount());
		// newest id first
		assertEquals("Lunch", cell(list, 1, R.id.FROM_CELL));
		assertEquals(money(-12.5), cell(list, 1, R.id.TO_CELL));
		assertEquals("noodles", cell(list, 1, R.id.noteMain2));
		// 100 - 12.5 = 87.5, and both entries are today's.
		assertEquals("Balance: " + money(87.5), text(main, R.id.balance));
		assertEquals("Today: " + money(87.5), text(main, R.id.today));
	}

	@Test
	public void settingsChangeTheCurrencyAndTurnShakeOff() {
		db.addEntry(sub("Lunch"), -12.5, today("yyyy-MM-dd"), "");
		ActivityController<expense> main = startMain();
		shadowOf(main.get()).clickMenuItem(R.id.setting);
		ActivityController<Setting> setting = next(Setting.class);
		ListView prefs = ((PreferenceActivity) setting.get()).getListView();

		// Row 0 is the currency choice; its dialog lists countries, and United Kingdom is picked
		// by its label.
		prefs.performItemClick(null, 0, 0); // currency
		idle();
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		ListAdapter items = choices.getAdapter();
		int uk = -1;
		for (int i = 0; i < items.getCount(); i++)
			if ("United Kingdom".equals(items.getItem(i).toString()))
				uk = i;
		choices.performItemClick(null, uk, uk);
		idle();

		// Shake starts on. Clicking row 1 flips it, but PreferenceData sees the change only when
		// Setting's onPause hands it on.
		assertTrue(PreferenceData.getInstance(app).getIsShake());
		prefs.performItemClick(null, 1, 1); // shake checkbox
		setting.pause();
		assertFalse(PreferenceData.getInstance(app).getIsShake());

		main.pause().resume();
		idle();
		ListView list = (ListView) main.get().findViewById(R.id.SCHEDULE);
		// The list and the amount header now use pounds.
		assertEquals("-£12.50", cell(list, 0, R.id.TO_CELL));
		assertEquals("Amount £", text(main.get(), R.id.TO_CELL));
	}
}
