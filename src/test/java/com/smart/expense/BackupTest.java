/*
 * Drives backup and restore as a user does. The main screen's menu opens the backup screen, which
 * writes an XML file into the backup folder. FileBrowser lists that folder and restores the chosen
 * file on a thread, whose outcome the tests poll for. Each test sets up the card's state itself,
 * and any file a test makes is removed after that test, so no run sees an earlier run's files.
 */
package com.smart.expense;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SD card is the host's /sdcard folder, as the app's paths name it. */
public class BackupTest extends BaseCase {
	private static final File FOLDER = new File("/sdcard/SmartExpenseBackup");
	/**
	 * The file a test made, deleted after the test; it stays null when a test writes nothing.
	 */
	private File written;

	@After
	public void removeWrittenFile() {
		if (written != null)
			written.delete();
	}

	/** Backs up from the main screen's menu and returns the file the app wrote. */
	private File backUp(expense main) {
		shadowOf(main).clickMenuItem(R.id.backup);
		backup screen = next(backup.class).get();
		String name = text(screen, R.id.backupfilename);
		// The suggested name is read before the click because the written file is that name plus
		// ".xml"; its length is fixed at 14 characters.
		assertEquals(14, name.length());
		screen.findViewById(R.id.backupBtn).performClick();
		// Finishing shows that the write went through; a refused write leaves the screen open, as
		// noCardWritesNothing checks.
		assertTrue(screen.isFinishing());
		written = new File(FOLDER, name + ".xml");
		return written;
	}

	/** Restores the named file from the main screen's menu and waits for the restore thread. */
	private FileBrowser restore(expense main, String name) throws InterruptedException {
		shadowOf(main).clickMenuItem(R.id.restore);
		FileBrowser browser = next(FileBrowser.class).get();
		ListView files = browser.getListView();
		// Clicks each row whose adapter item equals name; with no match, no row is clicked before
		// the confirmation below.
		for (int i = 0; i < files.getAdapter().getCount(); i++)
			if (files.getAdapter().getItem(i).equals(name))
				files.performItemClick(null, i, i);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Polls up to 500 times, 10 ms apart, for about five seconds. Each pass runs the main
		// looper, so the toast and finish that the restore thread posts can run. The browser is
		// returned even if it never finished, so callers assert on it.
		for (int i = 0; i < 500 && !browser.isFinishing(); i++) {
			Thread.sleep(10);
			idle();
		}
		return browser;
	}

	@Test
	public void backupThenRestoreBringsTheEntriesBack() throws InterruptedException {
		// Robolectric runs on the host, so the /sdcard folder must exist there and the storage
		// state must read as mounted before the backup screen opens.
		new File("/sdcard").mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The note holds & and <, which XML must escape, so the round trip checks that the restore
		// undoes the escaping.
		long lunch = db.addEntry(sub("Lunch"), -12.5, today("yyyy-MM-dd"), "a & b < c");
		// A null note comes back as an empty cell in the check below.
		db.addEntry(sub("Gas"), -30, today("yyyy-MM-dd"), null); // no note
		ActivityController<expense> main = startMain();
		File file = backUp(main.get());
		assertEquals("Backup successfully!", ShadowToast.getTextOfLatestToast());
		assertTrue(file.isFile());

		// Changing the table after the backup lets the checks show that the restore replaced it:
		// the deleted Lunch returns and the later Bonus is gone, leaving two rows.
		db.delete(lunch);
		db.addEntry(sub("Bonus"), 100, today("yyyy-MM-dd"), "");
		FileBrowser browser = restore(main.get(), file.getName());
		assertTrue(browser.isFinishing());
		assertEquals("Restore Successfully!", ShadowToast.getTextOfLatestToast());

		// The main screen reloads its list and totals on resume.
		main.pause().resume();
		idle();
		ListView list = (ListView) main.get().findViewById(R.id.SCHEDULE);
		assertEquals(2, list.getAdapter().getCount());
		// Gas, the later id, is row 0, so the restored rows keep their id order.
		assertEquals("Gas", cell(list, 0, R.id.FROM_CELL));
		assertEquals("", cell(list, 0, R.id.mainNote));
		assertEquals("Lunch", cell(list, 1, R.id.FROM_CELL));
		assertEquals("a & b < c", cell(list, 1, R.id.mainNote));
		// -12.5 + -30 = -42.5; Bonus's 100 would have made it 57.5.
		assertEquals("Balance: " + money(-42.5), text(main.get(), R.id.balance));
	}

	@Test
	public void aBackupFileThatCannotBeWrittenIsReportedAsFailed() {
		new File("/sdcard").mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(startMain().get()).clickMenuItem(R.id.backup);
		backup screen = next(backup.class).get();
		written = new File(FOLDER, text(screen, R.id.backupfilename) + ".xml");
		// mkdirs also creates the backup folder. The directory standing at the file's path makes
		// the write fail, and @After's delete removes it because it is empty.
		assertTrue(written.mkdirs()); // a folder stands where the file would go
		screen.findViewById(R.id.backupBtn).performClick();
		assertEquals("Backup failed!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noCardWritesNothing() {
		expense main = startMain().get();
		shadowOf(main).clickMenuItem(R.id.backup);
		backup screen = next(backup.class).get();
		assertEquals("Not Present", text(screen, R.id.sdcardStatus));
		screen.findViewById(R.id.backupBtn).performClick();
		assertFalse(screen.isFinishing());
		assertFalse(new File(FOLDER, text(screen, R.id.backupfilename) + ".xml").exists());
	}

	@Test
	public void aFileThatIsNotABackupIsRefused() throws IOException, InterruptedException {
		// The file has the export layout but was not made by the app's backup. The browser still
		// finishes and reports failure, and the one existing entry survives.
		FOLDER.mkdirs();
		written = new File(FOLDER, "other.xml");
		FileWriter w = new FileWriter(written);
		w.write("<export-database name='/data/other.db'><table name='entries'></table></export-database>");
		w.close();
		db.addEntry(sub("Lunch"), -12.5, today("yyyy-MM-dd"), "");
		expense main = startMain().get();
		assertTrue(restore(main, "other.xml").isFinishing());
		assertEquals("Restore Failed!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, db.getPeriod().getCount());
	}

	@Test
	public void aMissingFolderCannotBeOpened() {
		File aside = new File("/sdcard/SmartExpenseBackup.aside");
		// The folder is moved aside only if it exists, and it is put back in finally so later
		// tests find it; when it was absent, there is nothing to put back.
		boolean moved = FOLDER.exists() && FOLDER.renameTo(aside);
		try {
			shadowOf(startMain().get()).clickMenuItem(R.id.restore);
			assertTrue(next(FileBrowser.class).get().isFinishing());
			assertEquals("Cannot Open SDCARD", ShadowToast.getTextOfLatestToast());
		} finally {
			if (moved)
				aside.renameTo(FOLDER);
		}
	}
}
