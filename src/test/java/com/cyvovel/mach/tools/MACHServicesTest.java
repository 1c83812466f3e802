/*
 * Drives MACHServices through each peripheral group against a serial unit set up by system
 * properties. unit() writes the replies the unit will give, one line per group and command, and
 * empties its log; frames() reads the log back as one line per frame received. Each test connects
 * in connect() and releases in release(), so the log starts with the connect's own frame unless
 * unit() empties it. The tests cover printing, magnetic card, fingerprint, smart card, SAM,
 * battery, flashing, packet splitting, error statuses, timeouts and the print statistics database.
 */
package com.cyvovel.mach.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvovel.database.MACHDatabaseSource;
import com.cyvovel.database.StatisticsTableHolder;
import com.cyvovel.mach.MACHFPS;
import com.cyvovel.mach.MACHFlash;
import com.cyvovel.mach.MACHFuel;
import com.cyvovel.mach.MACHMSR;
import com.cyvovel.mach.MACHPrinter;
import com.cyvovel.mach.MACHSAM;
import com.cyvovel.mach.MACHSCR;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * The MACH library as a caller uses it, with the USB-serial stand-in as the unit: each test writes
 * the unit's replies, makes its calls and reads back the frames the unit received.
 */
@RunWith(RobolectricTestRunner.class)
public class MACHServicesTest {

	private static final HexFormat HEX = HexFormat.of();
	/**
	 * replies holds the unit's answers and log the frames it received; both are temp files deleted
	 * in release().
	 */
	private Path replies, log;
	private Context ctx;
	private MACHServices mach;

	@Before
	public void connect() throws IOException {
		replies = Files.createTempFile("mach", ".replies");
		log = Files.createTempFile("mach", ".log");
		// Set before the services are created and connected, so the unit reads its replies from
		// these files and logs its frames to them.
		System.setProperty("usb2serial.replies", replies.toString());
		System.setProperty("usb2serial.log", log.toString());
		ctx = RuntimeEnvironment.getApplication();
		mach = new MACHServices(ctx);
		mach.mach_initialize(ctx);
		assertEquals(MACHServices.MACH_ACTIVE, mach.mach_connect());
	}

	@After
	public void release() throws IOException {
		mach.mach_release(ctx);
		System.clearProperty("usb2serial.replies");
		System.clearProperty("usb2serial.log");
		// Some tests set an error code; clearing it here keeps it from leaking into the next test.
		System.clearProperty("usb2serial.error");
		Files.delete(replies);
		Files.delete(log);
	}

	@Test
	public void connectReleaseAndAdapterErrors() throws IOException {
		assertTrue(mach.isMachActive());
		// The connect's only frame has the same group, command and empty payload as
		// get_bat_status's frame in battery().
		assertEquals(List.of("ADDE 05 01 0"), frames());
		mach.mach_release(ctx);
		mach.mach_initialize(ctx);
		assertEquals(MACHServices.MACH_ACTIVE, mach.mach_connect());

		// With error code 4 the connection still comes up; with 5 it fails and the services stay
		// inactive.
		System.setProperty("usb2serial.error", "4");
		MACHServices prolific = new MACHServices(ctx);
		prolific.mach_initialize(ctx);
		assertEquals(MACHServices.MACH_ACTIVE, prolific.mach_connect());
		System.setProperty("usb2serial.error", "5");
		MACHServices failed = new MACHServices(ctx);
		failed.mach_initialize(ctx);
		assertEquals(MACHServices.MACH_CONNECTION_FAILURE, failed.mach_connect());
		assertFalse(failed.isMachActive());
		System.clearProperty("usb2serial.error");
		assertEquals(MACHServices.MACH_ACTIVE, new MACHServices(ctx).mach_connect()); // without mach_initialize
	}

