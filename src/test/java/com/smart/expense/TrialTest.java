/*
 * Checks the trial and registration behaviour of the main screen with Robolectric. The trial start
 * lives in default shared preferences under "start", as milliseconds written as a decimal string.
 * Tests either read it back to derive the end date or seed it in the past before starting the main
 * screen. Dialogs are reached through the latest one Robolectric recorded, and Global.license is
 * expected to stay false.
 */
package com.smart.expense;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.smart.expense.dialog.ExpiredDialog;
import com.smart.expense.dialog.RegisterDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrialTest extends BaseCase {
	/**
	 * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long DAY = 86400000L;

	/**
	 * After a button dismisses the dialog, it is still the one returned here, so its isShowing can
	 * be checked.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void aboutShowsTheTrialsEndDate() {
		expense main = startMain().get();
		// Starting the main screen has stored the trial start, read back here as a long.
		long start = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(app).getString("start", null));
		shadowOf(main).clickMenuItem(R.id.about);
		idle();
		// The end is the start plus 30 days, formatted yyyyMMdd in the default time zone.
		String end = new SimpleDateFormat("yyyyMMdd").format(new Date(start + 30 * DAY));
		assertEquals(main.getString(R.string.trialInabout, end), ((android.widget.TextView) dialog().findViewById(R.id.trial)).getText().toString());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog().isShowing());
	}

	@Test
	public void upgradeAsksTheMarketForTheKeyAndStaysUnlicensed() {
		expense main = startMain().get();
		shadowOf(main).clickMenuItem(R.id.upgrade);
		idle();
		// The positive button of the upgrade dialog sends the user to the market.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The search names the key package; nothing installs it in the test, so the app stays
		// unlicensed.
		assertEquals("market://search?q=pname:\"com.smart.expense.key\"", market.getDataString());
		assertFalse(Global.license);
	}

	@Test
	public void theTrialShowsAdsOnTheMainScreenAndTheReports() {
		expense main = startMain().get();
		assertNotNull(PreferenceManager.getDefaultSharedPreferences(app).getString("start", null));
		// During the trial both the ad view and the ad text are visible.
		assertEquals(View.VISIBLE, main.findViewById(R.id.ad4).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.adsText).getVisibility());
		shadowOf(main).clickMenuItem(R.id.report);
		reportMain reports = next(reportMain.class).get();
		assertEquals(View.VISIBLE, reports.findViewById(R.id.adsText).getVisibility());
	}

	@Test
	public void afterThirtyDaysTheExpiredDialogClosesTheMainScreen() {
		// Sets the start 31 days back, one day past the 30 days the About text counts, before the
		// main screen starts.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("start", "" + (System.currentTimeMillis() - 31 * DAY)).commit();
		expense main = startMain().get();
		assertTrue(dialog() instanceof ExpiredDialog);
		// The negative button of the expired dialog finishes the main screen.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void registerDialogRefusesAnEmptyOrWrongKey() {
		expense main = startMain().get();
		RegisterDialog register = new RegisterDialog(main);
		register.show();
		// After getRegister the register view is shown and showregister hidden.
		register.getRegister();
		assertEquals(View.VISIBLE, register.findViewById(R.id.register).getVisibility());
		assertEquals(View.GONE, register.findViewById(R.id.showregister).getVisibility());
		// With the key field still empty, confirming fails with the registerfailed toast.
		register.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(main.getString(R.string.registerfailed), ShadowToast.getTextOfLatestToast());

		// Clearing recorded toasts makes the next check depend on the second attempt, not on the
		// first toast.
		ShadowToast.reset();
		((EditText) register.findViewById(R.id.keyinput)).setText("ABCDEFG");
		register.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(main.getString(R.string.registerfailed), ShadowToast.getTextOfLatestToast());
		assertFalse(Global.license);
	}
}
