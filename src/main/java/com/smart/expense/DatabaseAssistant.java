/*
 * Backs up a SQLite database to a hand-built XML file and restores three of its tables from such a
 * file. Export walks sqlite_master, skips two bookkeeping tables and writes the rows of every
 * other listed name through Exporter, which emits tags straight to a buffered stream in database,
 * table, row, column order. Import runs Importer.parseXml, which pulls the file into in-memory
 * lists of entries, main categories and sub categories, and only when that succeeds calls
 * restoreDB, which empties and refills the entries, category and sub_cat tables. Both directions
 * use the file name given to the constructor.
 */
package com.smart.expense;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DatabaseAssistant {

	/**
	 * Export directory; the file name from the constructor is created inside it.
	 */
	final private String EXPORT_FILE_PATH = "/sdcard/SmartExpenseBackup";
	private Context _ctx;
	private SQLiteDatabase _db;
	private Exporter _exporter;
	private String file;

	/**
	 * Construct and set the required parameters
	 * 
	 * @param ctx
	 *            The context of the database
	 * @param db
	 *            The SQLiteDatabase object that contains your database
	 */
	public DatabaseAssistant(Context ctx, SQLiteDatabase db, String filename) {
		this._ctx = ctx;
		this._db = db;
		this.file = filename;
	}

	/**
	 * Exports the database to an XML file on sdcard at the supplied file path.
	 * 
	 * @return false when the file cannot be created or written
	 */
	public boolean exportData() {
		String sql;
		String tablename;
		Cursor cur;

		log("Exporting Data");
		try {
			// The mkdir result is ignored, so an existing directory is fine; createNewFile does
			// nothing if the file exists, and the FileOutputStream then truncates it, so an export
			// replaces an earlier backup of the same name.
			File backup = new File(EXPORT_FILE_PATH);
			backup.mkdir();

			backup = new File(EXPORT_FILE_PATH, file);
			backup.createNewFile();

			FileOutputStream fOut = new FileOutputStream(backup);
			BufferedOutputStream bos = new BufferedOutputStream(fOut);
			this._exporter = new Exporter(bos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// Any IOException while writing closes the stream and returns false, leaving a partly
		// written file behind.
		try {
			// open an xml file
			_exporter.startDbExport(_db.getPath());
			// get the tables
			sql = "SELECT * FROM sqlite_master";
			cur = _db.rawQuery(sql, null);
			// On an empty cursor moveToFirst leaves the position equal to the count, 0, so the
			// loop runs zero times; otherwise it steps until the position reaches the count.
			cur.moveToFirst();
			while (cur.getPosition() < cur.getCount()) {
				tablename = cur.getString(cur.getColumnIndex("name"));
				log("table name " + tablename);
				// android_metadata and sqlite_sequence are kept by the platform and by SQLite, and
				// the importer does not restore them.
				if ((!tablename.equals("android_metadata"))
						&& (!tablename.equals("sqlite_sequence"))) {
					// export every table
					exportTable(tablename);
				}
				cur.moveToNext();
			}
			cur.close();
			_exporter.endDbExport();
			_exporter.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			try {
				_exporter.close();
			} catch (IOException closeFailed) {
			}
		}
		return false;
	}

	/**
	 * Writes one table element with a row element per record, each column as a named col element
	 * holding the value read as text through getString.
	 */
	private void exportTable(String tableName) throws IOException {
		_exporter.startTable(tableName);
		// get everything from the table
		String sql = "select * from " + tableName;
		Cursor cur = _db.rawQuery(sql, null);
		int numcols = cur.getColumnCount();
		log("Start exporting table " + tableName);
		// move through the table, creating rows
		// and adding each column with name and value
		// to the row
		cur.moveToFirst();
		while (cur.getPosition() < cur.getCount()) {
			_exporter.startRow();
			String key, value;
			for (int idx = 0; idx < numcols; idx++) {

				key = cur.getColumnName(idx);
				value = cur.getString(idx);
				// A null column, such as an entry without a note, is written empty; the importer
				// reads an empty note back as "".
				if (value == null) {
					value = "";
				}
				// Ampersands are escaped before '<' so the "&" inside "&lt;" is not escaped again:
				// "a<b&c" becomes "a<b&amp;c" and then "a&lt;b&amp;c".
				if (value.contains("&")) {
					value = value.replace("&", "&amp;");
				}
				if (value.contains("<")) {
					value = value.replace("<", "&lt;");
				}
				log("col '" + key + "' -- val '" + value + "'");
				_exporter.addColumn(key, value);
			}
			_exporter.endRow();
			cur.moveToNext();
		}
		cur.close();
		_exporter.endTable();
	}

	private void log(String msg) {
	}

	/**
	 * Returns true only when the file parses and restoreDB finishes; an IOException while reading
	 * is swallowed and reported as false.
	 */
	boolean importData() {		
		log("importDate...");
		Importer _importer = new Importer(file);
		boolean bcheck = false;
		try {
			if (_importer.parseXml())
				bcheck = _importer.restoreDB();
		} catch (IOException e) {
		}
		return bcheck;
	}

	/**
	 * An helper class that can be used to export a SQLite database to an XML
	 * file
	 * 
	 */
	class Exporter {
		/**
		 * These pieces are joined as raw text; attribute values sit in single quotes and
		 * CLOSING_WITH_TICK ends both the quote and the opening tag, so startTable("entries")
		 * writes <table name='entries'>.
		 */
		private static final String START_DB = "<export-database name='";
		private static final String START_TABLE = "<table name='";
		private static final String START_ROW = "<row>";
		private static final String START_COL = "<col name='";
		private static final String CLOSING_WITH_TICK = "'>";
		private static final String END_COL = "</col>";
		private static final String END_ROW = "</row>";
		private static final String END_TABLE = "</table>";
		private static final String END_DB = "</export-database>";
		private BufferedOutputStream _bos;

		/**
		 * Construct and supply the output stream for the XML document
		 */
		public Exporter() throws FileNotFoundException {
			this(
					new BufferedOutputStream(
							_ctx
									.openFileOutput((EXPORT_FILE_PATH + file),
											Context.MODE_WORLD_READABLE)));
		}
			
		/**
		 * From here the Exporter owns the stream; close must run after endDbExport to flush the
		 * buffer to the file.
		 */
		public Exporter(BufferedOutputStream bos) {
			this._bos = bos;
		}

		public void close() throws IOException {
			if (this._bos != null)
				this._bos.close();
		}

		public void startDbExport(String dbName) throws IOException {
			String stg = START_DB + dbName + CLOSING_WITH_TICK;
			this._bos.write(stg.getBytes());
		}

		public void endDbExport() throws IOException {
			_bos.write(END_DB.getBytes());
		}

		public void startTable(String tableName) throws IOException {
			String stg = START_TABLE + tableName + CLOSING_WITH_TICK;
			_bos.write(stg.getBytes());
		}

		public void endTable() throws IOException {
			_bos.write(END_TABLE.getBytes());
		}

		public void startRow() throws IOException {
			_bos.write(START_ROW.getBytes());
		}

		public void endRow() throws IOException {
			_bos.write(END_ROW.getBytes());
		}

		public void addColumn(String name, String val) throws IOException {
			// Name and value are written as given, so the caller must escape the value first, as
			// exportTable does.
			String stg = START_COL + name + CLOSING_WITH_TICK + val + END_COL;
			_bos.write(stg.getBytes());
		}
	}

	/**
	 * An helper class that can parse and restore SQLite database from an XML
	 * file
	 * 
	 */

	class Importer {
		/**
		 * One row of the entries table, held in memory between parsing and restore.
		 */
		class EntryStruct {
			int id;
			String date;
			double amount;
			int category;
			String note;

			EntryStruct(int Id, String Date, double Amount, int Cate,
					String Note) {
				id = Id;
				date = Date;
				amount = Amount;
				category = Cate;
				note = Note;
			}
		}

		/**
		 * Used for both main categories, where type is the "type" column, and sub categories,
		 * where type carries the "main" column.
		 */
		class CateStruct {
			int id;
			int type;
			String name;

			CateStruct(int Id, int Type, String Name) {
				id = Id;
				type = Type;
				name = Name;
			}
		}

		final String TAG_XML_TITLE = "export-database";
		/**
		 * The root element's first attribute, the database path written by startDbExport, must
		 * contain this text or the file is rejected.
		 */
		final String TAG_XML_TITLE_VALUE = "com.smart.expense";
		final String TAG_TABLE_NAME = "table";
		final String TAG_ROW_DIVIDER = "row";
		final String TAG_COL_DIVIDER = "col";
		final String TAG_TABLE_ENTRY = "entries";
		final String TAG_TABLE_CATE = "category";
		final String TAG_TABLE_SUBCATE = "sub_cat";
		final String TAG_ID = "_id";
		final String TAG_ENTRY_DATE = "date";
		final String TAG_ENTRY_AMOUNT = "amount";
		/**
		 * Same text as TAG_TABLE_CATE, but it is only compared with column names, never with table
		 * names, so the two do not clash.
		 */
		final String TAG_ENTRY_CATE = "category";
		final String TAG_ENTRY_NOTE = "note";
		final String TAG_CATE_NAME = "main";
		final String TAG_CATE_TYPE = "type";
		final String TAG_SUBCATE_NAME = "sub";
		final String TAG_SUBCATE_TYPE = "main";
		final int FLAG_ENTRY = 1;
		final int FLAG_CATE = 2;
		final int FLAG_SUBCATE = 3;

		ArrayList<EntryStruct> entryList;
		ArrayList<CateStruct> mainCateList;
		ArrayList<CateStruct> subCateList;
		private String restoreFile;

		Importer(String file) {
			this.restoreFile = file;
		}

		@SuppressWarnings("null")
		private boolean parseXml() throws IOException {
			FileReader input = null;
			try {
				log("start parse xml file: " + file);
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				XmlPullParser xpp = factory.newPullParser();
				try {
					// The restore file is opened by the name passed to the constructor, exactly as
					// given; if it cannot be found the import simply reports false.
					input = new FileReader(restoreFile);
				} catch (FileNotFoundException e) {
					return false;
				}
				log("set input for parser");
				xpp.setInput(input);
				int eventType = xpp.getEventType();

				// flag records which table the parser is inside; while it is 0, columns are
				// ignored, so tables other than the three known ones add nothing.
				int flag = 0;
				// flag =
				// 0:common
				// 1:table_entry
				// 2:table_category
				// 3:table_sub_cat

				// initial struct object
				int id = 0, type = 0, cate = 0;
				String date = "", note = "", name = "";
				double amount = 0;

				entryList = new ArrayList<EntryStruct>();
				mainCateList = new ArrayList<CateStruct>();
				subCateList = new ArrayList<CateStruct>();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					String tag;
					if (eventType == XmlPullParser.START_TAG) {
						// get xml tag
						tag = xpp.getName();
						if (TAG_XML_TITLE.equals(tag)) {
							// Attribute 0 is the name attribute, the only one Exporter writes on
							// each element.
							String value_name = xpp.getAttributeValue(0);
							if (!value_name.contains(TAG_XML_TITLE_VALUE)) {
								log("invalid file");
								return false;
							}
						} else if (TAG_TABLE_NAME.equals(tag)) {
							String value_name = xpp.getAttributeValue(0);
							log("value name: " + value_name);
							if (TAG_TABLE_ENTRY.equals(value_name) == true) {
								flag = FLAG_ENTRY;
								log("table entry tag: " + value_name);
							} else if (TAG_TABLE_CATE.equals(value_name) == true) {
								flag = FLAG_CATE;
								log("table cate tag: " + value_name);
							} else if (TAG_TABLE_SUBCATE.equals(value_name) == true) {
								flag = FLAG_SUBCATE;
								log("table subcate tag: " + value_name);
							}

						} else if (TAG_COL_DIVIDER.equals(tag)) {
							String value_name = xpp.getAttributeValue(0);
							if (FLAG_ENTRY == flag) {
								if (TAG_ID.equals(value_name) == true) {
									// next() moves onto the column's text; for an empty col it
									// lands on the END_TAG instead and getText gives null, which
									// is why note is checked below.
									xpp.next();
									id = Integer.parseInt(xpp.getText());
								} else if (TAG_ENTRY_DATE.equals(value_name)) {
									xpp.next();
									date = xpp.getText();
								} else if (TAG_ENTRY_AMOUNT.equals(value_name)) {
									xpp.next();
									amount = Double.parseDouble(xpp.getText());
								} else if (TAG_ENTRY_CATE.equals(value_name)) {
									xpp.next();
									cate = Integer.parseInt(xpp.getText());
								} else if (TAG_ENTRY_NOTE.equals(value_name)) {
									xpp.next();
									note = xpp.getText();
									if (note == null) {
										note = "";
									}
								}
							} else if (FLAG_CATE == flag) {
								if (TAG_ID.equals(value_name)) {
									xpp.next();
									id = Integer.parseInt(xpp.getText());
								} else if (TAG_CATE_NAME.equals(value_name)) {
									xpp.next();
									name = xpp.getText();
								} else if (TAG_CATE_TYPE.equals(value_name)) {
									xpp.next();
									type = Integer.parseInt(xpp.getText());
								}
							} else if (FLAG_SUBCATE == flag) {
								if (TAG_ID.equals(value_name)) {
									xpp.next();
									id = Integer.parseInt(xpp.getText());
								} else if (TAG_SUBCATE_NAME.equals(value_name)) {
									xpp.next();
									name = xpp.getText();
								} else if (TAG_SUBCATE_TYPE.equals(value_name)) {
									xpp.next();
									type = Integer.parseInt(xpp.getText());
								}
							}
						}
					} else if (eventType == XmlPullParser.END_TAG) {
						if (TAG_TABLE_NAME.equals(xpp.getName()) == true) {
							// Clearing flag at each closing table tag stops rows of later unknown
							// tables from being added to the last known list.
							flag = 0;
						} else if (TAG_ROW_DIVIDER.equals(xpp.getName()) == true) {
							// For example, under table 'entries' a row holding <col
							// name='_id'>5</col><col name='amount'>12.5</col> sets id to 5 and
							// amount to 12.5, and this closing row tag appends them.
							if (FLAG_ENTRY == flag) {
								log("add a new entry item, " + "id: " + id
										+ " date: " + date + " amount "
										+ amount + " cate: " + cate + " note: "
										+ note);
								entryList.add(new EntryStruct(id, date, amount,
										cate, note));
							} else if (FLAG_CATE == flag) {
								log("add new cate item, " + "type: " + type
										+ " name: " + name + " id: " + id);
								mainCateList.add(new CateStruct(id, type, name));
							} else if (FLAG_SUBCATE == flag) {
								log("add new sub_cate item, " + "type: " + type
										+ " name: " + name + " id: " + id);
								subCateList.add(new CateStruct(id, type, name));
							}
						}
					}
					eventType = xpp.next();
				}
				// Reached only at END_DOCUMENT; a parse error skips this, falls to the catch and
				// returns false after the reader is closed.
				return true;
			} catch (XmlPullParserException e) {
				// malformed backup file
			} finally {
				if (input != null) {
					input.close();
				}
			}
			return false;
		}

		/**
		 * Needs the lists from a successful parseXml; each table is emptied even when its list is
		 * empty, so a backup with no rows for a table leaves that table empty.
		 */
		private boolean restoreDB() {
			ContentValues initialValues = new ContentValues();
			int n, len;

			// restore table "entries" (expense/income)
			_db.execSQL("delete from entries");
			len = entryList.size();
			if (len > 0) {
				for (n = 0; n < len; n++) {
					log("insert entries," + " n: " + n + " date: "
							+ entryList.get(n).date + " id: "
							+ entryList.get(n).id + " amount: "
							+ entryList.get(n).amount + " cate: "
							+ entryList.get(n).category + " note: "
							+ entryList.get(n).note);
					// The stored _id is written back, so each restored row keeps its original id
					// and ids held in other tables' columns still match.
					initialValues.put("_id", entryList.get(n).id);
					initialValues.put("date", entryList.get(n).date);
					initialValues.put("amount", entryList.get(n).amount);
					initialValues.put("category", entryList.get(n).category);
					initialValues.put("note", entryList.get(n).note);
					_db.insert("entries", null, initialValues);
					// Clearing after each insert stops one row's values from carrying into the
					// next.
					initialValues.clear();
				}
			} else {
				log("table entries no need to restore");
			}

			// restore table "category" (mainCate)
			_db.execSQL("delete from category");
			len = mainCateList.size();
			initialValues.clear();
			if (len > 0) {
				for (n = 0; n < len; n++) {
					log("insert" + " n: " + n + " name: "
							+ mainCateList.get(n).name + " type: "
							+ mainCateList.get(n).type);
					initialValues.put("_id", mainCateList.get(n).id);
					initialValues.put("main", mainCateList.get(n).name);
					initialValues.put("type", mainCateList.get(n).type);
					_db.insert("category", null, initialValues);
					initialValues.clear();
				}
			} else {
				log("table catogory no need to restore");
			}

			_db.execSQL("delete from sub_cat");
			len = subCateList.size();
			initialValues.clear();
			if (len > 0) {
				for (n = 0; n < len; n++) {
					log("insert" + " n: " + n + " name: "
							+ subCateList.get(n).name + " type: "
							+ subCateList.get(n).type);
					initialValues.put("_id", subCateList.get(n).id);
					initialValues.put("sub", subCateList.get(n).name);
					// The sub category's parent, parsed into type, goes back into the "main"
					// column.
					initialValues.put("main", subCateList.get(n).type);
					_db.insert("sub_cat", null, initialValues);
					initialValues.clear();
				}
			} else {
				log("table catogory no need to restore");
			}
			return true;
		}
	}
}
