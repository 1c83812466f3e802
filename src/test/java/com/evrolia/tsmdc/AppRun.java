package com.evrolia.tsmdc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evrolia.tsmdc.database.DBAdapter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.WebService;

/** What the tests share: the stand-in web service, waiting for the app, and reading its dialogs. */
public class AppRun {

	/** Starts the stand-in web service on a free loopback port and points the app at it. */
	public static HttpServer startServer() throws Exception {
		HttpServer server = WebService.start(0, new File("stubs/webservice/data"));
		HomeData.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		return server;
	}

	/** Runs the main looper until the condition holds (background calls post their results to it). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets SamsungBTAutoConnect switch Bluetooth on, then connects the printer; close it with closeConn. */
	public static GlobalPool connectPrinter() throws Exception {
		SamsungBTAutoConnect connect = Robolectric.buildActivity(SamsungBTAutoConnect.class).create().get();
		// a second on, it switches Bluetooth on and opens its device list, which the tests pass over
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> shadowOf(connect).peekNextStartedActivity() != null);
		GlobalPool app = (GlobalPool) RuntimeEnvironment.getApplication();
		Assert.assertTrue(app.createConn("00:11:22:33:44:55"));
		return app;
	}

	/** The message of the newest alert dialog, or null. */
	public static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null)
			return null;
		TextView message = dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}

	/** Logs in through LoginPage; returns the page once it has finished or shows the dialog text. */
	public static LoginPage login(String user, String password, String dialog) throws Exception {
		LoginPage page = Robolectric.buildActivity(LoginPage.class).setup().get();
		((EditText) page.findViewById(R.id.usernameEt)).setText(user);
		((EditText) page.findViewById(R.id.passwordEt)).setText(password);
		page.findViewById(R.id.loginbtn).performClick();
		waitFor(() -> page.isFinishing() || dialog != null && dialog.equals(dialogText()));
		return page;
	}

	/** Logs in online, opens the DataSynPage the login starts and sets GlobalPool.Connection to "Yes". */
	public static DataSynPage dataSynPage(String user, String password) throws Exception {
		LoginPage login = login(user, password, null);
		DataSynPage page = Robolectric.buildActivity(DataSynPage.class, shadowOf(login).getNextStartedActivity()).setup().get();
		GlobalPool.Connection = "Yes";
		return page;
	}

	/** Clicks each download button and checks its dialog says the data came down. */
	public static void download(Activity page, int... buttons) throws Exception {
		for (int button : buttons)
			Assert.assertEquals("Successfully Data Downloaded", answer(page.findViewById(button)::performClick));
	}

	/** Runs the action and returns the message of the one dialog (not a progress dialog) it ends with. */
	public static String answer(Runnable action) throws Exception {
		int shown = ShadowAlertDialog.getShownDialogs().size();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != before && !(d instanceof ProgressDialog) && d.isShowing();
		});
		Assert.assertEquals(1, ShadowAlertDialog.getShownDialogs().subList(shown, ShadowAlertDialog.getShownDialogs().size())
				.stream().filter(d -> !(d instanceof ProgressDialog)).count());
		return dialogText();
	}

	/** Clicks a button of the newest alert dialog. */
	public static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first column of the first row the query returns, from the app's database. */
	public static String query(String sql) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		String value = db.getSingleValue(sql);
		db.close();
		return value;
	}

	/** A row in UPLOAD_XMLDATA waiting for upload, as AssignVehicle leaves it. */
	public static void uploadRow(String order, String xml, String waybill, String printed, String created) {
		ContentValues row = new ContentValues();
		row.put("METHOD_NAME", "UploadVehicleDetailsForOrders");
		row.put("ID", order);
		row.put("XMLDATA", xml);
		row.put("UPLOAD_STATUS", "N");
		row.put("Print_Status", printed);
		row.put("WAYBILLNO", waybill);
		row.put("CREATED_DATE", created);
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertTableDate("UPLOAD_XMLDATA", row);
		db.close();
	}

	/** Fills the first vehicle row of AssignVehicle; type is the vehicle type spinner's position. */
	public static void fill(AssignVehicle av, String number, String owner, int type, String qty, String driver, String mobile) {
		View r = ((TableLayout) av.findViewById(R.id.assignVehicleTable)).getChildAt(0);
		((EditText) r.findViewById(R.id.vehicleNumber_Et)).setText(number);
		((EditText) r.findViewById(R.id.ownerName_Et)).setText(owner);
		((Spinner) r.findViewById(R.id.vehicleType_Sp)).setSelection(type);
		((EditText) r.findViewById(R.id.loadedQty_Et)).setText(qty);
		((EditText) r.findViewById(R.id.driverName_Et)).setText(driver);
		((EditText) r.findViewById(R.id.driverMobile_Et)).setText(mobile);
	}
}
