/*
 * Covers the add-entry screen opened from the main screen's menu, and the main list's long-press
 * edit and delete. To pick a category, a test opens the category screen in picker mode, taps a
 * child in the chosen tab and hands the finished screen's result back to the add screen; the
 * calculator is driven the same way. Results are checked on the add screen's fields, in the main
 * list after a pause and resume, and in the entries table.
 */
package com.smart.expense;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EntriesTest extends BaseCase {

	/** From the main screen: add, pick a category in the given tab, type an amount. */
	private ActivityController<addEntry> openAdd(expense main) {
		shadowOf(main).clickMenuItem(R.id.add);
		return next(addEntry.class);
	}

	private void pick(addEntry add, String tab, String main, String sub) {
		add.findViewById(R.id.Button01).performClick();
		ActivityController<CategoryView> cats = next(CategoryView.class);
		// The picker opens with extra "viweType" 2, unlike the 1 the menu passes.
		assertEquals(2, cats.getIntent().getIntExtra("viweType", 0));
		cats.get().getTabHost().setCurrentTabByTag(tab);
		ExpandableListView list = (ExpandableListView) cats.get().findViewById(
				tab.equals("Income") ? R.id.incomeView : R.id.expenseView);
		int g = group(list, R.id.expandIncome, main);
		tapChild(list, g, child(list, g, R.id.expandIncome, sub));
		returnResult(add, cats);
	}

	private static void type(addEntry add, int id, String text) {
		((EditText) add.findViewById(id)).setText(text);
	}

	@Test
	public void addAnExpenseFromTheMainScreen() {
		ActivityController<expense> main = startMain();
		addEntry add = openAdd(main.get()).get();
		// The amount is typed before the pick; choosing an expense turns "12.5" into "-12.5".
		type(add, R.id.AmountText, "12.5");
		pick(add, "Expense", "Food", "Lunch");
		assertEquals("Lunch", text(add, R.id.CategoryText));
		assertEquals("-12.5", text(add, R.id.AmountText));
		type(add, R.id.NoteText, "noodles");
		add.findViewById(R.id.AddTransAdd).performClick();
		assertTrue(add.isFinishing());

		main.pause().resume();
		idle();
		ListView list = (ListView) main.get().findViewById(R.id.SCHEDULE);
		assertEquals(1, list.getAdapter().getCount());
		// The main list shows the date as yy-MM-dd, while dbInstance.addEntry takes yyyy-MM-dd.
		assertEquals(today("yy-MM-dd"), cell(list, 0, R.id.TRAIN_CELL));
		assertEquals("Lunch", cell(list, 0, R.id.FROM_CELL));
		assertEquals(money(-12.5), cell(list, 0, R.id.TO_CELL));
		// The only entry is today's, so the balance and today's total match.
		assertEquals("Balance: " + money(-12.5), text(main.get(), R.id.balance));
		assertEquals("Today: " + money(-12.5), text(main.get(), R.id.today));
	}

	@Test
	public void incomeStaysPositiveAndAnExpenseTurnsNegative() {
		addEntry add = openAdd(startMain().get()).get();
		// The sign follows the tab, not the typed sign: -40 under Income becomes "40.0", then
		// Expense makes it "-40.0", shown in double form.
		type(add, R.id.AmountText, "-40");
		pick(add, "Income", "Salary", "Bonus");
		assertEquals("40.0", text(add, R.id.AmountText));
		pick(add, "Expense", "Food", "Snack");
		assertEquals("-40.0", text(add, R.id.AmountText));
	}

	@Test
	public void saveWithoutCategoryIsRefusedAndCancelStoresNothing() {
		ActivityController<expense> main = startMain();
		addEntry add = openAdd(main.get()).get();
		type(add, R.id.AmountText, "5");
		add.findViewById(R.id.AddTransAdd).performClick();
		// The save is refused with a toast and the screen stays open; Cancel then closes it and
		// the table stays empty.
		assertEquals("You must select a category", ShadowToast.getTextOfLatestToast());
		assertTrue(!add.isFinishing());
		add.findViewById(R.id.AddTransCancel).performClick();
		assertTrue(add.isFinishing());
		assertEquals(0, db.getPeriod().getCount());
	}

	/**
	 * Each call starts a fresh main screen and add screen, presses the buttons on the calculator
	 * and returns its result to the amount field. It parses that field with Double.parseDouble, so
	 * the field must hold a dot decimal.
	 */
	private double calculate(int... buttons) {
		addEntry add = openAdd(startMain().get()).get();
		add.findViewById(R.id.Calculator).performClick();
		ActivityController<calculator> calc = next(calculator.class);
		for (int b : buttons)
			calc.get().findViewById(b).performClick();
		returnResult(add, calc);
		return Double.parseDouble(text(add, R.id.AmountText));
	}

	@Test
	public void calculatorReturnsItsResultToTheAmount() {
		// 12 + 3.5 = gives 15.5
		assertEquals(15.5, calculate(R.id.btn1, R.id.btn2, R.id.btnPlus, R.id.btn3, R.id.btnDec, R.id.btn5, R.id.btnEQ), 0);
	}

	@Test
	public void calculatorChainsOperatorsBackspaceAndClear() {
		// 9 - 4 * 3 = applies "-" first: (9 - 4) * 3 = 15
		assertEquals(15, calculate(R.id.btn9, R.id.btnMinus, R.id.btn4, R.id.btnMulti, R.id.btn3, R.id.btnEQ), 0);
		// 7 8 backspace / 2 = gives 3.5; C then 6 = gives 6
		assertEquals(3.5, calculate(R.id.btn7, R.id.btn8, R.id.btnBKS, R.id.btnDivid, R.id.btn2, R.id.btnEQ), 0);
		// 5 + then C drops the pending sum, so 6 = gives 6.
		assertEquals(6, calculate(R.id.btn5, R.id.btnPlus, R.id.btnCLR, R.id.btn6, R.id.btnEQ), 0);
		// 6 + then * replaces the operator: 6 * 2 = 12
		assertEquals(12, calculate(R.id.btn6, R.id.btnPlus, R.id.btnMulti, R.id.btn2, R.id.btnEQ), 0);
		// 1 + 1000000.01 + 0 = keeps the cents of a chained operand
		assertEquals(1000001.01, calculate(R.id.btn1, R.id.btnPlus, R.id.btn1, R.id.btn0, R.id.btn0, R.id.btn0,
				R.id.btn0, R.id.btn0, R.id.btn0, R.id.btnDec, R.id.btn0, R.id.btn1, R.id.btnPlus, R.id.btn0, R.id.btnEQ), 0);
	}

	@Test
	public void fractionalAmountsAreSavedWhereTheDecimalSeparatorIsAComma() {
		Locale saved = Locale.getDefault();
		// A German default locale uses a comma as the decimal separator; the saved locale is put
		// back in finally so other tests keep theirs.
		Locale.setDefault(Locale.GERMANY);
		try {
			// The calculator's result still reaches the amount field in a form Double.parseDouble
			// reads.
			assertEquals(3.5, calculate(R.id.btn7, R.id.btnDivid, R.id.btn2, R.id.btnEQ), 0);
			ActivityController<expense> main = startMain();
			addEntry add = openAdd(main.get()).get();
			// The typed "12.5" must be saved as 12.5 and shown in currency form; the edit below
			// checks the same for 20.25.
			type(add, R.id.AmountText, "12.5");
			pick(add, "Expense", "Food", "Lunch");
			add.findViewById(R.id.AddTransAdd).performClick();
			main.pause().resume();
			idle();
			ListView list = (ListView) main.get().findViewById(R.id.SCHEDULE);
			assertEquals(money(-12.5), cell(list, 0, R.id.TO_CELL));

			// The only row is at position 0; long-press edit opens addEntry filled from it.
			longPress(list, 0, R.id.edit);
			addEntry edit = next(addEntry.class).get();
			type(edit, R.id.AmountText, "20.25");
			edit.findViewById(R.id.AddTransAdd).performClick();
			main.pause().resume();
			idle();
			assertEquals(money(-20.25), cell(list, 0, R.id.TO_CELL));
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	public void editARowFromTheMainList() {
		// Seeded straight into the table, without going through the add screen.
		db.addEntry(sub("Lunch"), -12.5, today("yyyy-MM-dd"), "noodles");
		ActivityController<expense> main = startMain();
		ListView list = (ListView) main.get().findViewById(R.id.SCHEDULE);
		longPress(list, 0, R.id.edit);
		addEntry edit = next(addEntry.class).get();
		// The edit screen is filled with the row's category, signed amount and note.
		assertEquals("Lunch", text(edit, R.id.CategoryText));
		assertEquals("-12.5", text(edit, R.id.AmountText));
		assertEquals("noodles", text(edit, R.id.NoteText));
		type(edit, R.id.AmountText, "20");
		edit.findViewById(R.id.AddTransAdd).performClick();

		main.pause().resume();
		idle();
		// The edit updates the same row rather than adding one.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(money(-20), cell(list, 0, R.id.TO_CELL));
		assertEquals("Balance: " + money(-20), text(main.get(), R.id.balance));
	}

	@Test
	public void deleteARowFromTheMainList() {
		db.addEntry(sub("Lunch"), -12.5, today("yyyy-MM-dd"), "");
		db.addEntry(sub("Bonus"), 100, today("yyyy-MM-dd"), "");
		ActivityController<expense> main = startMain();
		ListView list = (ListView) main.get().findViewById(R.id.SCHEDULE);
		longPress(list, 0, R.id.delete); // the Bonus row, newest first
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Lunch", cell(list, 0, R.id.FROM_CELL));
		// The row is gone from the table too, and the balance and today's total lose Bonus's 100.
		assertEquals(1, db.getPeriod().getCount());
		assertEquals("Balance: " + money(-12.5), text(main.get(), R.id.balance));
		assertEquals("Today: " + money(-12.5), text(main.get(), R.id.today));
	}
}
