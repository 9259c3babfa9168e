/*
 * Lets the user walk the folders under a fixed backup folder on the card and pick a file to
 * restore the database from. onCreate opens the start folder through browseTo. For a folder,
 * browseTo refills the list; for a file, it stores the path in selectedFile and asks for
 * confirmation. On OK, a worker thread runs DatabaseAssistant.importData on that file and reports
 * success or failure to myHandler, which closes the progress dialog, shows a toast and finishes
 * the activity.
 */
package com.smart.expense;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FileBrowser extends ListActivity {
	private final boolean DEBUG = false;
	private File currentPath;
	private Context mContext;
	private ArrayList<String> fileList;
	private ArrayAdapter<String> listAdapter;
	private String selectedFile;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// If this path is neither a folder nor a file, browseTo throws, and the activity shows a
		// toast and closes.
		currentPath = new File("/sdcard/SmartExpenseBackup");
		fileList = new ArrayList<String>();
		mContext = getApplicationContext();
		listAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, fileList);
		setListAdapter(listAdapter);
		try {
			browseTo(currentPath);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(mContext, "Cannot Open SDCARD", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
		getListView().setTextFilterEnabled(true);

	}

	private void browseTo(File newPath) throws IOException {

		if (newPath.isDirectory()) {
			// Canonicalising collapses a trailing ".." chosen in onListItemClick, so /a/b/..
			// becomes /a and the title shows the real folder.
			currentPath = newPath.getCanonicalFile();
			this.setTitle(getString(R.string.app_name) + "::" + currentPath);
			fill(currentPath);
			logi("Into directory: " + currentPath.getCanonicalPath());
		} else if (newPath.isFile()) {
			logi("Select a file, confirm...");
			selectedFile = newPath.getCanonicalPath();
			showConfirmDialog().show();
		} else {
			throw new IOException();
		}
	}

	private void fill(File file) {
		int n;
		fileList.clear();
		// Every folder except one named exactly "sdcard" gets a ".." row first, so the top row
		// moves up a level.
		if (file.getName().compareTo("sdcard") != 0)
			fileList.add("..");
		String[] tmpList = file.list();
		// A folder the app may not read, such as one above the card reached through "..", lists as
		// null: it shows only "..".
		if (tmpList == null)
			tmpList = new String[0];
		// Walks the listing from last to first, so rows appear in the reverse of file.list()
		// order, and names starting with "." are left out.
		for (n = tmpList.length; n > 0; n--) {
			if (!tmpList[n - 1].startsWith("."))
				fileList.add(tmpList[n - 1]);
		}
		listAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The row text is the plain file name, so joining it to the current folder rebuilds the
		// full path; an IOException here only prints a trace.
		File filePath = new File(currentPath.getAbsolutePath() + '/'
				+ fileList.get(position));
		try {
			browseTo(filePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void logi(String msg) {
		if (DEBUG)
			Log.d(Global.TAG, msg);
	}

	/**
	 * Created with the activity on the main thread, so messages sent from the restore thread are
	 * handled there, where dialogs and toasts may be touched.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x01:
				progressDialog.cancel();
				Toast.makeText(getApplicationContext(), "Restore Successfully!",
						Toast.LENGTH_LONG).show();
				finish();
				break;
			case 0x10:
				progressDialog.cancel();
				Toast.makeText(getApplicationContext(), "Restore Failed!",
						Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		}

	};

	private AlertDialog showConfirmDialog() {
		final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// The progress dialog is kept in a field so myHandler can cancel it when the
				// worker reports back.
				progressDialog = ProgressDialog.show(FileBrowser.this, null,
						"Restore is running, please wait...", true);
				new Thread(new Runnable() {
					public void run() {
						Log.d("edwin", "start restore thread");
						DatabaseAssistant restore = new DatabaseAssistant(
								getApplicationContext(), dbInstance
										.getInstance(getApplicationContext())
										.getSqlLiteDatabase(), selectedFile);
						if (restore.importData()) {
							Log.d("edwin", "restore has finished");
							Message msg = new Message();
							msg.what = 0x01;
							myHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 0x10;
							myHandler.sendMessage(msg);
							Log.e("edwin", "restore err");
						}
						Thread.currentThread().interrupt();
					}
				}).start();
			}
		};

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Your have selected file");
		dialog.setMessage(new File(selectedFile).getName());
		dialog.setPositiveButton("OK", okListener);
		dialog.setNegativeButton("Cancel", null);
		return dialog.create();
	}

}
