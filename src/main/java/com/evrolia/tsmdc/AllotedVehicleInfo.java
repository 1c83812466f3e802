/*
 * Shows one customer's sand order and the vehicle allotted to it under one waybill, and prints a
 * transit receipt for it. onCreate reads CUSTOMER_ID and WAYBILLNO from the intent,
 * InitializeViews fills the screen from local SQLite tables, and the print button calls takePrint,
 * which gathers the displayed values into three ordered lists. Depending on HomeData.isSamsung,
 * those lists go either to BewoPrintReciept, which prints in the same call through the
 * MACHServices object opened in onStart and released in onStop, or to printData, which runs
 * PrintReceiptThread and reacts through a Handler. A successful print leads to updateTables, which
 * flags the waybill as printed and closes the screen.
 */
package com.evrolia.tsmdc;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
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

/**
 * Database access in this class opens db just before its queries and closes it afterwards in the
 * same method, rather than holding a connection across the activity's life.
 */
@SuppressLint("NewApi")
public class AllotedVehicleInfo extends AppCompatActivity {
	DBAdapter db;
	ActionBar ab;
	LinearLayout assignVehicleDestAddressLL;
	CheckBox assignVehicleDestSameAsCustCheckBox;
	HorizontalScrollView assignVehicleHSV;
	TableLayout assignVehicleTable;
	/**
	 * Static, so the density from the latest onCreate stays readable from other classes; here it
	 * is only logged.
	 */
	public static  float smiScreenDensity;
	/**
	 * Static printer handle built in onCreate from the Bluetooth streams when HomeData.isSamsung
	 * is set, then handed to PrintReceiptThread by printData; being static, it is not reset when a
	 * new instance is created.
	 */
	public static  Printer ptr;
	ImageView assignVehiclePrintReceiptIV;
	/**
	 * DeliveryAddress holds "SAME" or "NOTSAME" as set by InitializeViews; takePrint and the grid
	 * click handler use it to choose customer or destination address views, and BewoPrintReciept
	 * uses it to choose the district index.
	 */
	String DeliveryAddress,PtinterType,CustName,CUSTOMER_ID,WAYBILLNO;
	int width, height;
	ArrayList<ArrayList<String>> mVehicleDetails;
	ArrayList<ArrayList<View>> mViewsArrayList;
	/**
	 * Created in onStart only when HomeData.isSamsung is false, released in onStop under the same
	 * test; BewoPrintReciept dereferences it.
	 */
	MACHServices services = null;
	ProgressDialog progressDialog;
	Boolean isBewo = false;
	ImageView orderwiseSubmitIv;
	InputStream inputStream = null;
	OutputStream outputStream = null;
	int Count = 0;
	/**
	 * ARGB colours for set and unset modules when a BitMatrix is turned into bitmap pixels.
	 */
	private static final int WHITE = 0xFFFFFFFF;
	private static final int BLACK = 0xFF000000;
	/**
	 * Created by printData on the calling thread, so the print thread's result messages are
	 * handled on that thread.
	 */
	private Handler mHandler;

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before the content view is set, so this call stays
		// ahead of setContentView; the indeterminate spinner it enables is then switched off
		// below.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		ab = getSupportActionBar();
		ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ac_bg));
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle(Html.fromHtml("<font color=\"#ffffff\" size=\"16\" ><B><I>Vehicle Alloted Orders Details</I></B></font>"));
		setContentView(R.layout.assignvehicle);
		db = new DBAdapter(this);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		setSupportProgressBarIndeterminateVisibility(false);

		/**
		 * To get screen resolution
		 */
		smiScreenDensity = metrics.density;
		
		System.out.println("**smiScreenDensity:::::"+smiScreenDensity);

		// These two fields are only logged; GanarateQRCode measures the display again on its own.
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		
		System.out.println("**width:::"+width);
		System.out.println("**height:::"+height);

		// getExtras returns null when the intent carries no extras, and the getString calls would
		// then throw before the screen is filled; both ids are later bound into every query
		// through sqlLiteral.
		Bundle extras = getIntent().getExtras();
		CUSTOMER_ID = extras.getString("CUSTOMER_ID");
		WAYBILLNO = extras.getString("WAYBILLNO");
		System.out.println("Selected OrderNo:::::"+CustName);
		((TextView)findViewById(R.id.assignVehicleHeader)).setText("Alloted Vehicles Details");
		
		orderwiseSubmitIv = (ImageView) findViewById(R.id.assignVehicleSunmitIV);
		orderwiseSubmitIv.setImageResource(R.drawable.printreceipt_btn);
		orderwiseSubmitIv.setVisibility(View.VISIBLE);
		
		findViewById(R.id.assignVehicle_VehicleInfoLL).setVisibility(View.VISIBLE);
		
		assignVehicleDestSameAsCustCheckBox = (CheckBox) findViewById(R.id.assignVehicleDestSameAsCustCheckBox);
		assignVehicleDestAddressLL = (LinearLayout) findViewById(R.id.assignVehicleDestAddressLL);
		assignVehicleHSV = (HorizontalScrollView) findViewById(R.id.assignVehicleHSV);
		assignVehicleHSV.setVisibility(View.GONE);

		/**
		 * Calling for Initialize views
		 */
		InitializeViews();
		
		// Runs after InitializeViews has filled the views. On the Bluetooth path a Printer is
		// built over the streams held in BluetoothComm; any exception is only printed, ptr keeps
		// its previous value, and printData passes that ptr on.
		if (HomeData.isSamsung) {
			try {
				OutputStream outSt = BluetoothComm.mosOut;
				InputStream inSt = BluetoothComm.misIn;
				ptr = new Printer(SamsungBTAutoConnect.setupInstance, outSt,
						inSt);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Each tap starts a new print; the button is hidden only by updateTables after a print is
		// reported as successful.
		orderwiseSubmitIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				takePrint();
			}
		});
		
	}
	
	/**
	 * Collects what the screen shows rather than what the tables hold, so masked mobile numbers
	 * reach the printer as displayed. The order of entries in each list is the contract with the
	 * printing code, which reads them by index. Any exception is printed and nothing is marked as
	 * printed.
	 */
	protected void takePrint() {
		try{

			// data layout: 0 customer id, 1 name, 2 mobile, 3 ordered quantity, 4 sand price, 5
			// total cost, then the address from index 6.
			ArrayList<String> data = new ArrayList<String>();
			data.add(CUSTOMER_ID);
			data.add(((TextView)findViewById(R.id.assignVehicle_CustNameSetTV)).getText().toString().trim());
			data.add(((TextView)findViewById(R.id.assignVehicleCustMobileSetTV)).getText().toString().trim());
			data.add(((TextView)findViewById(R.id.assignVehicleOrderedQtySetTV)).getText().toString().trim());
			data.add(((TextView)findViewById(R.id.assignVehicleSandPriceSetTV)).getText().toString().trim());
			data.add(((TextView)findViewById(R.id.assignVehicleTotalcostSetTV)).getText().toString().trim());
			// The customer address adds five entries (house, street, village, mandal, district at
			// 6 to 10); the destination address adds six, with the literal "Empty" at 9, which
			// moves mandal to 10 and district to 11. BewoPrintReciept reads the district from 10
			// or 11 by the same DeliveryAddress test, so both branches must keep this shape.
			if(DeliveryAddress.equalsIgnoreCase("SAME")){
				data.add(((TextView)findViewById(R.id.assignVehicleCustHouseSetTV)).getText().toString().trim());
				data.add(((TextView)findViewById(R.id.assignVehicleCustStreetSetTV)).getText().toString().trim());
				data.add(((TextView)findViewById(R.id.assignVehicleCustVillageSetTV)).getText().toString().trim());
				data.add(((TextView)findViewById(R.id.assignVehicleCustMandalSetTV)).getText().toString().trim());
				data.add(((TextView)findViewById(R.id.assignVehicleCustDistNameSetTV)).getText().toString().trim());
			}else{
				data.add(((TextView)findViewById(R.id.assignVehicleDestHouseSetTV)).getText().toString().trim());
				data.add(((TextView)findViewById(R.id.assignVehicleDestStreetSetTV)).getText().toString().trim());
				data.add(((TextView)findViewById(R.id.assignVehicleDestVillageSetTV)).getText().toString().trim());
				data.add("Empty");
				data.add(((TextView)findViewById(R.id.assignVehicleDestMandalSetTV)).getText().toString().trim());
				data.add(((TextView)findViewById(R.id.assignVehicleDestDistNameSetTV)).getText().toString().trim());
			}
			
			// ReachInfo layout: 0 district, 1 mandal, 2 village of the current reach from
			// ReachDetails, 3 the tracking row's CREATED_DATE, which the receipt prints as the
			// loaded date.
			ArrayList<String> ReachInfo = new ArrayList<String>();
			db.open();
			String ReachDistrictName = ReachDetails.getDISTRICT_NAME();
			String ReachMandalName   = ReachDetails.getMANDAL_NAME();
			String ReachVillageName  = ReachDetails.getVILLAGE_NAME();
			String OrderDate = db.getSingleValue("Select distinct CREATED_DATE from SAND_CUSTOMER_VEHICLE_TRACKING where CUSTOMER_ID="+sqlLiteral(CUSTOMER_ID)+" and WAYBILLNO="+sqlLiteral(WAYBILLNO));
			db.close();
			ReachInfo.add(ReachDistrictName);
			ReachInfo.add(ReachMandalName);
			ReachInfo.add(ReachVillageName);
			ReachInfo.add(OrderDate);
			
			// Vehicle list layout: 0 vehicle number, 1 driver name, 2 driver mobile, 3 vehicle
			// type, 4 waybill, 5 loading quantity; the receipt takes the transit number from 4 and
			// the loaded quantity from 5.
			ArrayList<String> VehicleInfoArrayList = new ArrayList<String>();
			VehicleInfoArrayList.add(((TextView)findViewById(R.id.assignVehicle_vehicleNoSetTV)).getText().toString().trim());
			VehicleInfoArrayList.add(((TextView)findViewById(R.id.assignVehicle_driverNameSetTV)).getText().toString().trim());
			VehicleInfoArrayList.add(((TextView)findViewById(R.id.assignVehicle_driverMobileSetTV)).getText().toString().trim());
			VehicleInfoArrayList.add(((TextView)findViewById(R.id.assignVehicle_vehicleTypeSetTV)).getText().toString().trim());
			VehicleInfoArrayList.add(WAYBILLNO);
			VehicleInfoArrayList.add(((TextView)findViewById(R.id.assignVehicle_loadingQtySetTV)).getText().toString().trim());
			
			db.open();
			// A missing route, an empty one or the text "null" all become an empty string. It is
			// appended after the address, so its index is 11 on the customer-address path and 12
			// on the other.
			String ROUTE_NAME = db.getSingleValue("select ROUTE_NAME from SAND_CUSTOMER_TRACKING where CUSTOMER_ID="+sqlLiteral(CUSTOMER_ID));
			if(ROUTE_NAME==null || ROUTE_NAME.isEmpty() || ROUTE_NAME.equalsIgnoreCase("null"))
				ROUTE_NAME = "";
			db.close();
			data.add(ROUTE_NAME);
			
			Boolean objBool = false;
			// On this path printing runs inside this call, so the dialog is dismissed once
			// BewoPrintReciept returns, and updateTables runs only on a true result. The other
			// path returns at once and leaves the outcome to printData's handler.
			if (!HomeData.isSamsung) {
				ProgressDialog progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(false);
				progressDialog.setMessage("Printing Please Wait.......");
				progressDialog.show();	
				Boolean printStatus = BewoPrintReciept(this,ReachInfo,data,VehicleInfoArrayList);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if(printStatus){
					updateTables();
				}
			} else {
				printData(ReachInfo, data, VehicleInfoArrayList);
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Marks the waybill as printed in both tables, hides the print button and closes the screen.
	 */
	private void updateTables(){
		try{
			// DELIVERY_DATE gets the current time with milliseconds and PRINT_STATUS gets 'Y' on
			// every tracking row that matches this customer and waybill, so a repeated call
			// overwrites the time.
			Calendar c = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			String createdDate = sdf.format(c.getTime());
			ContentValues values = new ContentValues();
			values.put("DELIVERY_DATE", createdDate);
			values.put("PRINT_STATUS", "Y");
			db.open();
			db.updateTableData("SAND_CUSTOMER_VEHICLE_TRACKING",values,"CUSTOMER_ID="+sqlLiteral(CUSTOMER_ID)+" and WAYBILLNO="+sqlLiteral(WAYBILLNO));
			db.close();
			
			db.open();
			// UPLOAD_XMLDATA keeps the customer id in its ID column; it is updated only when a
			// matching row already exists, so no row is created here. The local Count hides the
			// field of the same name, which this method leaves unchanged.
			int Count = db.getRowCount("select count(WAYBILLNO) from UPLOAD_XMLDATA where ID="
					+ sqlLiteral(CUSTOMER_ID) + " AND WAYBILLNO = " + sqlLiteral(WAYBILLNO));
			db.close();
			
			if (Count > 0) {
				ContentValues values1 = new ContentValues();
				values1.put("Print_Status", "Y");
				db.open();
				db.updateTableData("UPLOAD_XMLDATA", values1, "ID="
						+ sqlLiteral(CUSTOMER_ID) + " AND WAYBILLNO = " + sqlLiteral(WAYBILLNO));
				db.close();
			}
			
			// KEY_LoadOrderList is set before finish, so the value is in place for whichever
			// screen reads it after this one closes.
			orderwiseSubmitIv.setVisibility(View.GONE);
			HomeData.KEY_LoadOrderList = "Alloted_Vehicles";
			finish();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * To fill the details into the Activity
	 */
	private void InitializeViews() {
		// Found records whether the order row exists; the address checkbox and destination block
		// are set only then and otherwise keep their layout state.
		Boolean Found = false;
		try{
			String districtName = ReachDetails.getDISTRICT_NAME();
			((TextView) findViewById(R.id.assignVehicle_districtNamesetTv)).setText(districtName);
			((TextView) findViewById(R.id.assignVehicle_stockyardNamesetTV)).setText(ReachDetails.getSTOCK_POINT_NAME());
			((TextView) findViewById(R.id.assignVehicle_orderIdSetTv)).setText(CUSTOMER_ID);
			findViewById(R.id.assignVehicle_NofvehiclesSpinnerLL).setVisibility(View.GONE);
			// Starts as "SAME" so takePrint has a value to test even when no order row is found.
			DeliveryAddress = "SAME";
			db.open();
			// Column 17 is the total cost, quantity times price plus MEE_CHARGE (0 when null): 10
			// at 375 with no charge gives 3750. Column 18 becomes "SAME" when D_DISTRICT_ID is
			// null, column 19 is the delivered quantity (0 when null) and column 20 the remainder,
			// so 10 ordered with 4 delivered shows 6.
			Cursor Data = db.getTableDataCursor("Select CUSTOMER_NAME,MOBILE,PROOFTYPE_NAME,PROOF_ID,C_DISTRICT_NAME,C_MANDAL_NAME,C_PANCHAYAT_ID,C_VILLAGE_NAME,C_STREET,C_HOUSE,C_PINCODE,C_SANDTYPE,PURPOSE_NAME,C_QUANTITY,C_SANDPRICE,C_DISTANCE,C_TRANS_CHARGE,((C_QUANTITY)*C_SANDPRICE+ifnull(MEE_CHARGE,'0')),ifnull(D_DISTRICT_ID,'SAME'),ifnull(DELIVERED_QUANTITY,'0'),C_QUANTITY-ifnull(DELIVERED_QUANTITY,'0') from SAND_CUSTOMER_TRACKING where CUSTOMER_ID="+sqlLiteral(CUSTOMER_ID));
			Log.d("Selected ORDER COUNT", Integer.toString(Data.getCount()));
			if(Data.getCount()>0){
				if(Data.moveToFirst()){
					Found = true;
					((TextView)findViewById(R.id.assignVehicle_CustNameSetTV)).setText(Data.getString(0));
					// A 10-character mobile is shown as eight asterisks plus its last two
					// characters, since substring(8) of 10 leaves 2; any other length is shown as
					// stored. A null MOBILE throws here, and the catch leaves the rest of the
					// screen unfilled.
					if(Data.getString(1).length()==10){
						((TextView)findViewById(R.id.assignVehicleCustMobileSetTV)).setText("********"+Data.getString(1).substring(8));
					}else
						((TextView)findViewById(R.id.assignVehicleCustMobileSetTV)).setText(Data.getString(1));
					
					((TextView)findViewById(R.id.assignVehicleCustIDTypeSetTV)).setText(Data.getString(2));
					// A 12-character proof id keeps its last four characters behind eight
					// asterisks, since substring(8) of 12 leaves 4.
					if(Data.getString(3).length()==12)
					{
						((TextView)findViewById(R.id.assignVehicleCustIDNoSetTV)).setText("********"+Data.getString(3).substring(8));
					}
					else{
						((TextView)findViewById(R.id.assignVehicleCustIDNoSetTV)).setText(Data.getString(3));
					}
					((TextView)findViewById(R.id.assignVehicleCustDistNameSetTV)).setText(Data.getString(4));
					((TextView)findViewById(R.id.assignVehicleCustMandalSetTV)).setText(Data.getString(5));
					((TextView)findViewById(R.id.assignVehicleCustVillageSetTV)).setText(Data.getString(7));
					((TextView)findViewById(R.id.assignVehicleCustStreetSetTV)).setText(Data.getString(8));
					((TextView)findViewById(R.id.assignVehicleCustHouseSetTV)).setText(Data.getString(9));
					((TextView)findViewById(R.id.assignVehicleCustPincodeSetTV)).setText(Data.getString(10));
					((TextView)findViewById(R.id.assignVehicleSandTypeSetTV)).setText(Data.getString(11));
					((TextView)findViewById(R.id.assignVehiclePurposeofSandSetTV)).setText(Data.getString(12));
					((TextView)findViewById(R.id.assignVehicleOrderedQtySetTV)).setText(Data.getString(13));
					((TextView)findViewById(R.id.assignVehicleSandPriceSetTV)).setText(Data.getString(14));
					((TextView)findViewById(R.id.assignVehicleTotalcostSetTV)).setText(Data.getString(17));
					String D_DISTRICT_ID = Data.getString(18);
					((TextView)findViewById(R.id.assignVehicle_deliveredQtySetTV)).setText(Data.getString(19));
					((TextView)findViewById(R.id.assignVehicle_YettobeDeliveredQtySetTV)).setText(Data.getString(20));
					Log.e("D_DISTRICT_ID", D_DISTRICT_ID);
					// Because the query maps a null destination district to "SAME", both a null
					// and an empty value mean delivery to the customer's own address; any other
					// value turns on the destination block below.
					if(D_DISTRICT_ID.equals("SAME") || D_DISTRICT_ID.equals(""))
					DeliveryAddress = "SAME";
					else
					DeliveryAddress = "NOTSAME";
				}
			}
			Data.close();
			db.close();
			
			if(Found){
				// The checkbox only shows the state from the table; it is made unclickable in both
				// branches, so the user cannot change which address takePrint sends.
				if(DeliveryAddress.equalsIgnoreCase("SAME"))
				{
					assignVehicleDestSameAsCustCheckBox.setChecked(true);
					assignVehicleDestSameAsCustCheckBox.setClickable(false);
					assignVehicleDestAddressLL.setVisibility(View.GONE);
				}
				else
				{
					assignVehicleDestSameAsCustCheckBox.setChecked(false);
					assignVehicleDestSameAsCustCheckBox.setClickable(false);
					assignVehicleDestAddressLL.setVisibility(View.VISIBLE);
					
					db.open();
					// The destination fields come from the D_ columns of the same order row and
					// fill the views that takePrint reads on the NOTSAME path.
					Cursor destData = db.getAllTableData("SAND_CUSTOMER_TRACKING", new String[]{"D_DISTRICT_NAME","D_MANDAL_NAME","D_VILLAGE_NAME","D_STREET","D_HOUSE","D_PINCODE"},"CUSTOMER_ID="+sqlLiteral(CUSTOMER_ID));
					if(destData.getCount()>0){
						if(destData.moveToFirst()){
							((TextView)findViewById(R.id.assignVehicleDestDistNameSetTV)).setText(destData.getString(0));
							((TextView)findViewById(R.id.assignVehicleDestMandalSetTV)).setText(destData.getString(1));
							((TextView)findViewById(R.id.assignVehicleDestVillageSetTV)).setText(destData.getString(2));
							((TextView)findViewById(R.id.assignVehicleDestStreetSetTV)).setText(destData.getString(3));
							((TextView)findViewById(R.id.assignVehicleDestHouseSetTV)).setText(destData.getString(4));
							((TextView)findViewById(R.id.assignVehicleDestPincodeSetTV)).setText(destData.getString(5));
						}
					}
					destData.close();
					db.close();
				}
			}
			
			db.open();
			// Only the first row of this distinct query is shown; if the waybill had rows that
			// differ in any selected column, the others are ignored.
			Cursor getData = db.getTableDataCursor("select distinct AGENCY_ID,VEHICLE_NUMBER,VEHICLE_TYPE,DELIVERY_QUANTITY,DRIVER_NAME,DRIVER_MOBILE,TRAVEL_VIA,EXPECTED_TIMEOF_DELIVERY from SAND_CUSTOMER_VEHICLE_TRACKING where CUSTOMER_ID="+sqlLiteral(CUSTOMER_ID)+" and WAYBILLNO="+sqlLiteral(WAYBILLNO));
			if(getData.getCount()>0){
				getData.moveToFirst();
				// The agency name is looked up by the first column while getData is still open on
				// the same connection.
				String AgencyName = db.getSingleValue("select distinct AGENCY_NAME from SAND_AGENCY_MASTER where AGENCY_ID="+sqlLiteral(getData.getString(0)));
				((TextView)findViewById(R.id.assignVehicle_agencyNameSetTV)).setText(AgencyName);
				
				((TextView)findViewById(R.id.assignVehicle_vehicleNoSetTV)).setText(getData.getString(1));
				((TextView)findViewById(R.id.assignVehicle_vehicleTypeSetTV)).setText(getData.getString(2));
				((TextView)findViewById(R.id.assignVehicle_loadingQtySetTV)).setText(getData.getString(3));
				((TextView)findViewById(R.id.assignVehicle_driverNameSetTV)).setText(getData.getString(4));
				// The driver mobile is masked by the same 10-character rule as the customer
				// mobile, and takePrint passes it to the receipt in this masked form.
				if(getData.getString(5).length()==10){
					((TextView)findViewById(R.id.assignVehicle_driverMobileSetTV)).setText("********"+getData.getString(5).substring(8));
				}else
					((TextView)findViewById(R.id.assignVehicle_driverMobileSetTV)).setText(getData.getString(5));
				((TextView)findViewById(R.id.assignVehicle_waybillNoSetTV)).setText(WAYBILLNO);
				((TextView)findViewById(R.id.assignVehicle_TravelViaSetTV)).setText(getData.getString(6));
				((TextView)findViewById(R.id.assignVehicle_expectedTimeSetTV)).setText(getData.getString(7));
			}
			
			getData.close();
			db.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// The Up button returns true after navigating, which marks the event as consumed; other
    	// items go to the superclass.
    	boolean isFinished = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button navigates one level up in the application structure.
                NavUtils.navigateUpFromSameTask(this);
                isFinished = true;
                break;
            default:
                isFinished = super.onOptionsItemSelected(item);
        }
        return isFinished;
    }
	
	/**
	 * Function to load the spinner data from SQLite database
	 */
	public void loadSpinnerData(String query,Spinner spinner) {
		// database handler
		db.open();
		// The list is fetched and the connection closed again before the adapter is built, so the
		// adapter holds only the returned strings.
		List<String> lables = db.getSpinnerData(query);
		db.close();
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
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

	@Override
	protected void onStart() {
		super.onStart();
		if (!HomeData.isSamsung) {
			// The services object is rebuilt on every start and connected after a fixed 2000 ms
			// sleep, which pauses the main thread; the toast shows the raw mach_connect return
			// value.
			services = new MACHServices(getApplicationContext());
			int retval;
			services.mach_initialize(getApplicationContext());
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			retval = services.mach_connect();
			Toast.makeText(getApplicationContext(),"Connection Status : " + retval, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Release uses the same flag test as onStart, which is where services is created.
		if (!HomeData.isSamsung) {
			services.mach_release(getApplicationContext());
		}
	}

	/**
	 * Builds the receipt text, loads the stockyard logo and a QR image, then prints two copies
	 * through services. It returns true only if the final line feed of each copy reported
	 * THERMALPRINTER_STATUS_OK; any exception inside is printed and leaves the result false.
	 * Callers must supply a ReachInfo list of four entries, an order list of at least 11 and a
	 * vehicle list of six, in takePrint's layout.
	 */
	public Boolean BewoPrintReciept(Context context,
			ArrayList<String> ReachInfoArrayList,
			ArrayList<String> orderArrayList,
			ArrayList<String> mAssignedVehicleDetails) {
		Boolean PrintStatus = false;
		try {

			try {
				Context mContext = context;
				ArrayList<String> HeaderLayout = new ArrayList<String>();
				// Three titles are defined, but the copy loop runs j from 0 to 1, so the first two
				// titles are the ones printed.
				HeaderLayout.add("              STOCKYARD COPY ");
				HeaderLayout.add("              CONSUMER COPY  ");
				HeaderLayout.add("        CONSUMER'S ACK COPY  ");
				StringBuilder Header = new StringBuilder();
				Header.append("--------------------------------" + "\n");
				Header.append("SAMPLE REGIONAL SAND " + "\n" + "SUPPLY AGENCY"+"\n");
				Header.append("      FORM E - TRANSIT PASS      " + "\n");
				String districtName = "";
				districtName = ReachInfoArrayList.get(0)+" District";
				// A district text of 15 characters gives (25 - 15) / 2 = 5 extra spaces after the
				// first one, 6 in all; from 26 characters up the result is zero or negative, the
				// loop does not run and a single space remains.
				int Size = districtName.length();
				String gap = " ";
				if (Size < 36) {
					int orgSize = (25 - Size) / 2;
					for (int i = 0; i < orgSize; i++)
						gap = gap + " ";
				}
				Header.append(gap + "(" + districtName + ")");
				Header.append("\n" + "--------------------------------" + "\n");
				StringBuilder body = new StringBuilder();
				Calendar c = Calendar.getInstance();
				// Date and time come from one formatted string: characters 0 to 9 are dd/MM/yyyy,
				// and everything from index 11 on is HH:mm:ss.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				String createdDate = sdf.format(c.getTime());
				body.append("Name of Mineral : SAND");
				body.append("\n" + "Date          : "
						+ createdDate.substring(0, 10));
				body.append("\n" + "Time            "
						+ createdDate.substring(11));
				body.append("\n" + "OrderId       : " + orderArrayList.get(0));
				body.append("\n" + "Order Qty     : " + orderArrayList.get(3) + "(Cu M)");
				body.append("\n" + "Order Amnt    : " + orderArrayList.get(5)+ " (Rs.)");
				body.append("\n" + "Transit No    : "+mAssignedVehicleDetails.get(4));
				body.append("\n" + "Consigner Name: " + ReachDetails.getSTOCK_POINT_NAME());
				body.append("\n" + "--------------------------------");
				
				// The reach, mandal and village names are cut to at most 20 characters before use,
				// and the driver name below gets the same limit.
				String Name = ReachDetails.getREACH_NAME().trim();
				String Mname = ReachInfoArrayList.get(1).trim();
				String Vname = ReachInfoArrayList.get(2).trim();
				if (Name.length() > 20) {
					Name = Name.substring(0, 20);
				}
				if (Mname.length() > 20) {
					Mname = Mname.substring(0, 20);
				}
				if (Vname.length() > 20) {
					Vname = Vname.substring(0, 20);
				}

				body.append("\n" + "Stockyard add   : " + Mname.trim() + ","
						+ "\n"
						+ "                "
						+ Vname.trim() + ".");
				
				body.append("\n" + "StockyardContact: " + ReachDetails.getSTOCK_POINT_CONTACT_PERSON());
				body.append("\n" + "StockyardMobile : " + ReachDetails.getSTOCK_POINT_MOBILE());
				body.append("\n" + "--------------------------------");
				String name = orderArrayList.get(1);
				String HouseNo = orderArrayList.get(6).trim();
				String Street = orderArrayList.get(7).trim();
				String Village = orderArrayList.get(8).trim();
				String Mandal = orderArrayList.get(9).trim();
				// The district is at 10 for the customer address and 11 for the destination
				// address, matching the extra entry takePrint adds on that path.
				String DNAme = orderArrayList.get(DeliveryAddress.equalsIgnoreCase("SAME") ? 10 : 11).trim();
				body.append("\n" + "CustomerName: " + name);
				body.append("\n" + "Delivery Add: " + HouseNo.trim() + ","
						+ "\n" + "              " + Street.trim() + "," + "\n"
						+ "              " + Village.trim() + "," + "\n"
						+ "              " + DNAme);
				body.append("\n" + "ContactNo   : "+ orderArrayList.get(2));
				body.append("\n" + "Loaded Qty  : "+ mAssignedVehicleDetails.get(5)+"(Cu M)");
				body.append("\n" + "Loaded Date : "+ ReachInfoArrayList.get(3));
				body.append("\n" + "--------------------------------");
				StringBuilder VehicleInfo = new StringBuilder();
				VehicleInfo.append("\n" + "Vehicle No  : "+ mAssignedVehicleDetails.get(0));
				VehicleInfo.append("\n" + "VehicleType : "+ mAssignedVehicleDetails.get(3));
				String DriverName=mAssignedVehicleDetails.get(1);
				if (DriverName.length() > 20) {
					DriverName = DriverName.substring(0, 20);
				}
				VehicleInfo.append("\n" + "Driver Name : "+ DriverName);
				VehicleInfo.append("\n" + "Contact No  : "+ mAssignedVehicleDetails.get(2));
				VehicleInfo.append("\n" + "--------------------------------");
				VehicleInfo.append("\n" + "Valid Till  : ");
				String vehicleDetails = VehicleInfo.toString()+ "\n"+"--------------------------------"+"\n";

				// bottomLayout stays empty, so appending it to printdata adds nothing.
				StringBuilder bottomLayout = new StringBuilder();

				byte[] imgbyteArray = null;
				try {
					// The logo is read from the app's assets and re-encoded as PNG bytes for
					// print_image; on an IOException imgbyteArray stays null and printing still
					// goes ahead.
					InputStream is = getAssets().open("stockyard_finalcopyn_bewo.bmp");
					Bitmap bmp=BitmapFactory.decodeStream(is);
					is.close();
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.PNG, 100, stream); 
					imgbyteArray = stream.toByteArray();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The QR payload joins seven fields with '^': stock point id, order id, print
				// time, waybill, vehicle number, print time again and loaded quantity.
				String qrdata = ReachDetails.getSTOCK_POINT_ID()+"^"+orderArrayList.get(0)+"^"+createdDate+"^"+mAssignedVehicleDetails.get(4)+"^"+mAssignedVehicleDetails.get(0)+"^"+createdDate+"^"+mAssignedVehicleDetails.get(5);
				Bitmap qrBitmap =  GanarateQRCode(qrdata);
				byte[] qrbyteArray = null;
				try {
					ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
					// The QR bitmap is stretched to 275 by 143 without filtering; if
					// GanarateQRCode returned null, createScaledBitmap throws, the catch prints it
					// and qrbyteArray stays null.
					Bitmap bi = Bitmap.createScaledBitmap(qrBitmap, 275, 143, false);
					bi.compress(Bitmap.CompressFormat.PNG, 100, stream1); 
					qrbyteArray = stream1.toByteArray();
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// Each copy prints its title, the logo, the text body, the QR image and a bold
				// signature line, then feeds five lines; the status of that last feed decides
				// PrintStatus and the toast.
				if (services.isMachActive()) {
					for (int j = 0; j < 2; j++) {
						services.print_text(HeaderLayout.get(j), (byte) 0,(byte) 2, false, (byte) 0, false, false, (byte) 0);
						services.print_image(imgbyteArray);
						services.line_feed(1);
						
						String printdata = body.toString()+vehicleDetails+bottomLayout;
						services.print_text(printdata, (byte) 0, (byte) 2,false, (byte) 0, false, false, (byte) 0);
						services.print_image(qrbyteArray);
						services.line_feed(1);
						services.print_text("Signature ", (byte) 0,(byte) 2, true, (byte) 0, false, false, (byte) 0);
		                byte print_return = services.line_feed(5);		                
	                    // PrintStatus holds only while every copy so far has reported status 0,
	                    // so a copy that reports any other status makes the method return false.
	                    PrintStatus = print_return == MACHPrinter.THERMALPRINTER_STATUS_OK && (j == 0 || PrintStatus);
	                    // Each copy shows a toast, so one call produces two; codes not listed show
	                    // the raw number.
	                    switch (print_return)
	                    {	
	                    	case MACHPrinter.THERMALPRINTER_STATUS_OK:
								Toast.makeText(mContext, "Printer Status : OK ", Toast.LENGTH_LONG).show();
								break;
	                    	case MACHPrinter.THERMALPRINTER_TIMEOUT_APP:
	                        	Toast.makeText(mContext, "Printer Status : Timeout from the Application ", Toast.LENGTH_LONG).show();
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
	                        default:
								Toast.makeText(mContext, "Printer Status : "+print_return, Toast.LENGTH_LONG).show();
								break;
	                    }
					}
				} else {
					// When services.isMachActive() is false nothing is printed and the method
					// returns false.
					Toast.makeText(mContext, "Printer Status : MACH is not active", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} finally {
			// Returning from finally makes the method return PrintStatus even when a throwable
			// escapes the inner catch; such a throwable is then discarded and never reaches the
			// caller.
			return PrintStatus;
		}
	}
	
	/**
	 * Generates a QR code sized to three quarters of the smaller screen side.
	 * @param data content to encode
	 * @return the QR code bitmap, or null if encoding failed
	 */
	private Bitmap GanarateQRCode(String data){
		Bitmap QrBitmap = null;
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display dm = manager.getDefaultDisplay();
		Point size = new Point();
		dm.getSize(size);
		int width = size.x;
		int height = size.y;
		// On a 720 by 1280 display the smaller side is 720, so the requested size is 720 * 3 / 4 =
		// 540; multiplying before dividing leaves the integer rounding to the last step. A
		// WriterException from QRCodeEncoder is printed and the bitmap stays null.
		int smallerDimension = width < height ? width : height;
		smallerDimension = smallerDimension * 3/4;
		QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(data, null,"TEXT_TYPE", BarcodeFormat.QR_CODE.toString(),smallerDimension);
		try {
			QrBitmap = qrCodeEncoder.encodeAsBitmap();
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return QrBitmap;
	}
	
	/**
	 * Builds one bordered block for each tracking row of this customer still marked PRINT_STATUS
	 * 'N', each with its own print button; with no such row the scroll view is hidden.
	 * mVehicleDetails receives one list per row, in cursor order.
	 */
	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	private void ganaratePrintGrid() {
		db.open();
		Cursor VehicleDetails = db.getTableDataCursor("select AGENCY_ID,VEHICLE_NUMBER,DRIVER_NAME,VEHICLE_TYPE,DRIVER_MOBILE,CHASIS_NO,WAYBILLNO from SAND_CUSTOMER_VEHICLE_TRACKING where CUSTOMER_ID="+sqlLiteral(CUSTOMER_ID)+" and PRINT_STATUS='N'");
		if(VehicleDetails.moveToFirst()){
			mVehicleDetails = new ArrayList<ArrayList<String>>();
			assignVehicleHSV.setVisibility(View.VISIBLE);	
			assignVehicleHSV.setSmoothScrollingEnabled(true);
			assignVehicleTable = (TableLayout)findViewById(R.id.assignVehicleTable);
			// Existing blocks are removed first, so a rebuild does not stack duplicates.
			assignVehicleTable.removeAllViews();
			assignVehicleTable.setBackground(getResources().getDrawable(R.drawable.rectancge_layout_border_with_shadow));
			
			do{
				TableLayout localTableLayout = new TableLayout(getApplicationContext());
				TableLayout.LayoutParams localLayoutParams0 = new TableLayout.LayoutParams(-2, -2);
				localLayoutParams0.setMargins(2, 2, 2, 5);
				localTableLayout.setLayoutParams(localLayoutParams0);
				localTableLayout.setBackground(getResources().getDrawable(R.drawable.rounded_cornerwith_shadow));
				assignVehicleTable.addView(localTableLayout);
				
				//Arraylist for vehicle details used to print
				ArrayList<String> vehicleInfoArrayList = new ArrayList<String>();
				
				TableLayout.LayoutParams localLayoutParams1 = new TableLayout.LayoutParams(-2, -2);
				localLayoutParams1.setMargins(2, 2, 2, 2);
				
				TableRow Rw1 = new TableRow(getApplicationContext());
				Rw1.setBackgroundColor(Color.WHITE);
				Rw1.setLayoutParams(localLayoutParams1);
				localTableLayout.addView(Rw1);
				
				TableRow Rw2 = new TableRow(getApplicationContext());
				Rw2.setBackgroundColor(Color.WHITE);
				Rw2.setLayoutParams(localLayoutParams1);
				localTableLayout.addView(Rw2);
				
				TableRow Rw3 = new TableRow(getApplicationContext());
				Rw3.setBackgroundColor(Color.WHITE);
				Rw3.setLayoutParams(localLayoutParams1);
				localTableLayout.addView(Rw3);
				
				TableRow Rw4 = new TableRow(getApplicationContext());
				Rw4.setBackgroundColor(Color.WHITE);
				Rw4.setLayoutParams(localLayoutParams1);
				localTableLayout.addView(Rw4);
				
				//ArrayList for spinner data
				ArrayList<String> data = new ArrayList<String>();
				String AgencyName = VehicleDetails.getString(0);
				String Vehicleno = VehicleDetails.getString(1);
				String DriverName = VehicleDetails.getString(2);
				String vehicleType = VehicleDetails.getString(3);
				String driverMobileNo = VehicleDetails.getString(4);
				String ChassisNo = VehicleDetails.getString(5);
				String waybillNo = VehicleDetails.getString(6);
				// The three spinners share one adapter over agency id, vehicle number and driver
				// name; each selects its own value with indexOf, which finds the first equal
				// entry, and is made unclickable so it only displays.
				data.add(AgencyName);
				data.add(Vehicleno);
				data.add(DriverName);
				
				// Order of this list: vehicle number, driver name, mobile, type, chassis number,
				// waybill.
				vehicleInfoArrayList.add(Vehicleno);
				vehicleInfoArrayList.add(DriverName);
				vehicleInfoArrayList.add(driverMobileNo);
				vehicleInfoArrayList.add(vehicleType);
				vehicleInfoArrayList.add(ChassisNo);
				vehicleInfoArrayList.add(waybillNo);
				mVehicleDetails.add(vehicleInfoArrayList);
				TextView AgencyNameTv = new TextView(getApplicationContext());
				TableRow.LayoutParams AgencyNameLayoutParams = new TableRow.LayoutParams(150, 30);
				AgencyNameLayoutParams.leftMargin = 2;
				AgencyNameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				AgencyNameTv.setText("Agency Name");
				AgencyNameTv.setBackgroundColor(getResources().getColor(R.color.light_gray));
				AgencyNameTv.setTextColor(Color.WHITE);
				AgencyNameTv.setGravity(Gravity.CENTER_HORIZONTAL);
				AgencyNameTv.setTextSize(16);
				AgencyNameTv.setTypeface(null, Typeface.BOLD);
				Rw1.addView(AgencyNameTv);
				
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,data);
				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				Spinner AgencyNameSpinner = new Spinner(getApplicationContext());
				AgencyNameSpinner.setAdapter(spinnerArrayAdapter);
				AgencyNameSpinner.setSelection(data.indexOf(AgencyName));
				AgencyNameSpinner.setClickable(false);
				Rw1.addView(AgencyNameSpinner);
				
				
				
				TextView DNameTypeTv = new TextView(getApplicationContext());
				TableRow.LayoutParams DNameLayoutParams = new TableRow.LayoutParams(150, 30);
				DNameLayoutParams.leftMargin = 2;
				DNameTypeTv.setText("Driver Name");
				DNameTypeTv.setBackgroundColor(getResources().getColor(R.color.light_gray));
				DNameTypeTv.setTextColor(Color.WHITE);
				DNameTypeTv.setGravity(Gravity.CENTER_HORIZONTAL);
				DNameTypeTv.setTextSize(16);
				DNameTypeTv.setTypeface(null, Typeface.BOLD);
				Rw1.addView(DNameTypeTv);
				
				
				Spinner DriverNameSpinner = new Spinner(getApplicationContext());
				DriverNameSpinner.setAdapter(spinnerArrayAdapter);
				DriverNameSpinner.setSelection(data.indexOf(DriverName));
				DriverNameSpinner.setClickable(false);
				Rw1.addView(DriverNameSpinner);
				
				TextView VehicleTv = new TextView(getApplicationContext());
				TableRow.LayoutParams VehicleLayoutParams = new TableRow.LayoutParams(150, 30);
				VehicleLayoutParams.leftMargin = 2;
				VehicleTv.setLayoutParams(VehicleLayoutParams);
				VehicleTv.setText("Vehicle Number");
				VehicleTv.setBackgroundColor(getResources().getColor(R.color.light_gray));
				VehicleTv.setTextColor(Color.WHITE);
				VehicleTv.setGravity(Gravity.CENTER_HORIZONTAL);
				VehicleTv.setTextSize(16);
				VehicleTv.setTypeface(null, Typeface.BOLD);
				Rw2.addView(VehicleTv);
				
				Spinner VehicleNoSpinner = new Spinner(getApplicationContext());
				VehicleNoSpinner.setAdapter(spinnerArrayAdapter);
				VehicleNoSpinner.setSelection(data.indexOf(Vehicleno));
				VehicleNoSpinner.setClickable(false);
				Rw2.addView(VehicleNoSpinner);
				
				TextView DMobileTypeTv = new TextView(getApplicationContext());
				TableRow.LayoutParams DMobileLayoutParams = new TableRow.LayoutParams(150, 30);
				DMobileLayoutParams.leftMargin = 2;
				DMobileTypeTv.setLayoutParams(VehicleLayoutParams);
				DMobileTypeTv.setText("Driver Mobile");
				DMobileTypeTv.setBackgroundColor(getResources().getColor(R.color.light_gray));
				DMobileTypeTv.setTextColor(Color.WHITE);
				DMobileTypeTv.setGravity(Gravity.CENTER_HORIZONTAL);
				DMobileTypeTv.setTextSize(16);
				DMobileTypeTv.setTypeface(null, Typeface.BOLD);
				Rw2.addView(DMobileTypeTv);
				
				TextView DriverMobileTv = new TextView(getApplicationContext());
				DriverMobileTv.setTextColor(Color.BLACK);
				DriverMobileTv.setGravity(Gravity.CENTER_HORIZONTAL);
				DriverMobileTv.setText(driverMobileNo);
				Rw2.addView(DriverMobileTv);
				
				TextView VehicleTypeTv = new TextView(getApplicationContext());
				TableRow.LayoutParams VehicleTypeLayoutParams = new TableRow.LayoutParams(150, 30);
				VehicleTypeLayoutParams.leftMargin = 2;
				VehicleTypeTv.setLayoutParams(VehicleLayoutParams);
				VehicleTypeTv.setText("Vehicle Type");
				VehicleTypeTv.setBackgroundColor(getResources().getColor(R.color.light_gray));
				VehicleTypeTv.setTextColor(Color.WHITE);
				VehicleTypeTv.setGravity(Gravity.CENTER_HORIZONTAL);
				VehicleTypeTv.setTextSize(16);
				VehicleTypeTv.setTypeface(null, Typeface.BOLD);
				Rw3.addView(VehicleTypeTv);
				
				TextView vehicleTypeTv = new TextView(getApplicationContext());
				vehicleTypeTv.setTextColor(Color.BLACK);
				vehicleTypeTv.setGravity(Gravity.CENTER_HORIZONTAL);
				vehicleTypeTv.setText(vehicleType);
				Rw3.addView(vehicleTypeTv);
				
				// span 4 lets the print button stretch across the four cells that rows one and two
				// hold.
				TableRow.LayoutParams rwLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
				rwLayoutParams.span = 4;
				rwLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				
				final ImageView updatedLoadBtn = new ImageView(getApplicationContext());
				updatedLoadBtn.setImageResource(R.drawable.printreceipt_btn);
				updatedLoadBtn.setLayoutParams(rwLayoutParams);
				Rw4.addView(updatedLoadBtn);
				
				updatedLoadBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The tracking row for this block's waybill is marked printed with the
						// current time before BewoPrintReciept runs, its result is not checked,
						// and the button is hidden afterwards in every case.
						Calendar c = Calendar.getInstance();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
						String createdDate = sdf.format(c.getTime());
						
						ContentValues values = new ContentValues();
						values.put("DELIVERY_DATE", createdDate);
						values.put("PRINT_STATUS", "Y");
						db.open();
						db.updateTableData("SAND_CUSTOMER_VEHICLE_TRACKING",values,"CUSTOMER_ID="+sqlLiteral(CUSTOMER_ID)+" and WAYBILLNO="+sqlLiteral(waybillNo));
						db.close();
						
						// Built like takePrint's order list, except that the destination path adds
						// the panchayat view where takePrint adds "Empty", and the values are not
						// trimmed.
						ArrayList<String> data = new ArrayList<String>();
						data.add(CUSTOMER_ID);
						data.add(((TextView)findViewById(R.id.assignVehicle_CustNameSetTV)).getText().toString());
						data.add(((TextView)findViewById(R.id.assignVehicleCustMobileSetTV)).getText().toString());
						data.add(((TextView)findViewById(R.id.assignVehicleOrderedQtySetTV)).getText().toString());
						data.add(((TextView)findViewById(R.id.assignVehicleSandPriceSetTV)).getText().toString());
						data.add(((TextView)findViewById(R.id.assignVehicleTotalcostSetTV)).getText().toString());
						if(DeliveryAddress.equalsIgnoreCase("SAME")){
							data.add(((TextView)findViewById(R.id.assignVehicleCustHouseSetTV)).getText().toString());
							data.add(((TextView)findViewById(R.id.assignVehicleCustStreetSetTV)).getText().toString());
							data.add(((TextView)findViewById(R.id.assignVehicleCustVillageSetTV)).getText().toString());
							data.add(((TextView)findViewById(R.id.assignVehicleCustMandalSetTV)).getText().toString());
							data.add(((TextView)findViewById(R.id.assignVehicleCustDistNameSetTV)).getText().toString());
						}else{
							data.add(((TextView)findViewById(R.id.assignVehicleDestHouseSetTV)).getText().toString());
							data.add(((TextView)findViewById(R.id.assignVehicleDestStreetSetTV)).getText().toString());
							data.add(((TextView)findViewById(R.id.assignVehicleDestVillageSetTV)).getText().toString());
							data.add(((TextView)findViewById(R.id.assignVehicleDestPanchayatSetTV)).getText().toString());
							data.add(((TextView)findViewById(R.id.assignVehicleDestMandalSetTV)).getText().toString());
							data.add(((TextView)findViewById(R.id.assignVehicleDestDistNameSetTV)).getText().toString());
						}
						
						ArrayList<String> ReachInfo = new ArrayList<String>();
						String ReachDistrictName = ReachDetails.getDISTRICT_NAME();
						String ReachMandalName   = ReachDetails.getMANDAL_NAME();
						String ReachVillageName  = ReachDetails.getVILLAGE_NAME();
						ReachInfo.add(ReachDistrictName);
						ReachInfo.add(ReachMandalName);
						ReachInfo.add(ReachVillageName);
						BewoPrintReciept(AllotedVehicleInfo.this,ReachInfo,data,vehicleInfoArrayList);
						updatedLoadBtn.setVisibility(View.GONE);
					}
				});
				
			}while(VehicleDetails.moveToNext());
		}else
			assignVehicleHSV.setVisibility(View.GONE);
		
		VehicleDetails.close();
		db.close();
	}
	
	/**
	 * Encodes the given contents into a barcode bitmap.
	 */
	Bitmap encodeAsBitmap(String contents, BarcodeFormat format,int img_width, int img_height) throws WriterException {
		// Returns null for null contents and also when MultiFormatWriter rejects the format with
		// IllegalArgumentException; a WriterException still reaches the caller.
		String contentsToEncode = contents;
		if (contentsToEncode == null) {
			return null;
		}
		Map<EncodeHintType, Object> hints = null;
		// A character set hint is passed only when the text has a character above 0xFF; otherwise
		// hints stay null and the writer uses its default.
		String encoding = guessAppropriateEncoding(contentsToEncode);
		if (encoding != null) {
			hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, encoding);
		}
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix result;
		try {
			result = writer.encode(contentsToEncode, format, img_width,img_height, hints);
		} catch (IllegalArgumentException iae) {
			// Unsupported format
			return null;
		}
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		// Pixels are filled row by row with stride equal to width, the layout setPixels expects:
		// with width 3, module (x=1, y=2) lands at index 2*3+1 = 7.
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside, so ab'c becomes 'ab''c'.
	 * String.valueOf turns null into the text null, so a null id is compared with the literal
	 * 'null', not with SQL NULL.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Returns at the first character above 0xFF, which Latin-1 cannot represent; empty or
	 * all-Latin-1 text gives null.
	 */
	private static String guessAppropriateEncoding(CharSequence contents) {
		for (int i = 0; i < contents.length(); i++) {
			if (contents.charAt(i) > 0xFF) {
				return "UTF-8";
			}
		}
		return null;
	}

	/**
	 * Same conversion as encodeAsBitmap, except that an IllegalArgumentException from the writer
	 * is not caught and reaches the caller.
	 */
	public Bitmap encodeAsBitmap1(String contents, BarcodeFormat format,int img_width, int img_height) throws WriterException {
		String contentsToEncode = contents;
		if (contentsToEncode == null) {
			return null;
		}
		Map<EncodeHintType, Object> hints = null;
		String encoding = guessAppropriateEncoding(contentsToEncode);
		if (encoding != null) {
			hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, encoding);
		}
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix result = writer.encode(contentsToEncode, format,img_width, img_height, hints);
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
	
	/**
	 * Shows a non-cancelable progress dialog, starts PrintReceiptThread with the prepared lists,
	 * the static ptr, the "STOCKYARD" label, the waybill and the customer id, and returns; the
	 * outcome arrives later as messages on mHandler.
	 */
	@SuppressLint("HandlerLeak")
	private void printData(ArrayList<String> ReachInfoArrayList,ArrayList<String> data,ArrayList<String> vehicleInfoArrayList) {
		progressDialog = new ProgressDialog(this);
		// A Handler made with no arguments binds to the looper of the creating thread, so
		// dispatchMessage runs on the UI thread here and may touch dialogs and views. Every
		// message dismisses the progress dialog first, including codes that have no branch below.
		mHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Only what 12 leads to updateTables, which flags the waybill and closes the
				// screen; no alert follows it.
				if (msg.what == 12) {
					updateTables();
				}
				if (msg.what == 10) {
					Dialogs.AlertDialogs(AllotedVehicleInfo.this,
							"Information!!",
							"Network error, Please go through offline");
				} else if (msg.what == 13) {
					Dialogs.AlertDialogs(AllotedVehicleInfo.this,
							"Information!!", WebserviceCall.Error);
				} else if (msg.what == 11 || msg.what == 98 || msg.what == 21) {
					Dialogs.AlertDialogs(AllotedVehicleInfo.this, "Information!!","Time Out");
				} else if (msg.what == -2) {
					Dialogs.AlertDialogs(AllotedVehicleInfo.this,
							"Information!!", "Paper is Over, Please put the Paper");
				} else if (msg.what == -3) {
					Dialogs.AlertDialogs(AllotedVehicleInfo.this,
							"Information!!", "Please close the printer door");
				} else if (msg.what == -1) {
					// Code -1 also sets GlobalPool.Connection to "No" and closes the screen
					// without marking anything printed, while -11 shows the same text and keeps
					// the screen open.
					GlobalPool.Connection = "No";
					Dialogs.AlertDialogs(AllotedVehicleInfo.this,
							"Information!!", "Printer not responding");
					HomeData.KEY_LoadOrderList = "Alloted_Vehicles";
					finish();
				} else if (msg.what == -7) {
					Dialogs.AlertDialogs(AllotedVehicleInfo.this,
							"Information!!", "Voltage down to the printer bluetooth device");
				} else if (msg.what == -11) {
					Dialogs.AlertDialogs(AllotedVehicleInfo.this,
							"Information!!", "Printer not responding");
				} else if (msg.what == 3) {
					Dialogs.AlertDialogs(AllotedVehicleInfo.this,
							"Information!!", "Print Failed");
				}
				
			}
		};
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Printing Please Wait.......");
		progressDialog.show();
		// The thread starts only after the dialog is showing, so the handler always finds a dialog
		// object to check and dismiss.
		PrintReceiptThread mPTask = new PrintReceiptThread(this, mHandler,
				ptr, ReachInfoArrayList, data, vehicleInfoArrayList,
				"STOCKYARD", WAYBILLNO, CUSTOMER_ID);
		mPTask.start();
	}
}
