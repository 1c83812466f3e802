/*
 * Builds a tappable list from the bonded devices, then adds each device that discovery broadcasts.
 * The device objects sit in mDevices in the same order as the adapter's rows, so a tapped position
 * picks its device. RSSI readings arrive only with discovery broadcasts and are kept by address in
 * mRssi until a pick, when returnDevice packs the chosen device's details into the result and
 * finishes. Discovery starts in onCreate and stops in onDestroy, where the receiver is also
 * removed.
 */
package com.evrolia.tsmdc;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the bonded Bluetooth devices and those discovery finds. A pick returns RESULT_OK with the
 * device's NAME, MAC, COD, RSSI, DEVICE_TYPE and BOND; back returns RESULT_CANCELED.
 */
public class BTDiscoveryActivity extends Activity {

	private BluetoothAdapter mBT;
	/**
	 * Index i is the device shown in adapter row i; addDevice appends to both together, which
	 * onItemClick relies on.
	 */
	private final ArrayList<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();
	private final HashMap<String, String> mRssi = new HashMap<String, String>();
	private ArrayAdapter<String> mAdapter;

	private final BroadcastReceiver mFoundReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// A broadcast without an RSSI extra stores Short.MIN_VALUE as text, "-32768".
			mRssi.put(device.getAddress(),
					String.valueOf(intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE)));
			addDevice(device);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_discovery);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.bt_discovery_list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				returnDevice(mDevices.get(position));
			}
		});

		mBT = BluetoothAdapter.getDefaultAdapter();
		// Bonded devices are listed before discovery starts, so they come first in the list.
		for (BluetoothDevice device : mBT.getBondedDevices()) {
			addDevice(device);
		}
		registerReceiver(mFoundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
		mBT.startDiscovery();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mFoundReceiver);
		mBT.cancelDiscovery();
	}

	private void addDevice(BluetoothDevice device) {
		// A device already listed, whether bonded or found again, is skipped, so the rows and
		// mDevices stay in step.
		if (!mDevices.contains(device)) {
			mDevices.add(device);
			mAdapter.add(nameOf(device) + "\n" + device.getAddress());
		}
	}

	private static String nameOf(BluetoothDevice device) {
		return device.getName() == null ? "" : device.getName();
	}

	private void returnDevice(BluetoothDevice device) {
		BluetoothClass cod = device.getBluetoothClass();
		// Null for a device no discovery broadcast has reported, such as a bonded one; the result
		// then carries an empty RSSI.
		String rssi = mRssi.get(device.getAddress());
		Intent result = new Intent();
		result.putExtra("NAME", nameOf(device));
		result.putExtra("MAC", device.getAddress());
		result.putExtra("COD", cod == null ? "" : cod.toString());
		result.putExtra("RSSI", rssi == null ? "" : rssi);
		result.putExtra("DEVICE_TYPE", String.valueOf(device.getType()));
		result.putExtra("BOND", device.getBondState() == BluetoothDevice.BOND_BONDED
				? "Bonded" : getString(R.string.actDiscovery_bond_nothing));
		setResult(RESULT_OK, result);
		finish();
	}
}
