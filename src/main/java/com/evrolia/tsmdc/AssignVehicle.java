/*
 * Lets an operator assign one or more vehicles to a single sand order and record each assignment
 * locally, then upload it or keep it for a later upload. onCreate fills the order header through
 * InitializeViews, and the vehicle-count spinner builds one input row per vehicle in
 * loadVehicleDetailsGrid. On submit, ValidateData checks every row and turns each into an XML
 * upload record and a vehicle-tracking record, held in shared lists. When a network is available,
 * Loaddata hands the work to CheckConnection, and its Handler codes lead either to insertData,
 * which writes the order, vehicle and upload tables in one pass, or to an error dialog. The static
 * login and device fields in ReachDetails and HomeData are restored from STOCKYARD_LOGIN_DETAILS
 * or the phone whenever they are found empty or "0".
 */
package com.evrolia.tsmdc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.entity.ReachDetails;
import com.evrolia.tsmdc.server.CheckConnection;
import com.evrolia.tsmdc.server.WebserviceCall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Screen for one order, identified by CUSTOMER_ID from the launching intent; most of its fields
 * are filled by onCreate and InitializeViews and then read by the submit path.
 */
@SuppressLint({ "SimpleDateFormat", "NewApi", "NewApi", "NewApi" })
public class AssignVehicle extends AppCompatActivity 
{
	ActionBar ab;
	int width, height;

	String CustName;
	String CUSTOMER_ID;
	// Ordered quantity as text from the intent; it is parsed as a float whenever the delivery
	// status is computed, so it must hold a number by then.
	String C_QUANTITY;
	String TRANSPORTATION_TYPE, MODE_PAYMENT;
	// Per-row view lists read by SaveData, in the order serial, vehicle number, owner, type,
	// capacity, driver name and driver mobile; index 1 is a Spinner in "DD" payment mode and an
	// EditText otherwise.
	ArrayList<ArrayList<View>> mViewsArrayList;
	TableLayout  assignVehicleTable;
	// Starts as the count from the intent and is replaced by the count chosen in the
	// vehicle-number spinner; loadVehicleDetailsGrid builds this many rows, and the status update
	// stores it minus the rows just recorded.
	String C_NO_VEHICLES;
	DBAdapter db;
	ProgressDialog progressDialog;
	CheckConnection conn_obj;
	// Display density taken in onCreate; it is static, so it keeps the value from the most
	// recently created instance.
	public static float smiScreenDensity;
	CheckBox assignVehicleDestSameAsCustCheckBox;
	LinearLayout assignVehicleDestAddressLL;
	// "SAME" when the order has no separate destination district, otherwise "NOTSAME"; it decides
	// whether the destination address block is shown.
	String DeliveryAddress;
	HorizontalScrollView assignVehicleHSV;
	ArrayList<ArrayList<String>> mVehicleDetails;
	ArrayList<HashMap<String,String>> mVehicleDetailsList;
	// One SAND_CUSTOMER_VEHICLE_TRACKING row per vehicle, rebuilt on each submit and inserted only
	// after confirmation; its size is subtracted from the vehicle count.
	ArrayList<ContentValues> mVehicleContentValues;
	// One UPLOAD_XMLDATA row per vehicle, built alongside mVehicleContentValues; it is static, so
	// it stays reachable after this activity instance ends.
	public static ArrayList<ContentValues> mUploadTableDataList;
	ImageView orderwiseSubmitIv;
	Handler mHandler;
	StringBuilder printData;
	// Sum of the loaded quantities in the current submission, reset at the start of ValidateData;
	// it is added to the stored delivered quantity when the order status is written.
	float deleveredQty=0;
	// Static copy of CUSTOMER_ID, set in onCreate.
	public static String orderid;
	int Count=0;
	String  vehicleNo1="";
	// IS_PROCESSED value for this order; "Y" prefills and locks the vehicle number and the loading
	// quantity in each row.
	String vehicleReq="";
	int noOfAssignedVehicles=0;
	// Last transit number made by GenerateUniqueID; the same value goes into the XML, the upload
	// row and the tracking row, which links the three.
	String waybillNo="";
	Spinner SelectVehicleNoSpinner;
	// In "DD" mode, the vehicles already chosen for this order; they become the choices of every
	// row's vehicle spinner.
	List<String> vehiclenumber;
	List<String> vehicleTypeList;
	// In the other payment modes, the single vehicle stored for the order; it is used to prefill
	// rows when vehicleReq is "Y".
	String selectedVehicleNumber;
	 
	// Written only by SaveData; ValidateData declares its own local of the same name, which hides
	// this field.
	String vehicleNumber="";

