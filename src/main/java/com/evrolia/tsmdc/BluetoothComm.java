/*
 * Opens an RFCOMM socket to one device by MAC and, once connected, publishes its streams in the
 * static mosOut and misIn, which close() clears again; a failed connect closes the socket and
 * rethrows.
 */
package com.evrolia.tsmdc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * RFCOMM serial-port link to the Bluetooth printer. Its streams are kept in mosOut and misIn for
 * the printer library.
 */
public class BluetoothComm {

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Static, so only one link's streams are visible at a time; a newer connect overwrites them.
	 */
	public static OutputStream mosOut;
	public static InputStream misIn;

	private final String mMac;
	private BluetoothSocket mSocket;

	public BluetoothComm(String mac) {
		mMac = mac;
	}

	public void connect() throws IOException {
		mSocket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mMac)
				.createRfcommSocketToServiceRecord(SPP_UUID);
		try {
			mSocket.connect();
			mosOut = mSocket.getOutputStream();
			misIn = mSocket.getInputStream();
		} catch (IOException e) {
			close();
			throw e;
		}
	}

	public void close() {
		mosOut = null;
		misIn = null;
		try {
			mSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
