/*
 * Defines the SQLite schema for three tables, entries, category and sub_cat, and opens the
 * database file through a private SQLiteOpenHelper. The first creation builds the tables and then
 * runs the seed statements held in firstrun. Any version change drops all three tables and
 * rebuilds them, so stored entries are lost. open must be called before close, addNewTrans or
 * getMainView, because they all use the db handle that open sets.
 */
package com.smart.expense;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class dbAdapter {

    public static final String DATABASE_NAME    = "expense.db";
    /**
     * Changing this number makes the helper run onUpgrade on the next open, which wipes and
     * reseeds all three tables.
     */
    public static final int    DATABASE_VERSION = 2;
    private SQLiteDatabase db;
    
    // Table - ENTRY TABLE
    public static final String TABLE_ENTRY        = "entries";
    /**
     * Every table's key is named "_id" because Android cursor adapters need a column with that
     * name.
     */
    public static final String ENTRY_KEY_ID       = "_id";
    public static final String ENTRY_DATE         = "date";
    public static final String ENTRY_AMOUNT       = "amount";
    public static final String ENTRY_CAT          = "category";
    public static final String ENTRY_NOTE         = "note";

    // Table - CATEGORY TABLE
    public static final String TABLE_CATEGORY      = "category";
    public static final String CATEGORY_KEY_ID        = "_id";
    public static final String CATEGOTY_MAIN       = "main";
    public static final String CATEGOTY_TYPE       = "type";
    
    // Table - SUB Category TABLE
    public static final String TABLE_SUB    = "sub_cat";
    public static final String SUB_ID       = "_id";
    public static final String SUB_NAME     = "sub";
    public static final String SUB_MAIN     = "main";
    
    // Table - Currency List; Not in use at present
    public static final String TABLE_CURRENCY      = "currency";
    
	/**
	 * The entry's category is a plain integer with no foreign-key constraint, and note is the only
	 * nullable text column.
	 */
	private static final String CREATE_ENTRY  = "create table " + TABLE_ENTRY +
	  " (" + ENTRY_KEY_ID       + " integer primary key autoincrement, "    +
	         ENTRY_DATE         + " datetime not null, "                    + 
	         ENTRY_AMOUNT       + " numeric not null, "                     +
	         ENTRY_CAT          + " integer, "                              +
	         ENTRY_NOTE         + " text);";

	private static final String CTRATE_CATEGORY     = "create table " + TABLE_CATEGORY  +
	  " (" + CATEGORY_KEY_ID    +  " integer primary key autoincrement, "   +
	         CATEGOTY_MAIN      + " text not null, "                        + 
	         CATEGOTY_TYPE      + " integer not null);";

	private static final String CTRATE_SUB    = "create table " + TABLE_SUB + 
	  " (" + SUB_ID             + " integer primary key autoincrement, "    + 
	         SUB_NAME           + " text not null, "                        + 
	         SUB_MAIN           + " integer not null);";

	//this helper class is for create the database if the db was not there
	private class dbHelper extends SQLiteOpenHelper {

		public dbHelper(Context mContext) {
			super(mContext, DATABASE_NAME, null, DATABASE_VERSION);		
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			// The tables must exist before the seed statements from firstrun run, since each
			// element is executed as raw SQL against them.
			db.execSQL(CREATE_ENTRY);   
			db.execSQL(CTRATE_CATEGORY);
			db.execSQL(CTRATE_SUB);
			// adding category into the database
			for (int x=0; x<firstrun.mainCat.length; x++) {
				db.execSQL(firstrun.mainCat[x]);
			}
			// adding subcategory into the database
			for (int x=0; x<firstrun.subCat.length; x++) {
				db.execSQL(firstrun.subCat[x]);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops the tables whatever the old and new versions are. onCreate then recreates them
			// with only the seed rows.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_ENTRY);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUB);
			onCreate(db);
		}
	}

	//---opens the database---
	public SQLiteDatabase open(Context mContext) throws SQLException 
	{
		// A new helper is made on each call. getWritableDatabase creates or upgrades the file on
		// first access and throws if the database cannot be opened.
		dbHelper helper = new dbHelper(mContext);
		db = helper.getWritableDatabase();
		return db;
	}

	//---closes the database---    
	public void close() 
	{
		// Requires an earlier open, since db is only assigned there.
		db.close();
	}
	
	// Test purpose only: inserts a fixed sample entry
	public long addNewTrans() {
		ContentValues mEntry = new ContentValues();
		mEntry.put(ENTRY_DATE, "2009-08-01");
		mEntry.put(ENTRY_AMOUNT, 100.5);
		mEntry.put(ENTRY_CAT, 1);
		// Returns the new row id, or -1 if the insert fails. The note column is left null.
		return db.insert(TABLE_ENTRY, null, mEntry);
	}
	
	// Get the main view window
	public Cursor getMainView() {
		// Returns id, date, amount and category sorted ascending by date, leaving out note. The
		// caller owns the cursor and must close it.
		return db.query(TABLE_ENTRY, new String[] {ENTRY_KEY_ID, ENTRY_DATE,
				ENTRY_AMOUNT, ENTRY_CAT}, null, null, null, null, ENTRY_DATE);
	}
}
