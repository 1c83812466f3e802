/*
 * Exercises LoginPage without a server: the start-up text and database creation, the empty-field
 * check, the offline login path, and the admin reset that copies the database file from external
 * storage into a backup folder. goOffline and saveLoginRow are package-level helpers that
 * HomePageTest, LoginOnlineTest and PrintPassTest also use. Offline login is checked against rows
 * that saveLoginRow writes straight into STOCKYARD_LOGIN_DETAILS. The admin tests place files
 * under external storage and then inspect what the reset left behind.
 */
package com.evrolia.tsmdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.evrolia.tsmdc.database.DBAdapter;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

	private LoginPage start() {
		return Robolectric.buildActivity(LoginPage.class).setup().get();
	}

	private void login(LoginPage page, String user, String password) {
		((EditText) page.findViewById(R.id.usernameEt)).setText(user);
		((EditText) page.findViewById(R.id.passwordEt)).setText(password);
		page.findViewById(R.id.loginbtn).performClick();
	}

	/**
	 * Inserts a login row straight into STOCKYARD_LOGIN_DETAILS, with the given password as stored
	 * text and fixed stock point and district ids.
	 */
	static void saveLoginRow(Context context, String user, String password) {
		ContentValues row = new ContentValues();
		row.put("USERID", user);
		row.put("PASSWORD", password);
		row.put("STOCK_POINT_ID", "SP101");
		row.put("DISTRICT_ID", "21");
		DBAdapter db = new DBAdapter(context).open();
		db.insertTableDate("STOCKYARD_LOGIN_DETAILS", row);
		db.close();
	}

	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the login takes the offline path; the change lasts for the rest
		// of the test.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void startShowsVersionAndDeviceAndBuildsTheDatabase() {
		LoginPage page = start();
		assertEquals("V1.0", ((TextView) page.findViewById(R.id.login_version_Tv)).getText().toString());
		assertEquals("Device ID: TAB0001", ((TextView) page.findViewById(R.id.loginpage_deviceID_Tv)).getText().toString());
		DBAdapter db = new DBAdapter(page).open();
		// Selecting these two columns proves that start-up created UPLOAD_XMLDATA with them, since
		// a missing column would make the query fail.
		Cursor c = db.getTableDataCursor("select Print_Status, WAYBILLNO from UPLOAD_XMLDATA");
		assertEquals(2, c.getColumnCount());
		c.close();
		// On a fresh start the login table is empty.
		assertEquals("0", db.getSingleValue("select count(*) from STOCKYARD_LOGIN_DETAILS"));
		db.close();
	}

	@Test
	public void emptyFieldShowsToast() {
		LoginPage page = start();
		// An empty password shows the toast and starts no screen.
		login(page, "stock101", "");
		assertEquals("Please Enter UserName & Password", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void offlineLoginChecksTheSavedRow() throws Exception {
		LoginPage page = start();
		goOffline();
		login(page, "stock101", "Pass@101");
		AppRun.waitFor(() -> AppRun.dialogText() != null);
		// No row is saved yet, so the offline login reports that no data was found.
		assertEquals("Data Not Found", AppRun.dialogText());

		saveLoginRow(page, "stock101", "Pass@101");
		login(page, "stock101", "wrong");
		// Once the row exists, a wrong password gets its own message.
		AppRun.waitFor(() -> "Invalid UserName and Password".equals(AppRun.dialogText()));
		assertEquals("Invalid UserName and Password", AppRun.dialogText());

		login(page, "stock101", "Pass@101");
		// The correct password finishes the page, opens HomePage and sets HomeData.isOffline.
		AppRun.waitFor(() -> page.isFinishing());
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
		assertTrue(HomeData.isOffline);
	}

	@Test
	public void adminResetBacksUpTheDatabaseAndRemovesTheFolder() throws Exception {
		LoginPage page = start();
		File folder = new File(Environment.getExternalStorageDirectory(), "TSMDC");
		// Files.write does not create parent folders, so this relies on start having created
		// TSMDC. The content lets the backup be compared byte for byte.
		Files.write(new File(folder, "FINAL_TSMDC.db").toPath(), "orders".getBytes());
		// This text view opens the admin login dialog.
		page.findViewById(R.id.login_textView1).performClick();
		android.app.Dialog admin = ShadowDialog.getLatestDialog();
		((EditText) admin.findViewById(R.id.admin_usernameEt)).setText("adminuser");
		((EditText) admin.findViewById(R.id.admin_passwordEt)).setText("ADMIN_PASSWORD_PLACEHOLDER");
		admin.findViewById(R.id.adminloginbtn).performClick();
		File backup = new File(Environment.getExternalStorageDirectory(), "BACKUPTSMDC/FINAL_TSMDC.db");
		assertEquals("orders", new String(Files.readAllBytes(backup.toPath())));
		// After the copy, the reset removed the TSMDC folder and closed the page.
		assertTrue(!folder.exists() && page.isFinishing());
	}

	@Test
	public void failedCopiesKeepTheData() throws Exception {
		// a folder where the database file should be: every copy of it fails
		File data = new File(Environment.getExternalStorageDirectory(), "TSMDC/FINAL_TSMDC.db");
		// mkdirs must succeed, so nothing may exist at this path before start; a directory in
		// place of the file makes every copy of it fail.
		assertTrue(data.mkdirs());
		LoginPage page = start();
		// Start left the directory in place.
		assertTrue(data.exists());

		File backup = new File(Environment.getExternalStorageDirectory(), "BACKUPTSMDC/FINAL_TSMDC.db");
		backup.getParentFile().mkdirs();
		// An older backup already exists; the test only checks that the data stays and the page
		// stays open.
		Files.write(backup.toPath(), "old".getBytes());
		page.findViewById(R.id.login_textView1).performClick();
		android.app.Dialog admin = ShadowDialog.getLatestDialog();
		((EditText) admin.findViewById(R.id.admin_usernameEt)).setText("adminuser");
		((EditText) admin.findViewById(R.id.admin_passwordEt)).setText("ADMIN_PASSWORD_PLACEHOLDER");
		admin.findViewById(R.id.adminloginbtn).performClick();
		assertTrue(data.exists() && !page.isFinishing());
	}
}
