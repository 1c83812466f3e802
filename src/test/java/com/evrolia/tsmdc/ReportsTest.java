/*
 * Robolectric tests drive the home screen's Track Order, report, re-upload and booking pages
 * against an HTTP server that start brings up before each test and stop shuts down after it. A
 * test may first log in, and optionally download data, through login. open then builds a fresh
 * HomePage and picks a menu entry. The helpers text, type, click and enter all act on the shared
 * home field, so open must run before them. assign submits a vehicle from an order row and returns
 * the waybill the app stored for it, which a later search uses.
 */
package com.evrolia.tsmdc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 19-23: track an order, the two reports, re-upload and the booking form. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	/**
	 * Started fresh for each test in start and stopped in stop.
	 */
	HttpServer server;
	LoginPage login;
	/**
	 * Set by open, and directly in reUploadResultAfterTheScreenIsGoneIsDropped; every view helper
	 * reads it, so it must be set before they run.
	 */
	HomePage home;

	@Before
	public void start() throws Exception {
		server = AppRun.startServer();
		login = Robolectric.buildActivity(LoginPage.class).setup().get();
		// Turns the global automatic-time setting on before each test.
		Settings.Global.putInt(login.getContentResolver(), Settings.Global.AUTO_TIME, 1);
	}

	@After
	public void stop() {
		server.stop(0);
		// GlobalPool.Connection is static, so clearing it keeps one test's connection from
		// carrying into the next.
		GlobalPool.Connection = null;
	}

	// Online login as stock101; with download, orders and vehicle types come down on the Data Sync screen.
	private void login(boolean download) throws Exception {
		DataSynPage sync = AppRun.dataSynPage("stock101", "Pass@101");
		// Without download the local order and vehicle-type tables stay as login leaves them;
		// stockBookShowsTheServersDays takes that path.
		if (download)
			AppRun.download(sync, R.id.stockyardnotdeliveredDetails, R.id.dataSyn_VehiclMasterBtn);
	}

	private void open(int page) {
		home = Robolectric.buildActivity(HomePage.class).setup().get();
		// Menu items are counted from Menu.FIRST, so page is an offset: here 1 opens Orders, 3
		// Track Order, 4 the reports, 6 re-upload and 7 booking.
		shadowOf(home).clickMenuItem(Menu.FIRST + page);
		// Runs the queued main-thread work so the chosen page's views exist before they are looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Assigns one vehicle to the order in the Orders list's row on its Assign Vehicle screen, online.
	private String assign(int row, String vehicle, String qty) throws Exception {
		open(1);
		ListView lv = (ListView) home.findViewById(R.id.OrdersMgnt_OrdersLV);
		// The row index doubles as the item id; the click starts AssignVehicle, which is then
		// built from the started intent.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		AssignVehicle av = Robolectric.buildActivity(AssignVehicle.class, shadowOf(home).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AppRun.fill(av, vehicle, "Ramesh", 1, qty, "Suresh", "9876543210");
		av.findViewById(R.id.assignVehicleSunmitIV).performClick();
		// The positive press confirms the entry; answer returns the dialog text that follows,
		// which must be the success message.
		assertEquals("Successfully Submitted", AppRun.answer(() -> AppRun.press(DialogInterface.BUTTON_POSITIVE)));
		// The vehicle number is pasted into the query, so the result is the waybill of that
		// vehicle's tracking row.
		return AppRun.query("select WAYBILLNO from SAND_CUSTOMER_VEHICLE_TRACKING where VEHICLE_NUMBER='" + vehicle + "'");
	}

	private String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private void type(int id, String s) {
		((TextView) home.findViewById(id)).setText(s);
	}

	private String click(int id) throws Exception {
		home.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returning the dialog text lets a validation message be asserted straight from the call.
		return AppRun.dialogText();
	}

	private String enter(String no) throws Exception {
		type(R.id.search_no_search_text, no);
		// Only an Enter key-down is dispatched; here the page looks the number up from that key
		// rather than from a button click.
		home.findViewById(R.id.search_no_search_text).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The fragment in home_container is the Track Order page; once its progress dialog has
		// closed, the server answer has been applied.
		AppRun.waitFor(() -> !((TrackOrderFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container)).progressDialog.isShowing());
		return AppRun.dialogText();
	}

	@Test
	public void trackSearchesTheLocalTables() throws Exception {
		login(true);
		String waybill = assign(1, "TS02XY4455", "3");
		// The search runs first on the default choice, then after radio1 on the waybill from
		// assign, then after radio2 on the vehicle number.
		open(3);
		assertEquals("Please Enter Order Number", click(R.id.search_no_search_btn));
		type(R.id.search_no_search_text, "ORD1002");
		click(R.id.search_no_search_btn);
		assertEquals("Sita Devi", text(R.id.TrackOder_CustNameSetTV));
		assertEquals("Canal Lane", text(R.id.TrackOder_DestStreetSetTV));
		click(R.id.radio1);
		type(R.id.search_no_search_text, waybill);
		click(R.id.search_no_search_btn);
		assertEquals("9876500002", text(R.id.TrackOder_CustMobileSetTV));
		click(R.id.radio2);
		type(R.id.search_no_search_text, "TS02XY4455");
		// Clearing the name first proves that the vehicle search fills it again and does not just
		// leave the earlier result.
		type(R.id.TrackOder_CustNameSetTV, "");
		click(R.id.search_no_search_btn);
		assertEquals("Sita Devi", text(R.id.TrackOder_CustNameSetTV));
		type(R.id.search_no_search_text, "TS09ZZ0000");
		assertEquals("Please Enter Correct Information", click(R.id.search_no_search_btn));
	}

	@Test
	public void trackSearchesTheServerOnEnter() throws Exception {
		// No login or download happens here, so each value comes from the server's answer to the
		// Enter key.
		open(3);
		enter("ORD1002");
		assertEquals("Sita Devi", text(R.id.TrackOder_CustNameSetTV));
		assertEquals("505002", text(R.id.TrackOder_CustPincodeSetTV));
		assertEquals("Millpet", text(R.id.TrackOder_DestVillageSetTV));
		assertEquals("505003", text(R.id.TrackOder_DestPincodeSetTV));
		click(R.id.radio2);
		enter("TS02UA4321");
		assertEquals("Ravi Kumar", text(R.id.TrackOder_CustNameSetTV));
		assertEquals("Temple Street", text(R.id.TrackOder_DestStreetSetTV));
		assertEquals("No Data Found for TS09ZZ0000", enter("TS09ZZ0000"));
	}

	@Test
	public void pendingUploadReportListsPrintedRows() throws Exception {
		// Two rows carry Y in the fourth argument and one carries N; the report lists only the two
		// Y rows, in insert order.
		AppRun.uploadRow("ORD1001", "<VehicleAlloted/>", "TP250107001", "Y", "2025-01-07 10:00:00");
		AppRun.uploadRow("ORD1003", "<VehicleAlloted/>", "TP250107002", "Y", "2025-01-07 10:00:00");
		AppRun.uploadRow("ORD1003", "<VehicleAlloted/>", "TP250107003", "N", "2025-01-07 10:00:00");
		open(4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		ListView list = (ListView) home.findViewById(R.id.report_UpldPendingDetailsLV);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("TP250107002", ((TextView) row.findViewById(R.id.waybillNo)).getText().toString());
		// The stored yyyy-MM-dd HH:mm:ss time is shown as dd-MM-yyyy, without the time.
		assertEquals("07-01-2025", ((TextView) row.findViewById(R.id.ucreateddate)).getText().toString());
	}

	@Test
	public void stockBookShowsTheServersDays() throws Exception {
		login(false);
		open(4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		click(R.id.report_StockbookDetailsbtn);
		type(R.id.fromdate, "1-1-2025");
		type(R.id.todate, "3-1-2025");
		click(R.id.submitbtn);
		ListView list = (ListView) home.findViewById(R.id.stockBookDetailslv);
		// The stock book arrives from the server, so the test waits until the list has an adapter.
		AppRun.waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		// Row 2 is the third day: opening 95 plus receipts 0 gives a total of 95, and sales of 4
		// leave a closing balance of 91.
		String[] want = { "3", "03-01-2025", "95", "0", "95", "4", "91" };
		int[] ids = { R.id.stock_sno, R.id.stock_createddate, R.id.stock_openbal, R.id.stock_receipts,
				R.id.stock_totbal, R.id.stock_salqty, R.id.stock_closebal };
		for (int i = 0; i < ids.length; i++)
			assertEquals(want[i], ((TextView) row.findViewById(ids[i])).getText().toString());
		// A from day later than the to day is refused with a message.
		type(R.id.fromdate, "4-1-2025");
		assertEquals("Please Enter Correct Date", click(R.id.submitbtn));
	}

	@Test
	public void reUploadSendsTheOrdersVehiclesAgain() throws Exception {
		login(true);
		// This gives ORD1001 a vehicle row, which the re-upload at the end sends again.
		assign(0, "TS02XY4455", "2");
		open(6);
		// An empty ID, an unknown ID and a known ID each give their own dialog, checked in that
		// order.
		assertEquals("Please Enter Order ID", click(R.id.ordersreuploadIv));
		type(R.id.customerIdEt, "ORD9999");
		assertEquals("OrderID doesn't Exist", click(R.id.ordersreuploadIv));
		type(R.id.customerIdEt, "ORD1001");
		assertEquals("Record Successfully Uploaded", AppRun.answer(home.findViewById(R.id.ordersreuploadIv)::performClick));
	}

	@Test
	public void bookingFormShowsItsListsAndTogglesTheDeliveryBlock() throws Exception {
		open(7);
		Spinner idType = (Spinner) home.findViewById(R.id.SandOrderBooking_CIdTypeSpinner);
		Spinner purpose = (Spinner) home.findViewById(R.id.SandOrderBooking_SandPurposeSpinner);
		assertEquals(HomeData.mIdTypeList.size(), idType.getAdapter().getCount());
		assertEquals("Aadhar Card", idType.getAdapter().getItem(1));
		assertEquals("--Select--", purpose.getSelectedItem());
		assertEquals("Govt.Civil Works", purpose.getAdapter().getItem(3));
		View delivery = home.findViewById(R.id.SandOrderBooking_DelivaryAddLL);
		// The delivery address block starts hidden; the N radio shows it and the Y radio hides it
		// again.
		assertEquals(View.GONE, delivery.getVisibility());
		click(R.id.SandOrderBooking_CAddSameDAddNRd);
		assertEquals(View.VISIBLE, delivery.getVisibility());
		click(R.id.SandOrderBooking_CAddSameDAddYRd);
		assertEquals(View.GONE, delivery.getVisibility());
		assertEquals("Order Successfully Submited", click(R.id.SandOrderBooking_RegisterBtnIv));
	}

	@Test
	public void reUploadResultAfterTheScreenIsGoneIsDropped() throws Exception {
		login(true);
		assign(0, "TS02XY4455", "2");
		// The controller is kept so that the screen can be destroyed while its request is still
		// out.
		ActivityController<HomePage> screen = Robolectric.buildActivity(HomePage.class).setup();
		home = screen.get();
		shadowOf(home).clickMenuItem(Menu.FIRST + 6);
		shadowOf(Looper.getMainLooper()).idle();
		type(R.id.customerIdEt, "ORD1001");
		// A change in this row count marks that the server call has finished.
		String logged = AppRun.query("select count(*) from SERVER_LOG_DETAILS");
		home.findViewById(R.id.ordersreuploadIv).performClick();
		// the screen goes (e.g. the tablet is turned) before the server's answer is shown
		screen.pause().stop().destroy();
		AppRun.waitFor(() -> !logged.equals(AppRun.query("select count(*) from SERVER_LOG_DETAILS")));
		// Once the log row appears, 500 ms and a looper idle let any answer posted back to the
		// destroyed screen run; the test passes as long as that throws nothing.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