	@Test
	public void printCallsReachTheUnit() throws Exception {
		// No reply lines, yet every print call below still returns 0.
		unit();
		File file = File.createTempFile("receipt", ".txt");
		Files.write(file.toPath(), "a\nb".getBytes());
		byte[] image = png(384, 2, 0);
		assertEquals(0, mach.check_printer_status());
		assertEquals(0, mach.print_text("Pass\n", (byte) 1, (byte) 2, true, (byte) 0, false, false, (byte) 3));
		assertEquals(0, mach.print_barcode("123", (byte) 0x0C));
		assertEquals(0, mach.print_file(file, (byte) 1, (byte) 2, true, (byte) 0, false, false, (byte) 3));
		assertEquals(0, mach.print_image(image));
		assertEquals(0, mach.test_print(image));
		assertEquals(0, mach.line_feed(3));
		file.delete();
		// 384 pixels make 48 bytes a row: the image's black top row is ff bytes and its white
		// second row 00, 96 bytes in all.
		String rows = "ff".repeat(48) + "00".repeat(48);
		// print_text sends 8 parameter bytes and then the text with '\n' as '~', 8 + 5 = 13.
		// print_file keeps '\n' and adds one after the last line, 8 + 4 = 12. print_image and
		// test_print send the same rows under commands 04 and 0B, and line_feed(3) sends three
		// zero bytes.
		assertEquals(List.of("ADDE 01 02 0", "ADDE 01 03 13 0203000100010000" + HEX.formatHex("Pass~".getBytes()),
				"ADDE 01 0C 3 313233", "ADDE 01 05 12 0203010100000000610a620a", "ADDE 01 04 96 " + rows,
				"ADDE 01 0B 96 " + rows, "ADDE 01 09 3 000000"), frames());
	}

	@Test
	public void magneticCardTrack() throws IOException {
		byte[] track = ";4000123412341234=2512?".getBytes();
		unit("03 03 00 " + HEX.formatHex(track));
		byte[] reply = mach.getMSRTrackData(20);
		// The reply has six bytes before the track, which the copy skips.
		assertArrayEquals(track, Arrays.copyOfRange(reply, 6, reply.length));
		// The timeout 20 goes out as two little-endian bytes, 14 00.
		assertEquals(List.of("ADDE 03 03 2 1400"), frames());
	}

