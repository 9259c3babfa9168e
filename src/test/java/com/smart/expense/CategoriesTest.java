/*
 * Exercises the category screen opened from the main screen's menu. It deletes a main category or
 * one subcategory through the long-press menu and its confirmation dialog, adds categories through
 * the editor that screen opens, and checks the editor's refusals. Each change is checked in the
 * expandable lists, found by their visible labels, and with counts run straight on the SQLite
 * tables.
 */
package com.smart.expense;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoriesTest extends BaseCase {

	private ActivityController<CategoryView> openCategories() {
		shadowOf(startMain().get()).clickMenuItem(R.id.category);
		ActivityController<CategoryView> cats = next(CategoryView.class);
		// The menu opens the screen with extra "viweType" 1; the picker opened from an entry uses
		// 2.
		assertEquals(1, cats.getIntent().getIntExtra("viweType", 0));
		return cats;
	}

	private static ExpandableListView list(CategoryView cats, int id) {
		return (ExpandableListView) cats.findViewById(id);
	}

	/** Long-presses the row at index, picks delete, and answers the confirmation. */
	private static void delete(ExpandableListView list, int index, int button) {
		longPress(list, index, R.id.deleteCat);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	/**
	 * Reads the single number in the first column of the first row, so sql must return at least
	 * one row.
	 */
	private int count(String sql) {
		Cursor c = db.getSqlLiteDatabase().rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void deleteAMainCategoryWithItsSubcategories() {
		CategoryView cats = openCategories().get();
		ExpandableListView expense = list(cats, R.id.expenseView);
		int food = group(expense, R.id.expandIncome, "Food");
		delete(expense, food, AlertDialog.BUTTON_NEGATIVE); // No keeps it
		// Answering No leaves Food at the position it had.
		assertEquals(food, group(expense, R.id.expandIncome, "Food"));

		int pet = group(expense, R.id.expandIncome, "Pet");
		delete(expense, pet, AlertDialog.BUTTON_POSITIVE);
		assertEquals(-1, group(expense, R.id.expandIncome, "Pet"));
		// Its subcategory rows go with it: none remain under main 8.
		assertEquals(0, count("select count(*) from sub_cat where main=8"));
	}

	@Test
	public void deleteOneSubcategory() {
		CategoryView cats = openCategories().get();
		ExpandableListView expense = list(cats, R.id.expenseView);
		int pet = group(expense, R.id.expandIncome, "Pet");
		// Expanding turns the children into list rows, so the child's flat position is pet + 1 +
		// vet.
		expense.expandGroup(pet);
		idle();
		int vet = child(expense, pet, R.id.expandIncome, "Veterinarian");
		delete(expense, pet + 1 + vet, AlertDialog.BUTTON_POSITIVE);
		assertEquals(-1, child(expense, pet, R.id.expandIncome, "Veterinarian"));
		// Only the child went: Pet keeps its position and three subcategory rows remain under it.
		assertEquals(pet, group(expense, R.id.expandIncome, "Pet"));
		assertEquals(3, count("select count(*) from sub_cat where main=8"));
	}

	private category openEditor(CategoryView cats) {
		shadowOf((Activity) cats).clickMenuItem(R.id.addcat);
		return next(category.class).get();
	}

	@Test
	public void addAMainCategoryAndASubcategory() {
		ActivityController<CategoryView> cats = openCategories();
		category editor = openEditor(cats.get());
		// RadioInc makes the new main category an income one, which the type=1 count at the end
		// checks.
		editor.findViewById(R.id.RadioInc).performClick();
		((EditText) editor.findViewById(R.id.EditTextCat)).setText("Gifts");
		editor.findViewById(R.id.catok).performClick();
		assertTrue(editor.isFinishing());

		editor = openEditor(cats.get());
		Spinner parent = (Spinner) editor.findViewById(R.id.subcatspinner);
		// The parent spinner stays hidden until the subcategory choice is made.
		assertEquals(View.GONE, parent.getVisibility());
		editor.findViewById(R.id.RadioSub).performClick();
		assertEquals(View.VISIBLE, parent.getVisibility());
		// Spinner rows are cursor rows whose main column joins type and name, so "Income:Gifts"
		// selects the category made above as the parent.
		for (int i = 0; i < parent.getCount(); i++) {
			Cursor row = (Cursor) parent.getItemAtPosition(i);
			if (row.getString(row.getColumnIndex("main")).equals("Income:Gifts"))
				parent.setSelection(i);
		}
		((EditText) editor.findViewById(R.id.EditTextCat)).setText("Birthday");
		editor.findViewById(R.id.catok).performClick();
		assertTrue(editor.isFinishing());

		// Pausing and resuming makes the screen rebuild its lists with the new rows.
		cats.pause().resume();
		idle();
		ExpandableListView income = list(cats.get(), R.id.incomeView);
		int gifts = group(income, R.id.expandIncome, "Gifts");
		assertTrue(gifts >= 0);
		// Birthday is Gifts' only child, so it sits at position 0.
		assertEquals(0, child(income, gifts, R.id.expandIncome, "Birthday"));
		assertEquals(1, count("select count(*) from category where main='Gifts' and type=1"));
	}

	@Test
	public void emptyNameOrNoTypeIsRefusedAndCancelCloses() {
		category editor = openEditor(openCategories().get());
		// A type but no name is refused, and the editor stays open.
		editor.findViewById(R.id.RadioExp).performClick();
		editor.findViewById(R.id.catok).performClick();
		assertFalse(editor.isFinishing());

		// A name but no type is refused too.
		editor = openEditor(openCategories().get());
		((EditText) editor.findViewById(R.id.EditTextCat)).setText("Hobby");
		editor.findViewById(R.id.catok).performClick();
		assertFalse(editor.isFinishing());
		// The category count is unchanged, so neither refusal wrote a row.
		assertEquals(15, count("select count(*) from category"));
		editor.findViewById(R.id.catcancel).performClick();
		assertTrue(editor.isFinishing());
	}
}
