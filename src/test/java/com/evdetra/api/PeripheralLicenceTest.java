/*
 * Builds SerialPort, MagCard and Printer on a connected RFCOMM socket's streams, with a Setup
 * whose activation failed, and checks that they refuse every call: reads give null or error codes,
 * and nothing reaches the socket's output. Each test also checks that the constructor rejects a
 * null argument with the message "Null Parameters". connect() sets up the unlicensed state and the
 * socket before each test.
 */
package com.evdetra.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.evrolia.tsmdc.R;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Without a licence every peripheral call stops at the licence check and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class PeripheralLicenceTest {

	private Setup setup;
	private BluetoothSocket socket;

	@Before
	public void connect() throws Exception {
		setup = new Setup();
		// Activation returning false is the precondition every test relies on; if it ever
		// succeeds, these tests no longer exercise the unlicensed path.
		assertFalse(setup.blActivateLibrary(RuntimeEnvironment.getApplication(), R.raw.licence_full));
		socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		socket.connect();
	}

	private void assertNothingSent() throws Exception {
		// The shadow socket collects written bytes in this sink; zero available means no call
		// wrote anything.
		assertEquals(0, shadowOf(socket).getOutputStreamSink().available());
	}

	private static void assertRefused(Construct construct, OutputStream out, InputStream in) {
		try {
			construct.build(out, in);
			// fail throws an AssertionError, which is an Error, so the catch below doesn't swallow
			// it.
			fail("null stream accepted");
		} catch (Exception e) {
			assertEquals("Null Parameters", e.getMessage());
		}
	}

	/**
	 * Lets each constructor run in a lambda that may throw checked exceptions.
	 */
	interface Construct {
		void build(OutputStream out, InputStream in) throws Exception;
	}

	@Test
	public void serialPortRefusesWithoutLicence() throws Exception {
		SerialPort port = new SerialPort(setup, socket.getOutputStream(), socket.getInputStream());
		assertNull(port.bReadBinaryData(1000, 16));
		assertNull(port.stScanBarCode(1000));
		port.vSendData("0A0B");
		// vSendData returns nothing, so its refusal shows only in the return code.
		assertEquals(SerialPort.SP_ILLEGAL_LIBRARY, port.iGetReturnCode());
		assertNothingSent();
		assertRefused((out, in) -> new SerialPort(setup, out, in), null, socket.getInputStream());
	}

	@Test
	public void magCardRefusesWithoutLicence() throws Exception {
		MagCard card = new MagCard(setup, socket.getOutputStream(), socket.getInputStream());
		card.vReadMagCardData(1000);
		assertNull(card.sGetTrack1Data());
		assertNull(card.sGetTrack2Data());
		assertEquals(MagCard.MAG_ILLEGAL_LIBRARY, card.iGetReturnCode());
		assertNothingSent();
		assertRefused((out, in) -> new MagCard(setup, out, in), socket.getOutputStream(), null);
	}

	@Test
	public void printerRefusesWithoutLicence() throws Exception {
		Printer printer = new Printer(setup, socket.getOutputStream(), socket.getInputStream());
		// -50 is the code each Printer call here gives without a licence, for file and stream
		// prints alike.
		assertEquals(-50, printer.iFlushBuf());
		assertEquals(-50, printer.iPrinterAddData((byte) 1, "Order ID : ORD1001"));
		assertEquals(-50, printer.iStartPrinting(1));
		assertEquals(-50, printer.iBmpPrint(new File("pass.bmp")));
		assertEquals(-50, printer.iBmpPrint(socket.getInputStream()));
		assertNothingSent();
		// Here the null argument is the Setup, not a stream, and the same message comes back.
		assertRefused((out, in) -> new Printer(null, out, in), socket.getOutputStream(), socket.getInputStream());
	}
}
