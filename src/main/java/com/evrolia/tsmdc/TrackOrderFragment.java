/*
 * Looks up a sand order and shows its customer, sand and destination details in one result panel,
 * found by order, way bill or vehicle number. Radio buttons set searchType, which chooses both the
 * query and the hint. Pressing Enter in the number field sends the type and number to the server
 * through CheckConnection. The reply arrives as a Handler message, and loadResultData fills the
 * panel from HomeData.trackOrderDetails. The search button instead queries local tables through
 * DBAdapter, and LoadCustomerOrderData fills the same panel from the first matching row.
 */
package com.evrolia.tsmdc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.server.CheckConnection;
import com.evrolia.tsmdc.server.WebserviceCall;

import java.util.ArrayList;

public class TrackOrderFragment extends Fragment {

	/**
	 * Root view kept from onCreateView. Every findViewById in this class goes through it, so it
	 * must be set before InitializeViews runs.
	 */
	View paramView; 
	RadioGroup searchTypeRG;
	RadioButton orderRB,wayBillRB,VehicleRB;
	EditText searchNoEt;
	ImageView searchBtn;
	TextView statusView;
	LinearLayout resultLinearLayout;
	Handler mHandler;
	/**
	 * Flat list of one local query's column values, 26 per matching row, in SELECT order. It is
	 * rebuilt on each local search.
	 */
	ArrayList<String> data;
	ActionBar ab;
	AlertDialog.Builder builder;
	ArrayList<ArrayList<String>> list;
	ScrollView sv;
	/**
	 * searchType is only ever set to "ORDER", "WAYBILL" or "VEHICLE" by the code here. It picks
	 * both the local SQL and the type sent to the server.
	 */
	String searchType,CustName,CUSTOMER_ID,transactionId,orderId,waybillNo;
	ProgressDialog progressDialog;
	CheckConnection conn_obj;
	/**
	 * Created once per view creation, then opened and closed around each local query in
	 * LoadCustomerOrderData.
	 */
	DBAdapter db;
	int mCount = 0;

