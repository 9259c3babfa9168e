/*
 * Runs a four-function calculator and hands its final value back to the calling activity as a
 * double extra named "amount" with RESULT_OK. Every listener shares four fields: the pending
 * operator code, preVar as the running left operand, isSet to mark that a new operand has been
 * typed since the last operator, and isDecSet to allow only one decimal point per operand. Digits
 * append to the screen, and each operator press folds the screen value into preVar strictly left
 * to right, with no precedence. Equals applies the pending operator and closes the activity. For
 * example 2 + 3 × 4 = gives 5 at ×, then returns 20.0.
 */
package com.smart.expense;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;

public class calculator extends Activity {

	private Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
	private Button btnEQ,btnDec,btnBKS,btnCLR;
	private Button btnPlus, btnMinus, btnMulti, btnDivid;
	private EditText calScreen;
	
	// LAYOUT PARAMS
	private static final int PORTRAIT  = 1;
	/**
	 * changeOrientation treats any value other than PORTRAIT as landscape, because that case is
	 * its default branch.
	 */
	private static final int LANDSCAPE = 2;

	/**
	 * False also means the screen still shows the last result or stored operand, so the next digit
	 * replaces that text instead of appending to it.
	 */
	private boolean isSet = false;       // SET NUMBER visable
	private boolean isDecSet = false;    // check if there is a decimal set
	private int operator = 0;         // 0-no operator, 1-plus, 2-minis, 3-multi, 4-divid
	/**
	 * Holds the left operand and, after each chained operator, the running result.
	 */
	private double preVar = 0;           // previous variable

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator);

		btn1 = (Button)findViewById(R.id.btn1);
		btn2 = (Button)findViewById(R.id.btn2);
		btn3 = (Button)findViewById(R.id.btn3);
		btn4 = (Button)findViewById(R.id.btn4);
		btn5 = (Button)findViewById(R.id.btn5);
		btn6 = (Button)findViewById(R.id.btn6);
		btn7 = (Button)findViewById(R.id.btn7);
		btn8 = (Button)findViewById(R.id.btn8);
		btn9 = (Button)findViewById(R.id.btn9);
		btn0 = (Button)findViewById(R.id.btn0);
		btnBKS   = (Button)findViewById(R.id.btnBKS);
		btnEQ    = (Button)findViewById(R.id.btnEQ);
		btnDec   = (Button)findViewById(R.id.btnDec);
		btnPlus  = (Button)findViewById(R.id.btnPlus);

		btnCLR   = (Button)findViewById(R.id.btnCLR);
		btnMulti = (Button)findViewById(R.id.btnMulti);
		btnDivid = (Button)findViewById(R.id.btnDivid);
		btnMinus = (Button)findViewById(R.id.btnMinus);
		calScreen   = (EditText)findViewById(R.id.calScreen);

		btn1.setOnClickListener(new btnClick());
		btn2.setOnClickListener(new btnClick());
		btn3.setOnClickListener(new btnClick());
		btn4.setOnClickListener(new btnClick());
		btn5.setOnClickListener(new btnClick());
		btn6.setOnClickListener(new btnClick());
		btn7.setOnClickListener(new btnClick());
		btn8.setOnClickListener(new btnClick());
		btn9.setOnClickListener(new btnClick());
		btn0.setOnClickListener(new btnClick());
		btnDec.setOnClickListener(new btnClick());
		btnPlus.setOnClickListener(new operation());
		btnMinus.setOnClickListener(new operation());
		btnMulti.setOnClickListener(new operation());
		btnDivid.setOnClickListener(new operation());
		btnCLR.setOnClickListener(new ClearAll());
		btnBKS.setOnClickListener(new backSpace());
		btnEQ.setOnClickListener(new equal());
		// In portrait the layout's own sizes are kept at creation.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			changeOrientation(LANDSCAPE);
		}
	}

	// DO THE LAYOUT ADJUSTMENT WHEN ORIENTATION CHANGED
	private void changeOrientation(int type) {
		// Each TableRow.LayoutParams is a WRAP_CONTENT width, a fixed pixel height and a weight of
		// 1, so the buttons in a row share its width equally. The clear and backspace buttons are
		// not resized here.
		switch (type) {
		case PORTRAIT:
			// Portrait uses 70-pixel button heights.
			btn1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btn2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btn3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btn4.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btn5.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btn6.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btn7.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btn8.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btn9.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btn0.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btnEQ.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btnPlus.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btnDec.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btnMinus.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btnMulti.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			btnDivid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 70, 1));
			break;
		default:
			// Landscape uses 50-pixel heights, shorter than portrait, to fit the shorter screen.
			btn1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btn2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btn3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btn4.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btn5.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btn6.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btn7.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btn8.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btn9.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btn0.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btnEQ.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btnPlus.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btnDec.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btnMinus.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btnMulti.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			btnDivid.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, 50, 1));
			break;
		}
	}
	
	/**
	 * Android calls this only when the activity is declared to handle the configuration change
	 * itself; otherwise the activity is recreated and onCreate applies the landscape sizes.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any other orientation leaves the layout as it is.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			changeOrientation(LANDSCAPE);
		}


		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			changeOrientation(PORTRAIT);
		}
	}
	
	// Clear All function
	class ClearAll implements View.OnClickListener {
		public void onClick(View v) {
			// Resets every shared field as well as the screen, so the next digit starts a new
			// first operand with no pending operator.
			operator = 0;
			isSet = false;
			preVar = 0.00;
			isDecSet = false;
			calScreen.setText("");
		}
	}

	// Back Space function, it up when the number was inputed
	class backSpace implements View.OnClickListener {
		public void onClick(View v) {
			// Does nothing on an empty screen or when isSet is false, so a displayed result or
			// stored operand cannot be edited with backspace.
			if (calScreen.getText().toString().length() == 0 || !isSet) {
				return;
			}
			String calText = calScreen.getText().toString();
			if (!(calScreen.getText().toString().length() == 1 )) {
				// Removing a trailing "." clears isDecSet so a decimal point can be typed again.
				// Removing a single remaining character leaves the flag as it is.
				if (calText.substring(calText.length()-1, calText.length()).equals(".")) {
					isDecSet = false;
				}
				calScreen.setText(calText.substring(0, calText.length()-1 ));
			} else {
				calScreen.setText(calText.substring(0, calText.length()-1));
			}
		}

	}

	// Buttons for the number
	class btnClick implements View.OnClickListener {
		public void onClick(View arg0){
			// Runs once per new operand. For example, after "5 +" the screen still shows 5, and
			// the first digit clears it before appending. Before any operator, digits simply keep
			// appending.
			if (operator != 0 && !isSet) {
				calScreen.setText("");
				isSet = true;
			}
			if (arg0.getId() == R.id.btn1){
				calScreen.setText(calScreen.getText().toString()
					+(1));
			} else if (arg0.getId() == R.id.btn2){
				calScreen.setText(calScreen.getText().toString()
					+(2));
			} else if (arg0.getId() == R.id.btn3){
				calScreen.setText(calScreen.getText().toString()
					+(3));
			} else if (arg0.getId() == R.id.btn4){
				calScreen.setText(calScreen.getText().toString()
					+(4));
			} else if (arg0.getId() == R.id.btn5){
				calScreen.setText(calScreen.getText().toString()
					+(5));
			} else if (arg0.getId() == R.id.btn6){
				calScreen.setText(calScreen.getText().toString()
					+(6));
			} else if (arg0.getId() == R.id.btn7){
				calScreen.setText(calScreen.getText().toString()
					+(7));
			} else if (arg0.getId() == R.id.btn8){
				calScreen.setText(calScreen.getText().toString()
					+(8));
			} else if (arg0.getId() == R.id.btn9){
				calScreen.setText(calScreen.getText().toString()
					+(9));
			} else if (arg0.getId() == R.id.btn0){
				calScreen.setText(calScreen.getText().toString()
					+(0));
			} else if (arg0.getId() == R.id.btnDec)	{
				// A second decimal point in the same operand is ignored. On an empty screen "0."
				// is inserted, so the text still parses as a double.
				if (!isDecSet) {
					if (calScreen.getText().toString().length() == 0) {
						calScreen.setText(calScreen.getText().toString() + ("0."));
					} else {
						calScreen.setText(calScreen.getText().toString() + (".")); 
					}
					isDecSet = true;
				}
			}
			// Set for decimal presses too, so "." after an operator also starts a new operand.
			isSet = true;
		}
	}

	// calculate opration when equals button pressed
	class equal implements View.OnClickListener {
		public void onClick(View v) {
			Intent result = new Intent();
			double returnResult = 0;
			// There are four outcomes: a pending operator with screen text applies the operator; a
			// pending operator on an empty screen returns preVar; no operator returns the screen
			// value; no operator and an empty screen return 0. Because "5 +" leaves 5 on the
			// screen, pressing = straight away gives 5 + 5 = 10.
			if (operator != 0 && calScreen.getText().toString().length() > 0) {
				if (operator == 1) {
					returnResult = preVar + Double.parseDouble(calScreen.getText().toString());
				} else if (operator == 2) {
					returnResult = preVar - Double.parseDouble(calScreen.getText().toString());
				} else if (operator == 3) {
					returnResult = preVar * Double.parseDouble(calScreen.getText().toString());
				} else if (operator == 4) {
					// With doubles, dividing by 0 gives Infinity, or NaN for 0/0, rather than
					// throwing, and that value is returned as the amount.
					returnResult = preVar / Double.parseDouble(calScreen.getText().toString());
				}

			} else if (operator!=0 && calScreen.getText().toString().length() == 0) {
				returnResult = preVar;
			} else if (operator != 0 && calScreen.getText().toString().length() == 0) {
				returnResult = preVar;
			} else if (operator == 0 && calScreen.getText().toString().length() > 0) {
				returnResult = Double.parseDouble(calScreen.getText().toString());
			}
			// The caller reads the value under the key "amount". Every path ends with RESULT_OK
			// and finishes the activity.
			result.putExtra("amount", returnResult);
			setResult(RESULT_OK, result);
			finish();
		}
	}
	// Operation button, if no operator selected, it just store the number to the preVar
	// if not, it will calculate and store the temp result to the preVar and display it
	// in the calScreen
	class operation implements View.OnClickListener {
		public void onClick(View view){
			if (operator == 0) {				
				if (calScreen.getText().toString().length() > 0) {
					// With an empty screen preVar keeps its current value, which is 0 after a
					// clear or at start.
					preVar = Double.parseDouble(calScreen.getText().toString());
				} 
				if (view.getId() == R.id.btnPlus) {
					operator = 1;
				} else if (view.getId() == R.id.btnMinus) {
					operator = 2;
				} else if (view.getId() == R.id.btnMulti) {
					operator = 3;
				} else if (view.getId() == R.id.btnDivid) {
					operator = 4;
				}
				// Both flags reset so the next digit clears the screen and a fresh operand may
				// take its own decimal point.
				isSet = false;
				isDecSet = false;
			} else {
				double nowVar = 0.00;
				double result = 0.00;
				// An empty screen counts as 0, so 5 × 3, backspace, then another operator gives 0.
				if (calScreen.getText().toString().length() > 0) {
					nowVar = Double.parseDouble(calScreen.getText().toString());
				}
				if (!isSet) {
					// No operand typed since the last operator: only the operator is replaced, so
					// 5 + then × keeps 5.
				} else if (operator == 1) {
					result = preVar + nowVar;
					// The result is shown through Double.toString, for example "5.0", which
					// parseDouble can read back if it is used as an operand.
					calScreen.setText("" + result);
					preVar = result;
				} else if (operator == 2) {
					result = preVar - nowVar;
					calScreen.setText("" + result);
					preVar = result;
				} else if (operator == 3) {
					result = preVar * nowVar;
					calScreen.setText("" + result);
					preVar = result;
				} else if (operator == 4) {
					// Division by zero gives Infinity or NaN here, and that value is displayed and
					// carried on in preVar.
					result = preVar / (nowVar);
					calScreen.setText("" + result);
					preVar = result;
				}
				// The new operator replaces the pending one only after the old one has been
				// applied, which is what makes evaluation left to right.
				if (view.getId() == R.id.btnPlus) {
					operator = 1;
				} else if (view.getId() == R.id.btnMinus) {
					operator = 2;
				} else if (view.getId() == R.id.btnMulti) {
					operator = 3;
				} else if (view.getId() == R.id.btnDivid) {
					operator = 4;
				}
				isDecSet = false;
				isSet = false;
			}
		}
	}
}
