/*
 * Keeps one shared SQLite connection for an expense tracker and runs every read and write against
 * the entries, sub_cat and category tables. getInstance builds the single instance, whose
 * constructor opens the database through dbAdapter, and every method then uses that connection.
 * Dates are stored as yy-MM-dd text, so range filters are string comparisons. addEntry and
 * updateMain turn yyyy-MM-dd input into that form, and the month methods derive a yy-MM window
 * from a Date. An entry's category points at a sub_cat row, whose main points at a category row,
 * whose type is 1 for income and 2 for expense.
 */
package com.smart.expense;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class dbInstance {
	/**
	 * The db field initializer runs before this body, so the adapter exists when open is called;
	 * the connection is opened once for the life of the instance.
	 */
	private dbInstance(Context mContext){
		conn = db.open(mContext);
	}
	private SQLiteDatabase conn;
	private dbAdapter db = new dbAdapter();
	
	
	private static dbInstance dbOperation;
	/**
	 * Synchronized so that two threads calling this at the same time cannot build two connections.
	 * Only the Context from the first call is used; later contexts are ignored.
	 */
	public static synchronized dbInstance getInstance(Context mContext){
		if(dbOperation==null){
			dbOperation = new dbInstance(mContext);
		}
		return dbOperation;
	}
	
	/**
	 * Returns the new row id from insert, or -1 when the connection was never opened.
	 */
	public long addEntry(long cat, double d, String date, String note) {
		if(conn!=null){
		SimpleDateFormat addDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat addDate2 = new SimpleDateFormat("yy-MM-dd");
		ContentValues mEntry = new ContentValues();
		try {
			// Parsing and re-formatting drops the century, so yyyy-MM-dd input becomes yy-MM-dd.
			// If parsing fails, the date key is left out and the row is inserted without a date.
			mEntry.put("date", addDate2.format(
				addDate.parse(date)));
		} catch (ParseException e) {}
		mEntry.put("amount", d);
		mEntry.put("category", cat);
		mEntry.put("note", note);
		return(conn.insert("entries", null, mEntry));}
		return -1;
		}
	
	/**
	 * Closes the database through the same adapter that opened conn.
	 */
	protected void finalize(){
		db.close();
	}
	
	public Cursor getMainGroup(Date month){
		//return month summary
		Cursor mCursor = null;
		SimpleDateFormat date = new SimpleDateFormat("yy-MM");
		try {
			// getMonth is zero-based and getYear counts from 1900, so these give the calendar
			// month and a two-digit year that matches the stored format.
			int now_month = month.getMonth()+1; //get month
			int now_year = month.getYear()+1900-2000;
			int now_month_less = now_month;
			int now_year_less = now_year;
			// Builds the exclusive upper bound as the first month after the chosen one. Month 12
			// rolls to month 1 of the next year, and month 5 becomes month 6 of the same year.
			if(now_month==12){
				now_month = 1;
				now_year+=1;
			}else{
				now_month+=1;
			}
			// Parsing and re-formatting through yy-MM zero-pads the month, so "24-6" becomes
			// "24-06" and lines up with the stored text.
			Date now = date.parse(now_year+"-"+now_month);
			Date now_less = date.parse(now_year_less+"-"+now_month_less);
		// Any stored yy-MM-dd value that starts with the lower yy-MM prefix sorts after that
		// prefix, so the whole chosen month passes date>. Anything in the next month fails date<.
		// The result has one summed row per day. If parsing fails, null is returned.
		mCursor = conn.rawQuery("select  _id, sum(amount) as amount," +
				" date from entries where " +
				"date<'"+date.format(now)+"' and date>'"+date.format(now_less)+"' " +
				" group by date order by date DESC , _id DESC", 
				null);
		} catch (ParseException e) {
			}
		return mCursor;
	}
	/**
	 * Both bounds are inclusive yy-MM-dd strings. EDATE is bound first because date<=? comes first
	 * in the text.
	 */
	public Cursor getMainGroupCustom(String BDATE, String EDATE){
		Cursor mCursor = null;
		
		mCursor = conn.rawQuery("select  _id, sum(amount) as amount," +
				" date from entries where " +
				"date<=? and date>=? " +
				" group by date order by date DESC , _id DESC", 
				new String[]{String.valueOf(EDATE), String.valueOf(BDATE)});
		
		return mCursor;
	}
	
	/**
	 * Lists the entries of one exact day, with the subcategory name as sub1. Entries without a
	 * matching subcategory keep a null sub1 because of the left join.
	 */
	public Cursor getMainSubGroup(Date month){
		Cursor mCursor = null;
		SimpleDateFormat date = new SimpleDateFormat("yy-MM-dd");
		
		mCursor = conn.rawQuery("select entries._id as _id, " +
				"entries.date as date, " +
				"entries.amount as amount, " +
				"sub_cat.sub as sub1, " +
				"entries.category as category, " +
				"entries.note as note from entries " +
				"left join sub_cat on entries.category = sub_cat._id " +
				"where date='"+date.format(month)+"'" +
				" order by date DESC , entries._id DESC", 
				null);
		return mCursor;		
	}
	
	/**
	 * Uses the same month window as getMainGroup but returns individual entries instead of daily
	 * totals.
	 */
	public Cursor getMainView(Date month){
		Cursor mCursor = null;
		SimpleDateFormat date = new SimpleDateFormat("yy-MM");
		try {
			int now_month = month.getMonth()+1; //get month
			int now_year = month.getYear()+1900-2000;
			int now_month_less = now_month;
			int now_year_less = now_year;
			if(now_month==12){
				now_month = 1;
				now_year+=1;
			}else{
				now_month+=1;
			}
			Date now = date.parse(now_year+"-"+now_month);
			Date now_less = date.parse(now_year_less+"-"+now_month_less);
			
			mCursor = conn.rawQuery("select entries._id, " +
					"entries.date, " +
					"entries.amount, " +
					"sub_cat.sub as sub1, " +
					"entries.category, " +
					"entries.note from entries " +
					"left join sub_cat on entries.category = sub_cat._id " +
					"where date<'"+date.format(now)+
					"' and date>'"+date.format(now_less)+
					"' order by date DESC , entries._id DESC", 
					null);

		} catch (ParseException e) {
			
		}	
		return mCursor;
	}
	
	public Cursor getMainViewCustomized(String SDATE, String EDATE){
		Cursor mCursor = null;
			mCursor = conn.rawQuery("select entries._id, " +
					"entries.date, " +
					"entries.amount, " +
					"sub_cat.sub as sub1, " +
					"entries.category, " +
					"entries.note from entries " +
					"left join sub_cat on entries.category = sub_cat._id " +
					"where date<=?" +
					" and date>=?" +
					" order by date DESC , entries._id DESC", 
					new String[]{String.valueOf(EDATE), String.valueOf(SDATE)});

		return mCursor;
	}
	
	
	/**
	 * Returns one row holding the month's total over all entries, whatever their category type.
	 * The amount is null when the month has no rows.
	 */
	public Cursor sum(Date month){
		Cursor mCursor = null;
		SimpleDateFormat date = new SimpleDateFormat("yy-MM");
		try{
		int now_month = month.getMonth()+1; //get month
		int now_year = month.getYear()+1900-2000;
		int now_month_less = now_month;
		int now_year_less = now_year;
		if(now_month==12){
			now_month = 1;
			now_year+=1;
		}else{
			now_month+=1;
		}
		Date now = date.parse(now_year+"-"+now_month);
		Date now_less = date.parse(now_year_less+"-"+now_month_less);
		

		mCursor = conn.rawQuery("select sum(amount) as amount from entries where " +
				"date<'"+date.format(now)+"' and date>'"+date.format(now_less)+"'", 
				null);
		 
		}catch (ParseException e){}
		
		return mCursor;
	}
	
	public Cursor sumCustom(String BDATE, String EDATE){
		Cursor mCursor = null;
		mCursor = conn.rawQuery("select sum(amount) as amount from entries where " +
				"date<=? and date>=?", 
				new String[]{String.valueOf(EDATE), String.valueOf(BDATE)});
		return mCursor;
	}
	
	/**
	 * Builds today's yy-MM-dd by hand with zero padding; for example, Calendar month index 2
	 * becomes "03".
	 */
	public Cursor sumToday(){
		Cursor mCursor = null;
		String sy, sm, sd;
		Calendar today = Calendar.getInstance(); 
		if(today.get(Calendar.MONTH)+1<10){
			sm ="0"+(today.get(Calendar.MONTH)+1);
		}else{
			sm =""+(today.get(Calendar.MONTH)+1);
		}
		if(today.get(Calendar.DAY_OF_MONTH)<10){
			sd ="0"+today.get(Calendar.DAY_OF_MONTH);
		}else{
			sd =""+today.get(Calendar.DAY_OF_MONTH);
		}
		if(today.get(Calendar.YEAR)-2000<10){
			sy ="0"+(today.get(Calendar.YEAR)-2000);
		}else{
			sy =""+(today.get(Calendar.YEAR)-2000);
		}
		mCursor = conn.rawQuery("select sum(amount) as amount from entries where " +
				"date = '"+sy+"-"+sm+"-"+sd+"'", 
				null);		
		return mCursor;
	}
	
	/**
	 * Sums the month's entries whose subcategory belongs to a type-2 category. Entries without a
	 * subcategory or category get a null type and fail the filter.
	 */
	public Cursor sumExp(Date month){
		Cursor mCursor = null;
		SimpleDateFormat date = new SimpleDateFormat("yy-MM");
		try{
		int now_month = month.getMonth()+1; //get month
		int now_year = month.getYear()+1900-2000;
		int now_month_less = now_month;
		int now_year_less = now_year;
		if(now_month==12){
			now_month = 1;
			now_year+=1;
		}else{
			now_month+=1;
		}
		Date now = date.parse(now_year+"-"+now_month);
		Date now_less = date.parse(now_year_less+"-"+now_month_less);
		
	
		mCursor = conn.rawQuery("select sum(entries.amount) as amount from entries left join sub_cat on entries.category=sub_cat._id left join " +
				"category on category._id = sub_cat.main " +
				"where category.type=2 and " +
				"date<'"+date.format(now)+"' and date>'"+date.format(now_less)+"'",
				null);
		
		}catch(ParseException e){}
		
		return mCursor;
	}

	public Cursor getSub(int index){
		Cursor mCursor = null;
		// Subcategories of one main category, ordered by name.
		mCursor = conn.rawQuery("select _id, sub from sub_cat where main="+index+" order by sub",null);
		return mCursor;
	}
	
	public Cursor getIncGroup(){
		Cursor mCursor = null;

			// Collate Nocase sorts names without regard to letter case.
			mCursor = conn.rawQuery("select _id, main, type  from category where type = 1 order by main Collate Nocase", null);

		return mCursor;
	}
	
	public Cursor getExpGroup(){
		Cursor mCursor = null;


			mCursor = conn.rawQuery("select _id, main, type  from category where type = 2 order by main Collate Nocase", null);


				
		return mCursor;
	}
	
	public void delete(long id){
		conn.execSQL("Delete from entries where _id="+id);
	}
	
	public Cursor getPeriod(){
		Cursor mCursor = conn.rawQuery("select _id, date from entries order by date",null);
		return mCursor;
	}
	
	public Cursor getPeriod2(){
		// distinct months as yyyy-MM, built from dates stored as yy-MM-dd
		Cursor mCursor = conn.rawQuery("select distinct( strftime('%Y-%m',(date+2000)||substr(date,3))) as newdate from entries order by newdate DESC",null);
		return mCursor;
	}
	
	public void insertMainCat(String text , int type){
		ContentValues mEntry = new ContentValues();
		mEntry.put("main", text);
		mEntry.put("type", type);
		conn.insert("category", null, mEntry);
	}
	
	public void delMainCat(long id){
		// Removes the category row first, then its subcategories matched on main.
		conn.execSQL("delete from category where _id="+id);
		//delete all the subcategory under it;
		conn.execSQL("delete from sub_cat where main="+id);
	}
	
	public void delSubCat(long id){
		conn.execSQL("delete from sub_cat where _id="+id);
	}
	
	public void insertSubCat(String text, int ref){
		ContentValues mEntry = new ContentValues();
		mEntry.put("sub", text);
		mEntry.put("main", ref);

		conn.insert("sub_cat", null, mEntry);
	}
	
	public Cursor getCatSpinner(){
		// The union prefixes each name with its kind, so sorting by the labelled text puts every
		// expense category before every income category.
		return conn.rawQuery("select * from (select _id,\"Expense:\"||main as main from category where type = 2 union " +
				"select _id,\"Income:\"||main as main from category where type = 1) order by main", null);
	}
	
	/**
	 * Uses the same yyyy-MM-dd to yy-MM-dd conversion as addEntry and rewrites the entry whose _id
	 * matches. The date is left out of the update when parsing fails, so the stored date stays as
	 * it was.
	 */
	public void updateMain(long cat, double d, String date, long _id, String note){
		ContentValues mEntry = new ContentValues();
		SimpleDateFormat addDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat addDate2 = new SimpleDateFormat("yy-MM-dd");
		try {
			mEntry.put("date", addDate2.format(
				addDate.parse(date)));
		} catch (ParseException e) {}
		mEntry.put("amount", d);
		mEntry.put("category", cat);		
		mEntry.put("note", note);
		conn.update("entries", mEntry, "_id="+_id, null);		
	}
	
	public Cursor getExpenseDaily(String start, String end){
		Cursor mCursor = null;
			// Gives daily totals of expense entries between two inclusive yy-MM-dd bounds. The sum
			// column has no alias, so callers must read it by index.
			mCursor = conn.rawQuery("select entries.date, sum(entries.amount) from entries left join sub_cat on entries.category=sub_cat._id left join " +
					"category on category._id = sub_cat.main " +
					" where category.type=2 and date >= ?" +
					" and date <= ?" +
					" group by date", 
				new String[]{String.valueOf(start), String.valueOf(end)});
		
		return mCursor;
	}
	
	public Cursor getMonthlyBalance(String start, String end){
		Cursor mCursor = null;
				// Unlike the income and expense variants, this has no type filter, so each day's
				// sum nets every entry in range.
				mCursor = conn.rawQuery("select entries.date, sum(entries.amount) from entries left join sub_cat on entries.category=sub_cat._id left join " +
						"category on category._id = sub_cat.main " +
						" where date >= ?" +
						" and date <= ?" +
						" group by date", 
					new String[]{String.valueOf(start), String.valueOf(end)});
		
		
		return mCursor;		
	}
	
	public Cursor getIncomeDaily(String start, String end){
		Cursor mCursor = null;


				mCursor = conn.rawQuery("select entries.date, sum(entries.amount) from entries left join sub_cat on entries.category=sub_cat._id left join " +
						"category on category._id = sub_cat.main " +
						" where category.type=1 and date >= ?" +
						" and date <= ?" +
						" group by date", 
					new String[]{String.valueOf(start), String.valueOf(end)});
	
		return mCursor;	
	}
	
	public Cursor getGroupSum(String start, String end){
		Cursor mCursor = null;
		// Only rows with a negative amount are counted. They are grouped by main category, with
		// the category name alongside each total.
		String sql = "select category._id as _id, sum(entries.amount) as amount,category.main as main from entries left join sub_cat on entries.category=sub_cat._id left join " +
				"category on category._id=sub_cat.main where " +
				"entries.amount < 0 and entries.date >= ?" +
				" and entries.date <= ?" +
				" group by sub_cat.main";
		mCursor = conn.rawQuery(sql, new String[]{String.valueOf(start), String.valueOf(end)});
				
		return mCursor;
	}
	
	public Cursor getSubSum(int index, String start, String end ){
		Cursor mCursor = null;
		// Totals per subcategory under one main category within the inclusive date range.
		String sql = "select sub_cat.sub as sub, sub_cat._id as _id, sum(entries.amount) as amount from entries " +
				"left join sub_cat on entries.category = sub_cat._id where sub_cat.main = "+index+
				" and entries.date >= ? and entries.date <= ?"+
				  " group by sub_cat._id";
		mCursor = conn.rawQuery(sql, new String[]{String.valueOf(start), String.valueOf(end)});
		
		return mCursor;
	}
	
	/**
	 * Hands out the shared connection. Closing it would break every other method here.
	 */
	public SQLiteDatabase getSqlLiteDatabase(){
		return conn;
	}
	public Cursor getExpCatDialog(String start, String end, String cat){
		Cursor mCursor = null;
		// Matches the subcategory by name rather than id, so same-named subcategories under
		// different main categories all match. Results are ordered by date.
		String sql = "select entries._id as _id, note, amount, date from entries " +
				"left join sub_cat on entries.category=sub_cat._id left join " +
				"category on category._id=sub_cat.main where " +
				"sub_cat.sub=?" +
				" and entries.date >= ?" +
				" and entries.date <= ?" +
				" order by entries.date";
		mCursor = conn.rawQuery(sql, new String[]{String.valueOf(cat), String.valueOf(start), String.valueOf(end)});
			
		return mCursor;
	}
}