	// Shows a blocking progress dialog and asks CheckConnection to run the given web method; the
	// result comes back as a message whose code picks the next step. Codes 1000 and 10 save
	// locally through insertData. Code 12 checks for records still pending and then runs the
	// vehicle upload, code 25 runs it at once, and 100, 11, 98, 21 and 500 show error or update
	// dialogs.
	@SuppressLint({ "HandlerLeak", "NewApi" })
	private void Loaddata(final String methodName){
		// The dialog is created before the Handler so that the handler can dismiss it when any
		// result arrives.
		progressDialog = new ProgressDialog(this);
		mHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				// Dismissed before any branch runs, because several branches call Loaddata again,
				// and that call shows a new dialog.
				if(progressDialog.isShowing())
					progressDialog.dismiss();
				// Both 1000 and 10 end in insertData, which writes the order update, the vehicle
				// rows and the upload rows in one pass.
				if (msg.what == 1000) 
				{
					insertData();
				} 
				else if (msg.what == 12) 
				{
					// Counts upload rows that are already printed (Print_Status 'Y') but not
					// uploaded (UPLOAD_STATUS 'N'), the same test that
					// checkandUploadPreviousOrders uses to choose the offline upload first.
					db.open();
					int count=db.getRowCount("Select count(WAYBILLNO) from UPLOAD_XMLDATA where UPLOAD_STATUS='N' and Print_Status='Y'");
					db.close();
					// Pending records remain, so the operator chooses whether to go on with this
					// order's upload anyway; "No" closes the dialog and does nothing more.
					if(count>0){
						AlertDialog.Builder dialog=new AlertDialog.Builder(AssignVehicle.this);
						dialog.setTitle("Information");
						dialog.setMessage("We are unable to upload the Previous records, Do you want to continue?");
						dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Loaddata("UploadVehicleDetailsForOrders");
							}
						});
						dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						dialog.setCancelable(false);
						dialog.show();
					}else{
						Loaddata("UploadVehicleDetailsForOrders");
					}
				}
				else if(msg.what==25){
					Loaddata("UploadVehicleDetailsForOrders");
				}else if(msg.what==100) {
					// Shows the error text that WebserviceCall left in its static Error field.
					showErrorDialog(WebserviceCall.Error);
				}else if(msg.what==11 || msg.what==98 || msg.what==21){
					showErrorDialog("Unable to connect to the server, Please try again later!!");
				}
				else if(msg.what==500)
				{
					AlertDialog.Builder adb = new AlertDialog.Builder(AssignVehicle.this);
					adb.setTitle("Information!!!");
					adb.setMessage("New Version Available,Please Download...");
					adb.setPositiveButton("Ok",  new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							AppUpdate();

						}
					});
					adb.setCancelable(false);
					adb.show();
				}
				else if(msg.what==10){
					insertData();
				}
			}
		};
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Data Uploading,Please Wait.......");
		// The progress dialog is shown before the network check starts, so it covers the whole
		// call until the handler dismisses it.
		progressDialog.show();
		conn_obj = new CheckConnection(this,mHandler, methodName); 
		conn_obj.checkNetworkAvailability(methodName);
	}

		// Opens the app's store page through an ACTION_VIEW intent and closes this screen.
		public void AppUpdate()
		{

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id=com.evrolia.tsmdc"));
			startActivity(intent); finish();

		}

	// Applies a successful server response to the local database: it lowers the remaining vehicle
	// count, marks the order delivered or partly delivered, and inserts the vehicle tracking rows.
	// Any other response only shows a retry message.
	protected void updateDbtables()
	{
		AlertDialog.Builder adb=new AlertDialog.Builder(AssignVehicle.this);
		adb.setTitle("Information!!");
		if(WebserviceCall.serverResponse.equalsIgnoreCase("True"))
		{
			db.open();
			ContentValues values = new ContentValues();
			// Example: C_NO_VEHICLES "3" with two vehicle rows stores "1".
			values.put("C_NO_VEHICLES", Integer.toString(Integer.parseInt(C_NO_VEHICLES)-mVehicleContentValues.size()));
			values.put("STATUS", "2");


			// The new delivered total is the displayed delivered quantity plus deleveredQty.
			// Example: ordered 10, displayed 4, loaded 6 gives 10, which is within 0.001 of the
			// order, so "D" is stored; a load of 5 gives 9, so "P" is stored.
			String Dqty=((TextView)findViewById(R.id.assignVehicle_deliveredQtySetTV)).getText().toString();
			if(Math.abs(Float.parseFloat(C_QUANTITY)-(Float.parseFloat(Dqty)+deleveredQty))<0.001){
				values.put("C_DEL_STATUS", "D");
			}else{
				values.put("C_DEL_STATUS", "P");
			}
			values.put("DELIVERED_QUANTITY",Float.toString(Float.parseFloat(Dqty)+deleveredQty));

			// VEHICLE_ASSIGNED_STATUS is set only when the order is fully covered, so a partial
			// delivery leaves the existing value as it is.
			if(Math.abs(Float.parseFloat(C_QUANTITY)-(Float.parseFloat(Dqty)+deleveredQty))<0.001){
				values.put("VEHICLE_ASSIGNED_STATUS", "A");
			}

			db.updateTableData("SAND_CUSTOMER_TRACKING", values, "CUSTOMER_ID='"+CUSTOMER_ID+"'");
			for (int i=0; i<mVehicleContentValues.size(); i++)
			{
				// Inserted only after the order row is updated, inside the same open connection.
				db.insertTableDate("SAND_CUSTOMER_VEHICLE_TRACKING",mVehicleContentValues.get(i));
			}
			db.close();
			adb.setMessage("Successfully Submited!!");

		}else{
			adb.setMessage("Please Try Again!!");
		}
		adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// serverResponse is read again when OK is pressed; on success the submit button is
				// hidden so the same rows cannot be sent twice.
				if(WebserviceCall.serverResponse.equalsIgnoreCase("True")){
					orderwiseSubmitIv.setVisibility(View.GONE);
				}
			}
		});
		adb.setCancelable(false);
		adb.show();
	}

	// Sets up the action bar, reads the order extras and refuses to continue unless automatic date
	// and time is on. It then restores the login and device ids if needed, fills the order
	// details, fixes the vehicle-count spinner and wires the submit button. Any exception shows
	// the "Please Relogin" dialog.
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override

	protected void onCreate(Bundle savedInstanceState) 
	{
		try
		{
			// Window features must be requested before the content view is set, so this call comes
			// first.
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			super.onCreate(savedInstanceState);

			ab = getSupportActionBar();
			ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ac_bg));
			ab.setDisplayHomeAsUpEnabled(true);

			ab.setTitle(Html.fromHtml("<font color=\"#ffffff\" size=\"16\" ><B><I>Sand Order Proccessing</I></B></font>"));
			setContentView(R.layout.assignvehicle);
			db = new DBAdapter(this);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			this.setSupportProgressBarIndeterminateVisibility(false);
			smiScreenDensity = displayMetrics.density;
			System.out.println("**smiScreenDensity:::::"+smiScreenDensity);

			Display display = getWindowManager().getDefaultDisplay();
			width = display.getWidth();  // deprecated
			height = display.getHeight();  // deprecated
			System.out.println("**width:::"+width);
			System.out.println("**height:::"+height);


			Bundle bundle = getIntent().getExtras();

			// Every order field, including CUSTOMER_ID, comes from these extras; later queries
			// filter on CUSTOMER_ID.
			if (!bundle.isEmpty())
			{
				CUSTOMER_ID=bundle.getString("CUSTOMER_ID");
				orderid=CUSTOMER_ID;
				C_NO_VEHICLES=bundle.getString("C_NO_VEHICLES");
				C_QUANTITY=bundle.getString("C_QUANTITY");
				TRANSPORTATION_TYPE=bundle.getString("TRANSPORTATION_TYPE");
				MODE_PAYMENT=bundle.getString("MODE_PAYMENT");
			}

			System.out.println("Selected OrderNo:::::"+CustName);


			orderwiseSubmitIv=(ImageView) findViewById(R.id.assignVehicleSunmitIV);
			orderwiseSubmitIv.setImageResource(R.drawable.submitbtn);
			findViewById(R.id.assignVehicle_VehicleInfoLL).setVisibility(View.GONE);

			assignVehicleDestSameAsCustCheckBox=(CheckBox)findViewById(R.id.assignVehicleDestSameAsCustCheckBox) ;
			assignVehicleDestAddressLL=(LinearLayout)findViewById(R.id.assignVehicleDestAddressLL);
			assignVehicleHSV=(HorizontalScrollView)findViewById(R.id.assignVehicleHSV);
			// Records are stamped with the device clock, so the screen only offers the
			// date-settings dialog when automatic time is off.
			if(!isTimeAutomatic(AssignVehicle.this)){
				AlertDialogs(AssignVehicle.this, "Information!!", "Invalid date or Time \n Enable Automatic Date ");
			}else{
				// The user id and device id are static and can be empty after the process
				// restarts; the user id is reloaded from the stored login, and the device id from
				// the phone only when READ_PHONE_STATE is granted.
				if (ReachDetails.getUSERID()==null || ReachDetails.getUSERID().equalsIgnoreCase("0")
						|| ReachDetails.getUSERID().isEmpty() || HomeData.sDeviceId==null || HomeData.sDeviceId.equalsIgnoreCase("0")
						|| HomeData.sDeviceId.isEmpty() ) {
					TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
					if(ActivityCompat.checkSelfPermission(AssignVehicle.this, Manifest.permission.READ_PHONE_STATE)== PackageManager. PERMISSION_GRANTED){
						HomeData.sDeviceId=telephonyManager.getDeviceId();
					}
					db.open();
					String USERID=db.getSingleValue("Select USERID from STOCKYARD_LOGIN_DETAILS");
					db.close();
					ReachDetails.setUSERID(USERID);
				}
				System.out.println("---userid "+ReachDetails.getUSERID());
				System.out.println("---Dev id "+HomeData.sDeviceId);
				// InitializeViews must run before any grid is built, because the grid copies the
				// yet-to-be-delivered quantity from a view that it fills.
				InitializeViews();
				mViewsArrayList = new ArrayList<>();
				SelectVehicleNoSpinner = (Spinner)findViewById(R.id.assignVehicle_NofvehiclesSpinner);

				db.open();
				// A distinct value for the order, used below and in loadVehicleDetailsGrid to lock
				// rows to the stored vehicle.
				vehicleReq=db.getSingleValue("select distinct IS_PROCESSED from SAND_CUSTOMER_TRACKING where CUSTOMER_ID='"+CUSTOMER_ID+"'");
				db.close();
				if(vehicleReq.equalsIgnoreCase("Y"))
				{
					SelectVehicleNoSpinner.setSelection(1);
					SelectVehicleNoSpinner.setEnabled(false);
				}
				else
				{
					SelectVehicleNoSpinner.setEnabled(true);
				}
				// Whatever the branch above chose, the spinner ends at position 1 and disabled.
				SelectVehicleNoSpinner.setSelection(1);
				SelectVehicleNoSpinner.setEnabled(false);

				// Position 0 is the placeholder: choosing it clears the grid and hides it, and any
				// other position becomes the vehicle count and rebuilds the grid.
				SelectVehicleNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
				{
					@Override
					public void onItemSelected(AdapterView<?> parent, View seletetItem,int position, long id)
					{

						if (position != 0)
						{
							C_NO_VEHICLES=parent.getSelectedItem().toString();
							loadVehicleDetailsGrid();
						}else{
							assignVehicleHSV.setVisibility(View.GONE);
							assignVehicleTable   = (TableLayout)findViewById(R.id.assignVehicleTable);
							assignVehicleTable.removeAllViews();
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) 
					{

					}
				});

				orderwiseSubmitIv.setOnClickListener(new View.OnClickListener() 
				{
					@SuppressLint("NewApi") 
					@Override
					public void onClick(View v) 
					{
						try
						{
							// The user id must be non-null, non-empty and not the text "null"
							// before validation runs; otherwise the operator is asked to log in
							// again.
							if(ReachDetails.getUSERID()!=null && !ReachDetails.getUSERID().equals("null") && !ReachDetails.getUSERID().equalsIgnoreCase(""))
							{
								if(SelectVehicleNoSpinner.getSelectedItemPosition() == 0)
								{
									Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Select Number of Vehicles");
									orderwiseSubmitIv.setVisibility(View.VISIBLE);
								}else{
									ValidateData();
								}
							}else{
								Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Re-Login the Application");
								orderwiseSubmitIv.setVisibility(View.VISIBLE);
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
							// On any failure in the submit handler, the login record is reloaded
							// into ReachDetails so that a later tap has a user id.
							CheckWithLocalDbData();
						}
					}
				});
				orderwiseSubmitIv.setVisibility(View.VISIBLE);	
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			AlertDialogs(AssignVehicle.this, "Information!!", "Please Relogin");
		}

	}
	// Reads the automatic time setting from Settings.Global on API 17 and above and from
	// Settings.System before that; a missing setting counts as 0, meaning off.
	@SuppressLint("NewApi")
	public static boolean isTimeAutomatic(Context c) {
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
			return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
		} else {
			return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
		}
	}

	// Shows a dialog that cannot be cancelled, and its OK action depends on the message text. For
	// "Please Relogin" it restores the ids and restarts HomePage in a cleared task. For any other
	// message it goes back and opens the system date settings.
	private void AlertDialogs(final Context cnt,String title, final String msg){

		try {
			AlertDialog.Builder adb=new AlertDialog.Builder(cnt);
			adb.setTitle(title);
			adb.setMessage(msg);
			adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(msg.equalsIgnoreCase("Please Relogin")){
						if (ReachDetails.getUSERID()==null || ReachDetails.getUSERID().equalsIgnoreCase("0")
								|| ReachDetails.getUSERID().isEmpty() || HomeData.sDeviceId==null || HomeData.sDeviceId.equalsIgnoreCase("0")
								|| HomeData.sDeviceId.isEmpty() ) {
							TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
							if(ActivityCompat.checkSelfPermission(cnt, Manifest.permission.READ_PHONE_STATE)== PackageManager. PERMISSION_GRANTED){
								HomeData.sDeviceId=telephonyManager.getDeviceId();
							}
							db.open();
							String USERID=db.getSingleValue("Select USERID from STOCKYARD_LOGIN_DETAILS");
							db.close();
							ReachDetails.setUSERID(USERID);
						}
						Intent i = new Intent(cnt, HomePage.class);
						// These flags clear the existing task so that HomePage starts alone;
						// finishAffinity then closes the activities left in this task.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
						finishAffinity();
					}else{
						// Used for the invalid-time message: it leaves this screen and opens the
						// date settings so that automatic time can be turned on.
						onBackPressed();
						startActivityForResult(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS), 0);
					}
				}
			});
			adb.setCancelable(false);
			adb.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	// Copies the first STOCKYARD_LOGIN_DETAILS row into ReachDetails, column by column, and leaves
	// ReachDetails as it is when the table is empty. Database errors are only printed.
	protected void CheckWithLocalDbData() {
		try {
			db.open();
			Cursor loginDetails = db.getTableDataCursor("Select * from STOCKYARD_LOGIN_DETAILS");
			if(loginDetails.getCount()>0){
				loginDetails.moveToFirst();
				ReachDetails objReachDetails = new ReachDetails();
				// The user id goes through the static setter; the other columns go through the
				// objReachDetails instance.
				ReachDetails.setUSERID(loginDetails.getString(loginDetails.getColumnIndex("USERID")));
				objReachDetails.setPASSWORD(loginDetails.getString(loginDetails.getColumnIndex("PASSWORD")));
				objReachDetails.setSTOCK_POINT_ID(loginDetails.getString(loginDetails.getColumnIndex("STOCK_POINT_ID")));
				objReachDetails.setSTOCK_POINT_NAME(loginDetails.getString(loginDetails.getColumnIndex("STOCK_POINT_NAME")));
				objReachDetails.setREACH_ID(loginDetails.getString(loginDetails.getColumnIndex("REACH_ID")));
				objReachDetails.setREACH_NAME(loginDetails.getString(loginDetails.getColumnIndex("REACH_NAME")));
				objReachDetails.setSTOCK_POINT_SURVEY_NO(loginDetails.getString(loginDetails.getColumnIndex("STOCK_POINT_SURVEY_NO")));
				objReachDetails.setSTOCK_POINT_EXTENT(loginDetails.getString(loginDetails.getColumnIndex("STOCK_POINT_EXTENT")));
				objReachDetails.setSTOCK_POINT_EX_ST_DATE(loginDetails.getString(loginDetails.getColumnIndex("STOCK_POINT_EX_ST_DATE")));
				objReachDetails.setSTOCK_POINT_EX_END_DATE(loginDetails.getString(loginDetails.getColumnIndex("STOCK_POINT_EX_END_DATE")));
				objReachDetails.setST_LH_NAME(loginDetails.getString(loginDetails.getColumnIndex("ST_LH_NAME")));
				objReachDetails.setST_LH_MOBILE(loginDetails.getString(loginDetails.getColumnIndex("ST_LH_MOBILE")));
				objReachDetails.setSTOCK_POINT_CONTACT_PERSON(loginDetails.getString(loginDetails.getColumnIndex("STOCK_POINT_CONTACT_PERSON")));
				objReachDetails.setSTOCK_POINT_MOBILE(loginDetails.getString(loginDetails.getColumnIndex("STOCK_POINT_MOBILE")));
				objReachDetails.setSTOCK_POINT_PRICE(loginDetails.getString(loginDetails.getColumnIndex("STOCK_POINT_PRICE")));
				objReachDetails.setDISTANCE(loginDetails.getString(loginDetails.getColumnIndex("DISTANCE")));
				objReachDetails.setSAND_QUALITY_ID(loginDetails.getString(loginDetails.getColumnIndex("SAND_QUALITY_ID")));
				objReachDetails.setSAND_TYPE_ID(loginDetails.getString(loginDetails.getColumnIndex("SAND_TYPE_ID")));
				objReachDetails.setDISTRICT_ID(loginDetails.getString(loginDetails.getColumnIndex("DISTRICT_ID")));
				objReachDetails.setMANDAL_ID(loginDetails.getString(loginDetails.getColumnIndex("MANDAL_ID")));
				objReachDetails.setVILLAGE_ID(loginDetails.getString(loginDetails.getColumnIndex("VILLAGE_ID")));
				objReachDetails.setSTOCK_POINT_ADDRESS(loginDetails.getString(loginDetails.getColumnIndex("STOCK_POINT_ADDRESS")));
				objReachDetails.setSTOCK_POINT_PINCODE(loginDetails.getString(loginDetails.getColumnIndex("STOCK_POINT_PINCODE")));
				objReachDetails.setPAN_NUMBER(loginDetails.getString(loginDetails.getColumnIndex("PAN_NUMBER")));
				objReachDetails.setSTOCK_CL_CERT_FILE_NAME(loginDetails.getString(loginDetails.getColumnIndex("STOCK_CL_CERT_FILE_NAME")));
				objReachDetails.setSTOCK_CL_CERT_FILE_DATA(loginDetails.getString(loginDetails.getColumnIndex("STOCK_CL_CERT_FILE_DATA")));
				objReachDetails.setSTOCK_PHOTO_FILE_NAME(loginDetails.getString(loginDetails.getColumnIndex("STOCK_PHOTO_FILE_NAME")));
				objReachDetails.setSTOCK_PHOTO_FILE_DATA(loginDetails.getString(loginDetails.getColumnIndex("STOCK_PHOTO_FILE_DATA")));
				objReachDetails.setSAND_ISSUED(loginDetails.getString(loginDetails.getColumnIndex("SAND_ISSUED")));
				objReachDetails.setSAND_RECEIVED(loginDetails.getString(loginDetails.getColumnIndex("SAND_RECEIVED")));
				objReachDetails.setIS_ACTIVE(loginDetails.getString(loginDetails.getColumnIndex("IS_ACTIVE")));
				objReachDetails.setCREATED_BY(loginDetails.getString(loginDetails.getColumnIndex("CREATED_BY")));
				objReachDetails.setUPDATED_BY(loginDetails.getString(loginDetails.getColumnIndex("UPDATED_BY")));
				objReachDetails.setDELIVERED_QUANTITY_UPDATED_DATE(loginDetails.getString(loginDetails.getColumnIndex("DELIVERED_QUANTITY_UPDATED_DATE")));
				objReachDetails.setRECEIVED_QUANTITY_UPDATED_DATE(loginDetails.getString(loginDetails.getColumnIndex("RECEIVED_QUANTITY_UPDATED_DATE")));
				objReachDetails.setPANCHAYAT_ID(loginDetails.getString(loginDetails.getColumnIndex("PANCHAYAT_ID")));
				objReachDetails.setSTOCK_POINT_COORDINATES(loginDetails.getString(loginDetails.getColumnIndex("STOCK_POINT_COORDINATES")));
				objReachDetails.setUPDATED_DATE(loginDetails.getString(loginDetails.getColumnIndex("UPDATED_DATE")));
				objReachDetails.setDISTRICT_NAME(loginDetails.getString(loginDetails.getColumnIndex("DISTRICT_NAME")));
				objReachDetails.setMANDAL_NAME(loginDetails.getString(loginDetails.getColumnIndex("MANDAL_NAME")));
				objReachDetails.setVILLAGE_NAME(loginDetails.getString(loginDetails.getColumnIndex("VILLAGE_NAME")));
			}
			// The cursor and the database are closed only on the normal path; after an exception
			// they are left as they are.
			loginDetails.close();
			db.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Rebuilds the vehicle table with one inflated row per vehicle. Each row gets a serial number,
	// a vehicle-number input (a spinner of preselected vehicles in "DD" mode, otherwise filtered
	// free text), a vehicle-type spinner and a loading quantity. A count of zero or less leaves
	// the table untouched, and any exception is only printed.
	private void loadVehicleDetailsGrid() 
	{
		try 
		{
			if(Integer.parseInt(C_NO_VEHICLES)>0)
			{
				assignVehicleHSV.setVisibility(View.VISIBLE);
				assignVehicleHSV.setSmoothScrollingEnabled(true);
				assignVehicleTable   = (TableLayout)findViewById(R.id.assignVehicleTable);
				assignVehicleTable.removeAllViews();
				assignVehicleTable.setBackgroundResource(R.color.light_grey);
				db.open();
				// "DD" orders pick from the vehicles already selected for the order; the other
				// payment modes type a number, which may be prefilled from the single stored
				// vehicle.
				if(MODE_PAYMENT.equalsIgnoreCase("DD"))
				{
					vehiclenumber=db.getSpinnerData("select VEHICLE_NO from SAND_CUSTOMER_ORDER_VEHICLE_SELECTION where CUSTOMER_ID='"+CUSTOMER_ID+"'");
				}
				else{
					selectedVehicleNumber=db.getSingleValue("select DISTINCT VEHICLE_NO from SAND_CUSTOMER_ORDER_VEHICLE_SELECTION where CUSTOMER_ID='"+CUSTOMER_ID+"'");
				}
				db.close();
				db.open();
				// Vehicle types are trimmed, so ValidateData compares with a trimmed VEHICLE when
				// it looks up the type id.
				vehicleTypeList=db.getSpinnerData("select trim(VEHICLE) from SAND_VEHICLE_TYPE_MASTE");
				db.close();


				List<ArrayList<EditText>> availableVehicles = new ArrayList<ArrayList<EditText>>();
				for (int i=0; i<Integer.parseInt(C_NO_VEHICLES); i++) 
				{


					LayoutInflater inflater = getLayoutInflater();
					// Rows are inflated without a parent and then added to the table, so the
					// table's child index matches the row order that ValidateData walks.
					View rowView = inflater.inflate(R.layout.row, null, false);

					TextView slno = (TextView) rowView.findViewById(R.id.sno_tv);
					slno.setText(""+(i+1));

					final EditText VehicleNumberEt = (EditText) rowView.findViewById(R.id.vehicleNumber_Et);
					final Spinner VehicleNumberspinner = (Spinner) rowView.findViewById(R.id.vehicleNumber_Sp);
					final EditText ownerNameEt = (EditText) rowView.findViewById(R.id.ownerName_Et);
					Spinner vehicleTypeSpinner = (Spinner) rowView.findViewById(R.id.vehicleType_Sp);
					final EditText vehicleCapacityEt = (EditText) rowView.findViewById(R.id.loadedQty_Et);
					EditText driverNameEt = (EditText) rowView.findViewById(R.id.driverName_Et);
					EditText driverMobileEt = (EditText) rowView.findViewById(R.id.driverMobile_Et);
					final String createdDate;
					// The timestamp is taken once per row when the grid is built, so the six-hour
					// check below measures from that moment, not from when the vehicle is picked.
					Calendar c = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					createdDate = sdf.format(c.getTime());

					if(MODE_PAYMENT.equalsIgnoreCase("DD"))
					{
						//Set Available Vehicles
						loadSpinnerDataFromList(vehiclenumber, VehicleNumberspinner);

						VehicleNumberspinner.setVisibility(View.VISIBLE);
						VehicleNumberEt.setVisibility(View.GONE);
						VehicleNumberspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
						{

							@Override
							public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
							{
								((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
								// "--Select--" is the placeholder entry and triggers no lookup.
								String selectedVehicle = parent.getSelectedItem().toString();
								if(!selectedVehicle.equalsIgnoreCase("--Select--"))
								{
									try 
									{
										db.open();
										// The vehicle's most recent tracking record and its
										// preselected quantity; the quantity fills the row and
										// locks it against editing.
										String previous_time = db.getSingleValue("select CREATED_DATE from SAND_CUSTOMER_VEHICLE_TRACKING where  VEHICLE_NUMBER='"+selectedVehicle+"' order by CREATED_DATE desc limit 1");
										String LoadingQuantity = db.getSingleValue("select QUANTITY from SAND_CUSTOMER_ORDER_VEHICLE_SELECTION where VEHICLE_NO= '"+selectedVehicle+"' ");
										db.close();
										vehicleCapacityEt.setText(LoadingQuantity);
										vehicleCapacityEt.setEnabled(false);

										SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										Date firstParsedDate = dateFormat.parse(createdDate);
										Date secondParsedDate = dateFormat.parse(previous_time);
										// 6 * 60 * 60 * 1000 is 21,600,000 ms, or six hours; a
										// vehicle used more recently gets a warning, but the
										// selection is kept. If the earlier time cannot be parsed,
										// the exception is caught, and no warning appears.
										if(( firstParsedDate.getTime() - secondParsedDate.getTime()) < 6 * 60 * 60 * 1000)
										{
											Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Vehicle Not Available");
										}
									} catch (Exception e) 
									{
										e.printStackTrace();
									}
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) 
							{

							}

						});
					}else
					{
						//EnterVehicles
						VehicleNumberspinner.setVisibility(View.GONE);
						VehicleNumberEt.setVisibility(View.VISIBLE);
						// Accepts an inserted chunk only if every character is an upper-case
						// letter, a digit or a space, or if it is empty; otherwise the whole chunk
						// is dropped. For example, typing "ab" is refused, while "AB12" is kept.
						VehicleNumberEt.setFilters(new InputFilter[] {
								new InputFilter() {
									@Override
									public CharSequence filter(CharSequence src,
																			int start, int end, Spanned dst, int dstart,
																			int dend) {
										if (src.equals("") || src.toString().matches("[A-Z0-9 ]+")) {
											return src;
										}
										else {
											return "";
										}

									}
								}});
						// A processed order shows the stored vehicle number, and the field cannot
						// be edited.
						if(vehicleReq.equalsIgnoreCase("Y"))
						{
							VehicleNumberEt.setText(selectedVehicleNumber);
							VehicleNumberEt.setEnabled(false);
						}
						else{
							VehicleNumberEt.setEnabled(true);
						}
					}
					loadSpinnerDataFromList(vehicleTypeList, vehicleTypeSpinner);
					vehicleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
							((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
					// A processed order loads the whole yet-to-be-delivered quantity; parsing and
					// re-formatting it turns "6" into "6.0".
					if(vehicleReq.equalsIgnoreCase("Y"))
					{
						vehicleCapacityEt.setEnabled(false);
						vehicleCapacityEt.setText(Float.toString(Float.parseFloat(((TextView)findViewById(R.id.assignVehicle_YettobeDeliveredQtySetTV)).getText().toString())));
					}
					else{
						vehicleCapacityEt.setEnabled(true);
						vehicleCapacityEt.setText("");
						// Up to seven characters can be typed, but ValidateData later rejects
						// quantities longer than five characters.
						vehicleCapacityEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
					}

					assignVehicleTable.addView(rowView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Fills the order header from the logged-in stock point and the SAND_CUSTOMER_TRACKING row for
	// CUSTOMER_ID. It masks twelve-character mobile and proof numbers and sets DeliveryAddress.
	// When the destination differs, it loads and shows the destination address.
	@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi" })
	private void InitializeViews() 
	{
		String stockDtName=ReachDetails.getDISTRICT_NAME();
		((TextView)findViewById(R.id.assignVehicle_districtNamesetTv)).setText(stockDtName);
		((TextView)findViewById(R.id.assignVehicle_stockyardNamesetTV)).setText(ReachDetails.getSTOCK_POINT_NAME());
		((TextView)findViewById(R.id.assignVehicle_orderIdSetTv)).setText(CUSTOMER_ID);
		findViewById(R.id.assignVehicle_NofvehiclesSpinnerLL).setVisibility(View.VISIBLE);
		// Defaults to "SAME", so a missing order row leaves the destination block hidden.
		DeliveryAddress="SAME";

		db.open();
		// The columns are read by position below: 11 is the destination district, or "SAME" when
		// null; 17 is quantity times price plus MEE_CHARGE, or 0 when that is null; 19 is the
		// delivered quantity; and 20 is the quantity still to deliver. Example: quantity 10, price
		// 500, charge 0 and delivered 4 give total 5000 and remaining 6.
		Cursor data = db.getAllTableData("SAND_CUSTOMER_TRACKING", 
										new String[]{"CUSTOMER_NAME", "MOBILE","PROOFTYPE_NAME","PROOF_ID","C_DISTRICT_NAME","C_MANDAL_NAME",
														"C_PANCHAYAT_ID","C_VILLAGE_NAME","C_STREET","C_HOUSE","C_PINCODE",
														"ifnull(D_DISTRICT_ID,'SAME')","PURPOSE_NAME","C_QUANTITY","C_SANDPRICE","C_DISTANCE",
														"C_TRANS_CHARGE","(C_QUANTITY*C_SANDPRICE+ifnull(MEE_CHARGE,'0'))","TRANSPORTATION_TYPE","ifnull(DELIVERED_QUANTITY,'0')","C_QUANTITY-ifnull(DELIVERED_QUANTITY,'0')"}, "CUSTOMER_ID='"+CUSTOMER_ID+"'");
		Log.d("Selected ORDER COUNT",Integer.toString(data.getCount()));
		if(data.getCount() > 0)
		{
			if (data.moveToFirst()) 
			{

				((TextView)findViewById(R.id.assignVehicle_CustNameSetTV)).setText(data.getString(0));
				// Only a value of exactly twelve characters is masked, to eight asterisks plus its
				// last four characters; for example "123456789012" becomes "********9012", while
				// other lengths are shown in full.
				if(data.getString(1).length()==12)
				{
					((TextView)findViewById(R.id.assignVehicleCustMobileSetTV)).setText("********"+data.getString(1).substring(8));
				}
				else{
					((TextView)findViewById(R.id.assignVehicleCustMobileSetTV)).setText(data.getString(1));
				}
				((TextView)findViewById(R.id.assignVehicleCustIDTypeSetTV)).setText(data.getString(2));
				if(data.getString(3).length()==12)
				{
					((TextView)findViewById(R.id.assignVehicleCustIDNoSetTV)).setText("********"+data.getString(3).substring(8));
				}
				else{
					((TextView)findViewById(R.id.assignVehicleCustIDNoSetTV)).setText(data.getString(3));
				}
				((TextView)findViewById(R.id.assignVehicleCustDistNameSetTV)).setText(data.getString(4));
				((TextView)findViewById(R.id.assignVehicleCustMandalSetTV)).setText(data.getString(5));
				((TextView)findViewById(R.id.assignVehicleCustVillageSetTV)).setText(data.getString(7));
				((TextView)findViewById(R.id.assignVehicleCustStreetSetTV)).setText(data.getString(8));
				((TextView)findViewById(R.id.assignVehicleCustHouseSetTV)).setText(data.getString(9));
				((TextView)findViewById(R.id.assignVehicleCustPincodeSetTV)).setText(data.getString(10));
				String D_DISTRICT_ID=data.getString(11);
				Log.e("D_DISTRICT_ID",D_DISTRICT_ID);
				// An empty destination district is treated the same as a null one.
				if (D_DISTRICT_ID.equals("SAME") || D_DISTRICT_ID.equals("")) 
				{
					DeliveryAddress="SAME";
				}
				else
					DeliveryAddress="NOTSAME";

				((TextView)findViewById(R.id.assignVehicleSandTypeSetTV)).setText("");

				((TextView)findViewById(R.id.assignVehiclePurposeofSandSetTV)).setText(data.getString(12));
				// Ordered quantity as shown on screen; the status logic reads C_QUANTITY from the
				// intent rather than this column.
				String Qty=data.getString(13);
				((TextView)findViewById(R.id.assignVehicleOrderedQtySetTV)).setText(Qty);
				((TextView)findViewById(R.id.assignVehicleSandPriceSetTV)).setText(data.getString(14));

				((TextView)findViewById(R.id.assignVehicleTotalcostSetTV)).setText(data.getString(17));	

				((TextView)findViewById(R.id.assignVehicle_deliveredQtySetTV)).setText(data.getString(19));
				((TextView)findViewById(R.id.assignVehicle_YettobeDeliveredQtySetTV)).setText(data.getString(20));



			}
		}
		// Closed on the normal path before the second query opens the database again.
		data.close();
		db.close();

		if (DeliveryAddress.equalsIgnoreCase("SAME"))
		{
			assignVehicleDestSameAsCustCheckBox.setChecked(true);
			// The check box only reports the state and cannot be clicked in either branch.
			assignVehicleDestSameAsCustCheckBox.setClickable(false);
			assignVehicleDestAddressLL.setVisibility(View.GONE);
		}
		else
		{
			assignVehicleDestSameAsCustCheckBox.setChecked(false);
			assignVehicleDestSameAsCustCheckBox.setClickable(false);
			assignVehicleDestAddressLL.setVisibility(View.VISIBLE);

			// This second query runs only when the order has its own destination address.
			db.open();
			Cursor destData = db.getAllTableData("SAND_CUSTOMER_TRACKING", 
												new String[]{"D_DISTRICT_NAME","D_MANDAL_NAME","D_VILLAGE_NAME","D_STREET","D_HOUSE","D_PINCODE"}, "CUSTOMER_ID='"+CUSTOMER_ID+"'");
			if(destData.getCount() > 0)
			{
				if (destData.moveToFirst())
				{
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


	// Up navigation returns to the parent activity declared for this screen; other items go to the
	// default handling.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rval;
		switch (item.getItemId())
		{
			case android.R.id.home :
				NavUtils.navigateUpFromSameTask(this);
				rval=true;
				break;
			default:
				rval = super.onOptionsItemSelected(item);
		}
		return rval;
	}

	// Fills a spinner from a single-column query through DBAdapter.getSpinnerData, with a
	// single-choice drop-down.
	public void loadSpinnerData(String mQuery, Spinner spinner)
	{
		db.open();
    	List<String> lables = db.getSpinnerData(mQuery);
    	db.close();

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                					android.R.layout.simple_spinner_item, lables);
        
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner.setAdapter(dataAdapter);
    }
	
	// Same adapter setup as loadSpinnerData, with a list built earlier, so several rows can share
	// one query result.
	public void loadSpinnerDataFromList(List<String> lables, Spinner spinner) 
	{
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lables);

		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
	}
	// Shows the given text in a dialog that cannot be cancelled and has one OK button with no
	// action.
	protected void showErrorDialog(String string) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Information!!");
		builder.setMessage(string);

		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog,int id) 
											{
											}
										});

		// The created AlertDialog is not shown; builder.show() creates and shows a separate dialog
		// that includes the non-cancelable flag set afterwards.
		AlertDialog alert = builder.create();
		builder.setCancelable(false);
		builder.show();
	}
	// Makes an 11-character transit number from the last 12-character group of a random UUID. It
	// upper-cases the group, turns each '0' into '4', keeps the first 11 characters, and replaces
	// the first three with "TRA". If any step throws, the empty string is returned.
	private String GenerateUniqueID() {
		String strSecretCode = ""; 
		try 
		{
			UUID uuid = java.util.UUID.randomUUID();
			
			String strguid = uuid.toString();//b103f8e5-2ef9-4b9b-a757-91650bfc6661
				//get last characters
			strSecretCode = strguid.substring(strguid.lastIndexOf("-")+1);
			strSecretCode = strSecretCode.toUpperCase().replace('O', 'W');
			strSecretCode = strSecretCode.replace('0', '4');
			strSecretCode = strSecretCode.substring(0, 11);
			strSecretCode ="TRA"+strSecretCode.substring(3);
			
			}
			catch(Exception ex)
			{
			ex.printStackTrace();
			}
			return strSecretCode;
		}
	// These lifecycle overrides only call the superclass and add no behaviour.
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
	
	// Walks every row in the vehicle table and stops at the first invalid field with a message.
	// Each valid row becomes an XML upload record and a tracking record in the shared lists. When
	// every row passes, it asks for confirmation and then uploads or saves offline; nothing is
	// written to the database before that confirmation.
	private void ValidateData() 
	{
		
		try {
			String vehicleNumber="";
			Calendar c = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// One timestamp is shared by every row in this submission.
			final String createdDate = sdf.format(c.getTime());
			db.open();
			// The district, reach and stock point of the order are read once and copied into every
			// row's records.
			String C_districtId=db.getSingleValue("select DISTRICT_ID from SAND_CUSTOMER_TRACKING where CUSTOMER_ID='"+CUSTOMER_ID+"'");
			String C_rechId=db.getSingleValue("select REACH_ID from SAND_CUSTOMER_TRACKING where CUSTOMER_ID='"+CUSTOMER_ID+"'");
			String C_stockId=db.getSingleValue("select STOCKPOINT_ID from SAND_CUSTOMER_TRACKING where CUSTOMER_ID='"+CUSTOMER_ID+"'");
			db.close();
			// The lists are recreated on each attempt, so rows collected before an earlier failed
			// check are discarded.
			mUploadTableDataList = new ArrayList<ContentValues>();
			mVehicleContentValues = new ArrayList<ContentValues>();
			String delQuntity = ((TextView)findViewById(R.id.assignVehicle_deliveredQtySetTV)).getText().toString().trim();
			float delQty;
			// An empty delivered field counts as 0.
			if(delQuntity != null && !delQuntity.equalsIgnoreCase("") )
			{
				delQty = Float.parseFloat(delQuntity);
			}
			else{
				delQty=0.0f;
			}
			String qtytobeDeliverd = ((TextView)findViewById(R.id.assignVehicle_YettobeDeliveredQtySetTV)).getText().toString().trim();
			float yetTodel;
			if(qtytobeDeliverd != null && !qtytobeDeliverd.equalsIgnoreCase("") )
			{
			    yetTodel = Float.parseFloat(qtytobeDeliverd);
			}
			else{
				yetTodel=0.0f;
			}
			// Delivered plus still to deliver, which equals the ordered quantity; it is stored as
			// TOTAL_QUANTITY on every row.
			float totalQty = delQty+yetTodel;


			float LoadedQty=0;

			// Reset so that only the rows of this submission add to the delivered quantity.
			deleveredQty=0;
			List<String> vehicleList=new ArrayList<String>();
			if(assignVehicleTable.getChildCount() > 0)
			{
				for (int i = 0; i < assignVehicleTable.getChildCount(); i++) 
				{
					View rowView=assignVehicleTable.getChildAt(i);
					EditText VehicleNumberEt = (EditText) rowView.findViewById(R.id.vehicleNumber_Et);
					Spinner VehicleNumberspinner = (Spinner) rowView.findViewById(R.id.vehicleNumber_Sp);
					EditText OwnerNameEt = (EditText) rowView.findViewById(R.id.ownerName_Et);
					Spinner vehicleTypeSpinner = (Spinner) rowView.findViewById(R.id.vehicleType_Sp);
					EditText vehicleCapacityEt = (EditText) rowView.findViewById(R.id.loadedQty_Et);
					EditText DriverNameEt = (EditText) rowView.findViewById(R.id.driverName_Et);
					EditText DriverMobileEt = (EditText) rowView.findViewById(R.id.driverMobile_Et);

					// In "DD" mode the placeholder at position 0 counts as no vehicle; other modes
					// need 6 to 12 characters of typed text.
					if(MODE_PAYMENT.equalsIgnoreCase("DD"))
					{
						vehicleNumber = VehicleNumberspinner.getSelectedItem().toString();
						if(VehicleNumberspinner.getSelectedItemPosition() == 0)
						{
							Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Select Vehicle Number");
							return;
						}
					}
					else
					{
						vehicleNumber = VehicleNumberEt.getText().toString();
						if (vehicleNumber.equalsIgnoreCase(""))
						{
							Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Vehicle Number");
							return;
						} else if(vehicleNumber.length()<6 || vehicleNumber.length()>12)
						{
							Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Valid Vehicle Number");
							return;
						}

					}


					//Check if Vehicle Blocked
					db.open();
					// A vehicle listed in SAND_BLOCKED_VEHICLE_DETAILS stops the whole submission.
					int blokedVehicleCount=db.getRowCount("select COUNT(VEHICLE_NO) from SAND_BLOCKED_VEHICLE_DETAILS where VEHICLE_NO='"+vehicleNumber+"'");
					db.close();
					if(blokedVehicleCount > 0)
					{
						Dialogs.AlertDialogs(AssignVehicle.this, "Information!!",vehicleNumber + "  Vehicle is Blocked");
						return;
					}

					// The same vehicle in two rows is refused; the number is added to the list
					// only after this check.
					if(vehicleList.contains(vehicleNumber))
					{
						Dialogs.AlertDialogs(AssignVehicle.this, "Information", "Vehicle Number Selected/Entered Multiple times, Please Select/Enter Defferent Vehicle Numbers");
						return;
					}
					vehicleList.add(vehicleNumber);
					if(OwnerNameEt.getText().toString().trim().equals(""))
					{
						Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Owner Name");

						return;
					}else if (OwnerNameEt.getText().toString().length() < 3 || OwnerNameEt.getText().toString().length() > 20)
					{
						Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Valid Owner Name");

						return;
					}
					if(vehicleTypeSpinner.getSelectedItemPosition() == 0)
					{
						Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Select Vehicle Type");

						return;
					}
					db.open();
					// A result of "0" is treated as a failed type lookup.
					String vehicleTypeID=db.getSingleValue("select VEHICLE_TYPE_ID from SAND_VEHICLE_TYPE_MASTE where trim(VEHICLE)='"+vehicleTypeSpinner.getSelectedItem().toString().trim()+"'");
					db.close();

					if(vehicleTypeID.equalsIgnoreCase("0")){
						Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Select the vehicle type again");
						return;
					}
					final String vehicleCapacity=vehicleCapacityEt.getText().toString();
					if(vehicleCapacity.trim().equals(""))
					{
						Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Loading Quantity");

						return;
					}
					else if (vehicleCapacityEt.getText().toString().length() < 1 || vehicleCapacityEt.getText().toString().length() > 5)
					{
						Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Valid Vehicle Quantity");

						return;
					}
					// The check uses the running total, not the single row. Example: 6 still to
					// deliver with rows of 4 and 3 passes the first row at 4 and stops at the
					// second because 7 is more than 6. The remaining text is parsed again here, so
					// if it is empty the parse throws and the catch shows "Please Try Again!!".
					LoadedQty += Float.parseFloat(vehicleCapacity);
					if(LoadedQty <= 0 || LoadedQty > Float.parseFloat(qtytobeDeliverd))
					{
						Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Valid Quantity");

						return;
					}
					if(DriverNameEt.getText().toString().trim().equals(""))
					{
						Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Driver Name");

						return;
					}else if (DriverNameEt.getText().toString().length() < 3 || DriverNameEt.getText().toString().length() > 20)
					{
						Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Valid Driver Name");

						return;
					}
					// The number must be exactly ten digits and start with 6, 7, 8 or 9;
					// "9876543210" passes, while "5876543210" and "987654321" fail.
					if(DriverMobileEt.getText().toString().equalsIgnoreCase("") || !DriverMobileEt.getText().toString().matches("[6-9]{1}+[0-9]+")
							|| !(DriverMobileEt.getText().toString().length()==10))
					{
						Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Valid Mobile Number");

						return;
					}
					String vehicleType=vehicleTypeSpinner.getSelectedItem().toString();
					final String DriverName=DriverNameEt.getText().toString();
					final String DriverMobile=DriverMobileEt.getText().toString();
					final String OwnerName = OwnerNameEt.getText().toString();
					// Each vehicle gets its own transit number.
					waybillNo = GenerateUniqueID();

					final float LocaldeleveredQty = Float.parseFloat(vehicleCapacity);
					// This row's quantity is added at once, so an early return in a later row
					// leaves a partial sum until the next attempt resets it.
					deleveredQty = (deleveredQty+LocaldeleveredQty);
					// The ids are refreshed here because they go into CREATED_BY and DEVICE_ID;
					// toUpperCase below needs a non-null user id.
					if (ReachDetails.getUSERID()==null || ReachDetails.getUSERID().equalsIgnoreCase("0")
							|| ReachDetails.getUSERID().isEmpty() || HomeData.sDeviceId==null
							|| HomeData.sDeviceId.equalsIgnoreCase("0") || HomeData.sDeviceId.isEmpty()) {
						TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						if(ActivityCompat.checkSelfPermission(AssignVehicle.this, Manifest.permission.READ_PHONE_STATE)== PackageManager. PERMISSION_GRANTED){
							HomeData.sDeviceId=telephonyManager.getDeviceId();
						}
						db.open();
						String USERID=db.getSingleValue("Select USERID from STOCKYARD_LOGIN_DETAILS");
						db.close();
						ReachDetails.setUSERID(USERID);
					}
					StringBuilder xmlData = new StringBuilder();
					// The vehicle number, driver name and owner name are HTML-encoded before they
					// go into the XML; the other values are inserted as they stand.
					xmlData.append("<VehicleAlloted>");
					xmlData.append("<OrderPlace>");
					xmlData.append(	  "<DISTRICT_ID>"+C_districtId+"</DISTRICT_ID>"
									+ "<STOCKPOINT_ID>"+C_stockId+"</STOCKPOINT_ID>"
									+ "<ORDER_ID>"+CUSTOMER_ID+"</ORDER_ID>"
									+ "<VEHICLE_TYPE_ID>"+vehicleTypeID+"</VEHICLE_TYPE_ID>"
									+ "<VEHICLE_NO>"+TextUtils.htmlEncode(vehicleNumber)+"</VEHICLE_NO>"
									+ "<DRIVER_NAME>"+TextUtils.htmlEncode(DriverName)+"</DRIVER_NAME>"
									+ "<DRIVER_MOBILE_NO>"+DriverMobile+"</DRIVER_MOBILE_NO>"
									+ "<CREATED_BY>"+ReachDetails.getUSERID().toUpperCase()+"</CREATED_BY>"
									+ "<DEVICE_ID>"+HomeData.sDeviceId+"</DEVICE_ID>"
									+ "<DEVICE_ISONLINE>"+"N"+"</DEVICE_ISONLINE>"
									+ "<CREATED_DATE>"+createdDate+"</CREATED_DATE>"
									+ "<OWNER_NAME>"+TextUtils.htmlEncode(OwnerName)+"</OWNER_NAME>"
									+ "<VEHICLE_CAPACITY>"+vehicleCapacity+"</VEHICLE_CAPACITY>"
									+ "<TRANSIT_NO>"+waybillNo+"</TRANSIT_NO>"
									+ "<TOTAL_QUANTITY>"+LocaldeleveredQty+"</TOTAL_QUANTITY>"
							);
					xmlData.append("</OrderPlace>");
					xmlData.append("</VehicleAlloted>");

					// An upload row starts with UPLOAD_STATUS "N" and Print_Status "N"; insertData
					// stores only rows whose status is still "N".
					ContentValues uploadTableData = new ContentValues();
					uploadTableData.put("METHOD_NAME", "UploadVehicleDetailsForOrders");
					uploadTableData.put("ID", CUSTOMER_ID);
					uploadTableData.put("XMLDATA", xmlData.toString());
					uploadTableData.put("UPLOAD_STATUS", "N");
					uploadTableData.put("CREATED_DATE", createdDate);
					uploadTableData.put("Print_Status","N");
					uploadTableData.put("WAYBILLNO", waybillNo);
					mUploadTableDataList.add(uploadTableData);


					// The local tracking record shares the transit number with the upload record,
					// so the two can be matched.
					ContentValues values=new ContentValues();
					values.put("DISTRICT_ID",C_districtId);
					values.put("REACH_ID", C_rechId);
					values.put("STOCKPOINT_ID", C_stockId);
					values.put("CUSTOMER_ID", CUSTOMER_ID);
					values.put("VEHICLE_TYPE", vehicleType);
					values.put("VEHICLE_NUMBER", vehicleNumber);
					values.put("DRIVER_NAME", DriverName);
					values.put("DRIVER_MOBILE", DriverMobile);
					values.put("IS_ACTIVE", "N");
					values.put("CREATED_DATE", createdDate);
					values.put("WAYBILLNO", waybillNo);
					values.put("VEHICLE_CAPACITY", vehicleCapacity);
					values.put("DELIVERY_QUANTITY", LocaldeleveredQty);
					values.put("TOTAL_QUANTITY",totalQty);
					values.put("PRINT_STATUS", "N");
					values.put("CREATED_BY", ReachDetails.getUSERID());
					mVehicleContentValues.add(values);


				}

				AlertDialog.Builder dialog=new AlertDialog.Builder(AssignVehicle.this);
				dialog.setTitle("Information");
				dialog.setMessage("Are you confirming these details");
				dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With a network, pending printed records are handled first by
						// checkandUploadPreviousOrders; without one, the operator may save locally
						// through insertData or decline, which shows the submit button again.
						if(CheckConnection.isNetworkAvailable(AssignVehicle.this)){
							checkandUploadPreviousOrders();
						}else{
							AlertDialog.Builder dialog1=new AlertDialog.Builder(AssignVehicle.this);
							dialog1.setTitle("Information");
							dialog1.setMessage("No internet Connection.Do you want to continue?");
							dialog1.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									insertData();
								}
							});
							dialog1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									orderwiseSubmitIv.setVisibility(View.VISIBLE);
								}
							});
							dialog1.setCancelable(false);
							dialog1.show();
						}
					}
				});
				dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						orderwiseSubmitIv.setVisibility(View.VISIBLE);
					}
				});
				dialog.setCancelable(false);
				dialog.show();
			}else{
				Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Add Minimum 1 Vehicle Details");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Try Again!!");
		}
	}

	// Chooses which web method Loaddata runs: "UploadOfflineData" while printed but unuploaded
	// records exist, so older records are sent first, and otherwise this order's vehicle upload.
	protected void checkandUploadPreviousOrders() {
		db.open();
		int count=db.getRowCount("Select count(WAYBILLNO) from UPLOAD_XMLDATA where UPLOAD_STATUS='N' and Print_Status='Y'");
		db.close();
		if(count>0){
			Loaddata("UploadOfflineData");
		}else{
			Loaddata("UploadVehicleDetailsForOrders");
		}
	}
	// Writes one submission to the database: it updates the order's vehicle count, delivery status
	// and delivered quantity, inserts every tracking record, and inserts every upload record whose
	// UPLOAD_STATUS is still "N". It then shows a success dialog that closes the screen. Any
	// exception is only printed, and the success dialog is not shown.
	protected void insertData() {
		try {
			db.open();
			ContentValues value = new ContentValues();
			// Example: 2 vehicles requested with 2 rows recorded stores "0" remaining.
			value.put("C_NO_VEHICLES", Integer.toString(Integer.parseInt(C_NO_VEHICLES)-mVehicleContentValues.size()));
			value.put("STATUS", "2");
			String Dqty=((TextView)findViewById(R.id.assignVehicle_deliveredQtySetTV)).getText().toString();
			if(Math.abs(Float.parseFloat(C_QUANTITY)-(Float.parseFloat(Dqty)+deleveredQty))<0.001){
				value.put("C_DEL_STATUS", "D");
			}else{
				value.put("C_DEL_STATUS", "P");
			}
			value.put("DELIVERED_QUANTITY",Float.toString(Float.parseFloat(Dqty)+deleveredQty));
			if(Math.abs(Float.parseFloat(C_QUANTITY)-(Float.parseFloat(Dqty)+deleveredQty))<0.001){
				value.put("VEHICLE_ASSIGNED_STATUS", "A");
			}
			db.updateTableData("SAND_CUSTOMER_TRACKING", value, "CUSTOMER_ID='"+CUSTOMER_ID+"'");
			for (int i=0; i<mVehicleContentValues.size(); i++)
			{
				db.insertTableDate("SAND_CUSTOMER_VEHICLE_TRACKING",mVehicleContentValues.get(i));
			}
			for (int i=0; i<mUploadTableDataList.size(); i++)
			{
				ContentValues uploadTableData = mUploadTableDataList.get(i);
				// Only records still marked "N" are queued, so a record whose status has changed
				// in the static list is skipped.
				if(uploadTableData.getAsString("UPLOAD_STATUS").equalsIgnoreCase("N")){
					db.insertTableDate("UPLOAD_XMLDATA", uploadTableData);
				}
			}
			db.close();
			AlertDialog.Builder dialog=new AlertDialog.Builder(AssignVehicle.this);
			dialog.setTitle("Information");
			dialog.setMessage("Successfully Submitted");
			dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Tells the calling screen, through a static key, which flow has just finished
					// before this screen closes.
					HomeData.KEY_LoadOrderList="Assign_Vehicle";
					finish();
				}
			});
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Alternative submit path driven by mViewsArrayList instead of the table. It checks every row,
	// then after confirmation writes each row to UPLOAD_XMLDATA, SAND_CUSTOMER_TRACKING and
	// SAND_CUSTOMER_VEHICLE_TRACKING at once, one row at a time. Each row also shows its own
	// success dialog, which closes the screen.
	public void SaveData() 
	{
		try 
		{
		
			Calendar c = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final String createdDate = sdf.format(c.getTime());
			mVehicleDetails = new ArrayList<ArrayList<String>>();
			mVehicleContentValues = new ArrayList<ContentValues>();
			String deliveredQty = ((TextView)findViewById(R.id.assignVehicle_deliveredQtySetTV)).getText().toString();
           	// The delivered and remaining texts are parsed without an empty check, so an empty
           	// field throws and is caught at the end.
           	float delQty = Float.parseFloat(deliveredQty);
           	
			String qtytobeDeliverd = ((TextView)findViewById(R.id.assignVehicle_YettobeDeliveredQtySetTV)).getText().toString();
			float yetTodel = Float.parseFloat(qtytobeDeliverd);
			
			final float totalQty = delQty+yetTodel;

			// Captured once before the loop; every row is capped at this same figure, not at what
			// is left after earlier rows.
			final float remaingQty=yetTodel;
			float LoadedQty=0;
			for (int i = 0; i < mViewsArrayList.size(); i++) 
			{
				ArrayList<View> localArrayList = mViewsArrayList.get(i);			
				TextView slno = (TextView) localArrayList.get(0);
				Spinner VehicleNumberspinner=null;
	            EditText VehicleNumberEt = null;
	            if(MODE_PAYMENT.equalsIgnoreCase("DD"))
	            {
	            	VehicleNumberspinner = (Spinner) localArrayList.get(1);
	            }else{
					VehicleNumberEt = (EditText) localArrayList.get(1);
	            }
				EditText OwnerNameEt = (EditText) localArrayList.get(2);
				Spinner vehicleTypeSpinner = (Spinner) localArrayList.get(3);
				EditText vehicleCapacityEt = (EditText) localArrayList.get(4);
				EditText DriverNameEt = (EditText) localArrayList.get(5);
				EditText DriverMobileEt = (EditText) localArrayList.get(6);

				// Only typed vehicle numbers are checked for being empty; spinner rows are checked
				// for the placeholder after the blocked check.
				if(VehicleNumberEt!=null)
				 {
					 
					if(VehicleNumberEt.getText().toString().equals(""))
					{
						VehicleNumberEt.setError("Please Enter Vehicle Number");
						return;
					}
				 }
				
				db.open();
				int count=0;
				if(MODE_PAYMENT.equalsIgnoreCase("DD"))
		            {
		            	count=db.getRowCount("select COUNT(VEHICLE_NO) from SAND_BLOCKED_VEHICLE_DETAILS where VEHICLE_NO='"+VehicleNumberspinner.getSelectedItem().toString()+"'");
		            }else{
		            	count=db.getRowCount("select COUNT(VEHICLE_NO) from SAND_BLOCKED_VEHICLE_DETAILS where VEHICLE_NO='"+VehicleNumberEt.getText().toString()+"'");
		            }
				db.close();
				
				
				if(count>0)
				{
					Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", VehicleNumberEt.getText().toString() + "  Vehicle is Blocked");
					orderwiseSubmitIv.setVisibility(View.VISIBLE);
					return;
				}
				if(VehicleNumberspinner!=null)
				 {
				if(VehicleNumberspinner.getSelectedItemPosition() == 0)
				{
					Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Select Vehicle Number");
					orderwiseSubmitIv.setVisibility(View.VISIBLE);
					return;
				}
				 }
				if(OwnerNameEt.getText().toString().equals(""))
				{
					Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Owner Name");
									
					return;
				}
				if(vehicleTypeSpinner.getSelectedItemPosition() == 0)
				{
					Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Select Vehicle Type");
					orderwiseSubmitIv.setVisibility(View.VISIBLE);
					return;
				}
				if(vehicleCapacityEt.getText().toString().equals(""))
				{
					Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Loading Quantity");
					orderwiseSubmitIv.setVisibility(View.VISIBLE);
					return;
				}
				// Same running-total rule as ValidateData: the total loaded so far must be above 0
				// and no more than the remaining quantity.
				String yetDl=((TextView)findViewById(R.id.assignVehicle_YettobeDeliveredQtySetTV)).getText().toString();
				LoadedQty += Float.parseFloat(vehicleCapacityEt.getText().toString());
				if( LoadedQty <=0 || LoadedQty > Float.parseFloat(yetDl)){
					Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Valid Quantity");
					orderwiseSubmitIv.setVisibility(View.VISIBLE);
					return;
				}
					if(DriverNameEt.getText().toString().equals(""))
				{
					Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Enter Driver Name");
					orderwiseSubmitIv.setVisibility(View.VISIBLE);
					return;
				}
				// The mobile error is shown on the field itself rather than in a dialog.
				if(DriverMobileEt.getText().toString().equalsIgnoreCase("") || !DriverMobileEt.getText().toString().matches("[6-9]{1}+[0-9]+")
				 || !(DriverMobileEt.getText().toString().length()==10))
				{
					DriverMobileEt.setError("Please Enter Valid Mobile Number");
				
					return;
				}
			}
			
			AlertDialog.Builder dialog=new AlertDialog.Builder(AssignVehicle.this);
			dialog.setTitle("Information");
			dialog.setMessage("Are you confirming these details");
			dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Runs only after "Yes"; the rows were already checked, so this loop only
					// builds and writes records.
					for (int i = 0; i < mViewsArrayList.size(); i++)
					{
						ArrayList<View> localArrayList = mViewsArrayList.get(i);			
						TextView slno = (TextView) localArrayList.get(0);
						Spinner VehicleNumberspinner=null;
			            EditText VehicleNumberEt = null;
			            if(MODE_PAYMENT.equalsIgnoreCase("DD"))
			            {
			            	VehicleNumberspinner = (Spinner) localArrayList.get(1);
			            }else{
							VehicleNumberEt = (EditText) localArrayList.get(1);
			            }
						EditText OwnerNameEt = (EditText) localArrayList.get(2);
						Spinner vehicleTypeSpinner = (Spinner) localArrayList.get(3);
						EditText vehicleCapacityEt = (EditText) localArrayList.get(4);
						EditText DriverNameEt = (EditText) localArrayList.get(5);
						EditText DriverMobileEt = (EditText) localArrayList.get(6);
						waybillNo = GenerateUniqueID();
						String vehicleCapacity=vehicleCapacityEt.getText().toString();

						float LocaldeleveredQty;
						// The row's quantity is capped at the remaining quantity; with 5 remaining
						// and a capacity of 8, 5 is recorded.
						if(remaingQty >= Float.parseFloat(vehicleCapacity)){
							LocaldeleveredQty = Float.parseFloat(vehicleCapacity);
						}else{
							LocaldeleveredQty = remaingQty;
						}
						deleveredQty = (deleveredQty+LocaldeleveredQty);

						
						db.open();
						String C_districtId=db.getSingleValue("select DISTRICT_ID from SAND_CUSTOMER_TRACKING where CUSTOMER_ID='"+CUSTOMER_ID+"'");
						String C_rechId=db.getSingleValue("select REACH_ID from SAND_CUSTOMER_TRACKING where CUSTOMER_ID='"+CUSTOMER_ID+"'");
						String C_stockId=db.getSingleValue("select STOCKPOINT_ID from SAND_CUSTOMER_TRACKING where CUSTOMER_ID='"+CUSTOMER_ID+"'");
						String vehicleTypeID=db.getSingleValue("select VEHICLE_TYPE_ID from SAND_VEHICLE_TYPE_MASTE where VEHICLE='"+vehicleTypeSpinner.getSelectedItem().toString().trim()+"'");
						db.close();
						// A failed type lookup stops this and the later rows, but the rows already
						// written stay in the database.
						if(vehicleTypeID.equalsIgnoreCase("0")){
							Dialogs.AlertDialogs(AssignVehicle.this, "Information!!", "Please Select the vehicle type again");
							return;
						}
						String vehicleType=vehicleTypeSpinner.getSelectedItem().toString();

						if (MODE_PAYMENT.equalsIgnoreCase("DD"))
						{
							vehicleNumber=VehicleNumberspinner.getSelectedItem().toString();
						}
			            else{
			            	vehicleNumber=VehicleNumberEt.getText().toString();
			            }

						String DriverName=DriverNameEt.getText().toString();
						String DriverMobile=DriverMobileEt.getText().toString();


						ArrayList<String> vehicleData = new ArrayList<String>();
						vehicleData.add(vehicleNumber);
						vehicleData.add(DriverName);
						vehicleData.add(DriverMobile);
						vehicleData.add(vehicleType);

						mVehicleDetails.add(vehicleData);

						db.open();
						StringBuilder xmlData = new StringBuilder();
						xmlData.append("<VehicleAlloted>");
						xmlData.append("<OrderPlace>");
						xmlData.append(	  "<DISTRICT_ID>"+C_districtId+"</DISTRICT_ID>"
								+ "<STOCKPOINT_ID>"+C_stockId+"</STOCKPOINT_ID>"
								+ "<ORDER_ID>"+CUSTOMER_ID+"</ORDER_ID>"
								+ "<VEHICLE_TYPE_ID>"+vehicleTypeID+"</VEHICLE_TYPE_ID>"
								+ "<VEHICLE_NO>"+TextUtils.htmlEncode(vehicleNumber)+"</VEHICLE_NO>"
								+ "<DRIVER_NAME>"+TextUtils.htmlEncode(DriverName)+"</DRIVER_NAME>"
								+ "<DRIVER_MOBILE_NO>"+DriverMobile+"</DRIVER_MOBILE_NO>"
								+ "<CREATED_BY>"+ReachDetails.getUSERID().toUpperCase()+"</CREATED_BY>"
								+ "<DEVICE_ID>"+HomeData.sDeviceId+"</DEVICE_ID>"
								+ "<DEVICE_ISONLINE>"+"N"+"</DEVICE_ISONLINE>"
								+ "<CREATED_DATE>"+createdDate+"</CREATED_DATE>"
								+ "<OWNER_NAME>"+TextUtils.htmlEncode(OwnerNameEt.getText().toString())+"</OWNER_NAME>"
								+ "<VEHICLE_CAPACITY>"+vehicleCapacity+"</VEHICLE_CAPACITY>"
								+ "<TRANSIT_NO>"+waybillNo+"</TRANSIT_NO>"
								+ "<TOTAL_QUANTITY>"+LocaldeleveredQty+"</TOTAL_QUANTITY>"
						);
						xmlData.append("</OrderPlace>");
						xmlData.append("</VehicleAlloted>");

						ContentValues values=new ContentValues();
						values.put("DISTRICT_ID",C_districtId);
						values.put("REACH_ID", C_rechId);
						values.put("STOCKPOINT_ID", C_stockId);
						values.put("CUSTOMER_ID", CUSTOMER_ID);
						values.put("VEHICLE_TYPE", vehicleType);
						values.put("VEHICLE_NUMBER", vehicleNumber);
						values.put("DRIVER_NAME", DriverName);
						values.put("DRIVER_MOBILE", DriverMobile);
						values.put("IS_ACTIVE", "N");
						values.put("CREATED_DATE", createdDate);
						values.put("WAYBILLNO", waybillNo);
						values.put("VEHICLE_CAPACITY", vehicleCapacity);
						values.put("DELIVERY_QUANTITY", LocaldeleveredQty);
						values.put("TOTAL_QUANTITY",totalQty);
						values.put("PRINT_STATUS", "N");
						values.put("CREATED_BY", ReachDetails.getUSERID());

						mVehicleContentValues.add(values);
						// The latest row's XML is also left in the static HomePage.xmldoc field.
						HomePage.xmldoc = xmlData.toString();
						db.open();
						ContentValues uploadTableData = new ContentValues();
						uploadTableData.put("METHOD_NAME", "UploadVehicleDetailsForOrders");
						uploadTableData.put("ID", CUSTOMER_ID);
						uploadTableData.put("XMLDATA", xmlData.toString());
						uploadTableData.put("UPLOAD_STATUS", "N");
						uploadTableData.put("CREATED_DATE", createdDate);
						uploadTableData.put("Print_Status","N");
						uploadTableData.put("WAYBILLNO", waybillNo);
						// Unlike ValidateData, the upload record is inserted at once for each row
						// instead of after a separate confirmation step.
						db.insertTableDate("UPLOAD_XMLDATA", uploadTableData);
						db.close();
						db.open();
						ContentValues value = new ContentValues();
						// The list grows by one per row, so each update stores the count minus the
						// rows written so far; with 3 vehicles, the first row stores 2 and the
						// second stores 1.
						value.put("C_NO_VEHICLES", Integer.toString(Integer.parseInt(C_NO_VEHICLES)-mVehicleContentValues.size()));
						value.put("STATUS", "2");
						String Dqty=((TextView)findViewById(R.id.assignVehicle_deliveredQtySetTV)).getText().toString();
						if(Math.abs(Float.parseFloat(C_QUANTITY)-(Float.parseFloat(Dqty)+deleveredQty))<0.001){
							value.put("C_DEL_STATUS", "D");
						}else{
							value.put("C_DEL_STATUS", "P");
						}
						value.put("DELIVERED_QUANTITY",Float.toString(Float.parseFloat(Dqty)+deleveredQty));
						if(Math.abs(Float.parseFloat(C_QUANTITY)-(Float.parseFloat(Dqty)+deleveredQty))<0.001){
							value.put("VEHICLE_ASSIGNED_STATUS", "A");
						}
						// This path also stores the row's vehicle number and transit number on the
						// order row, so the last row written wins.
						value.put("Vehicle_Registered_Status", "Y");
						value.put("VEHICLE_NO", vehicleNumber);
						value.put("D_WAYBILLNO", waybillNo);
						db.updateTableData("SAND_CUSTOMER_TRACKING", value, "CUSTOMER_ID='"+CUSTOMER_ID+"'");
						db.insertTableDate("SAND_CUSTOMER_VEHICLE_TRACKING",values);
						db.close();
						// A success dialog is created for every row written, and pressing OK on
						// any of them finishes the screen.
						AlertDialog.Builder dialog1=new AlertDialog.Builder(AssignVehicle.this);
						dialog1.setTitle("Information");
						dialog1.setMessage("Successfully Submitted");
						dialog1.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								HomeData.KEY_LoadOrderList="Assign_Vehicle";
								finish();
							}
						});
						dialog1.show();
												}
				}
			});
			
			// Declining closes the dialog and writes nothing.
			dialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
								}
			});
			dialog.show();
			}
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
