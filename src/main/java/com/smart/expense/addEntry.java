/*
 * Lets the user enter or edit one transaction: category, amount, date and note. Category and
 * amount come back from CategoryView and calculator through onActivityResult, told apart by
 * request codes 1 and 2. The category's type decides the amount's sign through checkAndChangeSign.
 * Saving then writes through dbInstance, calling updateMain when the intent carried Action 1 and
 * addEntry otherwise, and finishes.
 */
package com.smart.expense;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class addEntry extends Activity{
	private EditText catText,amountText,noteText;
	private Button calculator,saveCat,cancel,addCat;
	private DatePicker date;
	/**
	 * transType 1 keeps amounts positive and 2 makes them negative; it is 0 for a new entry until
	 * a category is picked, and then no sign is forced.
	 */
	int transType;
	/**
	 * _id is the row being edited; _key is the chosen category's id, which stays 0 in a new entry
	 * until a category is returned.
	 */
	long _id,_key;
	boolean isEdit=false;
	// Amounts keep a "." decimal point in every locale, so Double.parseDouble reads back what is
	// shown.
	private final DecimalFormat twoDecimals = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US));
	@Override
	public void onCreate(Bundle savedInstanceState) {	    
		super.onCreate(savedInstanceState);
		setTitle("Smart Expense - Add A New Transaction");
		setContentView(R.layout.addentry);

        catText = (EditText) this.findViewById(R.id.CategoryText);
        calculator=(Button) this.findViewById(R.id.Calculator);
        saveCat=(Button) this.findViewById(R.id.AddTransAdd);
        cancel=(Button) this.findViewById(R.id.AddTransCancel);
        addCat=(Button) this.findViewById(R.id.Button01);
		date = (DatePicker) findViewById(R.id.DatePicker);
        amountText = (EditText) this.findViewById(R.id.AmountText);
        noteText = (EditText) this.findViewById(R.id.NoteText);
		catText.setClickable(true);
        catText.setOnClickListener(new showCat());
        addCat.setOnClickListener(new showCat());
        calculator.setOnClickListener(new showCal());
        saveCat.setOnClickListener(new saveEntry());
        cancel.setOnClickListener(new saveEntry());
        Intent mStarted = getIntent();
        if (mStarted != null) {
	        	// Action 1 marks an edit: the intent carries the row id, category, type, date,
	        	// amount and note to prefill.
	        	if(mStarted.getIntExtra("Action", -1) == 1) {				//This is to edit old entry
	        		DateFormat  addDate = new SimpleDateFormat("yy-MM-dd");
	        		_id=mStarted.getLongExtra("_id", -1);
	        		catText.setText(mStarted.getStringExtra("cat"));
	        		_key=mStarted.getLongExtra("catID", -1);
	        		transType=mStarted.getIntExtra("TransType", 1);
	        		try {
						Date datePassed =addDate.parse(mStarted.getStringExtra("date"));
						// The date extra is read as yy-MM-dd, and Date.getYear counts from 1900,
						// so 11-03-07 gives 2011, month 2 (zero-based) and day 7. A parse failure
						// leaves the picker at its default.
						date.updateDate(datePassed.getYear()+1900, datePassed.getMonth(), datePassed.getDate());
					} catch (ParseException e) {
						e.printStackTrace();
					}
	        		amountText.setText(mStarted.getStringExtra("amount"));
	        		noteText.setText(mStarted.getStringExtra("note"));
	        		isEdit=true;
	        	    }
        }
	}
 	private void checkAndChangeSign() {
		// Text that does not parse leaves check at 0, and 0 is never flipped. For example, type 2
		// with 12.5 becomes -12.5, and type 1 with -3 becomes 3.0.
		double check=0;
		try {
			check=Double.parseDouble(amountText.getText().toString());
		}catch (NumberFormatException ne) {			
		}
		if(transType==2 && check>0) {
			check=0-check;
			amountText.setText(""+check);
		}else if (transType==1 && check <0){
			check=0-check;
			amountText.setText(""+check);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode==1 && resultCode==RESULT_OK) {
			_key=intent.getLongExtra("key", -1);
			transType=intent.getIntExtra("type",0);
			catText.setText(intent.getStringExtra("sub"));
			checkAndChangeSign();
		}else if (requestCode==2 && resultCode==RESULT_OK) {
			// The "0.##" pattern keeps at most two decimals, so 3.456 shows as 3.46 and 5.0 as 5.
			amountText.setText(""+twoDecimals.format(intent.getDoubleExtra("amount", 0)));
		}
	}
	
	
	class saveEntry implements View.OnClickListener {				//When save button is clicked, go to previous page
		public void onClick(View v) {
			if(v.getId()==R.id.AddTransAdd) {	
				if(isEdit) {
					// A blank amount is saved as 0.
					if(amountText.getText().toString().length()==0) {
						amountText.setText("0");
					}
					// An edit skips the category check because the category came with the intent;
					// isEdit is cleared before saving.
					isEdit=false;
					checkAndChangeSign();
					amountText.setText(""+twoDecimals.format(Double.parseDouble(amountText.getText().toString())));
					// The date is stored as year-month-day without zero padding, with the
					// zero-based month shifted up by one, so 7 March 2011 becomes 2011-3-7.
					dbInstance.getInstance(getApplicationContext()).updateMain(_key,Double.parseDouble(amountText.getText().toString()),
						date.getYear()+"-"+(date.getMonth()+1)+"-"+date.getDayOfMonth(),_id,noteText.getText().toString());
					finish();
				}else {
					if(amountText.getText().toString().length()==0) {
						amountText.setText("0");
					}				
					// A new entry is saved only once category text is present; otherwise a toast
					// asks for one and the screen stays open.
					if(catText.getText().toString().length()>0) {
						checkAndChangeSign();
						amountText.setText(""+twoDecimals.format(Double.parseDouble(amountText.getText().toString())));
						dbInstance.getInstance(getApplicationContext()).addEntry(_key,
								Double.parseDouble(amountText.getText().toString()),
								date.getYear()+"-"+(date.getMonth()+1)+"-"+date.getDayOfMonth(),
								noteText.getText().toString());
						finish();
					}else {
						Toast toast=Toast.makeText(getApplicationContext(), "You must select a category", Toast.LENGTH_SHORT);
						toast.show();
					}			
				}
			}else {						//If cancel button is clicked, go back directly without saving
				finish();
			}
		}  
	} 
	class showCal implements View.OnClickListener {				//Show calculator page
		@Override
		public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), calculator.class);
			startActivityForResult(intent, 2);				
		}
	}
	class showCat implements View.OnClickListener {				//Show category page
		@Override
		public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), CategoryView.class);
            // Request code 1 makes onActivityResult read key, type and sub from the returned
            // intent.
            intent.putExtra("viweType", 2);
			startActivityForResult(intent, 1);				
		}
	}
}
