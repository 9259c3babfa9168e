/*
 * Shows income and expense categories as two tabs of expandable lists, with main categories as
 * groups and their sub categories as children, each list fed by a cursor tree adapter over the
 * shared database instance. The launching intent picks the mode. In the default mode,
 * long-pressing a row opens a context menu whose delete goes through a Yes/No dialog. In picking
 * mode, tapping a sub category returns its type, id and name to the caller and closes. The chosen
 * group, child and id are kept in fields between the context-menu handler and the dialog's Yes
 * button, and both lists are requeried after a delete and on every resume.
 */
package com.smart.expense;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.SimpleCursorTreeAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.admob.android.ads.AdView;

public class CategoryView extends TabActivity{
	private dbInstance db;
	private ExpandableListView income,expense;
	private TabHost tabHost;
	private SimpleCursorTreeAdapter mIncAdapter,mExpAdapter;
	private int groupPos=-1,childPos=-1;
	long itemID=-1;
	private AlertDialog alert;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Smart Expense - Category");
        tabHost = getTabHost();  // The activity TabHost        
        
        // Both list views come from this one inflated layout attached to the tab content, so it
        // must be inflated before the tabs below look up their content by id.
        LayoutInflater.from(this).inflate(R.layout.expensedisplay, tabHost.getTabContentView(), true);
            
        tabHost.addTab(tabHost.newTabSpec("Expense")
                .setIndicator("Expense")
                .setContent(R.id.expenseView));
      
