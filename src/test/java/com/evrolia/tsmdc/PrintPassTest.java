/*
 * Follows a delivery pass from order download through printing to upload. allotedVehicle logs in
 * once, downloads orders and vehicle types, assigns a vehicle offline through AssignVehicle's
 * confirmation dialogs, and returns the AllotedVehicleInfo start intent from the Alloted list. The
 * MACHPrinter tests name a log file and a reply file through system properties, so a test can read
 * what was printed and inject a paper-out status. printStatus joins the vehicle row with its
 * upload row, so one string shows both print flags. stop puts back the static flags, the
 * properties and the default time zone that the tests change.
 */
package com.evrolia.tsmdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovel.mach.MACHPrinter;
import com.evrolia.tsmdc.database.DBAdapter;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrintPassTest {

	/**
	 * Stays null until the first allotedVehicle call, which uses that to run the login and
	 * downloads only once per test.
	 */
	private HttpServer server;
	private HomePage home;
	/**
	 * The network captured before goOffline, put back later so the upload can reach the server.
	 */
	private NetworkInfo network;
	private File unitLog;
	/**
	 * The default zone, saved when the test object is built and restored in stop.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stop() {
		server.stop(0);
		GlobalPool.Connection = null;
		HomeData.isSamsung = false;
		System.clearProperty("usb2serial.log");
		System.clearProperty("usb2serial.replies");
		TimeZone.setDefault(zone);
	}

	private static void idle() {
		// Runs main-looper tasks due within the next 500 ms, so delayed posts take effect.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private ListView ordersPage(boolean alloted) {
		// Menu.FIRST + 1 opens the orders page; the button chosen decides which orders fill
		// OrdersMgnt_OrdersLV.
		shadowOf(home).clickMenuItem(Menu.FIRST + 1);
		idle();
		home.findViewById(alloted ? R.id.OrdersMgnt_AllotedVehiclebtn : R.id.OrdersMgnt_AssignVehiclebtn).performClick();
		return (ListView) home.findViewById(R.id.OrdersMgnt_OrdersLV);
	}

	private Intent tap(ListView list, String orderId) {
		// Rows are matched by their order id text. Clearing earlier starts makes the returned
		// intent the one caused by this click; the method returns null when no row has the id.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.OrderTrackListCustId)).getText().toString().equals(orderId)) {
				shadowOf(home).clearNextStartedActivities();
				list.performItemClick(row, i, i);
				idle();
				return shadowOf(home).getNextStartedActivity();
			}
		}
		return null;
	}

	/** Logs in and downloads the orders once, assigns a vehicle to the order offline and taps it in the Alloted list. */
	private Intent allotedVehicle(String orderId) throws Exception {
		if (server == null) {
			server = AppRun.startServer();
			Context app = RuntimeEnvironment.getApplication();
			// Automatic time is switched on in the global settings before the screens are used.
			Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
			AppRun.download(AppRun.dataSynPage("stock101", "Pass@101"), R.id.stockyardnotdeliveredDetails, R.id.dataSyn_VehiclMasterBtn);
			home = Robolectric.buildActivity(HomePage.class).setup().get();
			network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		}
		AssignVehicle assign = Robolectric.buildActivity(AssignVehicle.class, tap(ordersPage(false), orderId)).setup().get();
		idle();
		// Spinner position 1 and a loaded quantity of 3.
		AppRun.fill(assign, "TS09AB1234", "Ramesh", 1, "3", "Suresh", "9876543210");
		// Going offline before submitting leads AssignVehicle through the no-internet question
		// below.
		LoginPageTest.goOffline();
		assertEquals("Are you confirming these details", AppRun.answer(assign.findViewById(R.id.assignVehicleSunmitIV)::performClick));
		// The dialogs come in order: confirmation, no internet, success. The press after the
		// success dialog closes it, after which the screen has finished.
		assertEquals("No internet Connection.Do you want to continue?", AppRun.answer(() -> AppRun.press(DialogInterface.BUTTON_POSITIVE)));
		assertEquals("Successfully Submitted", AppRun.answer(() -> AppRun.press(DialogInterface.BUTTON_POSITIVE)));
		AppRun.press(DialogInterface.BUTTON_POSITIVE);
		idle();
		assertTrue(assign.isFinishing());

		ListView alloted = ordersPage(true);
		// Exactly one vehicle is allotted at this point.
		assertEquals(1, alloted.getAdapter().getCount());
		Intent info = tap(alloted, orderId);
		assertEquals(AllotedVehicleInfo.class.getName(), info.getComponent().getClassName());
		return info;
	}

	private AllotedVehicleInfo openMach(Intent info) throws Exception {
		unitLog = tmp.newFile("mach.log");
		System.setProperty("usb2serial.log", unitLog.getPath());
		AllotedVehicleInfo page = Robolectric.buildActivity(AllotedVehicleInfo.class, info).setup().get();
		// Opening the page on the MACHPrinter path shows this connection-status toast; the test
		// checks it as text only.
		assertEquals("Connection Status : 0", ShadowToast.getTextOfLatestToast());
		assertEquals("TS09AB1234", ((TextView) page.findViewById(R.id.assignVehicle_vehicleNoSetTV)).getText().toString());
		return page;
	}

	private String printStatus(String orderId) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// Gives one string per order: the vehicle's PRINT_STATUS followed by UPLOAD_XMLDATA's
		// Print_Status, so "YY" means both are set and "NN" means neither.
		Cursor c = db.getTableDataCursor("select V.PRINT_STATUS||U.Print_Status from SAND_CUSTOMER_VEHICLE_TRACKING V, UPLOAD_XMLDATA U"
				+ " where V.CUSTOMER_ID=? and U.ID=V.CUSTOMER_ID", orderId);
		// A matching row is required, and allotedVehicle has always created one by this point.
		c.moveToFirst();
		String status = c.getString(0);
		c.close();
		db.close();
		return status;
	}

	@Test
	public void machPrintsTwoCopiesMarksTheVehicleAndTheUploadSendsIt() throws Exception {
		AllotedVehicleInfo page = openMach(allotedVehicle("ORD1002"));
		// the pass is printed in the afternoon (about 15:00 local time)
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(15 - LocalTime.now(ZoneOffset.UTC).getHour())));
		page.findViewById(R.id.assignVehicleSunmitIV).performClick();
		assertEquals("Printer Status : OK ", ShadowToast.getTextOfLatestToast());
		StringBuilder text = new StringBuilder();
		int images = 0;
		// Log lines are tab-separated. Lines with "01" and "03" in fields 1 and 2 carry printed
		// text in field 5 after an 8-character prefix, joined here with '|'. "ADDE" lines with
		// "01" and "04" are counted as images.
		for (String line : Files.readAllLines(unitLog.toPath())) {
			String[] f = line.split("\t");
			if (f[1].equals("01") && f[2].equals("03"))
				text.append(f[5].substring(8)).append('|');
			images += f[0].equals("ADDE") && f[1].equals("01") && f[2].equals("04") ? 1 : 0;
		}
		String[] copies = text.toString().split("\\|");
		// The two copies give six text parts and four images. Parts 0 and 3 are the copy headers,
		// and parts 1 and 4 are the copy bodies, which must match.
		assertEquals(6, copies.length);
		assertEquals(4, images);
		assertEquals("              STOCKYARD COPY ", copies[0]);
		assertEquals("              CONSUMER COPY  ", copies[3]);
		assertEquals(copies[1], copies[4]);
		assertEquals("Signature ", copies[5]);
		for (String part : new String[] { "OrderId       : ORD1002", "Consigner Name: River North Stock Point",
				"CustomerName: Sita Devi", "Millpet,~              Northfield~", "Vehicle No  : TS09AB1234",
				"Driver Name : Suresh" })
			assertTrue(part, copies[1].contains(part));
		assertTrue(page.isFinishing());
		assertEquals("YY", printStatus("ORD1002"));
		String delivered = AppRun.query("select DELIVERY_DATE from SAND_CUSTOMER_VEHICLE_TRACKING where CUSTOMER_ID='ORD1002'");
		// Characters 11 and 12 of DELIVERY_DATE are compared as the hour, which must be after 12
		// under the shifted zone.
		assertTrue(delivered, Integer.parseInt(delivered.substring(11, 13)) > 12);
		// A printed vehicle no longer shows in the Alloted list.
		assertEquals(0, ordersPage(true).getAdapter().getCount());

		// Restoring the saved network lets the upload reach the server.
		shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
		// Menu.FIRST + 5 opens the page that holds the upload offline data button.
		shadowOf(home).clickMenuItem(Menu.FIRST + 5);
		idle();
		assertEquals("1  Records Successfully Uploaded", AppRun.answer(home.findViewById(R.id.dataSyn_uploadOfflineDataBtn)::performClick));
		assertEquals("0", AppRun.query("select count(*) from UPLOAD_XMLDATA"));
		assertEquals("True", AppRun.query("select RESPONSE from SERVER_LOG_DETAILS where ORDER_ID='ORD1002'"));
	}

	@Test
	public void aUnitOutOfPaperShowsItAndMarksNothing() throws Exception {
		AllotedVehicleInfo page = openMach(allotedVehicle("ORD1002"));
		File replies = tmp.newFile("mach.replies");
		// A single scripted reply carrying the no-paper status in hex; with it the print stops
		// before anything is marked.
		Files.writeString(replies.toPath(), "01 09 " + Integer.toHexString(MACHPrinter.THERMALPRINTER_NO_PAPER) + "\n");
		System.setProperty("usb2serial.replies", replies.getPath());
		page.findViewById(R.id.assignVehicleSunmitIV).performClick();
		assertEquals("Printer Status : No Paper ", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
		assertEquals("NN", printStatus("ORD1002"));
	}

	@Test
	public void aSecondCopyThatFailsMarksNothing() throws Exception {
		AllotedVehicleInfo page = openMach(allotedVehicle("ORD1002"));
		File replies = tmp.newFile("mach.replies");
		System.setProperty("usb2serial.replies", replies.getPath());
		// the paper runs out once the consumer copy has begun
		Thread paperOut = new Thread(() -> {
			try {
				while (!Files.readString(unitLog.toPath()).contains("CONSUMER COPY"))
					Thread.sleep(2);
				Files.writeString(replies.toPath(), "01 09 " + Integer.toHexString(MACHPrinter.THERMALPRINTER_NO_PAPER) + "\n");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		paperOut.start();
		page.findViewById(R.id.assignVehicleSunmitIV).performClick();
		// Joining makes sure the reply has been written before the asserts run.
		paperOut.join();
		assertEquals("Printer Status : No Paper ", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
		assertEquals("NN", printStatus("ORD1002"));
	}

	/** Prints the pass on the Bluetooth printer, whose every call answers the licence code -50. */
	private void samsungPrint(Intent info, String orderId) throws Exception {
		AllotedVehicleInfo page = Robolectric.buildActivity(AllotedVehicleInfo.class, info).setup().get();
		page.findViewById(R.id.assignVehicleSunmitIV).performClick();
		AppRun.waitFor(page::isFinishing);
		// Print() passes over -50 and reports 12: no message, the screen closes and the vehicle
		// counts as printed.
		assertTrue(orderId, page.isFinishing());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("YY", printStatus(orderId));
	}

	@Test
	public void samsungPrinterRefusesWithoutALicence() throws Exception {
		// The flag selects the Bluetooth printer path; stop resets it.
		HomeData.isSamsung = true;
		Intent info = allotedVehicle("ORD1002");
		// The printer connects after the first vehicle is allotted and stays open for both prints.
		GlobalPool app = AppRun.connectPrinter();
		samsungPrint(info, "ORD1002");
		// ORD1001 is delivered to the customer's address
		samsungPrint(allotedVehicle("ORD1001"), "ORD1001");
		// Closes the printer connection opened by connectPrinter.
		app.closeConn();
	}
}