	@SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.trackorderdetails, container, false);
		paramView = rootView ;
		// DBAdapter is given the activity context, so it is built here rather than at field
		// initialisation, when no activity is attached.
		db = new DBAdapter(getActivity());
		super.onCreate(savedInstanceState);	
		// Runs after paramView is assigned, because InitializeViews resolves all its views from
		// it.
		InitializeViews();
		return rootView;
	}
	private void InitializeViews()
	{
		// Default Set As ORDER
		searchType="ORDER";
		searchTypeRG = (RadioGroup) paramView.findViewById(R.id.search_typeRG);
		orderRB = (RadioButton) paramView.findViewById(R.id.radio0);
		wayBillRB = (RadioButton) paramView.findViewById(R.id.radio1);
		VehicleRB = (RadioButton) paramView.findViewById(R.id.radio2);
		searchNoEt = (EditText) paramView.findViewById(R.id.search_no_search_text);
		searchBtn = (ImageView) paramView.findViewById(R.id.search_no_search_btn);
		statusView = (TextView) paramView.findViewById(R.id.search_vehicle_status_text);
		resultLinearLayout = (LinearLayout) paramView.findViewById(R.id.homeScreen_searchResultLL);
		sv= (ScrollView) paramView.findViewById(R.id.TrackOder_scrollView1);
		
		// Initial hint matches the default ORDER type set above.
		searchNoEt.setHint("Please Enter Order ID");
		
		orderRB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The radio handlers change only the type and the hint. A result already on screen
				// stays until the next search or a tap on the field.
				searchType = "ORDER";
				searchNoEt.setHint("Please Enter Order Number");
			}
		});
		wayBillRB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchType="WAYBILL";
				searchNoEt.setHint("Please Enter Way Bill Number");
			}
		});
		VehicleRB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchType = "VEHICLE";
				searchNoEt.setHint("Please Enter Vehicle Number");
			}
		});
		searchNoEt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the field clears the previous number and hides the result panel, so a
				// new search starts from an empty form.
				if(!searchNoEt.getText().equals(""))
				{
					searchNoEt.setText("");
					resultLinearLayout.setVisibility(View.GONE);
				}
			}
		});
		searchNoEt.setOnKeyListener(new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Returns true only when a server search was started, which consumes the key. Empty
			// input shows a dialog but returns false, so default key handling still runs. The
			// ACTION_UP half of Enter also returns false.
			boolean flag = false;
			// Each Enter press starts one search, on its key-down event.
			if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) 
			{
				mCount++;
				String searchNo = searchNoEt.getText().toString();
				if(searchNo.equalsIgnoreCase(""))
				{
				    // Any type other than ORDER or WAYBILL gets the vehicle message; the button
				    // handler below uses the same order of checks.
				    if(searchType.equalsIgnoreCase("ORDER"))
					{	
					AlertDialogs("Information!!", "Please Enter Order Number");
					}
					else if(searchType.equalsIgnoreCase("WAYBILL"))
					{	
					AlertDialogs("Information!!", "Please Enter Way Bill Number");
					}
					else
					{	
					AlertDialogs("Information!!", "Please Enter Vehicle Number");
					}
				}
				else
				{	
					String status = "Search Result for '"+searchNo+"'";
					statusView.setText(status);
					// The Enter path goes to the server, while the search button reads only local
					// tables. Both update statusView first.
					getDataFromServer();
					flag =true;
				}
			}
		return flag;
		}
	});
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Local-only search: nothing here calls the server, so results reflect only what
				// is already stored in SAND_CUSTOMER_TRACKING.
				String searchNo = searchNoEt.getText().toString();
				
				if(searchNo.equalsIgnoreCase(""))
				{
				    if(searchType.equalsIgnoreCase("ORDER"))
					{	
					AlertDialogs("Information!!", "Please Enter Order Number");
					}
					else if(searchType.equalsIgnoreCase("WAYBILL"))
					{	
					AlertDialogs("Information!!", "Please Enter Way Bill Number");
					}
					else
					{	
					AlertDialogs("Information!!", "Please Enter Vehicle Number");
					}
				}
				else
				{
					String status = "Search Result for '"+searchNo+"'";
					statusView.setText(status);
				// Order Number Paramters  
				String order_no = searchNoEt.getText().toString();	
				// The three type checks are separate ifs, and one matches for each searchType
				// value set here. sqlEscapeString wraps the input in single quotes and doubles any
				// quote inside it, so O'12 becomes 'O''12'. The 18th selected column is the total:
				// C_QUANTITY*C_SANDPRICE plus MEE_CHARGE, or 0 when that is null. For example, 5 ×
				// 400 with a null charge gives 2000.
				if(searchType.equals("ORDER"))
				{
				// Load Data from table.
				LoadCustomerOrderData("Select distinct CUSTOMER_NAME,MOBILE,PROOF_TYPE,PROOF_ID,C_DISTRICT_ID,C_MANDAL_ID,C_PANCHAYAT_ID,C_VILLAGE_ID,C_STREET,C_HOUSE,C_PINCODE,C_SANDTYPE,C_SANDPURPOSE,C_QUANTITY,C_SANDPRICE,C_DISTANCE,C_TRANS_CHARGE,(C_QUANTITY*C_SANDPRICE+ifnull(MEE_CHARGE,'0')),C_NO_VEHICLES,D_DISTRICT_ID,D_MANDAL_ID,D_PANCHAYAT_ID,D_VILLAGE_ID,D_STREET,D_HOUSE,D_PINCODE from SAND_CUSTOMER_TRACKING where CUSTOMER_ID="+DatabaseUtils.sqlEscapeString(order_no));
				}
				
				// Way Bill Number Paramters  
				if(searchType.equals("WAYBILL"))
				{ 
				// Joins vehicle tracking on CUSTOMER_ID and filters by WAYBILLNO. DISTINCT
				// collapses identical customer rows when several vehicle rows share the way bill.
				// The columns match the ORDER query one for one, so the same indices apply.
				String waybill_no = searchNoEt.getText().toString();	
				// Load Data from table.
				LoadCustomerOrderData("Select distinct CT.CUSTOMER_NAME,CT.MOBILE,CT.PROOF_TYPE,CT.PROOF_ID," +
						"CT.C_DISTRICT_ID,CT.C_MANDAL_ID,CT.C_PANCHAYAT_ID,CT.C_VILLAGE_ID,CT.C_STREET,CT.C_HOUSE,CT.C_PINCODE," +
						"CT.C_SANDTYPE,CT.C_SANDPURPOSE,CT.C_QUANTITY,CT.C_SANDPRICE,CT.C_DISTANCE,CT.C_TRANS_CHARGE,(CT.C_QUANTITY*CT.C_SANDPRICE+ifnull(CT.MEE_CHARGE,'0'))," +
						"CT.C_NO_VEHICLES,CT.D_DISTRICT_ID,CT.D_MANDAL_ID,CT.D_PANCHAYAT_ID,CT.D_VILLAGE_ID,CT.D_STREET,CT.D_HOUSE,CT.D_PINCODE" +
						"  from SAND_CUSTOMER_TRACKING CT,SAND_CUSTOMER_VEHICLE_TRACKING CVT " +
						" where CT.CUSTOMER_ID=CVT.CUSTOMER_ID and CVT.WAYBILLNO="+DatabaseUtils.sqlEscapeString(waybill_no));
				 }
				// Vehicle Number Paramters
				if(searchType.equals("VEHICLE"))
				{
				// Same join and columns as the way bill query, filtered by VEHICLE_NUMBER instead.
				// A vehicle tied to several customers yields several rows, and only the first is
				// shown.
				String vehicle_no = searchNoEt.getText().toString();	
				// Load Data from table.
				LoadCustomerOrderData("Select distinct CT.CUSTOMER_NAME,CT.MOBILE,CT.PROOF_TYPE,CT.PROOF_ID," +
						"CT.C_DISTRICT_ID,CT.C_MANDAL_ID,CT.C_PANCHAYAT_ID,CT.C_VILLAGE_ID,CT.C_STREET,CT.C_HOUSE,CT.C_PINCODE," +
						"CT.C_SANDTYPE,CT.C_SANDPURPOSE,CT.C_QUANTITY,CT.C_SANDPRICE,CT.C_DISTANCE,CT.C_TRANS_CHARGE,(CT.C_QUANTITY*CT.C_SANDPRICE+ifnull(CT.MEE_CHARGE,'0'))," +
						"CT.C_NO_VEHICLES,CT.D_DISTRICT_ID,CT.D_MANDAL_ID,CT.D_PANCHAYAT_ID,CT.D_VILLAGE_ID,CT.D_STREET,CT.D_HOUSE,CT.D_PINCODE" +
						"  from SAND_CUSTOMER_TRACKING CT,SAND_CUSTOMER_VEHICLE_TRACKING CVT " +
						" where CT.CUSTOMER_ID=CVT.CUSTOMER_ID and CVT.VEHICLE_NUMBER="+DatabaseUtils.sqlEscapeString(vehicle_no));
				 }
				
				}
			}
		});		
	}
	/**
	 * Shows a modal message that back and outside taps cannot dismiss. The empty Ok handler relies
	 * on the button's default close. It is used for validation prompts and server reply messages.
	 */
	public void AlertDialogs(String title,String msg)
	{
		AlertDialog.Builder adb=new  AlertDialog.Builder(getActivity());
		adb.setTitle(title);
		adb.setMessage(msg);
		adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { 	
			}
		});	
		adb.setCancelable(false);
		adb.show();	
	}
	/**
	 * Each call builds a fresh progress dialog and Handler, so mHandler always belongs to the
	 * latest request. The dialog is shown before the network check starts.
	 */
	private void getDataFromServer()
	{
		progressDialog = new ProgressDialog(getActivity());
		mHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				// The base call runs handleMessage, which is not overridden here, and then the
				// reply codes are handled below.
				super.dispatchMessage(msg);
				// Dismissing first means every reply code, including ones not listed below, ends
				// the non-cancelable progress dialog.
				if(progressDialog.isShowing()) 
				{
					progressDialog.dismiss();
				}
				// 12 and 20 sit in their own if, outside the chain below, so they fill the panel
				// and show no dialog.
				if (msg.what ==12 || msg.what ==20){ 
					// Load Result Data
					loadResultData();
				}
				// Code 1 shows a download message without touching the panel.
				if(msg.what==1) {	
					System.out.println("********No New Data************");
					AlertDialogs("Information!!", "Successfully Data Downloaded");
				}
				else if(msg.what == 100)
				{	
					System.out.println("********Error Occered************");
					// Code 100 shows the panel with only the no-data text, hides the detail scroll
					// view, and then shows WebserviceCall.Error.
					resultLinearLayout.setVisibility(View.VISIBLE);
					((TextView) paramView.findViewById(R.id.homeScreen_searchResultNodataFoundTV)).setVisibility(View.VISIBLE);
					sv.setVisibility(View.GONE);
					AlertDialogs("Information!!", WebserviceCall.Error);
				}
				else if(msg.what == 11 || msg.what ==98 || msg.what ==21)
				{	
					System.out.println("********Soap Fault or xml problem**********");
					AlertDialogs("Information!!", WebserviceCall.Error);
				}
				else if(msg.what == 10) 
				{
					System.out.println("********No Internet Connection************");
					AlertDialogs("Information!!", "Time Out");
				}
			}
		};
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please Wait.......");
		progressDialog.show();
		// The number is read from the field at call time. searchType and the text go to
		// CheckConnection with the handler, and results come back only as messages to mHandler.
		conn_obj = new CheckConnection(getActivity(),mHandler,"GetTrackOrderDetails",searchType,searchNoEt.getText().toString());
		conn_obj.checkNetworkAvailability("GetTrackOrderDetails");
	}
	/**
	 * Fills the panel from the shared map HomeData.trackOrderDetails by column-name keys, so it
	 * depends on that map being filled before codes 12 or 20 arrive. Only some panel fields are
	 * set on this path, and the sand type is fixed text. The ID type, distance, total and vehicle
	 * count views keep whatever text they had.
	 */
	private void loadResultData()
	{
		resultLinearLayout.setVisibility(View.VISIBLE);
		((TextView) paramView.findViewById(R.id.homeScreen_searchResultNodataFoundTV)).setVisibility(View.GONE);
		((ScrollView) paramView.findViewById(R.id.TrackOder_scrollView1)).setVisibility(View.VISIBLE);
		((TextView) paramView.findViewById(R.id.TrackOder_CustNameSetTV)).setText(HomeData.trackOrderDetails.get("CUSTOMER_NAME"));
		((TextView) paramView.findViewById(R.id.TrackOder_CustMobileSetTV)).setText(HomeData.trackOrderDetails.get("MOBILE"));
		((TextView) paramView.findViewById(R.id.TrackOder_CustIDNoSetTV)).setText(HomeData.trackOrderDetails.get("CUSTOMER_ID"));
		
		((TextView) paramView.findViewById(R.id.TrackOder_CustDistNameSetTV)).setText(HomeData.trackOrderDetails.get("DISTRICT_DESCRIPTION"));
		((TextView) paramView.findViewById(R.id.TrackOder_CustMandalSetTV)).setText(HomeData.trackOrderDetails.get("MANDAL_DESCRIPTION"));
		((TextView) paramView.findViewById(R.id.TrackOder_CustPanchayatSetTV)).setText(HomeData.trackOrderDetails.get("PANCHAYAT_NAME"));
		((TextView) paramView.findViewById(R.id.TrackOder_CustVillageSetTV)).setText(HomeData.trackOrderDetails.get("VILLAGE_NAME"));
		((TextView) paramView.findViewById(R.id.TrackOder_CustStreetSetTV)).setText(HomeData.trackOrderDetails.get("C_STREET"));
		((TextView) paramView.findViewById(R.id.TrackOder_CustHouseSetTV)).setText(HomeData.trackOrderDetails.get("C_HOUSE"));
		((TextView) paramView.findViewById(R.id.TrackOder_CustPincodeSetTV)).setText(HomeData.trackOrderDetails.get("C_PINCODE"));
		
		((TextView) paramView.findViewById(R.id.TrackOder_SandTypeSetTV)).setText("fine sand");
		((TextView) paramView.findViewById(R.id.TrackOder_PurposeofSandSetTV)).setText(HomeData.trackOrderDetails.get("C_SANDPURPOSE"));
		((TextView) paramView.findViewById(R.id.TrackOder_OrderedQtySetTV)).setText(HomeData.trackOrderDetails.get("C_QUANTITY"));
		((TextView) paramView.findViewById(R.id.TrackOder_SandPriceSetTV)).setText(HomeData.trackOrderDetails.get("C_SANDPRICE"));
		((TextView) paramView.findViewById(R.id.TrackOder_TransCostSetTV)).setText(HomeData.trackOrderDetails.get("C_TRANS_CHARGE"));
	    
		((TextView) paramView.findViewById(R.id.TrackOder_DestDistNameSetTV)).setText(HomeData.trackOrderDetails.get("D_DISTRICT_DESCRIPTION"));
		((TextView) paramView.findViewById(R.id.TrackOder_DestMandalSetTV)).setText(HomeData.trackOrderDetails.get("D_MANDAL_DESCRIPTION"));
		((TextView) paramView.findViewById(R.id.TrackOder_DestPanchayatSetTV)).setText(HomeData.trackOrderDetails.get("D_PANCHAYAT_NAME"));
		((TextView) paramView.findViewById(R.id.TrackOder_DestVillageSetTV)).setText(HomeData.trackOrderDetails.get("D_VILLAGE_NAME"));
		((TextView) paramView.findViewById(R.id.TrackOder_DestStreetSetTV)).setText(HomeData.trackOrderDetails.get("D_STREET"));
		((TextView) paramView.findViewById(R.id.TrackOder_DestHouseSetTV)).setText(HomeData.trackOrderDetails.get("D_HOUSE"));
		((TextView) paramView.findViewById(R.id.TrackOder_DestPincodeSetTV)).setText(HomeData.trackOrderDetails.get("D_PINCODE"));
		
	}
	/**
	 * Opens the database, runs the given query, and copies each row's 26 columns into data. It
	 * then shows the panel with values at indices 0 to 25, which come from the first row. An empty
	 * result shows an error dialog instead.
	 */
	public void LoadCustomerOrderData(String Query){
	
	db.open();		
	Cursor c =db.getTableDataCursor(Query);
	list = new ArrayList<>();
	data = new ArrayList<>();
	// With two matching rows, data ends with 52 entries. Only the first 26 are displayed, and the
	// second row's values are collected but not shown.
	if (c.getCount() > 0) {
		if (c.moveToFirst()){
			do{	
				data.add(c.getString(0));data.add(c.getString(1));data.add(c.getString(2));data.add(c.getString(3));data.add(c.getString(4));data.add(c.getString(5));
				data.add(c.getString(6));data.add(c.getString(7));data.add(c.getString(8));data.add(c.getString(9));data.add(c.getString(10));data.add(c.getString(11));
				data.add(c.getString(12));data.add(c.getString(13));data.add(c.getString(14));data.add(c.getString(15));data.add(c.getString(16));data.add(c.getString(17));
				data.add(c.getString(18));data.add(c.getString(19));data.add(c.getString(20));data.add(c.getString(21));data.add(c.getString(22));data.add(c.getString(23));
				data.add(c.getString(24));data.add(c.getString(25));
			}while (c.moveToNext()); 
		}
			// Index to view mapping follows the SELECT column order above. Reordering or adding
			// query columns means changing these indices and the 26 getString calls together.
			resultLinearLayout.setVisibility(View.VISIBLE);
			((TextView) paramView.findViewById(R.id.homeScreen_searchResultNodataFoundTV)).setVisibility(View.GONE);
			((ScrollView) paramView.findViewById(R.id.TrackOder_scrollView1)).setVisibility(View.VISIBLE);
			((TextView) paramView.findViewById(R.id.TrackOder_CustNameSetTV)).setText(data.get(0));
			((TextView) paramView.findViewById(R.id.TrackOder_CustMobileSetTV)).setText(data.get(1));
			((TextView) paramView.findViewById(R.id.TrackOder_CustIDTypeSetTV)).setText(data.get(2));
			((TextView) paramView.findViewById(R.id.TrackOder_CustIDNoSetTV)).setText(data.get(3));
			((TextView) paramView.findViewById(R.id.TrackOder_CustDistNameSetTV)).setText((data.get(4)));
			
			((TextView) paramView.findViewById(R.id.TrackOder_CustMandalSetTV)).setText(data.get(5));
			((TextView) paramView.findViewById(R.id.TrackOder_CustPanchayatSetTV)).setText(data.get(6));
			((TextView) paramView.findViewById(R.id.TrackOder_CustVillageSetTV)).setText(data.get(7));
			((TextView) paramView.findViewById(R.id.TrackOder_CustStreetSetTV)).setText(data.get(8));
			((TextView) paramView.findViewById(R.id.TrackOder_CustHouseSetTV)).setText((data.get(9)));
			
			((TextView) paramView.findViewById(R.id.TrackOder_CustPincodeSetTV)).setText((data.get(10)));
        	
			((TextView) paramView.findViewById(R.id.TrackOder_SandTypeSetTV)).setText(data.get(11));
			((TextView) paramView.findViewById(R.id.TrackOder_PurposeofSandSetTV)).setText(data.get(12));
			((TextView) paramView.findViewById(R.id.TrackOder_OrderedQtySetTV)).setText(data.get(13));
	    	((TextView) paramView.findViewById(R.id.TrackOder_SandPriceSetTV)).setText(data.get(14));
	    	((TextView) paramView.findViewById(R.id.TrackOder_DistanceSetTV)).setText(data.get(15));
			
	    	((TextView) paramView.findViewById(R.id.TrackOder_TransCostSetTV)).setText(data.get(16));
	    	((TextView) paramView.findViewById(R.id.TrackOder_TotalcostSetTV)).setText(data.get(17));
	    	((TextView) paramView.findViewById(R.id.TrackOder_noofVehicleSetTV)).setText(data.get(18));
	    	
	    	((TextView) paramView.findViewById(R.id.TrackOder_DestDistNameSetTV)).setText(data.get(19));
			((TextView) paramView.findViewById(R.id.TrackOder_DestMandalSetTV)).setText(data.get(20));
			((TextView) paramView.findViewById(R.id.TrackOder_DestPanchayatSetTV)).setText(data.get(21));
			((TextView) paramView.findViewById(R.id.TrackOder_DestVillageSetTV)).setText(data.get(22));
			((TextView) paramView.findViewById(R.id.TrackOder_DestStreetSetTV)).setText(data.get(23));
			((TextView) paramView.findViewById(R.id.TrackOder_DestHouseSetTV)).setText(data.get(24));
			((TextView) paramView.findViewById(R.id.TrackOder_DestPincodeSetTV)).setText(data.get(25));
		
		
		} 	
	else 
	{
		// No rows: the panel is not updated, so earlier results stay visible behind the dialog.
		// The dialog uses HomePage.mContext, not this fragment's activity.
		Dialogs.AlertDialogs(HomePage.mContext, "Error", "Please Enter Correct Information");
	}
	// The cursor and the database are closed after either branch, so each call opens and closes
	// its own connection.
	c.close();
	db.close();
  }	
}
