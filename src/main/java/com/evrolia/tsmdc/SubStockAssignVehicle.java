/*
 * Runs the screen where vehicles are assigned to one sub-stockyard order. It loads the order from
 * the local database, builds a grid of vehicle rows, checks each row and turns it into an XML
 * upload record and a vehicle tracking record. ValidateData fills the shared lists
 * mVehicleContentValues and mUploadTableDataList and the running total deleveredQty. After the
 * user confirms, checkandUploadPreviousOrders calls Loaddata, which starts a network check through
 * CheckConnection and reacts to the code posted back to its handler. Code 1000 leads to
 * insertData, which reads the shared state and writes the order status, vehicle rows and pending
 * upload rows. InitializeViews must run after CUSTOMER_ID is read and before any status step,
 * because it fills C_QUANTITY and the quantity labels that later steps parse.
 */
package com.evrolia.tsmdc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.entity.ReachDetails;
import com.evrolia.tsmdc.server.CheckConnection;
import com.evrolia.tsmdc.server.WebserviceCall;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Activity that holds the per-order state across the validate, check and store steps, so its
 * fields must keep their values between those callbacks.
 */
public class SubStockAssignVehicle extends ActionBarActivity{

	ActionBar ab;
	/**
	 * CUSTOMER_ID holds the ORDER_ID extra and filters every order query. C_NO_VEHICLES is the
	 * selected spinner text, later parsed as an int. C_QUANTITY is the ordered quantity copied
	 * from its label in InitializeViews and parsed as a float in the status checks.
	 */
	String TRANSPORTATION_TYPE,CUSTOMER_ID,CustName,C_NO_VEHICLES,C_QUANTITY;
	DBAdapter db;
	ProgressDialog progressDialog; 
	ImageView orderwiseSubmitIv;
	CheckBox assignVehicleDestSameAsCustCheckBox;
	Spinner SelectVehicleNoSpinner;
	/**
	 * Static, so every instance shares the density last stored by onCreate.
	 */
	public static float smiScreenDensity;
	int width,height;
	/**
	 * Sum of the loaded quantities of all rows accepted by the last ValidateData run; reset to 0
	 * at the start of each run and read by insertData and updateDbtables.
	 */
	float deleveredQty=0;
	/**
	 * One list of seven views per vehicle row built by loadVehicleGrid; the inner index follows
	 * the column order noted where each list is filled.
	 */
	ArrayList<ArrayList<View>> mViewsArrayList;
	TableLayout assignVehicleTable;
	HorizontalScrollView assignVehicleHSV;
	LinearLayout assignVehicleDestAddressLL;
	/**
	 * Static, so it is shared by all instances; holds one UPLOAD_XMLDATA record per vehicle,
	 * rebuilt on each validation and inserted by insertData.
	 */
	public static ArrayList<ContentValues> mUploadTableDataList;
	/**
	 * One SAND_CUSTOMER_VEHICLE_TRACKING record per validated vehicle, inserted after a successful
	 * result.
	 */
	ArrayList<ContentValues> mVehicleContentValues;
	List<String> vehicleTypeList;
	/**
	 * Fully opaque ARGB values used by encodeAsBitmap for unset and set matrix cells.
	 */
	private static final int WHITE = 0xFFFFFFFF;
	private static final int BLACK = 0xFF000000;
	/**
	 * Replaced on every Loaddata call, so only the latest check reports to this screen.
	 */
	Handler mHandler;
	StringBuilder printData;
	CheckConnection conn_obj;
	int Count=0,noOfAssignedVehicles=0;
	
