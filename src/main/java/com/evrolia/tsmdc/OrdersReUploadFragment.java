/*
 * Screen that lets the user re-send a single order to the server by typing its ID. A click checks
 * the ID against SAND_CUSTOMER_VEHICLE_TRACKING and the network. Loaddata then shows a blocking
 * progress dialog and hands the method name, the ID and a Handler to CheckConnection. Replies come
 * back as messages on that Handler, whose what code picks the alert shown and whether the ID field
 * is cleared.
 */
package com.evrolia.tsmdc;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.server.CheckConnection;
import com.evrolia.tsmdc.server.WebserviceCall;

public class OrdersReUploadFragment extends Fragment{

	View paramView;
	DBAdapter db;
	ImageView ordersreuploadIv;
	/**
	 * Set from the text field on each click and read by Loaddata when it builds the
	 * CheckConnection, so it must be assigned before Loaddata runs.
	 */
	String CustomerID;

	Handler mHandler;
	CheckConnection conn_obj;
	ProgressDialog progressDialog; 


	public OrdersReUploadFragment() {}

	@SuppressLint("HandlerLeak")
	private void Loaddata(String meth){

		progressDialog = new ProgressDialog(getActivity());
		mHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				// Once the fragment has left its activity (rotation, screen closed) there is no
				// screen to dismiss the wait on or to show the result on.
				if (getActivity() == null)
					return;
				// process incoming messages here
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Each branch tests a single what value, so a known code shows exactly one alert
				// and an unknown code shows none, though the dialog is still dismissed. Codes 12
				// and 20 also clear the order ID field.
				if (msg.what == 12 || msg.what == 20) {
					Dialogs.AlertDialogs(getActivity(),
							"Information!!",
							"Record Successfully Uploaded");
					((EditText)paramView.findViewById(R.id.customerIdEt)).setText("");
					
				}
				if(msg.what == 1)
				{
					System.out.println("********No New Data************");

					Dialogs.AlertDialogs(getActivity(),
							"Information!!",
							"Failed to Upload");
				}
				if(msg.what == 25)
				{
					System.out.println("********No New Data************");

					Dialogs.AlertDialogs(getActivity(),
							"Information!!",
							"Record deosn't Uploaded");
				}
				if(msg.what == 26)
				{
					System.out.println("********No New Data************");

					Dialogs.AlertDialogs(getActivity(),
							"Information!!",
							"No Record's to Upload");
				}
				if(msg.what == 100){
					System.out.println("********Error Occered************");

					Dialogs.AlertDialogs(getActivity(),
							"Information!!",
							WebserviceCall.Error);
				}else if ( msg.what == 11 || msg.what == 98 || msg.what == 21) {

						System.out.println("********Soap Fault or xml problem**********");

					Dialogs.AlertDialogs(getActivity(),
							"Information!!",
							"Oops! Could not communicate with EVROLIA Servers");
				} else if (msg.what == 10) {

					System.out.println("********No Internet Connection************");
					Dialogs.AlertDialogs(getActivity(),
							"Information!!",
							"Time Out");
				}
			}
		};
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please Wait.......");
		progressDialog.show();
		// meth is passed twice along with the ID. Replies arrive on mHandler, so it must exist
		// before this call.
		conn_obj = new CheckConnection(getActivity(), mHandler, meth,CustomerID, meth);
		conn_obj.checkNetworkAvailability(meth);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {




		View rootView = inflater.inflate(R.layout.orders_reupload,
				container, false);
		paramView = rootView;
		
		// Created once per view. Each click opens the database, and every branch below closes it.
		db = new DBAdapter(getActivity());
		
		ordersreuploadIv = (ImageView) paramView.findViewById(R.id.ordersreuploadIv);
		

		ordersreuploadIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CustomerID = ((EditText)paramView.findViewById(R.id.customerIdEt)).getText().toString();

				// An empty field stops here, before the database is opened.
				if(CustomerID.equalsIgnoreCase(""))
				{
					Dialogs.AlertDialogs(getActivity(), "Information!!", "Please Enter Order ID");
				}
				else
				{
					db.open();
					// Single quotes in the typed ID are doubled so the SQL string literal stays
					// intact, for example A'1 becomes A''1.
					int cnt = db.getRowCount("select distinct count(CUSTOMER_ID) from SAND_CUSTOMER_VEHICLE_TRACKING where CUSTOMER_ID='"+CustomerID.replace("'", "''")+"'");
					if(cnt>0 )
					{
						// The upload starts only when the order exists locally and the device is
						// online.
						if(HomePage.isNetworkAvailable())
						{

							Loaddata("UploadOrderDetailsAfterVehicleAlloted_ForReUpload");
							db.close();

						}
						else
						{
							Dialogs.AlertDialogs(getActivity(), "Information!!", "Network is not available");
							db.close();
						}

					}
					else
					{
						Dialogs.AlertDialogs(getActivity(), "Information!!", "OrderID doesn't Exist");
						db.close();
					}
				}
			}
		});



		return rootView;
	}

}
