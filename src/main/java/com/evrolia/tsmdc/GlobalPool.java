package com.evrolia.tsmdc;

import android.app.Application;

import java.io.IOException;

/**
 * The application: reads the device details at start and holds the printer's Bluetooth link.
 */
public class GlobalPool extends Application {

	/**
	 * "Yes" while the printer link is open; null or "No" otherwise.
	 */
	public static String Connection;

	private BluetoothComm mBTcomm;

	@Override
	public void onCreate() {
		super.onCreate();
		HomeData.readDeviceDetails(this);
	}

	/**
	 * Blocks until the link to the device at mac is open or has failed; call it off the UI thread.
	 */
	public boolean createConn(String mac) {
		closeConn();
		BluetoothComm comm = new BluetoothComm(mac);
		try {
			comm.connect();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		mBTcomm = comm;
		Connection = "Yes";
		return true;
	}

	public void closeConn() {
		if (mBTcomm != null) {
			mBTcomm.close();
			mBTcomm = null;
			Connection = "No";
		}
	}
}
