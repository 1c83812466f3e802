/*
 * Shows one sub-stockyard order and the vehicle assigned to it, then prints a transit pass receipt
 * for that vehicle and marks it as printed in the local database. onCreate reads the order id and
 * waybill from the intent extras. If automatic time is off, it shows a dialog that sends the user
 * to the date settings. Otherwise InitializeViews fills the screen from
 * SAND_SUBSTOCKYARD_ORDER_TRACKING and SAND_CUSTOMER_VEHICLE_TRACKING, and the print button calls
 * takePrint. takePrint reads the screen back into three lists and takes one of two routes. When
 * HomeData.isSamsung is false it prints synchronously through the MACHServices connection that
 * onStart opens and onStop releases. When it is true, PrintReceiptThread does the printing and
 * reports back through a Handler that calls updateTables or shows an error. Every query opens and
 * closes the shared DBAdapter around itself.
 */
package com.evrolia.tsmdc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.entity.ReachDetails;
import com.evrolia.tsmdc.server.WebserviceCall;
import com.cyvovel.mach.MACHPrinter;
import com.cyvovel.mach.tools.MACHServices;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.evdetra.api.Printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SubStockPrintReceipt extends ActionBarActivity {
	/**
	 * CUSTOMER_ID holds the "ORDER_ID" extra. It is matched against ORDER_ID in the sub-stockyard
	 * tables and against CUSTOMER_ID in the vehicle tracking tables. WAYBILLNO narrows the vehicle
	 * rows to one assignment.
	 */
	String CUSTOMER_ID, WAYBILLNO;
	String DeliveryAddress,CustName,PtinterType;
	
	ProgressDialog progressDialog;
	DBAdapter db;
	/**
	 * Static, so it keeps its last value across instances of this activity. It is rebuilt in
	 * onCreate only on the HomeData.isSamsung path and is handed to PrintReceiptThread.
	 */
	public static Printer ptr;
	/**
	 * Set in onCreate from the display density; read only by updateflipperHeight.
	 */
	public static float smiScreenDensity;
	int width, height;
	ArrayList<ArrayList<String>> mVehicleDetails;
	ArrayList<ArrayList<View>> mViewsArrayList;
	CheckBox assignVehicleDestSameAsCustCheckBox;
	HorizontalScrollView assignVehicleHSV;
	TableLayout assignVehicleTable;
	LinearLayout assignVehicleDestAddressLL;
	ImageView orderwiseSubmitIv,assignVehiclePrintReceiptIV;
	/**
	 * Created in onStart only when HomeData.isSamsung is false, and used by BewoPrintReciept on
	 * that same path; it stays null on the other path.
	 */
	MACHServices services = null;
	/**
	 * Replaced on every printData call, so only the latest print thread's messages reach the
	 * current handler.
	 */
	private Handler mHandler;

	/**
	 * ARGB colours used by encodeAsBitmap, black for set barcode modules and white for the rest.
	 */
	private static final int WHITE = 0xFFFFFFFF;
	private static final int BLACK = 0xFF000000;

	ActionBar ab;
	int Count = 0;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is added, so this comes before
		// setContentView; the indicator it enables is hidden again further down.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		ab = getSupportActionBar();
		ab.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ac_bg));
		
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle(Html
				.fromHtml("<font color=\"#ffffff\" size=\"16\" ><B><I>Vehicle Alloted Orders Details</I></B></font>"));

		setContentView(R.layout.substockyardassignvehicle);
		db = new DBAdapter(this);
	
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		setSupportProgressBarIndeterminateVisibility(false);
		smiScreenDensity = displayMetrics.density;
		System.out.println("**smiScreenDensity:::::" + smiScreenDensity);

		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		System.out.println("**width:::" + width);
		System.out.println("**height:::" + height);

		// The order id arrives under the key "ORDER_ID" and is stored as CUSTOMER_ID.
		Bundle b = getIntent().getExtras();
		CUSTOMER_ID = b.getString("ORDER_ID");
		WAYBILLNO = b.getString("WAYBILLNO");
		System.out.println("Selected OrderNo:::::" + CustName);

		((TextView) findViewById(R.id.SubStckyrdassignVehicleHeader))
				.setText("Alloted Vehicles Details");

		orderwiseSubmitIv = (ImageView) findViewById(R.id.SubStckyrdassignVehicleSunmitIV);
		orderwiseSubmitIv.setImageResource(R.drawable.printreceipt_btn);
		orderwiseSubmitIv.setVisibility(View.VISIBLE);
		findViewById(R.id.SubStckyrdassignVehicle_VehicleInfoLL).setVisibility(
				View.VISIBLE);

		assignVehicleHSV        = (HorizontalScrollView) findViewById(R.id.SubStckyrdassignVehicleHSV);
		// The vehicle table's scroll view stays hidden; this screen shows one assigned vehicle
		// through the info layout made visible above.
		assignVehicleHSV.setVisibility(View.GONE);
		
		// When automatic time is off, no views are filled and the print button gets no listener,
		// so nothing can be printed from this instance.
		if (!isTimeAutomatic(this)) {
			AlertDialogs(this,"Information!!",
					"Invalid date or Time \n Enable Automatic Date ");
		} else {
			InitializeViews();
			if(HomeData.isSamsung){
				try {
				
					// The Printer is built on the streams BluetoothComm already holds; if
					// construction throws, the trace is printed and ptr keeps whatever value it
					// had before.
					OutputStream outSt = BluetoothComm.mosOut;
					InputStream inSt = BluetoothComm.misIn;
					ptr = new Printer(SamsungBTAutoConnect.setupInstance, outSt, inSt);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			orderwiseSubmitIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null Connection, or "No" in any letter case, sends the user to the connect
					// screen instead of printing. The -1 branch in printData sets it to "No", so a
					// tap after an unresponsive printer reconnects first.
					if (GlobalPool.Connection == null
							|| GlobalPool.Connection
									.equalsIgnoreCase("No"))
						startActivity(new Intent(SubStockPrintReceipt.this,
								SamsungBTAutoConnect.class));
					else {
						takePrint();
					}
				}
			});
		}
	}

	@SuppressLint("NewApi")
	public static boolean isTimeAutomatic(Context c) {
		// From API 17 the setting lives in Settings.Global, and in Settings.System before that. A
		// missing value reads as 0, which counts as not automatic.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return Settings.Global.getInt(c.getContentResolver(),
					Settings.Global.AUTO_TIME, 0) == 1;
		} else {
			return Settings.System.getInt(c.getContentResolver(),
					Settings.System.AUTO_TIME, 0) == 1;
		}
	}

	private void AlertDialogs(Context cnt, String title, String msg) {

		AlertDialog.Builder adb = new AlertDialog.Builder(cnt);

		adb.setTitle(title);
		adb.setMessage(msg);
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// onBackPressed finishes this screen first, then the date settings are launched
				// with request code 0.
				onBackPressed();
				startActivityForResult(new Intent(
						Settings.ACTION_DATE_SETTINGS), 0);
			}

		});

		adb.setCancelable(false);
		adb.show();

	}

	protected void takePrint() {
		// data indices: 0 order id, 1 customer name, 2 masked mobile as shown on screen, 3 ordered
		// quantity, 4 address (not trimmed), 5 district, 6 route from SAND_CUSTOMER_TRACKING.
		ArrayList<String> data = new ArrayList<String>();
		data.add(CUSTOMER_ID);// 0
		data.add(((TextView) findViewById(R.id.SubStckyrdassignVehicle_CustNameSetTV))
				.getText().toString().trim());
		data.add(((TextView) findViewById(R.id.SubStckyrdassignVehicleCustMobileSetTV))
				.getText().toString().trim());
		data.add(((TextView) findViewById(R.id.SubStckyrdassignVehicleOrderedQtySetTV))
				.getText().toString().trim());
		data.add(((TextView) findViewById(R.id.SubStckyrdassignVehicleAddSetTV))
				.getText().toString());
		data.add(((TextView) findViewById(R.id.SubStckyrdassignVehicleDistrcSetTV))
				.getText().toString().trim());

		db.open();
		String route = db
				.getSingleValue("select ROUTE_NAME from SAND_CUSTOMER_TRACKING where CUSTOMER_ID="
						+ sqlQuote(CUSTOMER_ID));
		db.close();
		data.add(route);
		
		// reachInfo indices: 0 district name from ReachDetails, 1 FROMDISTRICT_CODE, 2
		// FROMSTOCK_POINT_ADDRESS. Each value must be non-null, because trim is called on it
		// below.
		ArrayList<String> reachInfo = new ArrayList<String>();
		db.open();
		String reachDistrictName=ReachDetails.getDISTRICT_NAME();
		String reachDistrictCode=db.getSingleValue(
				"Select distinct FROMDISTRICT_CODE from SAND_SUBSTOCKYARD_ORDER_TRACKING where ORDER_ID="+sqlQuote(CUSTOMER_ID));
		String fromstcAdd=db.getSingleValue(
				"Select distinct FROMSTOCK_POINT_ADDRESS from SAND_SUBSTOCKYARD_ORDER_TRACKING where ORDER_ID="+sqlQuote(CUSTOMER_ID));
		db.close();
		reachInfo.add(reachDistrictName.trim());
		reachInfo.add(reachDistrictCode.trim());
		reachInfo.add(fromstcAdd.trim());
		
		
		// vehicleInfoArrayList indices: 0 vehicle number, 1 driver name, 2 masked driver mobile, 3
		// vehicle type, 4 waybill text from the screen, 5 WAYBILLNO field, 6 loading quantity;
		// BewoPrintReciept reads indices 0, 1, 2, 4 and 6.
		ArrayList<String> vehicleInfoArrayList = new ArrayList<String>();
		
		vehicleInfoArrayList.add(((TextView) findViewById(R.id.SubStckyrdassignVehicle_vehicleNoSetTV))
				.getText().toString().trim());
		vehicleInfoArrayList.add(((TextView) findViewById(R.id.SubStckyrdassignVehicle_driverNameSetTV))
				.getText().toString().trim());
		vehicleInfoArrayList.add(((TextView) findViewById(R.id.SubStckyrdassignVehicle_driverMobileSetTV))
				.getText().toString().trim());
		vehicleInfoArrayList.add(((TextView) findViewById(R.id.SubStckyrdassignVehicle_vehicleTypeSetTV))
				.getText().toString().trim());
		vehicleInfoArrayList.add(((TextView) findViewById(R.id.SubStckyrdassignVehicle_waybillNoSetTV))
				.getText().toString().trim());
		vehicleInfoArrayList.add(WAYBILLNO);
		vehicleInfoArrayList.add(((TextView) findViewById(R.id.SubStckyrdassignVehicle_loadingQtySetTV))
				.getText().toString().trim());
		
		Boolean printStatus = false;
		// The MACH route runs on the UI thread, and takePrint returns only after every print call
		// inside BewoPrintReciept has returned.
		if (!HomeData.isSamsung) {

			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Printing Please Wait.......");
			progressDialog.show();

			printStatus = BewoPrintReciept(this, reachInfo, data,
					vehicleInfoArrayList);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// Only a reported OK stamps DELIVERY_DATE and PRINT_STATUS 'Y' on the vehicle row and
			// hides the button. Unlike updateTables, this route leaves UPLOAD_XMLDATA untouched
			// and keeps the activity open.
			if (printStatus) {

				Calendar c = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss.SSS");
				String createdDate = sdf.format(c.getTime());
				
				ContentValues values = new ContentValues();
				values.put("DELIVERY_DATE", createdDate);
				values.put("PRINT_STATUS", "Y");
				
				db.open();
				db.updateTableData("SAND_CUSTOMER_VEHICLE_TRACKING", values,
						"CUSTOMER_ID="
								+ sqlQuote(CUSTOMER_ID)
								+ " and WAYBILLNO="
								+ sqlQuote(WAYBILLNO));
				
				db.close();
				orderwiseSubmitIv.setVisibility(View.GONE);
			}
		} else {
			// Returns at once; the outcome arrives later as a message to the handler built in
			// printData.
			printData( reachInfo, data,vehicleInfoArrayList);
		}
	}

		/**
		 * Runs when the print thread reports code 12. It stamps the vehicle row with the current
		 * time and 'Y', sets Print_Status 'Y' on the UPLOAD_XMLDATA row whose ID is the order id
		 * for this waybill, and finishes the activity. Any exception is printed, and the steps
		 * after it are skipped, which leaves the activity open.
		 */
		private void updateTables() {
			try {
				Calendar c = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss.SSS");
				// Timestamp pattern is year-month-day, then 24-hour time with milliseconds,
				// matching the one used in takePrint.
				String createdDate = sdf.format(c.getTime());
				
				ContentValues values = new ContentValues();
				values.put("DELIVERY_DATE", createdDate);
				values.put("PRINT_STATUS", "Y");
				
				db.open();
				db.updateTableData("SAND_CUSTOMER_VEHICLE_TRACKING", values,
						"CUSTOMER_ID="
								+ sqlQuote(CUSTOMER_ID)
								+ " and WAYBILLNO="
								+ sqlQuote(WAYBILLNO));
				
				db.close();
				
				ContentValues printvalues = new ContentValues();
				printvalues.put("Print_Status", "Y");
				db.open();
				db.updateTableData("UPLOAD_XMLDATA", printvalues, "ID="
						+ sqlQuote(CUSTOMER_ID)
						+ " AND WAYBILLNO = "
						+ sqlQuote(WAYBILLNO));
				db.close();
				orderwiseSubmitIv.setVisibility(View.GONE);
				HomeData.KEY_Substock_LoadOrderList="Alloted_Vehicles";
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
	
	}

////***** Instantiate Views */
	@SuppressLint("NewApi")
	private void InitializeViews() {
		db.open();
		// District name of the source stock point, shown on the screen but not reused by
		// takePrint.
		String stockDtName=db.getSingleValue(
				"Select distinct FROMSTOCK_POINT_DISTRICT_NAME from SAND_SUBSTOCKYARD_ORDER_TRACKING where ORDER_ID="+sqlQuote(CUSTOMER_ID));
		db.close();
		((TextView) findViewById(R.id.SubStckyrdassignVehicle_districtNamesetTv))
				.setText(stockDtName);
		((TextView) findViewById(R.id.SubStckyrdassignVehicle_stockyardNamesetTV))
				.setText(ReachDetails.getSTOCK_POINT_NAME());
		((TextView) findViewById(R.id.SubStckyrdassignVehicle_orderIdSetTv))
				.setText(CUSTOMER_ID);
		findViewById(R.id.SubStckyrdassignVehicle_NofvehiclesSpinnerLL)
				.setVisibility(View.GONE);
		DeliveryAddress = "SAME";
		db.open();
		// Column 10 is computed by SQLite, so it holds the remaining quantity; for example,
		// QUANTITY 30 and DELIVERED_QUANTITY 12 give 18.
		Cursor cur = db
				.getAllTableData(
						"SAND_SUBSTOCKYARD_ORDER_TRACKING",
						new String[] { "TOSTOCK_POINT_NAME", "TOSTOCK_POINT_ADDRESS", // 0,1
								"TOSTOCK_POINT_MOBILE","TOSTOCK_POINT_DISTRICT_NAME","TOSTOCK_POINT_CONTACT_PERSON",//2,3,4
								"TOSTOCK_POINT_PINCODE", //5
								"FROMSAND_TYPE_NAME","FROMSAND_QUALITY_NAME","QUANTITY", //6,7,8
								"DELIVERED_QUANTITY","QUANTITY-DELIVERED_QUANTITY"}, //9,10
								"ORDER_ID=" + sqlQuote(CUSTOMER_ID));
		Log.d("Selected ORDER COUNT", Integer.toString(cur.getCount()));
		// Only the first matching row is shown. The mobile number loses its first 8 characters to
		// eight asterisks, so a 10-digit number shows only its last two digits; a value shorter
		// than 8 characters throws StringIndexOutOfBoundsException.
		if ((cur.getCount() > 0) && cur.moveToFirst()) {
			((TextView) findViewById(R.id.SubStckyrdassignVehicle_CustNameSetTV))
					.setText(cur.getString(0));
			((TextView) findViewById(R.id.SubStckyrdassignVehicleAddSetTV))
					.setText(cur.getString(1));
			((TextView) findViewById(R.id.SubStckyrdassignVehicleCustMobileSetTV))
					.setText("********" + cur.getString(2).substring(8));
			((TextView) findViewById(R.id.SubStckyrdassignVehicleDistrcSetTV))
			.setText(cur.getString(3));
			((TextView) findViewById(R.id.SubStckyrdassignVehicleManagerNameSetTV))
			.setText(cur.getString(4));
			((TextView) findViewById(R.id.SubStckyrdassignVehiclepincodeSetTV))
			.setText(cur.getString(5));
			((TextView) findViewById(R.id.SubStckyrdassignVehicleSandTypeSetTV))
			.setText(cur.getString(6));
			((TextView) findViewById(R.id.SubStckyrdassignVehicleQualityofSandSetTV))
			.setText(cur.getString(7));
			((TextView) findViewById(R.id.SubStckyrdassignVehicleOrderedQtySetTV))
			.setText(cur.getString(8));
			((TextView) findViewById(R.id.SubStckyrdassignVehicledeliveredQtySetTV))
			.setText(cur.getString(9));
			((TextView) findViewById(R.id.SubStckyrdassignVehicle_YettobeDeliveredQtySetTV))
			.setText(cur.getString(10));
		}
		cur.close();
		db.close();
		
		db.open();
		// The agency name is looked up while this cursor's connection is still open. The driver
		// mobile below is masked the same 8-character way as the customer mobile.
		Cursor c = db
				.getTableDataCursor("select distinct AGENCY_ID,VEHICLE_NUMBER,VEHICLE_TYPE,"+
		                         "DELIVERY_QUANTITY,DRIVER_NAME,DRIVER_MOBILE,TRAVEL_VIA,EXPECTED_TIMEOF_DELIVERY from SAND_CUSTOMER_VEHICLE_TRACKING " +
					             "where CUSTOMER_ID="+sqlQuote(CUSTOMER_ID)+" and WAYBILLNO="+sqlQuote(WAYBILLNO));
		if(c.getCount()>0){
			c.moveToFirst();
			String agencyName=db.getSingleValue(
					"select distinct AGENCY_NAME from SAND_AGENCY_MASTER where AGENCY_ID="+sqlQuote(c.getString(0)));
			((TextView) findViewById(R.id.SubStckyrdassignVehicle_agencyNameSetTV))
			.setText(agencyName);
			((TextView) findViewById(R.id.SubStckyrdassignVehicle_vehicleNoSetTV))
			.setText(c.getString(1));
			((TextView) findViewById(R.id.SubStckyrdassignVehicle_vehicleTypeSetTV))
			.setText(c.getString(2));
			((TextView) findViewById(R.id.SubStckyrdassignVehicle_loadingQtySetTV))
			.setText(c.getString(3));
			((TextView) findViewById(R.id.SubStckyrdassignVehicle_driverNameSetTV))
			.setText(c.getString(4));
			((TextView) findViewById(R.id.SubStckyrdassignVehicle_driverMobileSetTV))
					.setText("********" + c.getString(5).substring(8));
			((TextView) findViewById(R.id.SubStckyrdassignVehicle_waybillNoSetTV))
			.setText(WAYBILLNO);
			((TextView) findViewById(R.id.SubStckyrdassignVehicle_TravelViaSetTV))
			.setText(c.getString(6));
			((TextView) findViewById(R.id.SubStckyrdassignVehicle_expectedTimeSetTV))
			.setText(c.getString(7));
		}
		c.close();
		db.close();
	}
////***** Print receipt through the MACH services */
	public Boolean BewoPrintReciept(Context context,
			ArrayList<String> reachInfo, ArrayList<String> orderDetails, ArrayList<String> mAssignedVehicleDetails) {
		// status turns true only when a copy's final line feed reports OK, and it is never reset
		// to false. Because the finally block returns it, any exception ends the method with false
		// instead of propagating.
		Boolean status = false;
		try {

			Context mContext = context;
			ArrayList<String> receiptType = new ArrayList<String>();
			// Only indices 0 and 1 are printed by the loop below; the third label is never used.
			receiptType.add("              STOCKYARD COPY ");
			
			receiptType.add("            STOCKYARD COPY1  ");
			receiptType.add("            STOCKYARD COPY2  ");

			StringBuilder govtHeader = new StringBuilder();
			govtHeader.append("    GOVERNMENT OF TELENGANA      ");

			StringBuilder Header = new StringBuilder();
			Header.append("    TELANGANA STATE MINERAL    \n");
			Header.append("    DEVELOPMENT CORPORATION    \n");
			Header.append("      FORM E - TRANSIT PASS       ");
				// The district line is centred by padding. For a 19-character name, (25 - 19) / 2
				// = 3 by integer division, which adds three spaces to the initial one. At 25
				// characters or more, val is 0 or negative, so only the single space stays.
				String reachDistrictName=reachInfo.get(0)+" District";
				int length = reachDistrictName.length();
				String space = " ";
				if (length < 36) {
					double val = (25-length)/2;
					for(int i=0;i<val;i++){
						space = space + " ";
					}
				}
				Header.append(space+"("+reachDistrictName+")");
			
			Header.append("\n--------------------------------\n");

			StringBuilder body = new StringBuilder();
			Calendar c = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat(
					"dd/MM/yyyy HH:mm:ss");
			String createdDate = sdf.format(c.getTime());
			body.append("Mineral Name  : SAND");
			body.append("\nDistrictCode  : " + reachInfo.get(1).trim());
			// With the pattern dd/MM/yyyy HH:mm:ss, characters 0–9 are the date and those from
			// index 11 on are the time.
			body.append("\nDate          : " + createdDate.substring(0, 10));
			body.append("\nTime            " + createdDate.substring(11));
			body.append("\nOrderId       : " + orderDetails.get(0));
			// The transit pass number is the waybill text read from the screen, index 4 of the
			// vehicle list.
			body.append("\nTransitPassNo : " + mAssignedVehicleDetails.get(4));
			body.append("\nStockOrderQty : " + orderDetails.get(3) + "(Cu M)");
			body.append("\nConsigner Name: " + ReachDetails.getSTOCK_POINT_NAME());
			body.append("\n--------------------------------");

			body.append("\nStockyard Add   : " + reachInfo.get(2));
			body.append("\nStockyard Person: " + ReachDetails.getSTOCK_POINT_CONTACT_PERSON());
			body.append("\nStockyard Mobile: " + ReachDetails.getSTOCK_POINT_MOBILE());

			body.append("\n--------------------------------");
			String custName=orderDetails.get(1);
			
			body.append("\nCustomerName: " + custName);
			body.append("\nDelivery Add: "+orderDetails.get(4));
			body.append("\nContactNo   : " + orderDetails.get(2));

			body.append("\nLoaded Qty  : " + mAssignedVehicleDetails.get(6)+ "(Cu M)");
			body.append("\n--------------------------------");

			StringBuilder vehicleHeader = new StringBuilder();

			StringBuilder vehicleDetails = new StringBuilder();
			vehicleDetails.append("\nVehicleRegNo: "+ mAssignedVehicleDetails.get(0));
			String driverName=mAssignedVehicleDetails.get(1);
			// Driver names longer than 20 characters are cut to their first 20.
			if(driverName.length()>20){
			 driverName=driverName.substring(0, 20);
			}
			vehicleDetails.append("\nDriver Name : "+ driverName);
			vehicleDetails.append("\nContact No  : " + mAssignedVehicleDetails.get(2));
			vehicleDetails.append("\n--------------------------------");
			vehicleDetails.append("\nValid Till  : " + "");
			vehicleDetails.append("\n--------------------------------\n\n");

			StringBuilder bottomLayout = new StringBuilder();
			byte[] imgbyteArray = null;
			try {
				// The bundled logo bitmap is re-encoded as PNG bytes for print_image. If opening
				// the asset throws IOException, imgbyteArray stays null.
				InputStream logo = getAssets().open("stockyard_finalcopyn1.bmp");
				Bitmap bmp = BitmapFactory.decodeStream(logo);
				logo.close();
				
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

				imgbyteArray = stream.toByteArray();

			} catch (IOException e) {
				e.printStackTrace();
			}

			
			// The waybill becomes a 450×45 Code 128 image. encodeAsBitmap returns null for null
			// content or an unsupported format, and then compress throws; the outer catch turns
			// that into a false result.
			String barcode_data = WAYBILLNO;
			byte[] byteArray = null;
			try {
				Bitmap bitmap;

				bitmap = encodeAsBitmap(barcode_data, BarcodeFormat.CODE_128,
						450, 45);
				
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100,
						byteArrayOutputStream);
				byteArray = byteArrayOutputStream.toByteArray();

			} catch (com.google.zxing.WriterException e) {
				e.printStackTrace();
			}
			
			
			// Two copies are printed, each in this order: label, logo, bold government header,
			// main text, barcode, signature line. The last line_feed's return value is read as the
			// printer status, and each copy shows its own status toast.
			if (services.isMachActive()) {
				for (int i = 0; i < 2; i++) {
					services.print_text(receiptType.get(i), (byte)0, (byte)2, false, (byte)0, false, false,(byte)0);
					
					services.print_image(imgbyteArray);
					
					services.line_feed(1);
					services.print_text(govtHeader.toString(), (byte)0, (byte)2, true,(byte)0, false, false,(byte)0);
					
					// The StringBuilders are joined by string concatenation; vehicleHeader and
					// bottomLayout are empty, so they add nothing.
					String printdata = Header + body.toString() + vehicleHeader+ vehicleDetails.toString() + bottomLayout.toString();
					services.print_text(printdata, (byte)0, (byte)2, false,(byte)0 , false, false,(byte)0);
					
					services.print_image(byteArray);
					services.line_feed(0);
					services.print_text("\n                  Signature ", (byte)0, (byte)2, true,(byte)0, false, false,(byte)0);
					byte print_return = services.line_feed(5);
					switch (print_return) {
					case MACHPrinter.THERMALPRINTER_STATUS_OK:
						status = true;
						Toast.makeText(mContext, "Printer Status : OK ", Toast.LENGTH_LONG).show();
						break;
					case MACHPrinter.THERMALPRINTER_NO_PRINTER:
						Toast.makeText(mContext, "Printer Status : No Printer Module ", Toast.LENGTH_LONG).show();
						break;
					case MACHPrinter.THERMALPRINTER_NO_PLATEN:
						Toast.makeText(mContext, "Printer Status : No Platen ", Toast.LENGTH_LONG).show();
						break;
					case MACHPrinter.THERMALPRINTER_NO_PAPER:
						Toast.makeText(mContext, "Printer Status : No Paper ", Toast.LENGTH_LONG).show();
						break;
					case MACHPrinter.BAT_LOW_ERROR:
						Toast.makeText(mContext, "Printer Status : Battery Low ", Toast.LENGTH_LONG).show();
						break;
					case MACHPrinter.THERMALPRINTER_TIMEOUT_APP:
						Toast.makeText(mContext, "Printer Status : Timeout from the Application ",Toast.LENGTH_LONG).show();
						break;
					default:
						Toast.makeText(mContext, "Printer Status : " + print_return,Toast.LENGTH_LONG).show();
						break;
					}
				}
			} else {
				Toast.makeText(mContext, "Printer Status : MACH is not active",
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			return status;
		}
	}
////This event is triggered whenever an item in the actionbar is selected.	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar home button navigates up to the parent activity; every other item goes to
		// the default handling.
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:

			NavUtils.navigateUpFromSameTask(this);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
////Flipper height per screen density (no action taken)
	private void updateflipperHeight() {
		if (smiScreenDensity >= 2) {
		} else if (smiScreenDensity == 1.5) {
		} else if (smiScreenDensity == 0.75) {
		}
	}
////method to populate Spinner List
	public void loadSpinnerData(String query, Spinner spinner) {
		// database handler
		db.open();
		// The query's results become the spinner entries, and the drop-down uses single-choice
		// rows.
		List<String> lables = db.getSpinnerData(query);
		db.close();
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lables);
		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
	}
	
	protected void showErrorDialog(String string) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Information!!");
		builder.setMessage(string);

		// The OK button has an empty listener, so pressing it only closes the non-cancelable
		// dialog.
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create();
		builder.setCancelable(false);
		builder.show();
	}
	
	@SuppressLint("DefaultLocale")
	private String GenerateUniqueID() {
		// The UUID's last group is 12 hex characters. After uppercasing, 0 becomes 4, the first 8
		// characters are kept and "TRA" is prefixed. For example, 3f0a9c1e0b2d becomes
		// 3F4A9C1E4B2D, then 3F4A9C1E, then TRA3F4A9C1E. On an exception the empty string is
		// returned.
		String strSecretCode = "";

		try {
			// Generate new unique code
			UUID uuid = UUID.randomUUID();
			String strguid = uuid.toString();
			strSecretCode = strguid
					.substring(strguid.lastIndexOf("-") + 1, strguid.length());

			// Convert to Upper & Replace O by W
			strSecretCode = strSecretCode.toUpperCase()
					.replace('O', 'W').replace('0', '4');

			strSecretCode = strSecretCode.substring(0, 8);
			strSecretCode = "TRA" + strSecretCode;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return strSecretCode;

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Each start creates a new MACHServices, initializes it, waits 2 seconds on the UI thread
		// and then connects; the raw connect code is shown in a toast.
		if(!HomeData.isSamsung){
		
		services = new MACHServices(getApplicationContext());
		services.mach_initialize(getApplicationContext());
		
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		int connectStatus = services.mach_connect();
		Toast.makeText(getApplicationContext(),
				"Connection Status : " + connectStatus, Toast.LENGTH_LONG)
				.show();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Released under the same condition as in onStart, so each connection opened on start is
		// released on stop.
		if(!HomeData.isSamsung){
		services.mach_release(getApplicationContext());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**** Encode barcode contents into a bitmap */
	Bitmap encodeAsBitmap(String contents, BarcodeFormat format,int img_width, int img_height) throws WriterException {
		// Null contents give a null bitmap; callers must handle null before using the result.
		String contentsToEncode = contents;
		if (contentsToEncode == null) {
			return null;
		}
		Map<EncodeHintType, Object> hints = null;
		// The character-set hint is added only when guessAppropriateEncoding finds a character
		// above 0xFF; otherwise the writer uses its default.
		String encoding = guessAppropriateEncoding(contentsToEncode);
		if (encoding != null) {
			hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, encoding);
		}
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix result;
		try {
			// An IllegalArgumentException from the writer is turned into a null result instead of
			// an exception.
			result = writer.encode(contentsToEncode, format, img_width,img_height, hints);
		} catch (IllegalArgumentException iae) {
			// Unsupported format
			return null;
		}
		int width = result.getWidth();
		int height = result.getHeight();
		// The pixel array is row-major, with index y*width + x. It uses the matrix's own size,
		// which may differ from the requested width and height.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	private static String sqlQuote(String value) {
		// String.valueOf turns null into the text null before escaping. The value is wrapped in
		// single quotes with inner quotes doubled, so ab'c becomes 'ab''c'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	private static String guessAppropriateEncoding(CharSequence contents) {
		// Very crude at the moment
		for (int i = 0; i < contents.length(); i++) {
			// Any character above 0xFF switches the hint to UTF-8; if every character is 0xFF or
			// below, the result is null and no hint is used.
			if (contents.charAt(i) > 0xFF) {
				return "UTF-8";
			}
		}
		return null;
	}
	 @SuppressLint("HandlerLeak")
	private void printData(ArrayList<String> reachInfo, ArrayList<String> data,
			ArrayList<String> vehicleInfoArrayList) {
			// The handler dismisses the progress dialog on every message. Code 12 runs
			// updateTables. Code 13 shows WebserviceCall.Error, code 3 shows "Print Failed", and
			// codes 11, 98 and 21 show "Time Out". Code -1 marks the connection as "No", shows a
			// dialog and finishes the activity.
			progressDialog = new ProgressDialog(this);

			mHandler = new Handler() {
				@Override
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);

					if (progressDialog.isShowing())
						progressDialog.dismiss();

					// print completed
					if (msg.what == 12) {
						updateTables();
					}

					if (msg.what == 13) {
						Dialogs.AlertDialogs(SubStockPrintReceipt.this,
								"Information!!", WebserviceCall.Error);

					} else if (msg.what == 3) {
						Dialogs.AlertDialogs(SubStockPrintReceipt.this,
								"Information!!", "Print Failed");

					}

					if (msg.what == 11
							|| msg.what == 98
							|| msg.what == 21) {

						Dialogs.AlertDialogs(SubStockPrintReceipt.this,
								"Information!!",  "Time Out");

					} else if (msg.what == -1) {
						GlobalPool.Connection = "No";
						Dialogs.AlertDialogs(SubStockPrintReceipt.this,
								"Information!!", "Printer not responding");
						HomeData.KEY_Substock_LoadOrderList="Alloted_Vehicles";
						finish();
						
					}

				}
			};

			progressDialog.setCancelable(false);
			progressDialog.setMessage("Printing Please Wait.......");
			progressDialog.show();
			// The thread receives the handler, the shared printer, the three lists built by
			// takePrint, the tag "SUBSTOCK", the waybill and the order id.
			new PrintReceiptThread(SubStockPrintReceipt.this, mHandler,
					ptr, reachInfo, data,vehicleInfoArrayList, "SUBSTOCK", 
					WAYBILLNO, CUSTOMER_ID).start();

		}
		
}
