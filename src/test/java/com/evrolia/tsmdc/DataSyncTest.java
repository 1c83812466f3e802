/*
 * Checks DataSynFragment's buttons against the local web service started in setUp. Each click goes
 * through AppRun.answer, which waits for the single non-progress dialog, and SQL on the app's
 * database then shows what the download or upload wrote. pendingRow writes rows straight into
 * UPLOAD_XMLDATA, so the uploads, and the download that first sends pending rows up, have work to
 * do. Several tests chain calls because the server's answers within one test depend on earlier
 * calls, as with delivered quantities and the device binding. Timeouts and refusals are forced
 * through system properties that are cleared in finally blocks.
 */
package com.evrolia.tsmdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrolia.tsmdc.server.WebserviceCall;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

	private HttpServer server;
	/**
	 * Application context, used to build a WebserviceCall directly, outside any screen.
	 */
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		ctx = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// Connection is static and AppRun.dataSynPage sets it to "Yes", so it is cleared for the
		// next test.
		GlobalPool.Connection = null;
		server.stop(0);
	}

	/** Logs in online as stock101 and returns the DataSynFragment of the DataSynPage that opens. */
	private DataSynFragment dataSync() throws Exception {
		DataSynPage page = AppRun.dataSynPage("stock101", "Pass@101");
		// The fragment is found by its container id; the tests then use its button and
		// progressDialog fields directly.
		return (DataSynFragment) page.getSupportFragmentManager().findFragmentById(R.id.data_syn_container);
	}

	/** Clicks the button and checks the text of the dialog it ends with. */
	private static void click(View button, String text) throws Exception {
		// answer also asserts that exactly one non-progress dialog appeared, so a click that shows
		// two messages fails here.
		assertEquals(text, AppRun.answer(button::performClick));
	}

	/** A printed vehicle of ORD1002 waiting in UPLOAD_XMLDATA. */
	private void pendingRow(String transit, int quantity) {
		// The transit number serves as the waybill, as the suffix of the vehicle number and as
		// TRANSIT_NO, so different transits give different rows. Print_Status "Y" marks the row as
		// printed. The quantity shows up in ORD1002's delivered quantity, for example 2 + 3 = 5 in
		// printedRowsUploadThenNoneRemain.
		AppRun.uploadRow("ORD1002", "<VehicleAlloted><OrderPlace><ORDER_ID>ORD1002</ORDER_ID><VEHICLE_NO>TS02XY" + transit
				+ "</VEHICLE_NO><TRANSIT_NO>" + transit + "</TRANSIT_NO><TOTAL_QUANTITY>" + quantity
				+ "</TOTAL_QUANTITY><CREATED_DATE>2025-02-01 10:00:00</CREATED_DATE></OrderPlace></VehicleAlloted>",
				transit, "Y", "2025-02-01 10:00:00");
	}

	@Test
	public void ordersDownloadIntoTheAssignVehicleList() throws Exception {
		DataSynFragment sync = dataSync();
		pendingRow("TP250201000", 2);
		click(sync.stockyardNotDeliveredDetails, "Successfully Data Downloaded");
		// the pending row went up first, and the server counts it in the order it sends back
		assertEquals("0", AppRun.query("select count(*) from UPLOAD_XMLDATA"));
		assertEquals("2", AppRun.query("select DELIVERED_QUANTITY from SAND_CUSTOMER_TRACKING where CUSTOMER_ID='ORD1002'"));
		// group_concat over an ordered subquery fixes the order of the joined ids, which a bare
		// SQLite group_concat does not promise.
		assertEquals("ORD1001,ORD1002,ORD1003", AppRun.query("select group_concat(CUSTOMER_ID) from (select CUSTOMER_ID from SAND_CUSTOMER_TRACKING order by CUSTOMER_ID)"));
		// the server took the download mark, so the DD order's vehicles came next
		assertEquals("TS02EA1111,TS02EA2222", AppRun.query("select group_concat(VEHICLE_NO) from SAND_CUSTOMER_ORDER_VEHICLE_SELECTION where CUSTOMER_ID='ORD1003'"));

		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		// Menu.FIRST + 1 opens the orders page, whose list must show all three downloaded orders.
		shadowOf(home).clickMenuItem(Menu.FIRST + 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((ListView) home.findViewById(R.id.OrdersMgnt_OrdersLV)).getAdapter().getCount());
	}

	@Test
	public void vehicleTypesDownload() throws Exception {
		click(dataSync().dataSyn_VehiclMasterBtn, "Successfully Data Downloaded");
		assertEquals("1 Tractor,2 Lorry (6 Wheels),3 Lorry (10 Wheels),4 Tipper",
				AppRun.query("select group_concat(VEHICLE_TYPE_ID || ' ' || VEHICLE) from SAND_VEHICLE_TYPE_MASTE"));
	}

	@Test
	public void subStockyardOrdersDownloadOnce() throws Exception {
		DataSynFragment sync = dataSync();
		click(sync.dataSyn_dwldsubstckyrdBtn, "Successfully Data Downloaded");
		assertEquals("TRF5001 06/01/2025 10:30:00,TRF5002 07/01/2025 14:15:00",
				AppRun.query("select group_concat(ORDER_ID || ' ' || CREATED_DATE) from SAND_SUBSTOCKYARD_ORDER_TRACKING"));
		// the server marked them downloaded, so a second download brings nothing new
		click(sync.dataSyn_dwldsubstckyrdBtn, "Successfully Data Downloaded");
		// The second download adds nothing, so the count stays at 2.
		assertEquals("2", AppRun.query("select count(*) from SAND_SUBSTOCKYARD_ORDER_TRACKING"));
	}

	@Test
	public void blockedVehiclesOfTheDistrictDownload() throws Exception {
		click(dataSync().dataSyn_dwldBlockedVehicleBtn, "Successfully Data Downloaded");
		assertEquals("TS02AB1234,TS02CD5678", AppRun.query("select group_concat(VEHICLE_NO) from SAND_BLOCKED_VEHICLE_DETAILS"));
	}

	@Test
	public void printedRowsUploadThenNoneRemain() throws Exception {
		DataSynFragment sync = dataSync();
		pendingRow("TP250201001", 2);
		pendingRow("TP250201002", 3);
		// The text, double space included, must match exactly; the 2 is the number of pending rows
		// uploaded.
		click(sync.dataSyn_uploadOfflineDataBtn, "2  Records Successfully Uploaded");
		assertEquals("0", AppRun.query("select count(*) from UPLOAD_XMLDATA"));
		// Every row went up in the first upload, so the second finds none.
		click(sync.dataSyn_uploadOfflineDataBtn, "No Record's to Upload");
		// the server now holds 5 delivered on ORD1002
		click(sync.stockyardNotDeliveredDetails, "Successfully Data Downloaded");
		assertEquals("5", AppRun.query("select DELIVERED_QUANTITY from SAND_CUSTOMER_TRACKING where CUSTOMER_ID='ORD1002'"));
	}

	@Test
	public void untagWaitsForPendingRowsThenUnbindsTheDevice() throws Exception {
		DataSynFragment sync = dataSync();
		pendingRow("TP250201003", 1);
		// The untag button first asks for confirmation. Pressing yes while a row is still pending
		// shows the refusal below instead of untagging.
		click(sync.dataSyn_uplddelisyncverdBtn, "Do you want to untag the Device");
		assertEquals("Pending orders are there.Please Upload them through UPLOAD OFFLINE DATA button before Un-Tag the device",
				AppRun.answer(() -> AppRun.press(DialogInterface.BUTTON_POSITIVE)));

		click(sync.dataSyn_uploadOfflineDataBtn, "1  Records Successfully Uploaded");
		click(sync.dataSyn_uplddelisyncverdBtn, "Do you want to untag the Device");
		assertEquals("Successfully Data Uploaded", AppRun.answer(() -> AppRun.press(DialogInterface.BUTTON_POSITIVE)));
		// A successful untag empties STOCKYARD_LOGIN_DETAILS.
		assertEquals("0", AppRun.query("select count(*) from STOCKYARD_LOGIN_DETAILS"));
		// the server no longer binds the device: its error text shows
		click(sync.stockyardNotDeliveredDetails, "Device is not tagged to any stock point");
	}

	@Test
	public void dashboardShowsTheServersFigures() throws Exception {
		dataSync();
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		TextView name = (TextView) home.findViewById(R.id.DashBoardNoofTranssetTv);
		// The dashboard fills in after a background call, so the test waits for the stock point
		// name before reading the six fields.
		AppRun.waitFor(() -> "River North Stock Point".equals(name.getText().toString()));
		String[] shown = new String[6];
		// The order of the ids matches the order of the fields in the expected joined string.
		int[] ids = { R.id.DashBoardNoofTranssetTv, R.id.DashBoardSoldQtysetTv, R.id.DashBoardSandCostsetTv,
				R.id.DashBoardTransDistancesetTv, R.id.DashBoardTransCostsetTv, R.id.DashBoardTotalRevsetTv };
		for (int i = 0; i < ids.length; i++)
			shown[i] = ((TextView) home.findViewById(ids[i])).getText().toString();
		// 4 orders; 9 sold (4 + 5) at 600 = 5400; 140 received + 8 transferred in - 9 sold = 139
		assertEquals("River North Stock Point|4|9|600|5400|139", String.join("|", shown));
	}

	@Test
	public void myServiceUploadsAPendingRowAndLogsIt() throws Exception {
		dataSync();
		pendingRow("TP250201004", 2);
		// Setting up HomePage starts MyService, but Robolectric only records the start. The test
		// therefore builds the service from that intent and runs onStartCommand itself.
		Robolectric.buildActivity(HomePage.class).setup();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MyService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
		// Waits until the service's upload has written its one log row.
		AppRun.waitFor(() -> "1".equals(AppRun.query("select count(*) from SERVER_LOG_DETAILS")));
		assertEquals("True", AppRun.query("select RESPONSE from SERVER_LOG_DETAILS where ORDER_ID='ORD1002'"
				+ " and REQ_PARAMS like 'UploadVehicleDetailsForOrders{xmldoc=<VehicleAlloted>%TP250201004%'"));
		assertEquals("0", AppRun.query("select count(*) from UPLOAD_XMLDATA"));
		// a later dashboard call: 9 sold before, 11 now
		assertEquals(12, new WebserviceCall(ctx).GetStockyardDashBoardDetails());
		assertEquals("11", HomeData.mDashBoardData.get("QUANTITY"));
	}

	@Test
	public void aServerThatDoesNotAnswerInTimeShowsTimeout() throws Exception {
		DataSynFragment sync = dataSync();
		// A socket that listens but never accepts: the client's connection is queued yet never
		// answered, so the call ends by timing out rather than by refusal.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			HomeData.url = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			// A 500 ms ksoap2.timeout keeps the wait short; finally clears the property.
			System.setProperty("ksoap2.timeout", "500");
			click(sync.dataSyn_VehiclMasterBtn, "Time out,please try again");
		} finally {
			System.clearProperty("ksoap2.timeout");
		}
	}

	@Test
	public void aRefusedDownloadMarkEndsTheWaitWithoutSuccess() throws Exception {
		DataSynFragment sync = dataSync();
		// The server refuses UpdateDownLoadStatus calls, so the orders download cannot complete
		// its mark step. The test only requires the progress dialog to close and no success
		// message to show.
		System.setProperty("webservice.refuse", "UpdateDownLoadStatus");
		try {
			sync.stockyardNotDeliveredDetails.performClick();
			// If the dialog stayed up, waitFor would give up after about 30 seconds and the
			// assertion below would fail.
			AppRun.waitFor(() -> !sync.progressDialog.isShowing());
		} finally {
			System.clearProperty("webservice.refuse");
		}
		assertFalse(sync.progressDialog.isShowing());
		assertNotEquals("Successfully Data Downloaded", AppRun.dialogText());
	}
}
