/*
 * Shows a backup screen that exports the app's database to an XML file, but only while external
 * storage is mounted. onCreate fills in a timestamp file name, shows the storage status and sets
 * up a broadcast receiver that refreshes that status on mount, unmount and removal events. The
 * receiver is registered in onResume and unregistered in onPause, so the label updates only while
 * the screen is visible. A click on the backup button checks storage again, hands the shared
 * database and the file name to DatabaseAssistant, shows a toast with the export result and closes
 * the screen.
 */
package com.smart.expense;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class backup extends Activity {
    /**
     * Generated once in fillFileName; the click handler adds ".xml" to it, and the text field only
     * displays it because its edited contents are never read back.
     */
    private String mFilename;
    private EditText filename;
    private TextView sdStatus;
    private Button backBtn;
    private IntentFilter sdcardFilter;
    private BroadcastReceiver sdcardReceiver;
    DatabaseAssistant assistant;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Smart Expense - Backup Utility");
        setContentView(R.layout.backup);
        filename  = (EditText)findViewById(R.id.backupfilename);
        sdStatus  = (TextView)findViewById(R.id.sdcardStatus);
        backBtn   = (Button)findViewById(R.id.backupBtn);
        fillFileName();
        sdcardReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkSD();
            }
        };
        sdcardFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        sdcardFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        sdcardFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        checkSD();
        backBtn.setOnClickListener(new backupClicked());
    }
    
    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(sdcardReceiver, sdcardFilter);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(sdcardReceiver);
    }
    
    private void fillFileName() {
        // The pattern gives a 14-digit name, year, month, day, hour, minute and second run
        // together in the device's default time zone.
        SimpleDateFormat bakName = new SimpleDateFormat("yyyyMMddHHmmss"); 
        mFilename = bakName.format(Calendar.getInstance().getTime());
        filename.setText(mFilename);
    }
    
    private boolean checkSD() {
        boolean sdCheck= false;
        // Only MEDIA_MOUNTED counts as present, so storage mounted read-only is reported as "Not
        // Present" and blocks the backup.
        if(Environment.getExternalStorageState().contentEquals(Environment.MEDIA_MOUNTED)) {
            sdStatus.setText("Present");
            sdCheck =true;
        } else {
            sdStatus.setText("Not Present");
        }
        return sdCheck;
    }
    
    class backupClicked implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Checks storage again at click time rather than trusting the label, which only
            // changes when a broadcast arrives.
            if (checkSD()) {
                mFilename += ".xml";
                assistant = new DatabaseAssistant(getApplicationContext(), dbInstance.getInstance(getApplicationContext()).getSqlLiteDatabase(), mFilename);
                Toast.makeText(getApplicationContext(), assistant.exportData() ? "Backup successfully!" : "Backup failed!", Toast.LENGTH_LONG).show();
                // The screen closes after either a success or a failure toast, so the ".xml"
                // suffix is never added twice to the same name.
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "You dont't have SDCARD instered", Toast.LENGTH_LONG).show();
            }
        }
    }
}
