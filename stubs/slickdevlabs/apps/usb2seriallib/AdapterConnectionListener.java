// Stands in for the proprietary slickdevlabs usb2seriallib: the adapter connection callbacks.
package slickdevlabs.apps.usb2seriallib;

public interface AdapterConnectionListener {

	void onAdapterConnectionError(int error, String message);

	void onAdapterConnected(USB2SerialAdapter adapter);
}
