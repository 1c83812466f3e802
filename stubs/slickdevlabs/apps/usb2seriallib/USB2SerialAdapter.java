// Stands in for the proprietary slickdevlabs usb2seriallib adapter and for the MACH unit behind it.
// Packets in: AD DE (last) or ED FE (more follow), group, command, length low, high, payload.
// After each AD DE packet the unit answers on a thread of its own with AD DE, group, status,
// length low, high, payload: status 0 and no payload unless the reply script says otherwise.
// -Dusb2serial.replies=<file>, read at each command: lines "group command status [payload]" in hex,
//   '#' starts a comment; status "-" gives no answer. Several lines for one group/command go out
//   as ED FE frames and a last AD DE frame, 250 ms apart (the streaming reads poll every 100 ms).
// -Dusb2serial.log=<file>: one tab-separated line appended per packet received: header (ADDE or
//   EDFE), group, command (hex), length field (decimal), payload in hex, payload as text ('.' for
//   bytes outside 0x20-0x7E).
package slickdevlabs.apps.usb2seriallib;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

public class USB2SerialAdapter {

	public interface DataListener {
		void onDataReceived(int pAdapterID, byte[] data);
	}

	private DataListener listener;
	// payload bytes of the current command so far, for length fields that count the whole command
	private int got;

	public void setDataListener(DataListener pListener) {
		listener = pListener;
	}

	public void sendData(byte[] data) {
		byte[] f = data.clone();
		boolean last = f[0] == (byte) 0xAD && f[1] == (byte) 0xDE;
		int len = (f[4] & 0xff) | (f[5] & 0xff) << 8, room = f.length - 6;
		int n = Math.max(0, Math.min(len > room ? len - got : len, room));
		got = last ? 0 : got + n;
		log(f, len, n);
		if (!last)
			return;
		List<byte[]> frames = replies(f[2], f[3]);
		Thread unit = new Thread(() -> {
			for (int i = 0; i < frames.size(); i++) {
				if (i > 0) {
					try {
						Thread.sleep(250);
					} catch (InterruptedException e) {
						return;
					}
				}
				listener.onDataReceived(0, frames.get(i));
			}
		}, "MACH unit");
		unit.setDaemon(true);
		unit.start();
	}

	private static List<byte[]> replies(byte group, byte command) {
		List<byte[]> frames = new ArrayList<>();
		String path = System.getProperty("usb2serial.replies");
		try {
			for (String line : path == null ? List.<String>of() : Files.readAllLines(Paths.get(path))) {
				String[] t = line.replaceAll("#.*", "").trim().split("\\s+", 4);
				if (t.length < 3 || Integer.parseInt(t[0], 16) != (group & 0xff) || Integer.parseInt(t[1], 16) != (command & 0xff))
					continue;
				if (t[2].equals("-"))
					return new ArrayList<>();
				byte[] payload = HexFormat.of().parseHex(t.length > 3 ? t[3].replaceAll("\\s", "") : "");
				frames.add(frame(group, (byte) Integer.parseInt(t[2], 16), payload));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (frames.isEmpty())
			frames.add(frame(group, (byte) 0, new byte[0]));
		for (int i = 0; i < frames.size() - 1; i++) {
			frames.get(i)[0] = (byte) 0xED;
			frames.get(i)[1] = (byte) 0xFE;
		}
		return frames;
	}

	private static byte[] frame(byte group, byte status, byte[] payload) {
		byte[] r = new byte[6 + payload.length];
		r[0] = (byte) 0xAD;
		r[1] = (byte) 0xDE;
		r[2] = group;
		r[3] = status;
		r[4] = (byte) payload.length;
		r[5] = (byte) (payload.length >> 8);
		System.arraycopy(payload, 0, r, 6, payload.length);
		return r;
	}

	private static void log(byte[] f, int len, int n) {
		String path = System.getProperty("usb2serial.log");
		if (path == null)
			return;
		StringBuilder text = new StringBuilder();
		for (int i = 6; i < 6 + n; i++)
			text.append(f[i] >= 0x20 && f[i] < 0x7f ? (char) f[i] : '.');
		try (FileWriter w = new FileWriter(path, true)) {
			w.write(String.format("%02X%02X\t%02X\t%02X\t%d\t%s\t%s\n", f[0], f[1], f[2], f[3], len,
					HexFormat.of().formatHex(f, 6, 6 + n), text));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