	@Test
	public void fingerprint() throws IOException {
		byte[] template = template(60);
		String t = HEX.formatHex(template);
		// Replies in call order: mode, capture giving the template, verify, compare and
		// orientation.
		unit("02 01 00", "02 02 00 " + t, "02 03 00 0001", "02 04 00 0000", "02 09 00");
		assertEquals(MACHFPS.FPS_STATUS_OK, mach.fingerprint_setMode(MACHFPS.FPS_FMR_ENROLL));
		assertArrayEquals(template, mach.fingerprint_capture(30));
		// Verify's payload 0001 gives success and compare's 0000 gives failure.
		assertEquals(MACHFPS.FPS_VERIFY_SUCCESS, mach.fingerprint_verify(template, 20));
		assertEquals(MACHFPS.FPS_VERIFY_FAILURE, mach.fingerprint_compare(template, template, 20));
		assertEquals(MACHFPS.FPS_STATUS_OK, mach.fingerprint_orientation_set(7));
		// Verify sends the template and the timeout, 42 + 2 = 44 bytes; compare sends both
		// templates and the timeout, 86 bytes.
		assertEquals(List.of("ADDE 02 01 1 02", "ADDE 02 02 2 1e00", "ADDE 02 03 44 " + t + "1400",
				"ADDE 02 04 86 " + t + t + "1400", "ADDE 02 09 1 07"), frames());
		// Bytes 12 to 39 are the 28 data bytes that the length field at 10-11 gives; quality is
		// data byte 26, set to 60 by template().
		assertArrayEquals(Arrays.copyOfRange(template, 12, 40), mach.getTrimmedFPTemplate(template));
		assertEquals(60, mach.getFingerPrintQuality(template));

		// the image reads come as partial ED FE frames and a last AD DE frame
		unit("02 06 00 0102", "02 06 00 0304", "02 06 00 05", "02 08 00 0a0b", "02 08 00 0c", "02 09 00 0d0e",
				"02 09 00 0f");
		// raw, wsq and fmr read commands 06, 08 and 09, joining the payloads of that command's
		// reply lines in order.
		byte[] raw = mach.fingerprint_raw(false), wsq = mach.fingerprint_wsq(), fmr = mach.fingerprint_wsq_fmr();
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 0 }, Arrays.copyOf(raw, 6));
		assertArrayEquals(new byte[] { 10, 11, 12, 0 }, Arrays.copyOf(wsq, 4));
		assertArrayEquals(new byte[] { 13, 14, 15, 0 }, Arrays.copyOf(fmr, 4));
		// The buffers have fixed sizes whatever arrives, and are zero after the received bytes.
		assertEquals(List.of(104000, 8000, 13000), List.of(raw.length, wsq.length, fmr.length));
	}

	@Test
	public void smartCard() throws IOException {
		unit("04 01 00 01", "04 02 00 01", "04 03 00 3b6900", "04 05 00 6f009000", "04 04 00");
		assertEquals(1, mach.isSmartCardModulePresent()[0]);
		assertEquals(MACHSCR.SCR_OK, mach.isSmartCardInserted((byte) 1));
		assertEquals(MACHSCR.SCR_OK, mach.smartcard_powerup((byte) 1));
		assertArrayEquals(HEX.parseHex("6f009000"), mach.execute_apdu((byte) 1, HEX.parseHex("00a4040000")));
		assertEquals(MACHSCR.SCR_OK, mach.smartcard_powerdown((byte) 1));
		// The frames show an insertion check (04 02) before the power-up and before the APDU, but
		// none before the power-down; slot 1 goes out as 01.
		assertEquals(List.of("ADDE 04 01 0", "ADDE 04 02 1 01", "ADDE 04 02 1 01", "ADDE 04 03 1 01",
				"ADDE 04 02 1 01", "ADDE 04 05 5 00a4040000", "ADDE 04 04 1 01"), frames());
	}

	@Test
	public void sam() throws IOException {
		unit("07 01 00 01", "07 02 00 01", "07 03 00 3b6900", "07 05 00 9000", "07 04 00");
		assertEquals(1, mach.isSAMModulePresent()[0]);
		assertEquals(MACHSAM.SAM_OK, mach.isSAMInserted((byte) 2));
		assertEquals(MACHSAM.SAM_OK, mach.sam_powerup((byte) 2));
		assertArrayEquals(HEX.parseHex("9000"), mach.sam_execute_apdu((byte) 2, HEX.parseHex("0084000008")));
		assertEquals(MACHSAM.SAM_OK, mach.sam_powerdown((byte) 2));
		// Same sequence as the smart card, under group 07 with slot 02.
		assertEquals(List.of("ADDE 07 01 0", "ADDE 07 02 1 02", "ADDE 07 02 1 02", "ADDE 07 03 1 02",
				"ADDE 07 02 1 02", "ADDE 07 05 5 0084000008", "ADDE 07 04 1 02"), frames());
	}

	@Test
	public void battery() throws IOException {
		unit("05 01 00 5a", "05 02 00 100e");
		assertArrayEquals(new byte[] { 0x5a }, mach.get_bat_status());
		assertArrayEquals(new byte[] { 0x10, 0x0e }, mach.get_bat_voltage());
		assertEquals(List.of("ADDE 05 01 0", "ADDE 05 02 0"), frames());
	}

	@Test
	public void flashingSendsPacketsWithTheirOwnLength() throws IOException {
		byte[] code = new byte[5000];
		// Seeded, so the bytes are the same on each run; 5000 bytes need a 4096-byte packet and a
		// last one of 904.
		new Random(1).nextBytes(code);
		unit("07 01 00");
		assertEquals(MACHFlash.FLASHING_STATUS_OK, mach.mach_flashing(code));
		// Unlike text and image packets, each flashing packet's length field is its own payload
		// size.
		assertEquals(List.of("EDFE 07 01 4096 " + HEX.formatHex(code, 0, 4096),
				"ADDE 07 01 904 " + HEX.formatHex(code, 4096, 5000)), frames());
	}

	@Test
	public void printStatistics() throws Exception {
		new File("/storage/sdcard0").mkdirs();
		// Deleted first so the print count starts from zero.
		SQLiteDatabase.deleteDatabase(new File("/storage/sdcard0/machdiagonosys.db"));
		assertTrue(MACHDatabaseSource.insertStatistics(ctx, StatisticsTableHolder.PRINTER));
		Thread.sleep(1000); // a row's key is its time to the second
		assertTrue(MACHDatabaseSource.insertStatistics(ctx, StatisticsTableHolder.PRINTER));
		assertEquals(2, MACHDatabaseSource.getNoOfPrints(ctx, StatisticsTableHolder.TABLE_STATISTICS));
		assertEquals(2, mach.getNoOfPrints());
		// any other feature leaves the values empty: nothing can be stored, and the count stays
		assertFalse(MACHDatabaseSource.insertStatistics(ctx, "scanner"));
		assertEquals(2, MACHDatabaseSource.getNoOfPrints(ctx, StatisticsTableHolder.TABLE_STATISTICS));
	}

	@Test
	public void longTextAndImagesGoOutInPackets() throws Exception {
		unit();
		char[] text = new char[4090];
		Arrays.fill(text, 'x');
		assertEquals(0, mach.print_text(new String(text), (byte) 0, (byte) 0, false, (byte) 0, false, false, (byte) 0));
		// 90 rows, with only the last one, row 89, black.
		assertEquals(0, mach.test_print(png(384, 90, 89)));
		List<String> f = frames();
		// text packets: 7 parameter bytes and a 0, then up to 4088 characters; the length is the whole text + 8
		assertEquals("EDFE 01 03 4098 " + "00".repeat(8) + "78".repeat(4088), f.get(0));
		assertTrue(f.get(1).startsWith("ADDE 01 03 4098 "));
		// image packets carry the whole image length; 90 rows of 48 bytes, the last one black
		assertEquals("EDFE 01 0B 4320 " + "00".repeat(4096), f.get(2));
		assertEquals("ADDE 01 0B 4320 " + "00".repeat(176) + "ff".repeat(48), f.get(3));
		assertEquals(4, f.size());

		// a file's text goes out the same way: 4089 characters and the '\n' after the last line
		File file = File.createTempFile("long", ".txt");
		Files.write(file.toPath(), "x".repeat(4089).getBytes());
		unit();
		assertEquals(0, mach.print_file(file, (byte) 0, (byte) 0, false, (byte) 0, false, false, (byte) 0));
		file.delete();
		// 4089 + 1 + 8 = 4098 in the length field; only the first 15 characters, header to length,
		// are compared.
		assertEquals(List.of("EDFE 01 05 4098", "ADDE 01 05 4098"),
				frames().stream().map(l -> l.substring(0, 15)).collect(Collectors.toList()));
	}

	@Test
	public void wideImagesAreCutAndOtherBytesRefused() throws Exception {
		unit();
		// Both rows are black, so the two cut rows come out as 96 ff bytes.
		assertEquals(0, mach.print_image(png(800, 2, 0, 1))); // each row keeps its first 384 pixels
		assertEquals(List.of("ADDE 01 04 96 " + "ff".repeat(96)), frames());
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: bytes that are no image decode to null
		assertEquals(MACHPrinter.THERMALPRINTER_IMAGE_EMPTY, mach.print_image("not an image".getBytes()));
		assertEquals(MACHPrinter.THERMALPRINTER_IMAGE_EMPTY, mach.test_print("not an image".getBytes()));
	}

	@Test
	public void interruptedCapturesGiveTheTimeoutStatus() throws Exception {
		// A '-' status means the unit never answers these commands, so each capture blocks until
		// it is interrupted.
		unit("02 06 -", "02 07 -", "02 08 -", "02 09 -");
		for (Supplier<byte[]> capture : List.<Supplier<byte[]>>of(() -> mach.fingerprint_raw(false),
				() -> mach.fingerprint_raw(true), mach::fingerprint_wsq, mach::fingerprint_wsq_fmr)) {
			// A one-slot array lets the lambda hand its result back, and join() makes that write
			// visible before the check.
			byte[][] got = new byte[1][];
			Thread t = new Thread(() -> got[0] = capture.get());
			t.start();
			Thread.sleep(200);
			t.interrupt();
			t.join();
			// An interrupted capture returns the single byte FF.
			assertArrayEquals(new byte[] { (byte) 0xFF }, got[0]);
		}
	}

	@Test
	public void flashingGivesUpAfterAboutAMinute() throws Exception {
		unit("07 01 -");
		byte[] got = { 0 };
		Thread t = new Thread(() -> got[0] = mach.mach_flashing(new byte[] { 1 }));
		// Daemon, so a flashing call that never ends can't keep the test JVM alive after the join
		// times out.
		t.setDaemon(true);
		t.start();
		// Waits up to two minutes; got[0] stays 0 if flashing is still running, and the assert
		// then fails.
		t.join(120000);
		assertEquals(MACHFlash.FLSHING_TIMEOUT_APP, got[0]);
	}

	@Test
	public void errorStatusesComeBack() throws IOException {
		byte[] template = template(60);
		// One failing reply per call below, in call order; each assert pins the constant that call
		// gives back.
		unit("01 03 0A", "05 01 01", "05 02 BE", "02 02 03", "02 03 07", "03 03 02", "04 02 BE", "07 02 00 00",
				"07 01 0A");
		assertEquals(MACHPrinter.THERMALPRINTER_NO_PAPER, mach.print_text("x", (byte) 0, (byte) 0, false, (byte) 0,
				false, false, (byte) 0));
		assertArrayEquals(new byte[] { (byte) 0xFE }, mach.get_bat_status()); // status 1 is given as FE
		assertArrayEquals(new byte[] { MACHFuel.BAT_LOW_ERR }, mach.get_bat_voltage());
		assertArrayEquals(new byte[] { MACHFPS.FPS_COMMAND_TMO }, mach.fingerprint_capture(30));
		assertEquals(MACHFPS.FPS_DATA_LEN_ERR, mach.fingerprint_verify(template, 20));
		assertArrayEquals(new byte[] { MACHMSR.MSR_TIMEOUT }, mach.getMSRTrackData(20));
		// an APDU goes only to an inserted card: battery low passes through, anything else is "no card"
		assertArrayEquals(new byte[] { MACHSCR.SCR_BAT_LOW_ERROR }, mach.execute_apdu((byte) 1, new byte[] { 0 }));
		// Status 00 with payload 00 reads as no card inserted, unlike the 01 payload in sam().
		assertArrayEquals(new byte[] { MACHSAM.SAM_CARD_NOT_AVAILABLE }, mach.sam_execute_apdu((byte) 1, new byte[] { 0 }));
		assertEquals(MACHFlash.FLASHING_INVALID_CODE, mach.mach_flashing(new byte[] { 1 }));
		assertFalse(frames().stream().anyMatch(l -> l.matches("ADDE 0[47] 05 .*")));

		unit("02 03 -");
		assertEquals(MACHFPS.FPS_TIMEOUT_APP, mach.fingerprint_verify(template, 0)); // no answer in 5 s
	}

	/** Sets the unit's replies ("group command status [payload]" per line) and empties its frame log. */
	private void unit(String... lines) throws IOException {
		Files.write(replies, Arrays.asList(lines));
		// Truncating the log drops earlier frames, the connect's included, so frames() sees only
		// later calls.
		Files.write(log, new byte[0]);
	}

	/** The frames the unit received: header, group, command, length field and payload in hex. */
	private List<String> frames() throws IOException {
		// Drops the last tab-separated field of each log line and joins the rest with spaces.
		return Files.readAllLines(log).stream().map(l -> l.substring(0, l.lastIndexOf('\t')).replace('\t', ' ').trim())
				.collect(Collectors.toList());
	}

	/** A template as the unit gives it: 12 header bytes (data length at 10-11), 28 data bytes, 2 CRC bytes. */
	private static byte[] template(int quality) {
		byte[] t = new byte[42];
		for (int i = 0; i < t.length; i++)
			t[i] = (byte) (i + 0x40);
		// Data length 28, little-endian over bytes 10 and 11.
		t[10] = 28;
		t[11] = 0;
		// Data byte 26, the one getFingerPrintQuality reads.
		t[12 + 26] = (byte) quality;
		return t;
	}

	/** A PNG of the size given, white but for the black rows given. */
	private static byte[] png(int width, int height, int... blackRows) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		for (int y : blackRows)
			for (int x = 0; x < width; x++)
				b.setPixel(x, y, Color.BLACK);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Lossless PNG bytes, the form print_image and test_print take.
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
