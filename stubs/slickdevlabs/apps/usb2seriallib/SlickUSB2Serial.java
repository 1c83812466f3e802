// Stands in for the proprietary slickdevlabs usb2seriallib: finding the USB-serial adapter the MACH
// unit sits behind (see USB2SerialAdapter). -Dusb2serial.error=<code> makes autoConnect report that
// connection error instead of an adapter.
package slickdevlabs.apps.usb2seriallib;

import android.content.Context;

public class SlickUSB2Serial {

	// Nothing to set up, poll or release here: replies go straight to the adapter's listener.
	public static void initialize(Context context) {
	}

	public static void setPollingInterval(int millis) {
	}

	public static void cleanup(Context context) {
	}

	public static void autoConnect(AdapterConnectionListener listener) {
		String error = System.getProperty("usb2serial.error");
		if (error != null)
			listener.onAdapterConnectionError(Integer.parseInt(error), "USB adapter error " + error);
		else
			listener.onAdapterConnected(new USB2SerialAdapter());
	}

	public static void connectProlific(AdapterConnectionListener listener) {
		listener.onAdapterConnected(new USB2SerialAdapter());
	}
}
