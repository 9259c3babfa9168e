/*
 * Adds a category from a small form. A radio choice picks an income main category (code 1), an
 * expense main category (code 2) or a subcategory. For a subcategory, a spinner filled from the
 * database's "main" column supplies the id of the parent. The spinner is shown only while the
 * subcategory radio button is checked. OK inserts and closes the screen, and any other click
 * closes it without saving.
 */
package com.smart.expense;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

public class category extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{

	private RadioGroup mRadioGroup;
	private Button ok;
	private Button cancel;
	private EditText mCatName;
	private Spinner  subChoice;
	private dbInstance db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Smart Expense - Category Editor");
		setContentView(R.layout.category);
		db          = dbInstance.getInstance(getApplicationContext());
		mRadioGroup = (RadioGroup) findViewById(R.id.Radiomenu);
		ok     = (Button) findViewById(R.id.catok);
		cancel = (Button) findViewById(R.id.catcancel);
		mCatName = (EditText) findViewById(R.id.EditTextCat);
		subChoice = (Spinner) findViewById(R.id.subcatspinner);
		mRadioGroup.setOnCheckedChangeListener(this);
		// SimpleCursorAdapter needs the cursor from getCatSpinner to include an "_id" column. That
		// id is what getSelectedItemId returns for the subcategory's parent.
		SimpleCursorAdapter cat = new SimpleCursorAdapter(getApplicationContext(), 
				android.R.layout.simple_spinner_item, db.getCatSpinner(), new String[] { "main" }, new int[] { android.R.id.text1 });
		// Lets the activity deactivate and requery the cursor along with its own lifecycle, so it
		// is not closed by hand here.
		startManagingCursor(cat.getCursor());
		subChoice.setAdapter(cat);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}	

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Any checked id other than RadioSub, including clearing the selection, hides the spinner.
		switch (checkedId) {
		case R.id.RadioSub:
			subChoice.setVisibility(View.VISIBLE);
			break;
		default:
			subChoice.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		if(arg0.getId() == R.id.catok) {
			// With an empty name OK does nothing and the screen stays open.
			if (mCatName.getText().length() != 0) {
				// With no radio button checked no case matches, so nothing is inserted and the
				// screen stays open.
				switch (mRadioGroup.getCheckedRadioButtonId()) {
				case R.id.RadioInc:
					db.insertMainCat(mCatName.getText().toString(), 1); 
					finish();
					break;
				case R.id.RadioExp:
					db.insertMainCat(mCatName.getText().toString(), 2); 
					finish();
					break;
				case R.id.RadioSub:
					// The spinner's selected row id is cast to int as the parent main category id.
					// If nothing is selected the id is Spinner's invalid row id.
					db.insertSubCat(mCatName.getText().toString(), (int)subChoice.getSelectedItemId()); 
					finish();
					break;
				}
			} 
		} else {
			finish();
		}
	}

}
