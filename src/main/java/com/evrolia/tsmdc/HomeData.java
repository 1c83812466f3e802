/*
 * Holds app-wide state as static fields that screens read and write directly: service address,
 * device and app details, dashboard figures, flags and fixed choice lists. The lists are filled by
 * static blocks when the class first loads, after the field initializers that create them.
 * readDeviceDetails fills the device fields from the system and stored user settings, and two
 * helpers compare dates parsed with a format the caller supplies.
 */
package com.evrolia.tsmdc;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HomeData {


	public static String smAppSettingVersion;
	public static boolean isOffline;

	public static Boolean sCheckMehaaaEnable;

	public static int smUpgrade_count;

	public static String smUpgrade_header;

	public static boolean smUpgrade_displayflag = true;

	public static String smUpgrade_Content;

	/**
	 * Read once at class load; a tsmdc.url system property replaces the default service address.
	 */
	public static  String url = System.getProperty("tsmdc.url", "https://sand.telangana.gov.in/TSSandWebService/WebServices/SandMiningWeb.asmx");

	public static  String current_date;

	
	public static String sAppVersion, sDeviceId, sOSVersion,sModel, sCountry, sCountrySortName;
	public static int sApiLevel = 0;
	public static  boolean isSamsung = false ;

	public static HashMap<String, String> trackOrderDetails;

	/**
	 * Built once at class load from the external storage directory reported at that moment.
	 */
	public static  String DBBackupPath = Environment.getExternalStorageDirectory()+"/DCIM/.ANDROID/data.Crypto";

	public static  String KEY_LoadOrderList = "";
	public static  String KEY_Substock_LoadOrderList = "";

	public static Boolean isServiceRunning = false;

	public static int Task = 1, selectedPage = 0;

	public static HashMap<String, String> mDashBoardData = new HashMap<String, String>();

	public static  ArrayList<String>  mVehicleTypeList = new ArrayList<String>();

	static {
		// Index 0 of each list is the "--Select--" placeholder, so a real choice is at index 1 or
		// later; this list holds eight real types.
		mVehicleTypeList.add("--Select--");
		mVehicleTypeList.add("Tractor");
		mVehicleTypeList.add("Mini Lorry");
		mVehicleTypeList.add("Lorry");
		mVehicleTypeList.add("Mini Tripper");
		mVehicleTypeList.add("Lorry (9Cu M)");
		mVehicleTypeList.add("Tripper");
		mVehicleTypeList.add("Bullock Cart");
		mVehicleTypeList.add("Large Lorry");
	}

	public static ArrayList<String> mSandPurposeList = new ArrayList<String>();

	static {
		mSandPurposeList.add("--Select--");
		mSandPurposeList.add("Domestic");
		mSandPurposeList.add("Commercial");
		mSandPurposeList.add("Govt.Civil Works");
	}

	public static ArrayList<String> mIdTypeList = new ArrayList<String>();

	static {
		mIdTypeList.add("--Select--");
		mIdTypeList.add("Aadhar Card");
		mIdTypeList.add("Voter Card");
		mIdTypeList.add("PAN Card");
		mIdTypeList.add("Ration Card");
	}

	/**
	 * Reads device, OS and app details plus the stored user location into the static fields and
	 * logs each one.
	 */
	public static void readDeviceDetails(Context cnt)
	{
		TelephonyManager telephonyManager;
		int apiLevel = 0;

		String deviceId = "";
		String osVersion = "";
		String model ="";
		String appVersion = "";
		String locationName="", locationSortName="";

		// On this path the method returns without assigning any static field, so earlier values
		// stay; on first run they remain null, with sApiLevel 0.
		if (ActivityCompat.checkSelfPermission(cnt, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			// without the phone state permission no device details are read
		}
		else{
			telephonyManager = (TelephonyManager) cnt.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

			deviceId = telephonyManager.getDeviceId();

			// Falls back to the secure Android ID, then to "NODeviceID", so the local deviceId is
			// not null after these two checks.
			if(deviceId==null)
				deviceId = Settings.Secure.getString(cnt.getApplicationContext().getContentResolver(),
						Settings.Secure.ANDROID_ID);

			if(deviceId==null)
				deviceId = "NODeviceID";

			osVersion = Build.VERSION.RELEASE;
			model = Build.MODEL;


			// Build.VERSION.SDK is the API level as a string, parsed to an int here.
			apiLevel = Integer.parseInt(Build.VERSION.SDK);

			SharedPreferences user_settings = cnt.getApplicationContext().getSharedPreferences("user_settings", Context.MODE_PRIVATE);

			locationName =	user_settings.getString("UserLocation", "");
			locationSortName = user_settings.getString("UserLocationSortName", "");

			try {
				// The statics are assigned only after getPackageInfo returns; if it or a later
				// step throws, the catch logs the trace and the fields keep what was set before
				// the throw.
				PackageInfo pInfo = cnt.getApplicationContext().getPackageManager().getPackageInfo(cnt.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);

				appVersion = pInfo.versionName;

				sApiLevel = apiLevel;
				Log.d("API LEVEL", Integer.toString(sApiLevel));

				sAppVersion = appVersion;

				Log.d("APP VERSION", sAppVersion);

				sDeviceId = deviceId;

				Log.d("Device ID", sDeviceId);

				sOSVersion = osVersion;

				Log.d("OS Version", sOSVersion);

				sModel = model;

				Log.d("MODEL", sModel);
				// Set only for an exact model match, ignoring case, and never reset to false by
				// this method.
				if (sModel.equalsIgnoreCase("SM-T116NY")) {
					isSamsung = true;
				}

				sCountry = locationName;

				Log.d("COUNTRY", sCountry);

				sCountrySortName = locationSortName;
				Log.d("COUNTRY SORT", sCountrySortName);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true when strDate is on or after date in sdf1's format; e.g. equal strings give
	 * true, strDate one day later gives true, one day earlier false. Any parse failure is logged
	 * and gives false.
	 */
	public static boolean IsDateValid(String strDate,String date,SimpleDateFormat sdf1) {
		try {
			Date currentDate = sdf1.parse(strDate);
			Date date_entered = sdf1.parse(date);
			if (currentDate.after(date_entered) || date_entered.equals(currentDate))
				return true;
			else
				return false;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Mirror of IsDateValid: true when strDate is on or before date, so equal strings give true
	 * from both; parse failures again give false.
	 */
	public static boolean IsDateValid1(String strDate,String date,SimpleDateFormat sdf1) {
		try {
			Date currentDate = sdf1.parse(strDate);
			Date date_entered = sdf1.parse(date);
			if (currentDate.before(date_entered) || date_entered.equals(currentDate))
				return true;
			else
				return false;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

}
