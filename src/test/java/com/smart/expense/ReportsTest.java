/*
 * Seeds five March entries on the 5th, 9th and 31st and one May entry, then opens the report
 * screen with March selected. Each test follows one report row to the screen it starts. The
 * category report and the daily summary are checked on their own screens. The three chart rows
 * start achartengine's GraphicalActivity, so their dataset and renderer are read back from the
 * intent extras. Expected figures are sums of the seeded amounts: March's expenses total -52 and
 * its income 100.
 */
package com.smart.expense;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.smart.expense.chart.catExpense;
import com.smart.expense.chart.dailySpendingSummary;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalActivity;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ReportsTest extends BaseCase {
	private reportMain reports;

	/** March 2026 entries on several days and categories, May for a second month; March is chosen. */
	@Before
	public void openMarchReports() {
		db.addEntry(sub("Lunch"), -12.5, "2026-03-05", "noodles");
		db.addEntry(sub("Snack"), -2.5, "2026-03-05", "chips");
		db.addEntry(sub("Bonus"), 100, "2026-03-05", "");
		db.addEntry(sub("Gas"), -30, "2026-03-09", "");
		db.addEntry(sub("Lunch"), -7, "2026-03-31", "soup");
		db.addEntry(sub("Rent"), -800, "2026-05-01", "");
		shadowOf(startMain().get()).clickMenuItem(R.id.report);
		reports = next(reportMain.class).get();
		Spinner month = (Spinner) reports.findViewById(R.id.reportMonth);
		// Months are listed newest first, so position 1 is March.
		assertEquals("26-May", month.getItemAtPosition(0));
		month.setSelection(1);
		idle();
	}

	/**
	 * Clicks a report row and starts the screen it asked for, checking its class.
	 */
	private <T extends android.app.Activity> ActivityController<T> line(int id, Class<T> cls) {
		reports.findViewById(id).performClick();
		return next(cls);
	}

	private XYMultipleSeriesDataset chart(int id) {
		return (XYMultipleSeriesDataset) line(id, GraphicalActivity.class).getIntent()
				.getSerializableExtra(ChartFactory.DATASET);
	}

	@Test
	public void spendingByCategoryAndASubcategorysEntries() {
		catExpense report = line(R.id.reportline1, catExpense.class).get();
		assertEquals("26-03-01", text(report, R.id.catreportStart));
		assertEquals("26-03-31", text(report, R.id.catreportEnd));
		// -12.5 - 2.5 - 30 - 7 = -52; Bonus's income and May's rent are left out.
		assertEquals(money(-52), text(report, R.id.catreportAmt));

		ExpandableListView list = (ExpandableListView) report.findViewById(R.id.catreportView);
		// Two main categories have March spending: Food and the one holding Gas.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		int food = group(list, R.id.catReportLine1, "Food");
		View foodRow = list.getExpandableListAdapter().getGroupView(food, false, null, list);
		// Food is -12.5 - 2.5 - 7 = -22, drawn in red.
		assertEquals(money(-22), label(foodRow, R.id.catReportLine2));
		assertEquals(Color.RED, ((TextView) foodRow.findViewById(R.id.catReportLine2)).getCurrentTextColor());
		int lunch = child(list, food, R.id.catSubReportLine1, "Lunch");
		View lunchRow = list.getExpandableListAdapter().getChildView(food, lunch, false, null, list);
		// Lunch is -12.5 on the 5th plus -7 on the 31st.
		assertEquals(money(-19.5), label(lunchRow, R.id.catSubReportLine2));

		tapChild(list, food, lunch);
		// Tapping the subcategory opens a dialog listing its entries, oldest first. The note is in
		// the middle column and the amount is shown unformatted.
		ListView entries = (ListView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.SCHEDULE);
		assertEquals(2, entries.getAdapter().getCount());
		assertEquals("26-03-05", cell(entries, 0, R.id.TRAIN_CELL));
		assertEquals("noodles", cell(entries, 0, R.id.FROM_CELL));
		assertEquals("-12.5", cell(entries, 0, R.id.TO_CELL));
		assertEquals("soup", cell(entries, 1, R.id.FROM_CELL));
	}

	@Test
	public void dailyExpenseChartCarriesEachDaysSpending() {
		Intent intent = line(R.id.reportline2, GraphicalActivity.class).getIntent();
		XYMultipleSeriesRenderer axes = (XYMultipleSeriesRenderer) intent.getSerializableExtra(ChartFactory.RENDERER);
		// 31.5 is half a day past March's 31 days; the y minimum of -30 is the lowest day, the
		// 9th.
		assertEquals(31.5, axes.getXAxisMax(), 0);
		assertEquals(-30, axes.getYAxisMin(), 0);
		XYSeries spending = ((XYMultipleSeriesDataset) intent.getSerializableExtra(ChartFactory.DATASET)).getSeriesAt(0);
		assertEquals("Spending", spending.getTitle());
		// There is one point per day of March, with x = index + 1, so index 4 is the 5th: -12.5 -
		// 2.5 = -15, leaving out Bonus. A day with no entries, the 6th at index 5, is 0.
		assertEquals(31, spending.getItemCount());
		assertEquals(5, spending.getX(4), 0);
		assertEquals(-15, spending.getY(4), 0);
		assertEquals(-30, spending.getY(8), 0);
		assertEquals(-7, spending.getY(30), 0);
		assertEquals(0, spending.getY(5), 0);
	}

	@Test
	public void incomeVersusExpenseChartCarriesBothSeries() {
		XYMultipleSeriesDataset data = chart(R.id.reportline3);
		XYSeries income = data.getSeriesAt(0), expense = data.getSeriesAt(1);
		assertEquals("Income", income.getTitle());
		// Income has its 100 on the 5th and 0 on the 9th; the second series holds the expenses.
		assertEquals(100, income.getY(4), 0);
		assertEquals(0, income.getY(8), 0);
		assertEquals("Expense", expense.getTitle());
		assertEquals(9, expense.getX(8), 0);
		assertEquals(-30, expense.getY(8), 0);
		assertEquals(-7, expense.getY(30), 0);
	}

	@Test
	public void monthlyBalanceChartCarriesEachDaysSum() {
		XYSeries balance = chart(R.id.reportline4).getSeriesAt(0);
		assertEquals(31, balance.getItemCount());
		// Each point is a day's sum of all entries: on the 5th, 100 - 12.5 - 2.5 = 85.
		assertEquals(85, balance.getY(4), 0);
		assertEquals(-30, balance.getY(8), 0);
		assertEquals(-7, balance.getY(30), 0);
	}

	@Test
	public void dailySpendingSummaryGroupsTheMonthByDay() {
		dailySpendingSummary report = line(R.id.reportline5, dailySpendingSummary.class).get();
		assertEquals("26-03-01", text(report, R.id.catreportStart));
		assertEquals("26-03-31", text(report, R.id.catreportEnd));
		// 100 - 52 = 48 for the month.
		assertEquals(money(48), text(report, R.id.catreportAmt));
		ExpandableListView list = (ExpandableListView) report.findViewById(R.id.mainView);
		// There is one group per day with entries (the 5th, 9th and 31st), newest first, so the
		// 5th is group 2, with three entries summing to 85.
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		View first = list.getExpandableListAdapter().getGroupView(2, false, null, list);
		assertEquals("26-03-05", label(first, R.id.TRAIN_CELL2));
		assertEquals(money(85), label(first, R.id.TO_CELL2));
		assertEquals(3, list.getExpandableListAdapter().getChildrenCount(2));
		int snack = child(list, 2, R.id.FROM_CELL22, "Snack");
		View row = list.getExpandableListAdapter().getChildView(2, snack, false, null, list);
		assertEquals(money(-2.5), label(row, R.id.TO_CELL22));
	}

	@Test
	public void dailySpendingSummaryOpensEmptyWhenItsMonthNoLongerParses() {
		ActivityController<dailySpendingSummary> report = line(R.id.reportline5, dailySpendingSummary.class);
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY); // "26-Mar" is no German month label
		try {
			// Recreating under a German locale rebuilds the screen while its stored month label no
			// longer parses, and the list comes up with no adapter.
			report.recreate();
		} finally {
			// The default locale is restored even if recreate throws.
			Locale.setDefault(saved);
		}
		assertNull(((ExpandableListView) report.get().findViewById(R.id.mainView)).getExpandableListAdapter());
	}
}
