/*
 * Logs in through LoginPage against the local web service and checks each outcome. A successful
 * login stores the stock point in STOCKYARD_LOGIN_DETAILS and starts DataSynPage. Server refusals
 * show as dialogs, and the stored row later allows an offline login. AppRun.login returns once the
 * page finishes or shows the expected dialog text.
 */
package com.evrolia.tsmdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrolia.tsmdc.database.DBAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginOnlineTest {

	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void onlineLoginSavesTheStockPointAndOpensDataSync() throws Exception {
		LoginPage page = AppRun.login("stock101", "Pass@101", null);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(DataSynPage.class.getName(), next.getComponent().getClassName());
		DBAdapter db = new DBAdapter(page).open();
		assertEquals("SP101", db.getSingleValue("select STOCK_POINT_ID from STOCKYARD_LOGIN_DETAILS where USERID='stock101'"));
		assertEquals("River North Stock Point", db.getSingleValue("select STOCK_POINT_NAME from STOCKYARD_LOGIN_DETAILS"));
		db.close();
	}

	@Test
	public void serverRefusalsShowTheirDialogs() throws Exception {
		LoginPage page = AppRun.login("stock101", "wrong", "Invalid UserName or Password");
		assertEquals("Invalid UserName or Password", AppRun.dialogText());
		// A refused login starts no other screen.
		assertNull(shadowOf(page).getNextStartedActivity());

		// A lower app version makes the login end in the update notice instead.
		HomeData.sAppVersion = "0.9";
		AppRun.login("stock101", "Pass@101", "New Version Available,Please Download...");
		assertEquals("New Version Available,Please Download...", AppRun.dialogText());
	}

	@Test
	public void savedPasswordIsHashedAndStillLogsInOffline() throws Exception {
		AppRun.login("stock101", "Pass@101", null);
		String saved = AppRun.query("select PASSWORD from STOCKYARD_LOGIN_DETAILS");
		// The stored password must not contain the typed text.
		assertFalse(saved.contains("Pass@101"));

		// With no active network, the second login takes the offline path and must still accept
		// the same password against the stored row.
		LoginPageTest.goOffline();
		LoginPage page = AppRun.login("stock101", "Pass@101", null);
		assertEquals(HomePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
