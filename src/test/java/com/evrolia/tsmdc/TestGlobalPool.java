package com.evrolia.tsmdc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.telephony.TelephonyManager;

/**
 * Robolectric runs the app with this Application: it grants the manifest's permissions as an
 * install would, and gives the tablet a device id, before GlobalPool starts.
 */
public class TestGlobalPool extends GlobalPool {

	@Override
	public void onCreate() {
		shadowOf(this).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setDeviceId("TAB0001");
		super.onCreate();
	}
}