        tabHost.addTab(tabHost.newTabSpec("Income")
                .setIndicator("Income")
                .setContent(R.id.incomeView));
        db=dbInstance.getInstance(getApplicationContext());
		income=(ExpandableListView)findViewById(R.id.incomeView);
		expense=(ExpandableListView)findViewById(R.id.expenseView);
		// Group and child rows use the same layout and the same TextView, so the group "main"
		// column and the child "sub" column both land in that view; later handlers read the row's
		// name back from it.
		mIncAdapter=new CatExpandableListAdapter(
				db.getIncGroup(),this,R.layout.income,R.layout.income,
				new String[] { "main" }, 
                new int[] { R.id.expandIncome },
                new String[] { "sub" },
                new int[] { R.id.expandIncome }); 
		// Only the group cursors are handed to the activity for lifecycle management; child
		// cursors are produced per group by getChildrenCursor.
		startManagingCursor(mIncAdapter.getCursor());
		income.setAdapter(mIncAdapter);
		mExpAdapter=new CatExpandableListAdapter(
				db.getExpGroup(),this,R.layout.income,R.layout.income,
				new String[] { "main" }, 
                new int[] { R.id.expandIncome },
                new String[] { "sub" },
                new int[] { R.id.expandIncome }); 
		startManagingCursor(mExpAdapter.getCursor());
		expense.setAdapter(mExpAdapter);
		
		
		Intent mStarted = getIntent();
		// A missing extra counts as 1, so any launch that does not set "viweType" to another value
		// gets the edit mode with context menus; any other value turns on picking mode.
		if(mStarted!=null&&mStarted.getIntExtra("viweType", 1)==1){
			//if start by option menu
			registerForContextMenu(expense);
			registerForContextMenu(income);
		}
		else{//if start by entry view for choosing category
			income.setOnChildClickListener(new itemClick());
			expense.setOnChildClickListener(new itemClick());
			setTitle("Smart Expense - Select A Category");
		}
		// The message set here is always replaced in onContextItemSelected before the dialog is
		// shown; with setCancelable(false) the back key cannot dismiss it, so the user must pick
		// Yes or No.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to exit?");
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// childPos of -1 means a group row was long-pressed, so itemID is a main category;
				// otherwise itemID is a sub category.
				if(childPos==-1){
					db.delMainCat(itemID);
				}
				else{
					db.delSubCat(itemID);
				}
				// The selection is reset so old positions do not leak into the next menu, and both
				// cursors are requeried because the deleted row may sit in either tab.
				groupPos=childPos=-1;
				itemID=-1;
				mExpAdapter.getCursor().requery();
				mIncAdapter.getCursor().requery();
				mExpAdapter.notifyDataSetChanged();
				mIncAdapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		alert = builder.create();
    }
	
	public void onStop(){
		super.onStop();
	}
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.categorymenu, menu);
	        return true;
	    }
	 @Override
	    public void onCreateContextMenu(ContextMenu menu, View v,
                                     ContextMenuInfo menuInfo) {
	        super.onCreateContextMenu(menu, v, menuInfo);
	        // Group and child rows share one layout, so the header can take the row's name from
	        // this TextView whichever kind was pressed.
	        TextView tv=(TextView)v.findViewById(R.id.expandIncome);
	        menu.setHeaderTitle(tv.getText());
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.categorycontext, menu);
	    }
	 @Override
	 public boolean onContextItemSelected(MenuItem item){
		 ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item.getMenuInfo();
		 // For a group row getPackedPositionChild returns -1, which the dialog's Yes handler tests
		 // to choose between deleting a main or a sub category.
		 groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		 childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);
		 itemID=info.id;
		 if(childPos==-1){
			alert.setMessage("You will also delete all sub categories below this. Do you want to continue?");
		 }
		 else{
			alert.setMessage("Are you sure you want to delete this?");
		 }
		alert.show();
		 return true;
	 }
	 
	@Override
	public void onResume(){
		super.onResume();
		// Requerying on every resume picks up categories added in the activity opened from the
		// options menu while this one was paused.
		mExpAdapter.getCursor().requery();
		mIncAdapter.getCursor().requery();
		mExpAdapter.notifyDataSetChanged();
		mIncAdapter.notifyDataSetChanged();
		checkAds();
	}
	
	private void checkAds(){
		// Ads are only ever made visible here when the license flag is false; nothing in this
		// class hides them again.
		if(!Global.license){
			AdView ads=(AdView)findViewById(R.id.ad4);
			TextView ads2=(TextView)findViewById(R.id.adsText);
	        ads2.setVisibility(View.VISIBLE);
	        ads.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		Context context = getApplicationContext();
        switch (item.getItemId()) {
            case R.id.addcat:
            	Intent i = new Intent(context, category.class);
            	// Starting an activity from the application context instead of this activity
            	// requires FLAG_ACTIVITY_NEW_TASK.
            	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                break;
        }
        // True is returned for every item, including ones the switch does not handle.
        return true;
    }
	
	class CatExpandableListAdapter extends SimpleCursorTreeAdapter {

        public CatExpandableListAdapter(Cursor cursor, Context context, int groupLayout,
                int childLayout, String[] groupFrom, int[] groupTo, String[] childrenFrom,
                int[] childrenTo) {
        	super(context,cursor,
        			groupLayout, groupFrom, groupTo,
        			childLayout, childrenFrom, childrenTo);
        }

        @Override
        protected Cursor getChildrenCursor(Cursor groupCursor) {
        	// The first column of the group row is passed as the key for the sub category query,
        	// so group cursors must keep that column first.
        	int index=groupCursor.getInt(0);
        	return db.getSub(index);
        }
    }
	
	private class itemClick implements OnChildClickListener {

        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        	Intent result = new Intent();
            // Type 1 marks a pick from the income tab and 2 one from the expense tab; "key"
            // carries the child row id and "sub" the shown name.
            if(parent.getId()==R.id.incomeView)
            	result.putExtra("type",1);
            else
            	result.putExtra("type",2);
            result.putExtra("key", id);
            TextView tv=(TextView)v.findViewById(R.id.expandIncome);
            result.putExtra("sub", tv.getText());
            // The result must be set before finish so the calling activity receives it.
            setResult(RESULT_OK,result);
            finish();
            return true;
        }
    }
}
