/*
 * Robolectric tests for the sub-stockyard transfer pages. Transfers are downloaded on Data Sync,
 * subStockPage opens their list on a fresh HomePage, and open clicks a row and builds whichever
 * activity it started after checking that activity's class. fill and submit drive the single
 * vehicle row of SubStockAssignVehicle, and upload confirms and waits for the success message.
 * serverIssued asks the server directly over SOAP, so a test can compare the issued total before
 * and after an upload. allotedTransfer chains these steps into an assigned, uploaded transfer
 * shown on the Alloted Vehicles tab, and both print tests build on it. Some tests change static
 * HomeData flags and the default time zone, so tearDown puts them back.
 */
package com.evrolia.tsmdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SubStockTest {

	HttpServer server;
	/**
	 * Captured when the test instance is created, before allotedTransfer moves the default zone,
	 * so that tearDown can restore it.
	 */
	final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		GlobalPool.Connection = null;
		HomeData.isSamsung = false;
		HomeData.KEY_Substock_LoadOrderList = "";
		TimeZone.setDefault(zone);
		server.stop(0);
	}

	private HomePage subStockPage() {
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		shadowOf(home).clickMenuItem(Menu.FIRST + 2);
		// One second of looper time lets the list load.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return home;
	}

	private static ListView list(HomePage home) {
		return (ListView) home.findViewById(R.id.SubStckyrdMgnt_OrdersLV);
	}

	private static String cell(HomePage home, int row, int id) {
		ListView lv = list(home);
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
	}

	// clicks a list row and builds the activity it starts
	private static <T extends android.app.Activity> T open(HomePage home, int row, Class<T> type) {
		ListView lv = list(home);
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		Intent next = shadowOf(home).getNextStartedActivity();
		// Fails early if the row started a different screen than the one expected.
		assertEquals(type.getName(), next.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	// the SAND_ISSUED the server reports for the stock point at login (vehicles out, transfers included)
	private static double serverIssued() throws Exception {
		// Calls the server through ksoap2 directly, outside the app's screens, with the login
		// details and the device and version values from HomeData.
		SoapObject req = new SoapObject("http://tempuri.org/", "GetStockyardLoginDetails");
		req.addProperty("userId", "stock101");
		req.addProperty("password", "Pass@101");
		req.addProperty("DeviceID", HomeData.sDeviceId);
		req.addProperty("VersionID", HomeData.sAppVersion);
		SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet makes ksoap2 encode the request in the form that .NET services expect.
		env.dotNet = true;
		env.setOutputSoapObject(req);
		// The call times out after 10000 ms.
		new HttpTransportSE(HomeData.url, 10000).call("http://tempuri.org/GetStockyardLoginDetails", env);
		// The answer is a JSON array, and SAND_ISSUED is read from its first element.
		return new JSONArray(env.getResponse().toString()).getJSONObject(0).getDouble("SAND_ISSUED");
	}

	// fills the one vehicle row (null leaves a field as it is) and picks the type by its name
	private static void fill(SubStockAssignVehicle a, String number, String owner, String type, String qty, String driver, String mobile) {
		View row = ((TableLayout) a.findViewById(R.id.SubStckyrdassignVehicleTable)).getChildAt(0);
		set(row, R.id.vehicleNumber_Et, number);
		set(row, R.id.ownerName_Et, owner);
		Spinner types = (Spinner) row.findViewById(R.id.vehicleType_Sp);
		// Selects the entry equal to type; if none matches, the selection is left as it was, and
		// if several match, the last one wins.
		for (int i = 0; i < types.getCount(); i++)
			if (types.getItemAtPosition(i).equals(type))
				types.setSelection(i);
		set(row, R.id.loadedQty_Et, qty);
		set(row, R.id.driverName_Et, driver);
		set(row, R.id.driverMobile_Et, mobile);
	}

	private static void set(View row, int id, String text) {
		// Only null leaves a field as it is; an empty string still clears it.
		if (text != null)
			((EditText) row.findViewById(id)).setText(text);
	}

	// submits and returns the one dialog's message
	private static String submit(SubStockAssignVehicle a) {
		// Clearing the record of shown dialogs makes the count below cover only this click, which
		// must show exactly one dialog.
		ShadowDialog.reset();
		a.findViewById(R.id.SubStckyrdassignVehicleSunmitIV).performClick();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		return AppRun.dialogText();
	}

	private static int count(String text, String part) {
		// Splitting with limit -1 keeps trailing empty pieces, so the pieces minus one give the
		// matches: "aXbX" split on "X" gives three pieces, two matches. Pattern.quote makes tabs
		// and other characters match literally.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	// confirms the entered vehicles and waits for the upload
	private static void upload() throws Exception {
		assertEquals("Successfully Submitted", AppRun.answer(() -> AppRun.press(AlertDialog.BUTTON_POSITIVE)));
	}

	@Test
	public void transfersListAndSearch() throws Exception {
		DataSynPage sync = AppRun.dataSynPage("stock101", "Pass@101");
		HomePage home = subStockPage();
		assertTrue(home.findViewById(R.id.SubStckyrdMgnt_searchResultNodataFoundTV).isShown());

		AppRun.download(sync, R.id.dataSyn_dwldsubstckyrdBtn);
		home = subStockPage();
		assertFalse(home.findViewById(R.id.SubStckyrdMgnt_searchResultNodataFoundTV).isShown());
		assertEquals("Assign Vehicles For Sub-Stockyard", ((TextView) home.findViewById(R.id.SubStckyrdMgnt_HeaderSetTv)).getText().toString());
		assertEquals(2, list(home).getAdapter().getCount());
		assertEquals("TRF5001", cell(home, 0, R.id.OrderTrackListCustId));
		assertEquals("Lake South Stock Point", cell(home, 0, R.id.OrderTrackListCustName));

		// a search with no match shows the no-data view; a matching one after it shows the list again
		((EditText) home.findViewById(R.id.SubStckyrdMgnt_search_text)).setText("TRF9999");
		home.findViewById(R.id.SubStckyrdMgnt_search_btn).performClick();
		assertTrue(home.findViewById(R.id.SubStckyrdMgnt_searchResultNodataFoundTV).isShown());
		((EditText) home.findViewById(R.id.SubStckyrdMgnt_search_text)).setText("TRF5002");
		home.findViewById(R.id.SubStckyrdMgnt_search_btn).performClick();
		assertTrue(list(home).isShown() && !home.findViewById(R.id.SubStckyrdMgnt_searchResultNodataFoundTV).isShown());
		assertEquals(1, list(home).getAdapter().getCount());
		assertEquals("TRF5002", cell(home, 0, R.id.OrderTrackListCustId));
	}

	@Test
	public void assignVehicleIsUploaded() throws Exception {
		AppRun.download(AppRun.dataSynPage("stock101", "Pass@101"), R.id.dataSyn_VehiclMasterBtn, R.id.dataSyn_dwldsubstckyrdBtn);
		double issued = serverIssued();
		SubStockAssignVehicle a = open(subStockPage(), 0, SubStockAssignVehicle.class);
		assertEquals("TRF5001", ((TextView) a.findViewById(R.id.SubStckyrdassignVehicle_orderIdSetTv)).getText().toString());

		// Fields carry over between rows, because null leaves them alone, so each row fixes the
		// previous fault and introduces the next; the last row is fully valid and reaches the
		// confirmation.
		String[][] bad = {
				{ "", "", "--Select--", "", "", "", "Please Enter Vehicle Number" },
				{ "AB12", null, "--Select--", null, null, null, "Please Enter Valid Vehicle Number" },
				{ "TS09AB1234", null, "--Select--", null, null, null, "Please Enter Owner Name" },
				{ null, "Ra", "--Select--", null, null, null, "Please Enter Valid Owner Name" },
				{ null, "Ravi Kumar", "--Select--", null, null, null, "Please Select Vehicle Type" },
				{ null, null, "Tractor", null, null, null, "Please Enter Vehicle Quantity" },
				{ null, null, "Tractor", "25", null, null, "Please Enter Valid Quantity" },
				{ null, null, "Tractor", "123456", null, null, "Please Enter Valid Vehicle Quantity" },
				{ null, null, "Tractor", "5", null, null, "Please Enter Driver Name" },
				{ null, null, "Tractor", null, "Al", null, "Please Enter Valid Driver Name" },
				{ null, null, "Tractor", null, "Suresh", "98765", "Please Enter Valid Driver Mobile Number" },
				{ null, null, "Tractor", null, null, "9876543210", "Are you confirming these details" } };
		for (String[] b : bad) {
			fill(a, b[0], b[1], b[2], b[3], b[4], b[5]);
			assertEquals(b[6], submit(a));
		}
		upload();
		// Uploading a quantity of 5 raises the server's SAND_ISSUED by 5.
		assertEquals(issued + 5, serverIssued(), 1e-6);
	}

	// downloads the transfers, assigns a vehicle to the first and opens the Alloted Vehicles tab;
	// the clock's zone is set so that it is now 15:xx, in the afternoon
	private HomePage allotedTransfer() throws Exception {
		int utc = LocalTime.now(ZoneOffset.UTC).getHour();
		// The offset is 15 minus the UTC hour, wrapped into the range -12..+11. At 20 UTC:
		// floorMod(7, 24) - 12 = -5, and 20 - 5 = 15. At 3 UTC: floorMod(24, 24) - 12 = -12, which
		// gives 15 on the day before.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(15 - utc + 12, 24) - 12)));
		// Turns automatic time on for the screens that follow.
		Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
		AppRun.download(AppRun.dataSynPage("stock101", "Pass@101"), R.id.dataSyn_VehiclMasterBtn, R.id.dataSyn_dwldsubstckyrdBtn);
		HomePage home = subStockPage();
		SubStockAssignVehicle a = open(home, 0, SubStockAssignVehicle.class);
		fill(a, "TS09AB1234", "Ravi Kumar", "Tractor", "5", "Suresh", "9876543210");
		submit(a);
		upload();
		// The print tests find the transfer on the Alloted tab.
		home.findViewById(R.id.SubStckyrdMgnt_AllotedVehiclebtn).performClick();
		return home;
	}

	@Test
	public void printSendsTwoCopiesAndMarksPrinted() throws Exception {
		File log = File.createTempFile("mach", ".log");
		// The print output is written to this file, and the test reads it back below.
		System.setProperty("usb2serial.log", log.getPath());
		try {
			HomePage home = allotedTransfer();
			assertEquals("Transit Pass Generation", ((TextView) home.findViewById(R.id.SubStckyrdMgnt_HeaderSetTv)).getText().toString());
			assertEquals(1, list(home).getAdapter().getCount());
			assertEquals("TRF5001", cell(home, 0, R.id.OrderTrackListCustId));
			assertEquals("Tractor", cell(home, 0, R.id.OrderTrackListOrderDate));
			// This column holds the waybill, which the print must show as the pass number.
			String waybill = cell(home, 0, R.id.OrderTrackListCustName);

			SubStockPrintReceipt p = open(home, 0, SubStockPrintReceipt.class);
			p.findViewById(R.id.SubStckyrdassignVehicleSunmitIV).performClick();
			// The recorded delivery hour follows the afternoon clock that allotedTransfer set.
			assertTrue(deliveryHour() >= 13);
			// per copy: label, logo, header, body with the pass number, barcode, signature
			String sent = new String(Files.readAllBytes(log.toPath()));
			// Each part appears once per copy, so two copies give two of each; the pattern counted
			// as four appears twice in each copy.
			assertEquals(2, count(sent, "STOCKYARD COPY"));
			assertEquals(2, count(sent, "GOVERNMENT OF TELENGANA"));
			assertEquals(2, count(sent, "TransitPassNo : " + waybill));
			assertEquals(4, count(sent, "\t01\t04\t"));
			assertEquals(2, count(sent, "Signature"));
			// After printing, the print button is hidden, and the transfer no longer shows in the
			// Alloted list.
			assertEquals(View.GONE, p.findViewById(R.id.SubStckyrdassignVehicleSunmitIV).getVisibility());
			home.findViewById(R.id.SubStckyrdMgnt_AllotedVehiclebtn).performClick();
			assertEquals(0, list(home).getAdapter().getCount());
		} finally {
			System.clearProperty("usb2serial.log");
			log.delete();
		}
	}

	/** On the Bluetooth printer every call answers the licence code -50, which the print passes over. */
	@Test
	public void samsungPrinterRefusesWithoutALicence() throws Exception {
		HomePage home = allotedTransfer();
		// Set after allotedTransfer so that only the print takes the Bluetooth path; tearDown
		// clears it.
		HomeData.isSamsung = true;
		GlobalPool app = AppRun.connectPrinter();
		SubStockPrintReceipt p = open(home, 0, SubStockPrintReceipt.class);
		p.findViewById(R.id.SubStckyrdassignVehicleSunmitIV).performClick();
		// The print runs on a thread, so the test waits for the screen to finish.
		AppRun.waitFor(p::isFinishing);
		// the thread reports 12: no message, the screen closes and the vehicle counts as printed
		assertTrue(p.isFinishing());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Y", AppRun.query("select PRINT_STATUS from SAND_CUSTOMER_VEHICLE_TRACKING where CUSTOMER_ID='TRF5001'"));
		assertTrue(deliveryHour() >= 13);
		// the list opened again keeps the transit pass mode the print left
		assertEquals("Transit Pass Generation", ((TextView) subStockPage().findViewById(R.id.SubStckyrdMgnt_HeaderSetTv)).getText().toString());
		// Closes the printer connection opened by connectPrinter.
		app.closeConn();
	}

	// the hour of day the print recorded as the vehicle's DELIVERY_DATE
	private static int deliveryHour() {
		// substr from character 12 for 2 characters picks HH out of a yyyy-MM-dd HH:mm:ss value.
		return Integer.parseInt(AppRun.query("select substr(DELIVERY_DATE, 12, 2) from SAND_CUSTOMER_VEHICLE_TRACKING where CUSTOMER_ID='TRF5001'"));
	}

	@Test
	public void transferCompletedInTwoSubmitsIsAssigned() throws Exception {
		AppRun.download(AppRun.dataSynPage("stock101", "Pass@101"), R.id.dataSyn_VehiclMasterBtn, R.id.dataSyn_dwldsubstckyrdBtn);
		// Row 1 is TRF5002; it gets 10 and then 5, each from a freshly opened list and screen.
		for (String[] v : new String[][] { { "TS09AB1234", "10" }, { "TS09CD5678", "5" } }) {
			SubStockAssignVehicle a = open(subStockPage(), 1, SubStockAssignVehicle.class);
			fill(a, v[0], "Ravi Kumar", "Tractor", v[1], "Suresh", "9876543210");
			submit(a);
			upload();
		}
		// After the second load, the transfer is marked A.
		assertEquals("A", AppRun.query("select VEHICLE_ASSIGNED_STATUS from SAND_SUBSTOCKYARD_ORDER_TRACKING where ORDER_ID='TRF5002'"));
	}
}
