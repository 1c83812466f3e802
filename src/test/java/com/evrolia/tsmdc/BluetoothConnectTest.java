/*
 * Drives the printer-connect flow that the orders download starts when no printer is connected.
 * Each test logs in online to reach DataSynPage, taps the download, builds the
 * SamsungBTAutoConnect screen from the intent it started, and then builds the BTDiscoveryActivity
 * that screen starts for a result. Robolectric's Bluetooth shadows supply one bonded device and
 * the RFCOMM socket the app will get, so a test can read what the app writes or make the connect
 * fail. The tests pass results back themselves through closeList. tearDown clears the static
 * connection state in GlobalPool and BluetoothComm so that one test's printer does not carry into
 * the next.
 */
package com.evrolia.tsmdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectTest {

	/**
	 * Hardware address of the only bonded device; openList asserts that the first row of the
	 * discovery list contains it.
	 */
	private static final String MAC = "00:11:22:33:44:55";
	private BluetoothSocket socket;
	private HttpServer server;
	private DataSynPage page;
	/**
	 * Set by openList; closeList hands the list's result back to this screen.
	 */
	private SamsungBTAutoConnect connect;
	/**
	 * Keeps the list's start request, so closeList can answer with the same intent and request
	 * code.
	 */
	private ShadowActivity.IntentForResult list;

	@Before
	public void setUp() throws Exception {
		// With exactly this one named, bonded device in the adapter's bonded set, the discovery
		// list starts with a single row, as the first test asserts.
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice printer = bt.getRemoteDevice(MAC);
		shadowOf(printer).setName("Printer");
		shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(bt).setBondedDevices(Collections.singleton(printer));
		// Robolectric hands out one RFCOMM socket for every device; this is the one the app gets.
		socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
		server = AppRun.startServer();
		// An online login is needed because, once the printer is connected, the same download goes
		// on to call the server.
		page = AppRun.dataSynPage("stock101", "Pass@101");
		GlobalPool.Connection = null; // no printer connected yet
	}

	@After
	public void tearDown() {
		server.stop(0);
		GlobalPool.Connection = null;
		BluetoothComm.mosOut = null;
		BluetoothComm.misIn = null;
	}

	/** Waits until the screen has started the given activity; returns that start. */
	private static ShadowActivity.IntentForResult started(Activity from, Class<?> screen) throws Exception {
		// The check peeks rather than takes, so that a start is only consumed once it is the
		// expected screen. If another screen's start is queued first, the wait runs out after
		// about 600 polls of 50 ms and the assertEquals below reports the wrong class.
		AppRun.waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null && screen.getName()
				.equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
		ShadowActivity.IntentForResult start = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(screen.getName(), start.intent.getComponent().getClassName());
		return start;
	}

	/** Taps the orders download; the connect screen switches Bluetooth on and opens the device list. */
	private BTDiscoveryActivity openList() throws Exception {
		page.findViewById(R.id.stockyardnotdeliveredDetails).performClick();
		// setup() runs create, start and resume, so the screen acts on the intent that the
		// download click produced.
		connect = Robolectric.buildActivity(SamsungBTAutoConnect.class, started(page, SamsungBTAutoConnect.class).intent).setup().get();
		// Advances the main looper one second, so the connect screen's delayed Bluetooth switch-on
		// and list start can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list = started(connect, BTDiscoveryActivity.class);
		// The request code must match, or the result replayed by closeList would not reach the
		// screen's discovery handling.
		assertEquals(SamsungBTAutoConnect.REQUEST_DISCOVERY, list.requestCode);
		assertTrue(SamsungBTAutoConnect.mBT.isEnabled());
		BTDiscoveryActivity discovery = Robolectric.buildActivity(BTDiscoveryActivity.class, list.intent).setup().get();
		assertTrue(devices(discovery).getAdapter().getItem(0).toString().contains(MAC));
		return discovery;
	}

	private static ListView devices(BTDiscoveryActivity discovery) {
		return discovery.findViewById(R.id.bt_discovery_list);
	}

	/** Hands the list's result back to the connect screen. */
	private void closeList(BTDiscoveryActivity discovery) {
		assertTrue(discovery.isFinishing());
		// Replays the list's finish on the connect screen, passing the result code and result
		// intent that the discovery activity set before it finished.
		shadowOf(connect).receiveResult(list.intent, shadowOf(discovery).getResultCode(), shadowOf(discovery).getResultIntent());
	}

	@Test
	public void downloadWithoutPrinterConnectsItThenCallsTheServer() throws Exception {
		BTDiscoveryActivity discovery = openList();
		// Only the bonded device is listed before any discovery broadcast.
		assertEquals(1, devices(discovery).getAdapter().getCount());
		shadowOf(devices(discovery)).performItemClick(0);
		closeList(discovery);
		started(connect, HomePage.class);
		assertEquals("Printer connected", ShadowToast.getTextOfLatestToast());
		assertNotNull(GlobalPool.Connection);
		assertFalse(GlobalPool.Connection.equalsIgnoreCase("No"));
		// Bytes written through BluetoothComm.mosOut come out of the socket's output sink, which
		// shows that the app holds the socket obtained in setUp.
		BluetoothComm.mosOut.write("PRINT".getBytes());
		byte[] got = new byte[5];
		assertEquals(5, shadowOf(socket).getOutputStreamSink().read(got));
		assertEquals("PRINT", new String(got));

		// With the printer now connected, the same button goes straight to the server and must end
		// with the download success dialog.
		AppRun.download(page, R.id.stockyardnotdeliveredDetails);
	}

	@Test
	public void refusedConnectionAsksToSwitchOnThePrinter() throws Exception {
		// A closed Robolectric socket throws this from connect.
		shadowOf(socket).setConnectException(new IOException("refused"));
		socket.close();
		BTDiscoveryActivity discovery = openList();
		shadowOf(devices(discovery)).performItemClick(0);
		closeList(discovery);
		String ask = "Please switch on the bluetooth device of the printer";
		AppRun.waitFor(() -> ask.equals(AppRun.dialogText()));
		assertEquals(ask, AppRun.dialogText());
		// The failed connect leaves no connection and keeps the connect screen open for another
		// try.
		assertNull(GlobalPool.Connection);
		assertFalse(connect.isFinishing());
	}

	@Test
	public void unbondedPickIsIgnoredAndBackFromTheListCloses() throws Exception {
		BTDiscoveryActivity discovery = openList();
		BluetoothDevice stranger = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:BB");
		// A found-device broadcast adds the unbonded device as the second row. Picking it must
		// neither leave a dialog showing nor close the connect screen.
		discovery.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, stranger));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(devices(discovery)).performItemClick(1);
		closeList(discovery);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(connect.isFinishing());

		// A fresh list is built from the same start intent. Backing out of it and passing that
		// result back must close the connect screen.
		discovery = Robolectric.buildActivity(BTDiscoveryActivity.class, list.intent).setup().get();
		discovery.onBackPressed();
		closeList(discovery);
		assertTrue(connect.isFinishing());
	}

	@Test
	public void aDeviceWithoutBluetoothClosesTheConnectScreen() throws Exception {
		// mBT is static and read once by the screen, so the test swaps in the adapter of a device
		// without Bluetooth and restores the saved one in finally for the tests that follow.
		BluetoothAdapter adapter = SamsungBTAutoConnect.mBT;
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		// the screen reads the adapter once; on such a device there is none
		SamsungBTAutoConnect.mBT = BluetoothAdapter.getDefaultAdapter();
		try {
			page.findViewById(R.id.stockyardnotdeliveredDetails).performClick();
			ActivityController<SamsungBTAutoConnect> screen = Robolectric.buildActivity(SamsungBTAutoConnect.class,
					started(page, SamsungBTAutoConnect.class).intent).create();
			// The toast appears during create.
			assertEquals("Bluetooth module not found", ShadowToast.getTextOfLatestToast());
			// Finishing is checked only after one second of main-looper time has run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertTrue(screen.get().isFinishing());
			screen.destroy();
		} finally {
			SamsungBTAutoConnect.mBT = adapter;
		}
	}
}