	@SuppressLint("HandlerLeak")
	private void Loaddata(final String methodName) {
		progressDialog = new ProgressDialog(this);
		mHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				// Dismissed first, so a nested Loaddata call can show its own dialog without a
				// stale one left on screen.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Success path: only here do the order status, vehicle rows and upload rows reach
				// the local tables.
				if (msg.what == 1000) {
					insertData();
				} else if (msg.what == 12) {
					db.open();
					// upload count which are not uploaded and printed
					int count = db.getRowCount("Select count(WAYBILLNO) from UPLOAD_XMLDATA where UPLOAD_STATUS='N' and Print_Status='Y'");
					db.close();
					if (count > 0) {
						// previous records are still pending upload, so ask the
						// user whether to continue with the current upload
						AlertDialog.Builder dialog = new AlertDialog.Builder(SubStockAssignVehicle.this);
						dialog.setTitle("Information");
						dialog.setMessage("We are unable to upload the Previous records, Do you want to continue?");
						dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								Loaddata("UploadVehicleDetailsForOrders_SubStockyard");
							}
						});
						dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								// Closes the dialog only; nothing is written, and the shared lists
								// stay filled until the next validation rebuilds them.
								return;
							}
						});
						dialog.setCancelable(false);
						dialog.show();
					} else {
						Loaddata("UploadVehicleDetailsForOrders_SubStockyard");
					}
				} else if (msg.what == 25) {
					// Sends the current vehicle upload again with no extra prompt.
					Loaddata("UploadVehicleDetailsForOrders_SubStockyard");
				} else if (msg.what == 100) {
					// Shows the message text held in WebserviceCall.Error.
					showErrorDialog(WebserviceCall.Error);
				} else if (msg.what == 11
						|| msg.what == 98
						|| msg.what == 21) {
					showErrorDialog("Unable to connect to the server, Please try again later!!");
				} else if (msg.what == 500) {
					// Non-cancellable, so the only way forward is OK, which opens the update page
					// and closes this screen.
					AlertDialog.Builder adb = new AlertDialog.Builder(SubStockAssignVehicle.this);
					adb.setTitle("Information!!!");
					adb.setMessage("New Version Available,Please Download...");
					adb.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							AppUpdate();
						}
					});
					adb.setCancelable(false);
					adb.show();
				} else if (msg.what == 10) {
					showErrorDialog("Connection Timeout, Please try again!!");
				}
		
			};

		};
		// Blocks back-press dismissal; only the handler closes the dialog, once a code arrives.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Data Uploading,Please Wait.......");
		progressDialog.show();
		// The dialog is shown before the check starts, so it already covers the screen when the
		// first code arrives.
		conn_obj = new CheckConnection(SubStockAssignVehicle.this, mHandler,
				methodName);
		conn_obj.checkNetworkAvailability(methodName);
	}
	
	/**
	 * Opens the app's store page through a VIEW intent and finishes, so the unsubmitted form is
	 * not left behind.
	 */
	public void AppUpdate()
	{
		Intent viewIntent = new Intent("android.intent.action.VIEW",
				Uri.parse("https://play.google.com/store/apps/details?id=com.evrolia.tsmdc"));
		startActivity(viewIntent);
		finish();
	}

	/**
	 * Applies a server answer to the local tables. Only when WebserviceCall.serverResponse equals
	 * "True", ignoring case, does it update the order row and insert each vehicle row. Unlike
	 * insertData it also writes PENDING_QUANTITY and inserts no UPLOAD_XMLDATA rows. The dialog
	 * then reports success or asks for a retry.
	 */
	protected void updateDbtables() {
		AlertDialog.Builder adb = new AlertDialog.Builder(SubStockAssignVehicle.this);
		adb.setTitle("Information!!");
			if (WebserviceCall.serverResponse.equalsIgnoreCase("True")) {
				db.open();
				ContentValues values = new ContentValues();
				// Label text holds the quantity delivered before this batch, as loaded from
				// DELIVERED_QUANTITY by InitializeViews.
				String Dqty = ((TextView) findViewById(R.id.SubStckyrdassignVehicledeliveredQtySetTV)).getText().toString();
				// The order counts as complete when ordered minus (already delivered + this batch)
				// is zero, within float rounding. Ordered 100, delivered 60 and a batch of 40 give 0
				// and "D". A batch of 30 leaves 10, giving "P" and PENDING_QUANTITY "10.0".
				if(Math.abs(Float.parseFloat(C_QUANTITY)-(Float.parseFloat(Dqty)+deleveredQty))<0.001){
					values.put("DELIVERED_STATUS","D");
				}else{
					values.put("DELIVERED_STATUS","P");
				} 
				
				values.put("DELIVERED_QUANTITY",Float.toString((Float.parseFloat(Dqty)+deleveredQty)));
				values.put("PENDING_QUANTITY",Float.toString(Float.parseFloat(C_QUANTITY)-(Float.parseFloat(Dqty)+deleveredQty)));
				
				// Compares the ordered quantity with the running delivered total, so 60 earlier
				// plus 40 now sets "A" for an order of 100, as a single batch of 100 does.
				if(Math.abs(Float.parseFloat(C_QUANTITY)-(Float.parseFloat(Dqty)+deleveredQty))<0.001){
				values.put("VEHICLE_ASSIGNED_STATUS","A");
				}
				// Updates only the row of this order; sqlQuote escapes the id inside the WHERE
				// text.
				db.updateTableData("SAND_SUBSTOCKYARD_ORDER_TRACKING", values, "ORDER_ID="+ sqlQuote(CUSTOMER_ID));
				
				// One insert per vehicle validated in the last ValidateData run.
				for (int i = 0; i < mVehicleContentValues.size(); i++) {
					db.insertTableDate("SAND_CUSTOMER_VEHICLE_TRACKING", mVehicleContentValues.get(i));
				}
				db.close();
				adb.setMessage("Successfully Submited!!");
			} else {
				adb.setMessage("Please Try Again!!");
			}
		
		adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
					// Checks the response again at click time; on success the submit image is
					// hidden so the same batch cannot be sent twice from this screen.
					if (WebserviceCall.serverResponse.equalsIgnoreCase("True")) {
						orderwiseSubmitIv.setVisibility(View.GONE);
					} 
			}
		});
		adb.show();


	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		ab = getSupportActionBar();
		ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ac_bg));
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle(Html
				.fromHtml("<font color=\"#ffffff\" size=\"16\" ><B><I>Sand SubStockyard Order Proccessing</I></B></font>"));
		setContentView(R.layout.substockyardassignvehicle);
		db = new DBAdapter(this);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		setSupportProgressBarIndeterminateVisibility(false);
		// Stored in the static field for any code that scales by screen density.
		smiScreenDensity = displayMetrics.density;
		System.out.println("**smiScreenDensity:::::" + smiScreenDensity);
		Display display = getWindowManager().getDefaultDisplay(); 
		width = display.getWidth(); 
	    height = display.getHeight();
		System.out.println("**width:::"+width);
		System.out.println("**height:::"+height);
		Bundle extras = getIntent().getExtras();
		// When the extras are empty CUSTOMER_ID stays null, and sqlQuote turns it into the quoted
		// text "null", so the order queries match nothing.
		if (!extras.isEmpty()) {
			CUSTOMER_ID = extras.getString("ORDER_ID");
		}
		System.out.println("Selected OrderNo:::::"+CUSTOMER_ID);
		orderwiseSubmitIv = (ImageView) findViewById(R.id.SubStckyrdassignVehicleSunmitIV);
		orderwiseSubmitIv.setImageResource(R.drawable.submitbtn);
		//remove added vehicles in the top so hide the view
		findViewById(R.id.SubStckyrdassignVehicle_VehicleInfoLL).setVisibility(View.GONE);
		assignVehicleHSV = (HorizontalScrollView) findViewById(R.id.SubStckyrdassignVehicleHSV);
		// Must follow the CUSTOMER_ID read, because every query in InitializeViews filters on it.
		InitializeViews();
		mViewsArrayList = new ArrayList<ArrayList<View>>();
		SelectVehicleNoSpinner = (Spinner) findViewById(R.id.SubStckyrdassignVehicle_NofvehiclesSpinner);
		// Position 1 is chosen and the spinner disabled, so the user cannot change the vehicle
		// count; the listener below builds the grid for that entry.
		SelectVehicleNoSpinner.setSelection(1);
		SelectVehicleNoSpinner.setEnabled(false);
		SelectVehicleNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 means no count chosen: the grid is hidden and its rows removed, so
				// ValidateData sees no rows.
				if(position!=0){
					C_NO_VEHICLES =parent.getSelectedItem().toString();
					loadVehicleDetailsGrid();
				}else{
					assignVehicleHSV.setVisibility(View.GONE);
					assignVehicleTable = (TableLayout) findViewById(R.id.SubStckyrdassignVehicleTable);
					assignVehicleTable.removeAllViews();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		orderwiseSubmitIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Treats a null user id, the literal text "null" and an empty id alike as a
				// logged-out user.
				if(ReachDetails.getUSERID()!=null && !ReachDetails.getUSERID().equals("null") && !ReachDetails.getUSERID().equalsIgnoreCase("")){
					// Position 0 is the no-count entry, so validation needs a real count first.
					if(SelectVehicleNoSpinner.getSelectedItemPosition()==0){
						Dialogs.AlertDialogs(SubStockAssignVehicle.this,"Information!!", "Please Select Number of Vehicles");
					}else{
						ValidateData();
					}
				}else{
					Dialogs.AlertDialogs(SubStockAssignVehicle.this,"Information!!", "Please Re-Login the Application");
				}
			}

		});
		orderwiseSubmitIv.setVisibility(View.VISIBLE);
	}

	/**
	 * Checks every row of assignVehicleTable in order and stops at the first failing field,
	 * showing a message. Because the lists are rebuilt at the start, a failed run leaves only the
	 * rows before the failure, and a later run starts clean. For each accepted row it builds an
	 * XML payload, an upload record and a tracking record that share one waybill number. It then
	 * asks for confirmation. Any exception is printed and the method ends without a dialog.
	 */
	protected void ValidateData() {
		try{
			Calendar c = Calendar.getInstance();
			 // One timestamp is taken per submit and shared by every vehicle's XML and upload
			 // record.
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 String createdDate = sdf.format(c.getTime());
			db.open();
			// Four lookups by order id give the source and destination district and stockpoint ids
			// copied into each record.
			String C_districtId=db.getSingleValue("select FROM_DISTRICT_ID from SAND_SUBSTOCKYARD_ORDER_TRACKING where ORDER_ID="+ sqlQuote(CUSTOMER_ID));
			String C_stockId=db.getSingleValue("select FROM_STOCKPOINT_ID from SAND_SUBSTOCKYARD_ORDER_TRACKING where ORDER_ID="+ sqlQuote(CUSTOMER_ID));
			String T_districtId=db.getSingleValue("select TO_DISTRICT_ID from SAND_SUBSTOCKYARD_ORDER_TRACKING where ORDER_ID="+ sqlQuote(CUSTOMER_ID));
			String T_stockId=db.getSingleValue("select TO_STOCKPOINT_ID from SAND_SUBSTOCKYARD_ORDER_TRACKING where ORDER_ID="+ sqlQuote(CUSTOMER_ID));
		    // REACH_ID is written as "0" on every tracking record from this screen.
		    String C_rechId="0";
			db.close();
		// Fresh lists on every run, so records from an earlier failed or repeated attempt are not
		// sent twice.
		mVehicleContentValues=new ArrayList<ContentValues>();
		mUploadTableDataList=new ArrayList<ContentValues>();
		float delQty=0,yetTodel=0;
		String delQuantity=((TextView)findViewById(R.id.SubStckyrdassignVehicledeliveredQtySetTV)).getText().toString().trim();
		// An empty label counts as 0 delivered.
		if(delQuantity!=null && !delQuantity.equalsIgnoreCase("")){
			delQty=Float.parseFloat(delQuantity);
		}
		String yetQuantity=((TextView)findViewById(R.id.SubStckyrdassignVehicle_YettobeDeliveredQtySetTV)).getText().toString().trim();
		if(yetQuantity!=null && !yetQuantity.equalsIgnoreCase("")){
			yetTodel=Float.parseFloat(yetQuantity);
		}
		// Written as TOTAL_QUANTITY on every vehicle row; 60 delivered and 40 still due give 100.
		float totalQty=delQty+yetTodel;
	    float LoadedQty=0;
	    // Reset before the loop so repeated submits do not add the same rows twice.
	    deleveredQty=0;
		// With no rows the else branch asks for at least one vehicle.
		if (assignVehicleTable.getChildCount() >=1) {
			for (int i = 0; i < assignVehicleTable.getChildCount(); i++) {

				// Each child is a row inflated by loadVehicleDetailsGrid, so its fields are found
				// by id inside that row.
				View rowView = assignVehicleTable.getChildAt(i);
				EditText VehicleNumberEt = (EditText) rowView.findViewById(R.id.vehicleNumber_Et);
				EditText OwnerNameEt=(EditText) rowView.findViewById(R.id.ownerName_Et);
				Spinner vehicleTypeSpinner = (Spinner) rowView.findViewById(R.id.vehicleType_Sp);
				EditText vehicleCapacityEt = (EditText) rowView.findViewById(R.id.loadedQty_Et);
				EditText DriverNameEt = (EditText) rowView.findViewById(R.id.driverName_Et);
				EditText DriverMobileEt = (EditText) rowView.findViewById(R.id.driverMobile_Et);

				// Accepts 5 to 12 characters; the input filter already limits them to capitals,
				// digits and spaces.
				if(VehicleNumberEt.getText().toString().equals(""))
				{
					Dialogs.AlertDialogs(SubStockAssignVehicle.this,	"Information!!", "Please Enter Vehicle Number");
					return;
				}else if(VehicleNumberEt.getText().toString().length()>=5 && VehicleNumberEt.getText().toString().length()<=12)
				{

				}else
				{
					Dialogs.AlertDialogs(SubStockAssignVehicle.this,	"Information!!", "Please Enter Valid Vehicle Number");
					return;
				}
				//### OWNER NAME VALIDATION ### 
				if(OwnerNameEt.getText().toString().equals(""))
				{
					Dialogs.AlertDialogs(SubStockAssignVehicle.this,	"Information!!", "Please Enter Owner Name");
					return;
				}else if(OwnerNameEt.getText().toString().length()>=3 &&OwnerNameEt.getText().toString().length()<=20)
				{

				}else
				{
					Dialogs.AlertDialogs(SubStockAssignVehicle.this,	"Information!!", "Please Enter Valid Owner Name");
					return;
				}
				
				String vehicleTypeID;
				if(vehicleTypeSpinner.getSelectedItemPosition()==0)
				{
					Dialogs.AlertDialogs(SubStockAssignVehicle.this,	"Information!!", "Please Select Vehicle Type");
					return;
				}else
				{
					db.open();
					// Maps the chosen label to its id through the trimmed VEHICLE column; an id of
					// "0" is rejected and the user asked to choose again.
					vehicleTypeID=db.getSingleValue("select VEHICLE_TYPE_ID from SAND_VEHICLE_TYPE_MASTE where trim(VEHICLE)="+sqlQuote(vehicleTypeSpinner.getSelectedItem().toString().trim()));
					db.close();
					if(vehicleTypeID.equalsIgnoreCase("0")){
						Dialogs.AlertDialogs(SubStockAssignVehicle.this,	"Information!!", "Please Select the vehicle type again");
						return;
					}
				}
				// Quantity text must be 1 to 5 characters long. The range check uses the running
				// total LoadedQty, not this row alone: with 40 still due, rows of 25 and 20 give
				// 45 on the second row, which is rejected.
				if(vehicleCapacityEt.getText().toString().equals(""))
				{
					Dialogs.AlertDialogs(SubStockAssignVehicle.this,	"Information!!", "Please Enter Vehicle Quantity");
					return;
				}else if(vehicleCapacityEt.getText().toString().length()>=1 && vehicleCapacityEt.getText().toString().length()<=5)
				{
					LoadedQty+=Float.parseFloat(vehicleCapacityEt.getText().toString());
					if((LoadedQty <= 0) || (LoadedQty > yetTodel)){
						Dialogs.AlertDialogs(SubStockAssignVehicle.this,"Information!!", "Please Enter Valid Quantity");
						return;
					 }					
				}else
				{
					Dialogs.AlertDialogs(SubStockAssignVehicle.this,	"Information!!", "Please Enter Valid Vehicle Quantity");
					return;
				}

				// Driver name must be 3 to 20 characters long.
				if(DriverNameEt.getText().toString().equals(""))
				{
					Dialogs.AlertDialogs(SubStockAssignVehicle.this,	"Information!!", "Please Enter Driver Name");
					return;
				}else if(DriverNameEt.getText().length()>=3 && DriverNameEt.getText().length()<=20)
				{

				}else
				{
					Dialogs.AlertDialogs(SubStockAssignVehicle.this,	"Information!!", "Please Enter Valid Driver Name");
					return;
				}
				// Rejects an empty number, fewer than 10 characters or a leading 0.
				if(DriverMobileEt.getText().toString().equals("")||DriverMobileEt.getText().length()<10||DriverMobileEt.getText().toString().startsWith("0"))
				{
					Dialogs.AlertDialogs(SubStockAssignVehicle.this,	"Information!!", "Please Enter Valid Driver Mobile Number");
					return;
				}
				// Requires exactly 10 digits with a first digit from 6 to 9. A failure marks the
				// field with an error instead of a dialog.
				if(!DriverMobileEt.getText().toString().equalsIgnoreCase("")
						&& DriverMobileEt.getText().toString().matches("[6-9]{1}+[0-9]+") && DriverMobileEt.getText().toString().length()==10){
				}else{
					DriverMobileEt.setError("Please Enter Valid Mobile Number");
					return;
				}
				
				String vehicleNumber=VehicleNumberEt.getText().toString();
				String vehicleType=vehicleTypeSpinner.getSelectedItem().toString();
				String DriverName=DriverNameEt.getText().toString();
				String DriverMobile=DriverMobileEt.getText().toString();
				String OwnerName=OwnerNameEt.getText().toString();
				// The same waybill links the XML TRANSIT_NO, the upload record and the tracking
				// record of this vehicle.
				String waybillNo=GenerateUniqueID();
				float LocaldeleveredQty=Float.parseFloat(vehicleCapacityEt.getText().toString());
				// Running total read later by insertData and updateDbtables to decide delivered
				// and assigned status.
				deleveredQty=deleveredQty+LocaldeleveredQty;
				
		    StringBuilder xmlData = new StringBuilder();				
				// xml creation
			xmlData.append("<VehicleAlloted>");
			xmlData.append("<OrderPlace>");
			xmlData.append("<FROM_DISTRICT_ID>" + C_districtId + "</FROM_DISTRICT_ID>");
			xmlData.append("<FROM_STOCKPOINT_ID>" + C_stockId+ "</FROM_STOCKPOINT_ID>");
			xmlData.append("<VEHICLE_NO>" + vehicleNumber+ "</VEHICLE_NO>");
			xmlData.append("<OWNER_NAME>" + TextUtils.htmlEncode(OwnerName)+ "</OWNER_NAME>");
			xmlData.append("<VEHICLE_TYPE_ID>" + vehicleTypeID+ "</VEHICLE_TYPE_ID>");
			xmlData.append("<VEHICLE_CAPACITY>" + vehicleCapacityEt.getText().toString()+ "</VEHICLE_CAPACITY>");
			xmlData.append("<DRIVER_NAME>" + TextUtils.htmlEncode(DriverName) + "</DRIVER_NAME>");
			xmlData.append("<DRIVER_MOBILE_NO>"+ DriverMobile + "</DRIVER_MOBILE_NO>");
			xmlData.append("<ORDER_ID>" + CUSTOMER_ID + "</ORDER_ID>");		
			xmlData.append("<TOTAL_QUANTITY>" + LocaldeleveredQty + "</TOTAL_QUANTITY>");
			xmlData.append("<CREATED_BY>"+ ReachDetails.getUSERID().toUpperCase()+ "</CREATED_BY>");
			xmlData.append("<TRANSIT_NO>" + waybillNo + "</TRANSIT_NO>");
			xmlData.append("<CREATED_DATE>" +createdDate +"</CREATED_DATE>");
			xmlData.append("<TO_DISTRICT_ID>" + T_districtId + "</TO_DISTRICT_ID>");
			xmlData.append("<DEVICE_ID>"+ HomeData.sDeviceId+ "</DEVICE_ID>");
			xmlData.append("<DEVICE_ISONLINE>"+ "N"+ "</DEVICE_ISONLINE>");
			xmlData.append("<TO_STOCKPOINT_ID>"+T_stockId+"</TO_STOCKPOINT_ID>");
			xmlData.append("</OrderPlace>");
			xmlData.append("</VehicleAlloted>");
			
			// Queued with UPLOAD_STATUS and Print_Status both "N"; insertData stores these rows,
			// and the pending-upload count ignores them until Print_Status becomes "Y".
			ContentValues uploadTableData = new ContentValues();
			uploadTableData.put("METHOD_NAME","UploadVehicleDetailsForOrders_SubStockyard");
			uploadTableData.put("ID",CUSTOMER_ID);
			uploadTableData.put("XMLDATA", xmlData.toString());
			uploadTableData.put("UPLOAD_STATUS", "N");
			uploadTableData.put("CREATED_DATE", createdDate);
			uploadTableData.put("Print_Status", "N");
			uploadTableData.put("WAYBILLNO", waybillNo);

			mUploadTableDataList.add(uploadTableData);

			// Tracking record starts with IS_ACTIVE and PRINT_STATUS set to "N"; DELIVERY_QUANTITY
			// is this vehicle's load.
			ContentValues values = new ContentValues();
			values.put("DISTRICT_ID", C_districtId);
			values.put("REACH_ID", C_rechId);
			values.put("STOCKPOINT_ID", C_stockId);
			values.put("CUSTOMER_ID", CUSTOMER_ID);
			values.put("VEHICLE_TYPE", vehicleType);
			values.put("VEHICLE_NUMBER", vehicleNumber);
			values.put("DRIVER_NAME", DriverName);
			values.put("DRIVER_MOBILE", DriverMobile);
			values.put("IS_ACTIVE", "N");
			values.put("WAYBILLNO", waybillNo);
			values.put("VEHICLE_CAPACITY",vehicleCapacityEt.getText().toString());
			values.put("DELIVERY_QUANTITY", LocaldeleveredQty);
			values.put("TOTAL_QUANTITY",totalQty);
			values.put("PRINT_STATUS", "N");
			values.put("CREATED_BY", ReachDetails.getUSERID());
			mVehicleContentValues.add(values);
			
			}
			// Nothing is stored until Yes; NO keeps the built lists, which the next validation
			// replaces.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Information");
			dialog.setMessage("Are you confirming these details");
			dialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							checkandUploadPreviousOrders();
						}
					});
			dialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							return;
						}
					});
			dialog.show();
		} else {
			Dialogs.AlertDialogs(this, "Information!!","Please Add Minimum 1 Vehicle Details");

		}
	}catch(Exception e){
		e.printStackTrace();
	}
	}

	/**
	 * Counts UPLOAD_XMLDATA rows marked printed but not uploaded. The current batch is not in that
	 * table yet, since insertData adds it after a 1000 result. If older rows are waiting, the
	 * check runs with "UploadOfflineData"; otherwise it runs with the single-order upload method.
	 */
	protected void checkandUploadPreviousOrders() {
		db.open();
		// upload count which are not uploaded and printed
		int count = db.getRowCount("Select count(WAYBILLNO) from UPLOAD_XMLDATA where UPLOAD_STATUS='N' and Print_Status='Y'");
		db.close();
		if (count > 0) {
			// if previous orders are not uploaded then upload all data at onces
			Loaddata("UploadOfflineData");
		} else {
			Loaddata("UploadVehicleDetailsForOrders_SubStockyard");
		}
	}

	/**
	 * Runs on result code 1000. It writes the order status and delivered total from deleveredQty,
	 * inserts every tracking record and every upload record whose UPLOAD_STATUS is "N", then shows
	 * a dialog whose OK sets HomeData.KEY_Substock_LoadOrderList and closes the screen. Any
	 * exception is printed and no dialog appears.
	 */
	protected void insertData() {
		try{
		db.open();
		ContentValues values = new ContentValues();
		// Label holds the quantity delivered before this batch; adding deleveredQty gives the new
		// total, for example 60 plus 40 gives "100.0".
		String Dqty = ((TextView) findViewById(R.id.SubStckyrdassignVehicledeliveredQtySetTV)).getText().toString();

		// "D" only when already delivered plus this batch leaves zero of the ordered quantity,
		// within float rounding. Unlike updateDbtables, PENDING_QUANTITY is not written here.
		if(Math.abs(Float.parseFloat(C_QUANTITY)-(Float.parseFloat(Dqty)+deleveredQty))<0.001){
			values.put("DELIVERED_STATUS","D");
		}else{
			values.put("DELIVERED_STATUS","P");
		} 
		
		values.put("DELIVERED_QUANTITY",Float.toString((Float.parseFloat(Dqty)+deleveredQty)));
		
		// As in updateDbtables, "A" requires the delivered total to reach the ordered quantity.
		if(Math.abs(Float.parseFloat(C_QUANTITY)-(Float.parseFloat(Dqty)+deleveredQty))<0.001){
		values.put("VEHICLE_ASSIGNED_STATUS","A");
		} 
		
		db.updateTableData("SAND_SUBSTOCKYARD_ORDER_TRACKING", values, "ORDER_ID="+ sqlQuote(CUSTOMER_ID));
		
		for (int i = 0; i < mVehicleContentValues.size(); i++) {
			db.insertTableDate("SAND_CUSTOMER_VEHICLE_TRACKING", mVehicleContentValues.get(i));
		}
		
		// ValidateData sets every record to "N", so each queued record passes this filter.
		for (int i = 0; i < mUploadTableDataList.size(); i++) {
			ContentValues uploadTableData = mUploadTableDataList.get(i);
			if (uploadTableData.getAsString("UPLOAD_STATUS").equalsIgnoreCase("N")) {
				db.insertTableDate("UPLOAD_XMLDATA", uploadTableData);
			}
		}
		db.close();
		  AlertDialog.Builder dialog = new AlertDialog.Builder(SubStockAssignVehicle.this);
		  dialog.setTitle("Information");
		  dialog.setMessage("Successfully Submitted");
		  dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Sets the static HomeData key before finishing, for whichever screen reads it
				// next.
				HomeData.KEY_Substock_LoadOrderList="Assign_Vehicle";
				finish();
			}
		});
		dialog.show();
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the grid from R.layout.row: it clears the table, reads the trimmed vehicle type
	 * labels once, then inflates one row per vehicle numbered from 1. The rows keep the ids that
	 * ValidateData looks up. A count of 0 or less leaves the table as it was, and a non-numeric
	 * count is caught and printed.
	 */
	private void loadVehicleDetailsGrid() {
		try{
			
			
		if(Integer.parseInt(C_NO_VEHICLES)>0){
			assignVehicleHSV.setVisibility(View.VISIBLE);
			assignVehicleHSV.setSmoothScrollingEnabled(true);
			assignVehicleTable = (TableLayout) findViewById(R.id.SubStckyrdassignVehicleTable);
			assignVehicleTable.removeAllViews();
			assignVehicleTable.setBackgroundResource(R.color.light_grey);
			
			db.open();
			vehicleTypeList=db.getSpinnerData("select trim(VEHICLE) from SAND_VEHICLE_TYPE_MASTE");
			db.close();
			for (int i = 0; i < Integer.parseInt(C_NO_VEHICLES); i++) {
				
				View rowView=getLayoutInflater().inflate(R.layout.row, null, false);
				
				((TextView)rowView.findViewById(R.id.sno_tv)).setText(""+(i+1));
				
				EditText VehicleNumberEt = (EditText) rowView.findViewById(R.id.vehicleNumber_Et);
				EditText ownerNameEt=(EditText) rowView.findViewById(R.id.ownerName_Et);
				Spinner vehicleTypeSpinner=(Spinner) rowView.findViewById(R.id.vehicleType_Sp);
				EditText loadedQtyEt=(EditText) rowView.findViewById(R.id.loadedQty_Et);
				EditText driverNameEt=(EditText) rowView.findViewById(R.id.driverName_Et);
				EditText driverMobileEt=(EditText) rowView.findViewById(R.id.driverMobile_Et);

				// The number spinner is hidden so the vehicle number is typed into the text field.
				Spinner vehicleNumberSp=(Spinner) rowView.findViewById(R.id.vehicleNumber_Sp);
				vehicleNumberSp.setVisibility(View.GONE);
				
				// Keeps an inserted chunk only if all of it is capital letters, digits or spaces;
				// otherwise the whole chunk is dropped. An empty chunk, as from a deletion,
				// passes.
				VehicleNumberEt.setFilters(new InputFilter[] { new InputFilter() {
					public CharSequence filter(CharSequence src, int start,int end, Spanned dst, int dstart, int dend) {
						if (src.equals("")
								|| src.toString().matches("[A-Z0-9 ]+")) {
							return src;
						}
						return "";
					}
				} });

				// Every row's adapter uses the same list read above.
				loadSpinnerDataFromList(vehicleTypeList, vehicleTypeSpinner);
				vehicleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
								((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
							}
							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
				
				// Rows are added in order, so child index i holds vehicle i+1.
				assignVehicleTable.addView(rowView);
			}
		}
		
		
	}catch(Exception e){
		e.printStackTrace();
	}
	}
	
	
	/**
	 * Builds the grid in code instead of from a layout. It adds a header row of seven labelled
	 * columns, then one TableRow per vehicle with a serial number and six inputs, and records each
	 * row's views in mViewsArrayList. The inputs get no view ids.
	 */
	private void loadVehicleGrid() {
		try{
		if(Integer.parseInt(C_NO_VEHICLES)>0){
			assignVehicleHSV.setVisibility(View.VISIBLE);
			assignVehicleHSV.setSmoothScrollingEnabled(true);
			assignVehicleTable = (TableLayout) findViewById(R.id.SubStckyrdassignVehicleTable);
			assignVehicleTable.removeAllViews();
			assignVehicleTable.setBackgroundResource(R.color.light_grey);
			
			TableRow HeaderRow = new TableRow(getApplicationContext());
			TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(2, 2, 2, 2);
			assignVehicleTable.addView(HeaderRow);
			
			// Column1
			LinearLayout cloumn1LinearLayout = new LinearLayout(this);
			// Header widths are pixel values: 100 for the serial column, 200 for most columns and
			// 150 for the mobile column.
			TableRow.LayoutParams column1LayoutParams = new TableRow.LayoutParams(100, LayoutParams.MATCH_PARENT);
			cloumn1LinearLayout.setLayoutParams(column1LayoutParams);
			HeaderRow.addView(cloumn1LinearLayout);

			TextView SnoTv = new TextView(getApplicationContext());
			LinearLayout.LayoutParams snoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30);
			snoLayoutParams.leftMargin = 2;
			snoLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			SnoTv.setLayoutParams(snoLayoutParams);
			SnoTv.setText("S.NO");
			SnoTv.setBackgroundColor(getResources().getColor(R.color.light_gray));
			SnoTv.setTextColor(Color.WHITE);
			SnoTv.setGravity(Gravity.CENTER_HORIZONTAL);
			SnoTv.setTextSize(16);
			SnoTv.setTypeface(null, Typeface.BOLD);
			cloumn1LinearLayout.addView(SnoTv);
			
			LinearLayout cloumn2LinearLayout = new LinearLayout(this);
			TableRow.LayoutParams column2LayoutParams = new TableRow.LayoutParams(200, LayoutParams.MATCH_PARENT);
			cloumn2LinearLayout.setLayoutParams(column2LayoutParams);
			HeaderRow.addView(cloumn2LinearLayout);

			TextView VehicleTypeTv = new TextView(getApplicationContext());
			TableRow.LayoutParams VehicleTypeLayoutParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, 30);
			VehicleTypeLayoutParams.leftMargin = 2;
			VehicleTypeLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			VehicleTypeTv.setLayoutParams(VehicleTypeLayoutParams);
			VehicleTypeTv.setText("Vehicle Number");
			VehicleTypeTv.setBackgroundColor(getResources().getColor(R.color.light_gray));
			VehicleTypeTv.setTextColor(Color.WHITE);
			VehicleTypeTv.setGravity(Gravity.CENTER_HORIZONTAL);
			VehicleTypeTv.setTextSize(16);
			VehicleTypeTv.setTypeface(null, Typeface.BOLD);
			cloumn2LinearLayout.addView(VehicleTypeTv);
			
			// Column5
			LinearLayout cloumn5LinearLayout = new LinearLayout(this);
			TableRow.LayoutParams column5LayoutParams = new TableRow.LayoutParams(200, LayoutParams.MATCH_PARENT);
			cloumn5LinearLayout.setLayoutParams(column5LayoutParams);
			HeaderRow.addView(cloumn5LinearLayout);

			TextView VehicleQtyTv = new TextView(getApplicationContext());
			TableRow.LayoutParams QtyLayoutParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, 30);
			QtyLayoutParams.leftMargin = 2;
			QtyLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			VehicleQtyTv.setLayoutParams(QtyLayoutParams);
			VehicleQtyTv.setText("Vehicle Owner Name");
			VehicleQtyTv.setBackgroundColor(getResources().getColor(R.color.light_gray));
			VehicleQtyTv.setTextColor(Color.WHITE);
			VehicleQtyTv.setGravity(Gravity.CENTER_HORIZONTAL);
			VehicleQtyTv.setTextSize(16);
			VehicleQtyTv.setTypeface(null, Typeface.BOLD);
			cloumn5LinearLayout.addView(VehicleQtyTv);
			
			// Column3
			LinearLayout cloumn3LinearLayout = new LinearLayout(this);
			TableRow.LayoutParams column3LayoutParams = new TableRow.LayoutParams(200, LayoutParams.MATCH_PARENT);
			cloumn3LinearLayout.setLayoutParams(column3LayoutParams);
			HeaderRow.addView(cloumn3LinearLayout);

			TextView AgencyTv = new TextView(getApplicationContext());
			LinearLayout.LayoutParams AgencyLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,30);
			AgencyLayoutParams.leftMargin = 2;
			AgencyLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			AgencyTv.setLayoutParams(AgencyLayoutParams);
			AgencyTv.setText("Vehicle Type");
			AgencyTv.setBackgroundColor(getResources().getColor(R.color.light_gray));
			AgencyTv.setTextColor(Color.WHITE);
			AgencyTv.setGravity(Gravity.CENTER_HORIZONTAL);
			AgencyTv.setTextSize(16);
			AgencyTv.setTypeface(null, Typeface.BOLD);
			cloumn3LinearLayout.addView(AgencyTv);

			// Column4
			LinearLayout cloumn4LinearLayout = new LinearLayout(this);
			TableRow.LayoutParams column4LayoutParams = new TableRow.LayoutParams(200, LayoutParams.MATCH_PARENT);
			cloumn4LinearLayout.setLayoutParams(column4LayoutParams);
			HeaderRow.addView(cloumn4LinearLayout);

			TextView VehicleTv = new TextView(getApplicationContext());
			TableRow.LayoutParams VehicleLayoutParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, 30);
			VehicleLayoutParams.leftMargin = 2;
			VehicleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			VehicleTv.setLayoutParams(VehicleLayoutParams);
			VehicleTv.setText("Vehicle Capacity");
			VehicleTv.setBackgroundColor(getResources().getColor(R.color.light_gray));
			VehicleTv.setTextColor(Color.WHITE);
			VehicleTv.setGravity(Gravity.CENTER_HORIZONTAL);
			VehicleTv.setTextSize(16);
			VehicleTv.setTypeface(null, Typeface.BOLD);
			cloumn4LinearLayout.addView(VehicleTv);

			
		 // Column6
			LinearLayout cloumn6LinearLayout = new LinearLayout(this);
			TableRow.LayoutParams column6LayoutParams = new TableRow.LayoutParams(200, LayoutParams.MATCH_PARENT);
			cloumn6LinearLayout.setLayoutParams(column6LayoutParams);
			HeaderRow.addView(cloumn6LinearLayout);

			TextView DNameTypeTv = new TextView(getApplicationContext());
			TableRow.LayoutParams DNameLayoutParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, 30);
			DNameLayoutParams.leftMargin = 2;
			DNameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			DNameTypeTv.setLayoutParams(VehicleLayoutParams);
			DNameTypeTv.setText("Driver Name");
			DNameTypeTv.setBackgroundColor(getResources().getColor(R.color.light_gray));
			DNameTypeTv.setTextColor(Color.WHITE);
			DNameTypeTv.setGravity(Gravity.CENTER_HORIZONTAL);
			DNameTypeTv.setTextSize(16);
			DNameTypeTv.setTypeface(null, Typeface.BOLD);
			cloumn6LinearLayout.addView(DNameTypeTv);
			
			// Column7
			LinearLayout cloumn7LinearLayout = new LinearLayout(this);
			TableRow.LayoutParams column7LayoutParams = new TableRow.LayoutParams(150, LayoutParams.MATCH_PARENT);
			cloumn7LinearLayout.setLayoutParams(column7LayoutParams);
			HeaderRow.addView(cloumn7LinearLayout);

			TextView DMobileTypeTv = new TextView(getApplicationContext());
			TableRow.LayoutParams DMobileLayoutParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, 30);
			DMobileLayoutParams.leftMargin = 2;
			DMobileLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			DMobileTypeTv.setLayoutParams(DMobileLayoutParams);
			DMobileTypeTv.setText("Driver Mobile");
			DMobileTypeTv.setBackgroundColor(getResources().getColor(R.color.light_gray));
			DMobileTypeTv.setTextColor(Color.WHITE);
			DMobileTypeTv.setGravity(Gravity.CENTER_HORIZONTAL);
			DMobileTypeTv.setTextSize(16);
			DMobileTypeTv.setTypeface(null, Typeface.BOLD);
			cloumn7LinearLayout.addView(DMobileTypeTv);



			

			// Reset so list index i matches data row i+1.
			mViewsArrayList = new ArrayList<ArrayList<View>>();

			for (int i = 0; i < Integer.parseInt(C_NO_VEHICLES); i++) {
				final TableRow Rw = new TableRow(SubStockAssignVehicle.this);
				TableLayout.LayoutParams layoutParams1 = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				layoutParams1.setMargins(2, 1, 2, 1);
				Rw.setBackgroundColor(Color.WHITE);
				Rw.setLayoutParams(layoutParams1);
				assignVehicleTable.addView(Rw);

				final TextView tv = new TextView(SubStockAssignVehicle.this);
				
				tv.setText(Integer.toString(i+1));
				tv.setTextColor(Color.BLACK);
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
				tv.setTypeface(null, Typeface.BOLD);
				Rw.addView(tv);
				
				//Vehiclenumber 2
				EditText VehicleNumberEt = new EditText(getApplicationContext());
				VehicleNumberEt.setBackgroundResource(R.drawable.rounded_corner_et);
				VehicleNumberEt.setTextColor(Color.BLACK);
				VehicleNumberEt.setInputType(InputType.TYPE_CLASS_TEXT |  InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
				VehicleNumberEt.setImeOptions(EditorInfo.IME_ACTION_DONE);

				// Same capitals, digits and spaces filter as the inflated rows.
				VehicleNumberEt.setFilters(new InputFilter[] { new InputFilter() {
					public CharSequence filter(CharSequence src, int start,int end, Spanned dst, int dstart, int dend) {
						if (src.equals("")
								|| src.toString().matches("[A-Z0-9 ]+")) {
							return src;
						}
						return "";
					}
				} });
				Rw.addView(VehicleNumberEt);
				
				//owner name 3
				EditText OwnerNameEt=new EditText(getApplicationContext());
				OwnerNameEt.setBackgroundResource(R.drawable.rounded_corner_et);
				OwnerNameEt.setTextColor(Color.BLACK);
				OwnerNameEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
				// Letters and spaces only; a chunk with any other character is dropped.
				OwnerNameEt.setFilters(new InputFilter[] { new InputFilter() {
					public CharSequence filter(CharSequence src, int start,int end, Spanned dst, int dstart, int dend) {
						if (src.equals("")
								|| src.toString().matches("[a-zA-Z ]+")) {
							return src;
						}
						return "";
					}
				} });
				Rw.addView(OwnerNameEt);

				
				//vehicle Type 4 Vehicle_type_master
			
				Spinner vehicleTypeSpinner = new Spinner(getApplicationContext());
				// Entries come from HomeData.mVehicleTypeList, not from the database query used by
				// loadVehicleDetailsGrid.
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
						android.R.layout.simple_spinner_item, HomeData.mVehicleTypeList);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				vehicleTypeSpinner.setBackgroundResource(android.R.drawable.btn_dropdown);
				vehicleTypeSpinner.setAdapter(dataAdapter);
				Rw.addView(vehicleTypeSpinner);
				
			

				//vehicleQunatity 5 editview
				EditText vehicleCapacityEt = new EditText(getApplicationContext());
				vehicleCapacityEt.setBackgroundResource(R.drawable.rounded_corner_et);
				vehicleCapacityEt.setTextColor(Color.BLACK);
				// Number keyboard with decimals allowed for loaded quantity.
				vehicleCapacityEt.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
				vehicleCapacityEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
			    Rw.addView(vehicleCapacityEt);
			     
			    // Driver Name 6
				EditText DriverNameEt = new EditText(getApplicationContext());
				DriverNameEt.setBackgroundResource(R.drawable.rounded_corner_et);
				DriverNameEt.setTextColor(Color.BLACK);
				DriverNameEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
				DriverNameEt.setFilters(new InputFilter[] { new InputFilter() {
					public CharSequence filter(CharSequence src, int start,int end, Spanned dst, int dstart, int dend) {
						if (src.equals("")
								|| src.toString().matches("[a-zA-Z ]+")) {
							return src;
						}
						return "";
					}
				} });
				Rw.addView(DriverNameEt);
				
				// Driver Mobile 7
				EditText DriverMobileEt = new EditText(getApplicationContext());
				DriverMobileEt.setBackgroundResource(R.drawable.rounded_corner_et);
				DriverMobileEt.setTextColor(Color.BLACK);
				DriverMobileEt.setInputType(InputType.TYPE_CLASS_NUMBER);
				DriverMobileEt.setMaxLines(1);
				DriverMobileEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
				// Caps input at 10 characters, the length the mobile check requires.
				DriverMobileEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
				Rw.addView(DriverMobileEt);
			
				
				// Order matches the columns, so index 4 is the capacity field and index 6 the
				// mobile field.
				ArrayList<View> rowViews = new ArrayList<View>();
				rowViews.add(tv);//0
				rowViews.add(VehicleNumberEt);//1
				rowViews.add(OwnerNameEt);//2
				rowViews.add(vehicleTypeSpinner);//3
				rowViews.add(vehicleCapacityEt);//4
				rowViews.add(DriverNameEt);//5
				rowViews.add(DriverMobileEt);//6
				
				mViewsArrayList.add(rowViews);
			
			}
		}
	}catch(Exception e){
		e.printStackTrace();
	}
	}
	@SuppressLint("NewApi")
	private void InitializeViews() {
		db.open();
		String stockDtName=db.getSingleValue("Select distinct FROMSTOCK_POINT_DISTRICT_NAME from SAND_SUBSTOCKYARD_ORDER_TRACKING where ORDER_ID="+sqlQuote(CUSTOMER_ID));
		db.close();
		((TextView)findViewById(R.id.SubStckyrdassignVehicle_districtNamesetTv)).setText(stockDtName);
		((TextView)findViewById(R.id.SubStckyrdassignVehicle_stockyardNamesetTV)).setText(ReachDetails.getSTOCK_POINT_NAME());
		((TextView)findViewById(R.id.SubStckyrdassignVehicle_orderIdSetTv)).setText(CUSTOMER_ID);
		findViewById(R.id.SubStckyrdassignVehicle_NofvehiclesSpinnerLL).setVisibility(View.VISIBLE);
		
		db.open();
		Cursor data=db.getAllTableData("SAND_SUBSTOCKYARD_ORDER_TRACKING", new String[]{"TOSTOCK_POINT_NAME","TOSTOCK_POINT_ADDRESS","TOSTOCK_POINT_MOBILE",
				"TOSTOCK_POINT_DISTRICT_NAME","TOSTOCK_POINT_CONTACT_PERSON","TOSTOCK_POINT_PINCODE","FROMSAND_TYPE_NAME",
				"FROMSAND_QUALITY_NAME","QUANTITY","DELIVERED_QUANTITY","QUANTITY-DELIVERED_QUANTITY"}, "ORDER_ID="+sqlQuote(CUSTOMER_ID));
		Log.d("Selected ORDER COUNT", Integer.toString(data.getCount()));
		if(data.getCount()>0){
			if (data.moveToFirst()) {
				((TextView)findViewById(R.id.SubStckyrdassignVehicle_CustNameSetTV)).setText(data.getString(0));
				((TextView)findViewById(R.id.SubStckyrdassignVehicleAddSetTV)).setText(data.getString(1)); 
				// mask all but the digits after the eighth
				((TextView)findViewById(R.id.SubStckyrdassignVehicleCustMobileSetTV)).setText("********"+data.getString(2).substring(8));
				((TextView)findViewById(R.id.SubStckyrdassignVehicleDistrcSetTV)).setText(data.getString(3));
				((TextView)findViewById(R.id.SubStckyrdassignVehicleManagerNameSetTV)).setText(data.getString(4));
				((TextView)findViewById(R.id.SubStckyrdassignVehiclepincodeSetTV)).setText(data.getString(5));
				((TextView)findViewById(R.id.SubStckyrdassignVehicleSandTypeSetTV)).setText(data.getString(6));
				((TextView)findViewById(R.id.SubStckyrdassignVehicleQualityofSandSetTV)).setText(data.getString(7));
				((TextView)findViewById(R.id.SubStckyrdassignVehicleOrderedQtySetTV)).setText(data.getString(8));
				((TextView)findViewById(R.id.SubStckyrdassignVehicledeliveredQtySetTV)).setText(data.getString(9));
				((TextView)findViewById(R.id.SubStckyrdassignVehicle_YettobeDeliveredQtySetTV)).setText(data.getString(10));
				
				// Copied from the label, so C_QUANTITY is the QUANTITY column as text for the
				// float parsing in the status steps.
				C_QUANTITY=((TextView)findViewById(R.id.SubStckyrdassignVehicleOrderedQtySetTV)).getText().toString();

			
			}
		}
		// Cursor is closed before the adapter closes the database.
		data.close();
		db.close();
	}
	
	/**
	 * String.valueOf turns null into "null"; sqlEscapeString wraps the text in single quotes and
	 * doubles any inner quote, so O'K becomes 'O''K'.
	 */
	private static String sqlQuote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Shows the given labels in the spinner with a single-choice drop-down.
	 */
	public void loadSpinnerDataFromList(List<String> lables, Spinner spinner) {
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lables);
		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void updateflipperHeight() {
		if (smiScreenDensity >= 2) {
			
		} else if (smiScreenDensity == 1.5) {
			
		} else if (smiScreenDensity == 0.75) {

		}
	}
	
	/**
	 * Runs the query for spinner labels, opening and closing the database around it, then binds
	 * them like loadSpinnerDataFromList.
	 */
	public void loadSpinnerData(String query, Spinner spinner) {
		db.open();
		List<String> lables = db.getSpinnerData(query);
		db.close();

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lables);
		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
	}
		
	/**
	 * Non-cancellable message dialog whose OK only closes it.
	 */
	protected void showErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SubStockAssignVehicle.this);
		builder.setTitle("Information!!");
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create();
		builder.setCancelable(false);
		builder.show();
	}

	@SuppressLint("DefaultLocale")
	private String GenerateUniqueID() {
		String strSecretCode = "";
		try {
			try {
				UUID uuid = UUID.randomUUID();
				String strguid = uuid.toString();
				strSecretCode = strguid.substring(strguid.lastIndexOf("-") + 1);
				strSecretCode = strSecretCode.toUpperCase()
						.replace('O', 'W').replace('0', '4');
				strSecretCode = strSecretCode.substring(0, 8);
				strSecretCode="SUB"+strSecretCode;
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} finally {

		}
		return strSecretCode;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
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

	/**
	 * Encodes contents into a bitmap with the ZXing writer. Null contents or a format the writer
	 * rejects with IllegalArgumentException give null, while WriterException reaches the caller. A
	 * character set hint is added only when guessAppropriateEncoding returns one.
	 */
	Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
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
		BitMatrix result;
		try {
			result = writer.encode(contentsToEncode, format,img_width, img_height, hints);
		} catch (IllegalArgumentException iae) {
			// Unsupported format
			return null;
		}
		// Local width and height shadow the fields and take the matrix size, not the requested
		// size.
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Pixels are stored row by row, so with width 200 the cell at x 3, y 2 lands at index
			// 403.
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		// Stride equals width because the array has no padding between rows.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height); 
		return bitmap;
	}

	/**
	 * Returns "UTF-8" as soon as any character is above 255; otherwise null, so the writer keeps
	 * its default character set. "AB12" gives null.
	 */
	private static String guessAppropriateEncoding(CharSequence contents) {
		boolean isOnlyISO885915Chars = true;
		for (int i = 0; i < contents.length(); i++) {
			if (contents.charAt(i) > 255) {
				isOnlyISO885915Chars = false;
				break;
			}
		}
		String result = !isOnlyISO885915Chars ? "UTF-8" : null;
		return result;
	}

}
