/*
 * Robolectric tests walk the Orders page and its Assign Vehicle screen. download logs in online
 * and pulls orders, vehicle types and blocked vehicles. ordersPage opens the page on a fresh
 * HomePage kept in home, and open clicks a row and builds the AssignVehicle activity from the
 * intent that the click started. Tests then fill and submit that screen and read its dialogs
 * through AppRun. They check the local tables with SQL queries, or insert and delete rows through
 * DBAdapter to set up pending uploads and recent trips. setUp starts the HTTP server and clears
 * HomeData.KEY_LoadOrderList; tearDown stops the server and clears the static connection.
 */
package com.evrolia.tsmdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evrolia.tsmdc.database.DBAdapter;
import com.sun.net.httpserver.HttpServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SandOrdersTest {

	private HttpServer server;
	/**
	 * Set by ordersPage; open reads the started intent from it, so ordersPage must run first.
	 */
	private HomePage home;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		HomeData.KEY_LoadOrderList = ""; // a printed pass elsewhere leaves the Alloted list as the saved choice
		Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
	}

	@After
	public void tearDown() {
		server.stop(0);
		GlobalPool.Connection = null;
	}

	// Logs in online, then downloads orders, vehicle types and blocked vehicles on DataSynPage.
	private void download(String user, String password) throws Exception {
		// Blocked vehicles are downloaded as well, and the blocked-vehicle check in
		// eachBadValueIsRejectedOnceAndOfflineEntryIsSavedForUpload relies on them.
		AppRun.download(AppRun.dataSynPage(user, password), R.id.stockyardnotdeliveredDetails, R.id.dataSyn_VehiclMasterBtn,
				R.id.dataSyn_dwldBlockedVehicleBtn);
	}

	private SandOrderManagement ordersPage() {
		home = Robolectric.buildActivity(HomePage.class).setup().get();
		shadowOf(home).clickMenuItem(Menu.FIRST + 1);
		// One second of looper time lets the fragment load its list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return (SandOrderManagement) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
	}

	private static ListView list(SandOrderManagement page) {
		return (ListView) page.getView().findViewById(R.id.OrdersMgnt_OrdersLV);
	}

	// The row's columns as shown, joined by '|'.
	private static String row(ListView lv, int pos) {
		View v = lv.getAdapter().getView(pos, null, lv);
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] { R.id.OrderTrackListCustId, R.id.OrderTrackListCustName, R.id.OrderTrackListOrderDate,
				R.id.OrderTrackListTransType, R.id.OrderTrackListOrderQty, R.id.OrderTrackListTotAmnt,
				R.id.OrderTrackListModeofPayment, R.id.OrderTrackListNoofVehicle })
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
		return sb.toString();
	}

	private void tab(SandOrderManagement page, int id) {
		page.getView().findViewById(id).performClick();
	}

	private AssignVehicle open(SandOrderManagement page, int pos) {
		ListView lv = list(page);
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		// The row click starts AssignVehicle, and building it from that intent hands it the chosen
		// order.
		AssignVehicle av = Robolectric.buildActivity(AssignVehicle.class, shadowOf(home).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return av;
	}

	private static View vehicleRow(AssignVehicle av) {
		// The table's first child is the one vehicle row that the tests fill.
		return ((TableLayout) av.findViewById(R.id.assignVehicleTable)).getChildAt(0);
	}

	private static String submit(AssignVehicle av) throws Exception {
		// Returns the text of the dialog that the submit click shows.
		return AppRun.answer(av.findViewById(R.id.assignVehicleSunmitIV)::performClick);
	}

	@Test
	public void orderListsShowDownloadedOrdersAndSearchByOrderId() throws Exception {
		download("stock101", "Pass@101");
		SandOrderManagement page = ordersPage();
		ListView lv = list(page);
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("ORD1001|Ravi Kumar|********01|2025-01-03 10:15:00|10|6050|Online|P", row(lv, 0));
		// Row 2 is the DD order, which later tests open for its vehicle spinner.
		assertEquals("ORD1003|Gopal Rao|********03|2025-01-05 09:30:00|12|7200|DD|N", row(lv, 2));

		((EditText) page.getView().findViewById(R.id.OrdersMgnt_search_text)).setText("ORD1002");
		tab(page, R.id.OrdersMgnt_search_btn);
		assertEquals("Search Result for 'ORD1002'",
				((TextView) page.getView().findViewById(R.id.OrdersMgnt_search_vehicle_status_text)).getText().toString());
		// The search rebuilds the list, so the view is looked up again.
		lv = list(page);
		assertEquals(1, lv.getAdapter().getCount());
		// Only the prefix is compared; the last column is not checked.
		assertTrue(row(lv, 0).startsWith("ORD1002|Sita Devi|********02|2025-01-04 11:00:00|6|3650|Online|"));

		((EditText) page.getView().findViewById(R.id.OrdersMgnt_search_text)).setText("");
		// An empty search box gives a prompt instead of running a search.
		assertEquals("Please Enter OrderID", AppRun.answer(() -> tab(page, R.id.OrdersMgnt_search_btn)));
	}

	@Test
	public void assignedVehicleIsUploadedAndTheOrderMovesToAllotedAndDispatch() throws Exception {
		download("stock102", "Pass@102");
		SandOrderManagement page = ordersPage();
		assertEquals("ORD2002|Lakshmi Naidu|********06|2025-01-06 10:00:00|4|2250|Online|N", row(list(page), 1));
		AssignVehicle av = open(page, 1);
		// Yet-to-be-delivered equals the ordered 4, so the full quantity is assigned below.
		assertEquals("4", ((TextView) av.findViewById(R.id.assignVehicle_YettobeDeliveredQtySetTV)).getText().toString());
		AppRun.fill(av, "TS04AB1234", "Ramesh", 1, "4", "Suresh", "9876543210");
		assertEquals("Are you confirming these details", submit(av));
		assertEquals("Successfully Submitted", AppRun.answer(() -> AppRun.press(DialogInterface.BUTTON_POSITIVE)));
		// The online upload leaves no row queued in UPLOAD_XMLDATA.
		assertEquals("0", AppRun.query("select count(*) from UPLOAD_XMLDATA"));
		// The second positive press dismisses the success dialog and closes the screen.
		AppRun.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(av.isFinishing());

		page = ordersPage();
		assertEquals(1, list(page).getAdapter().getCount());
		tab(page, R.id.OrdersMgnt_AllotedVehiclebtn);
		// The Alloted row carries the waybill the app stored, the vehicle, its type, the amount,
		// the quantity as 4.0 and status D.
		assertEquals("ORD2002|Lakshmi Naidu|" + AppRun.query("select WAYBILLNO from SAND_CUSTOMER_VEHICLE_TRACKING")
				+ "|TS04AB1234|Tractor|2250|4.0|D", row(list(page), 0));
		((EditText) page.getView().findViewById(R.id.OrdersMgnt_search_text)).setText("ORD9999");
		// A search with no match followed by the Orders tab must bring the order layout back into
		// view.
		tab(page, R.id.OrdersMgnt_search_btn);
		tab(page, R.id.OrdersMgnt_Ordersbtn);
		assertEquals(View.VISIBLE, page.getView().findViewById(R.id.OrdersMgnt_OrderLL).getVisibility());
		// ordered plus delivered quantity (4 + 4) at 550, plus the transport charge 400 and the MeeSeva charge 50
		assertTrue(row(list(page), 0).startsWith("ORD2002|Lakshmi Naidu|2025-01-06|OWN TRANSPORT|8|4850|Online|"));

		// the dashboard fetches the stock point's sold quantity from the server
		shadowOf(home).clickMenuItem(Menu.FIRST);
		shadowOf(Looper.getMainLooper()).idle();
		TextView sold = (TextView) home.findViewById(R.id.DashBoardSandCostsetTv);
		// The sold figure arrives from the server later, so the test waits for it before
		// asserting.
		AppRun.waitFor(() -> "4".equals(sold.getText().toString()));
		assertEquals("4", sold.getText().toString());
	}

	@Test
	public void eachBadValueIsRejectedOnceAndOfflineEntryIsSavedForUpload() throws Exception {
		// Each fill changes one field away from the valid entry, and each submit must show that
		// field's message, in the order the screen checks the fields.
		download("stock102", "Pass@102");
		AssignVehicle av = open(ordersPage(), 1);
		AppRun.fill(av, "", "Ramesh", 1, "4", "Suresh", "9876543210");
		assertEquals("Please Enter Vehicle Number", submit(av));
		AppRun.fill(av, "TS04", "Ramesh", 1, "4", "Suresh", "9876543210");
		assertEquals("Please Enter Valid Vehicle Number", submit(av));
		AppRun.fill(av, "TS03EF9012", "Ramesh", 1, "4", "Suresh", "9876543210");
		// TS03EF9012 is in the downloaded blocked list, so it is refused with its number in the
		// message.
		assertEquals("TS03EF9012  Vehicle is Blocked", submit(av));
		AppRun.fill(av, "TS04AB1234", "", 1, "4", "Suresh", "9876543210");
		assertEquals("Please Enter Owner Name", submit(av));
		// Spinner position 0 counts as no vehicle type chosen.
		AppRun.fill(av, "TS04AB1234", "Ramesh", 0, "4", "Suresh", "9876543210");
		assertEquals("Please Select Vehicle Type", submit(av));
		// 5 is more than the 4 still to be delivered.
		AppRun.fill(av, "TS04AB1234", "Ramesh", 1, "5", "Suresh", "9876543210");
		assertEquals("Please Enter Valid Quantity", submit(av));
		AppRun.fill(av, "TS04AB1234", "Ramesh", 1, "4", "", "9876543210");
		assertEquals("Please Enter Driver Name", submit(av));
		AppRun.fill(av, "TS04AB1234", "Ramesh", 1, "4", "Suresh", "1234567890");
		assertEquals("Please Enter Valid Mobile Number", submit(av));

		// With the connection gone, confirming first asks whether to continue offline.
		LoginPageTest.goOffline();
		AppRun.fill(av, "TS04AB1234", "Ramesh", 1, "4", "Suresh", "9876543210");
		assertEquals("Are you confirming these details", submit(av));
		assertEquals("No internet Connection.Do you want to continue?", AppRun.answer(() -> AppRun.press(DialogInterface.BUTTON_POSITIVE)));
		assertEquals("Successfully Submitted", AppRun.answer(() -> AppRun.press(DialogInterface.BUTTON_POSITIVE)));
		// SQLite's || joins the columns; the single saved row is ORD2002, neither uploaded nor
		// printed.
		assertEquals("ORD2002|N|N", AppRun.query("select ID||'|'||UPLOAD_STATUS||'|'||Print_Status from UPLOAD_XMLDATA"));
		// The order's local delivery status is set to D even though nothing was sent.
		assertEquals("D", AppRun.query("select C_DEL_STATUS from SAND_CUSTOMER_TRACKING where CUSTOMER_ID='ORD2002'"));
	}

	@Test
	public void pendingUploadFromEarlierDayBlocksRowsAndDdOrderOffersServerVehicles() throws Exception {
		download("stock101", "Pass@101");
		AppRun.uploadRow("ORD1001", null, "N", "Y",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L)));
		SandOrderManagement page = ordersPage();
		ListView lv = list(page);
		assertEquals("Please upload the pending orders first!!",
				AppRun.answer(() -> lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2)));
		// The refused click starts no activity.
		assertNull(shadowOf(home).getNextStartedActivity());

		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// A null where clause empties UPLOAD_XMLDATA, which lifts the block for the retry below.
		db.deleteTableData("UPLOAD_XMLDATA", null);
		db.close();
		AssignVehicle av = open(page, 2);
		Spinner vehicles = (Spinner) vehicleRow(av).findViewById(R.id.vehicleNumber_Sp);
		assertEquals(View.VISIBLE, vehicles.getVisibility());
		// For the DD order the vehicle number is a spinner of server vehicles, with the two
		// numbers at positions 1 and 2.
		assertEquals(3, vehicles.getAdapter().getCount());
		assertEquals("TS02EA1111", vehicles.getAdapter().getItem(1));
		assertEquals("TS02EA2222", vehicles.getAdapter().getItem(2));
	}

	@Test
	public void searchAfterNoMatchShowsTheOrderAndSavedAllotedChoiceStays() throws Exception {
		download("stock101", "Pass@101");
		HomeData.KEY_LoadOrderList = "Alloted_Vehicles"; // as a printed pass leaves it
		SandOrderManagement page = ordersPage();
		// With the saved choice set, the page opens on the Alloted list.
		assertEquals("Alloted Vehicles", ((TextView) page.getView().findViewById(R.id.OrdersMgnt_HeaderSetTv)).getText().toString());

		tab(page, R.id.OrdersMgnt_AssignVehiclebtn);
		EditText search = (EditText) page.getView().findViewById(R.id.OrdersMgnt_search_text);
		search.setText("ORD9999");
		tab(page, R.id.OrdersMgnt_search_btn);
		search.setText("ORD1002");
		// The matching search after a failed one must show the order layout and hide the
		// search-result layout.
		tab(page, R.id.OrdersMgnt_search_btn);
		assertEquals(View.VISIBLE, page.getView().findViewById(R.id.OrdersMgnt_OrderLL).getVisibility());
		assertEquals(View.GONE, page.getView().findViewById(R.id.OrdersMgnthomeScreen_searchResultLL).getVisibility());
	}

	@Test
	public void ddVehicleOnARecentTripIsNotAvailableAndFullDeliveryMarksOrderAssigned() throws Exception {
		download("stock101", "Pass@101");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// TS02EA1111 gets a trip one hour back (3600000 ms) and TS02EA2222 one a day back
		// (86400000 ms), both on the DD order ORD1003.
		for (String[] trip : new String[][] { { "TS02EA1111", f.format(new Date(System.currentTimeMillis() - 3600000L)) },
				{ "TS02EA2222", f.format(new Date(System.currentTimeMillis() - 86400000L)) } }) {
			ContentValues row = new ContentValues();
			row.put("CUSTOMER_ID", "ORD1003");
			row.put("VEHICLE_NUMBER", trip[0]);
			row.put("CREATED_DATE", trip[1]);
			db.insertTableDate("SAND_CUSTOMER_VEHICLE_TRACKING", row);
		}
		db.close();
		SandOrderManagement page = ordersPage();
		Spinner vehicles = (Spinner) vehicleRow(open(page, 2)).findViewById(R.id.vehicleNumber_Sp);
		// The dialog count before the pick; an equal count afterwards means choosing TS02EA2222
		// raised no dialog.
		int shown = ShadowAlertDialog.getShownDialogs().size();
		vehicles.setSelection(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(shown, ShadowAlertDialog.getShownDialogs().size());
		// TS02EA1111, whose trip is an hour old, raises Vehicle Not Available.
		vehicles.setSelection(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("Vehicle Not Available", AppRun.dialogText());

		// the order's last 6 of 10 (4 delivered earlier) complete it
		AssignVehicle av = open(page, 0);
		AppRun.fill(av, "TS02XY4455", "Ramesh", 1, "6", "Suresh", "9876543210");
		assertEquals("Are you confirming these details", submit(av));
		assertEquals("Successfully Submitted", AppRun.answer(() -> AppRun.press(DialogInterface.BUTTON_POSITIVE)));
		// A marks the order as fully assigned.
		assertEquals("A", AppRun.query("select VEHICLE_ASSIGNED_STATUS from SAND_CUSTOMER_TRACKING where CUSTOMER_ID='ORD1001'"));
	}
}
