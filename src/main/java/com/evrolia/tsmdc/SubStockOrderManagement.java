/*
 * Shows the sub-stockyard order list from the local database in one of two modes: Assign Vehicle,
 * which lists orders not yet fully delivered and can be searched by order ID, and Transit Pass
 * Generation, which lists vehicle records whose pass is not printed. onCreateView inflates the
 * layout, creates a DBAdapter and starts a Handler whose delayed message 12 binds the search and
 * mode buttons. onStart loads the mode named by HomeData.KEY_Substock_LoadOrderList. Both mode
 * methods set the title and visibilities, then pass a query and a type code to LoadTableData,
 * which fills the list and header and wires row clicks. The type code, 0 or 1, picks the columns
 * read, the header labels and the activity a row opens.
 */
package com.evrolia.tsmdc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrolia.tsmdc.adapters.SubStockOrderListAdapter;
import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.server.CheckConnection;
import com.evrolia.tsmdc.server.WebserviceCall;

import java.util.ArrayList;

public class SubStockOrderManagement extends Fragment {
	
	View paramView;
    /**
     * Created in Loaddata from onCreateView with the no-argument constructor, so it binds to the
     * calling thread's Looper. That is the UI thread, so its messages may touch views.
     */
    Handler mHandler;
    CheckConnection conn_obj;
    Cursor cursor;
    DBAdapter db;
    /**
     * Each inner list is one table row: a 1-based serial number followed by the query's columns.
     * LoadTableData replaces it on every load and hands it to the adapter.
     */
    ArrayList<ArrayList<String>> list;
    ProgressDialog progressDialog;
    TextView statusView;
    ImageView searchBtn;
    EditText searchNoEt;
    
    /**
     * The suppression covers lint's warning about a non-static anonymous Handler subclass, which
     * keeps a reference to this fragment.
     */
    @SuppressLint("HandlerLeak")
    private void Loaddata() {
           // super.dispatchMessage runs first so normal handling still happens, then msg.what is
           // routed. Only code 12 is sent in this class, and every other listed code shows an
           // information dialog on HomePage.mContext.
           mHandler = new Handler() {
                  public void dispatchMessage(Message msg) {
                         super.dispatchMessage(msg);

                         if (msg.what == 12) {
                      intializeViews();
                        }        
                        if (msg.what == 1) {
                               System.out.println("********No New Data************");
                               Dialogs.AlertDialogs(HomePage.mContext, "Information!!", "Exception In result");
                        }
                        // Codes 100, 11, 98 and 21 show the text held in the static
                        // WebserviceCall.Error rather than a fixed message.
                        if (msg.what == 100) {
                               System.out.println("********Error Occered************");
                               Dialogs.AlertDialogs(HomePage.mContext, "Information!!", WebserviceCall.Error);
                        }

                        if (msg.what == 11 || msg.what == 98 || msg.what == 21) {
                               System.out.println("********Soap Fault or xml problem**********");
                               Dialogs.AlertDialogs(HomePage.mContext, "Information!!", WebserviceCall.Error);
                        }
                        if (msg.what == 10) {
                               System.out.println("********No Internet Connection************");
                               Dialogs.AlertDialogs(HomePage.mContext, "Information!!","Timeout");

                        }

                  }
           };
           // The 300 ms delay queues intializeViews behind onCreateView's return, so it runs after
           // the inflated view has been handed back.
           mHandler.sendEmptyMessageDelayed(12, 300L);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The progress bar becomes the action bar's custom view and starts hidden.
		// setSupportProgressBarIndeterminateVisibility later toggles that same view.
		ProgressBar progress =new ProgressBar(getActivity());
		progress.setVisibility(View.GONE);
    	progress.setIndeterminate(true);
    	((HomePage)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
    	((HomePage)getActivity()).getSupportActionBar().setCustomView(progress);
		View rootView = inflater.inflate(R.layout.substockyardmanagement, container, false);
		paramView = rootView;
		// db must exist before onStart, whose call to LoadTableData opens and closes it.
		db = new DBAdapter(getActivity());
		Loaddata();
		return rootView;
	}
	
	/**
	 * Relies on onCreateView having installed the custom view. Called earlier, getCustomView()
	 * would return null and this would throw.
	 */
	public void setSupportProgressBarIndeterminateVisibility(boolean visible) {
		((HomePage)getActivity()).getSupportActionBar().getCustomView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	private void intializeViews(){
		searchBtn = (ImageView)paramView.findViewById(R.id.SubStckyrdMgnt_search_btn);
		searchNoEt = (EditText) paramView.findViewById(R.id.SubStckyrdMgnt_search_text);
		statusView = (TextView)paramView.findViewById(R.id.SubStckyrdMgnt_search_vehicle_status_text);
		
		RelativeLayout AssignVehicleBtn = (RelativeLayout) paramView.findViewById(R.id.SubStckyrdMgnt_AssignVehiclebtn);
		RelativeLayout AllotedVehicleBtn = (RelativeLayout) paramView.findViewById(R.id.SubStckyrdMgnt_AllotedVehiclebtn);
		// onStart has already loaded the list of the saved mode; Assign Vehicle is loaded here
		// only when that mode is not the transit pass list, so the saved mode is kept.
		if(!HomeData.KEY_Substock_LoadOrderList.equalsIgnoreCase("Alloted_Vehicles")){
			AssignVehicles();
		}
		AssignVehicleBtn.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
            	   try{
                   System.out.println("Vehicle Owner Registration Btn clicked");
                   AssignVehicles();
            	   }catch (Exception e) {
					e.printStackTrace();
				}
               }
        });
		AllotedVehicleBtn.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
            	   try{
                   System.out.println("Vehicle Registration Btn clicked");
                   AllotedVehicle();
            	   }catch (Exception e) {
					e.printStackTrace();
				}
               }
        });
		searchBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// equalsIgnoreCase("") matches only the empty string, so input made only of spaces
				// still runs the search.
				String SearchText = searchNoEt.getText().toString();
				// An empty search prompts for an order ID. A non-empty one lists that order.
				if (SearchText.equalsIgnoreCase("")){
					AlertDialogs("Information!!","Please Enter OrderID");
				}else{
					String StatusText = "Search Result for '" + SearchText+ "'";
					statusView.setText(StatusText);
					// The ? is bound to SearchText through the varargs, giving an exact ORDER_ID
					// match with the same undelivered filters as the Assign list. Type 0 keeps the
					// Assign headers and row clicks.
					LoadTableData("Select distinct ORDER_ID,TOSTOCK_POINT_NAME,CREATED_DATE,QUANTITY,DELIVERED_STATUS from SAND_SUBSTOCKYARD_ORDER_TRACKING where ORDER_ID=?"
							+ " and DELIVERED_STATUS!='D' and (QUANTITY-DELIVERED_QUANTITY)>0.0", 0, SearchText);
				}
			}
		});
	}
	/**
	 * A generic dialog with an Ok button that only dismisses it. The search uses it to ask for an
	 * order ID.
	 */
	public void AlertDialogs(String title, String msg) {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(title);
        adb.setMessage(msg);

       adb.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                    }
             });
       	adb.show();
	}
	/**
	 * Switches the screen to Assign Vehicle: it clears the search box, shows the search bar,
	 * highlights this mode's tab background and hides the other with INVISIBLE, which keeps its
	 * space, then loads the list with type 0.
	 */
	private void AssignVehicles() {
		HomePage.ab.setTitle(Html.fromHtml("<font color=\"#ffffff\" size=\"16\" ><B><I>Assign Vehicle</I></B></font>"));
		((EditText) paramView.findViewById(R.id.SubStckyrdMgnt_search_text))
		.setText("");
		
		((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnt_OrderLL))
		.setVisibility(View.VISIBLE);

		((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnt_HeaderSetTextTv))
		.setVisibility(ViewGroup.VISIBLE);

		((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnthomeScreen_searchResultLL))
				.setVisibility(View.GONE);

		((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_searchResultNodataFoundTV))
				.setVisibility(View.GONE);
		
		((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnt_search_layout))
		.setVisibility(ViewGroup.VISIBLE);

		((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnt_AssignVehiclebg))
		.setVisibility(ViewGroup.VISIBLE);
		
		((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnt_AllotedVehiclebg))
		.setVisibility(ViewGroup.INVISIBLE);
		
		((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_HeaderSetTv))
		.setText("Assign Vehicles For Sub-Stockyard");
	
		String query="";
		// A row needs both conditions. For example, QUANTITY 10 with DELIVERED_QUANTITY 4 leaves 6
		// and is listed, while 10 and 10 leaves 0 and is dropped. Under SQL NULL rules, a NULL
		// DELIVERED_STATUS also fails the != test.
		query = "Select distinct ORDER_ID,TOSTOCK_POINT_NAME,CREATED_DATE,QUANTITY,DELIVERED_STATUS from SAND_SUBSTOCKYARD_ORDER_TRACKING where DELIVERED_STATUS!='D' and (QUANTITY-DELIVERED_QUANTITY)>0.0 ORDER BY CREATED_DATE";
		LoadTableData(query,0);
	}
	
	/**
	 * Switches to Transit Pass Generation: it hides the search bar, swaps the highlighted tab and
	 * loads the list with type 1.
	 */
	private void AllotedVehicle() {
		HomePage.ab.setTitle(Html.fromHtml("<font color=\"#ffffff\" size=\"16\" ><B><I>Transit Pass Generation</I></B></font>"));
		
		((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnt_OrderLL))
		.setVisibility(View.VISIBLE);

		((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnt_HeaderSetTextTv))
		.setVisibility(ViewGroup.VISIBLE);

		((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnthomeScreen_searchResultLL))
				.setVisibility(View.GONE);

		((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_searchResultNodataFoundTV))
				.setVisibility(View.GONE);
		
		((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnt_search_layout))
		.setVisibility(View.GONE);

		((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnt_AssignVehiclebg))
		.setVisibility(ViewGroup.INVISIBLE);
		
		((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnt_AllotedVehiclebg))
		.setVisibility(ViewGroup.VISIBLE);
		
		((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_HeaderSetTv))
		.setText("Transit Pass Generation");
	
		String query="";
		// Joins vehicle records to orders where CUSTOMER_ID equals ORDER_ID and the pass is
		// unprinted. DISTINCT removes duplicate rows the join can produce.
		query = "Select distinct CT.ORDER_ID,CVT.WAYBILLNO,CVT.VEHICLE_TYPE,CVT.VEHICLE_NUMBER,CVT.DRIVER_NAME,CVT.DRIVER_MOBILE from SAND_CUSTOMER_VEHICLE_TRACKING CVT,SAND_SUBSTOCKYARD_ORDER_TRACKING CT where CVT.CUSTOMER_ID=CT.ORDER_ID and CVT.PRINT_STATUS='N'";
		LoadTableData(query,1);
	}
	/**
	 * Runs the query with args bound to its ? marks and copies each cursor row into list. It sets
	 * the header for the type, installs a SubStockOrderListAdapter on the list view and sets the
	 * row click action.
	 */
	protected void LoadTableData(String query, final int type, String... args) {
        
	       try{
   	    	list = new ArrayList<ArrayList<String>>();
   			db.open();
   			cursor = db.getTableDataCursor(query, args);
   			if (cursor.getCount() > 0) 
   			{
   				int i = 0;
   				if (cursor.moveToFirst()) {
   				   do {

   		        	   ArrayList<String> row = new ArrayList<String>();
   		        	   // The serial comes from a counter, not the database, so three rows are
   		        	   // numbered "1", "2" and "3" in cursor order.
   		        	   row.add(Integer.toString(i+1));
   					   // Type 0 reads five columns and type 1 reads six. Any other type would
   					   // leave rows holding only the serial.
   					   if(type==0){
   							row.add(cursor.getString(0));
   							row.add(cursor.getString(1));
   							row.add(cursor.getString(2));
   							row.add(cursor.getString(3));
   							row.add(cursor.getString(4));
   					   }else if(type==1){
   							row.add(cursor.getString(0));
   							row.add(cursor.getString(1));
   							row.add(cursor.getString(2));
   							row.add(cursor.getString(3));
   							row.add(cursor.getString(4));
   							row.add(cursor.getString(5));
   					   }
   					   list.add(row);
   					   
   					   i++;
					} while (cursor.moveToNext());
				}
				   Log.e("ROW COUNT IN LOADTABLEDATA:::", Integer.toString(i));
			}
			// The cursor and database are closed before any UI work, so the adapter works only
			// from the copied strings.
			cursor.close();
			db.close();

			// Only type 0 switches to the no-data view when the list is empty, and it hides the
			// seventh header column. Type 1 sets seven headers and leaves the layout visibilities
			// as AllotedVehicle set them.
			if(type==0){
				if(list.size()==0){
					((LinearLayout)  paramView.findViewById(R.id.SubStckyrdMgnt_OrderLL)).setVisibility(ViewGroup.GONE);
					((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnt_HeaderSetTextTv)).setVisibility(ViewGroup.GONE);
					((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnthomeScreen_searchResultLL)).setVisibility(View.VISIBLE);
					((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_searchResultNodataFoundTV)).setVisibility(View.VISIBLE);
				}else{
					((LinearLayout)  paramView.findViewById(R.id.SubStckyrdMgnt_OrderLL)).setVisibility(ViewGroup.VISIBLE);
					((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnt_HeaderSetTextTv)).setVisibility(ViewGroup.VISIBLE);
					((LinearLayout) paramView.findViewById(R.id.SubStckyrdMgnthomeScreen_searchResultLL)).setVisibility(View.GONE);
					((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column1Tv)).setText("S.No");
					((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column2Tv)).setText("Order ID");
					((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column3Tv)).setText("SubStockyard Name ");
					((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column4Tv)).setText("Order Date");
					((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column5Tv)).setText("Ordered Qty(Cu M)");
					((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column6Tv)).setText("Delivered Status");
					((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column7Tv)).setVisibility(View.GONE);
				}
			}else if(type==1){
				((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column1Tv)).setText("S.No");
				((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column2Tv)).setText("Order ID");
				((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column3Tv)).setText("Transit Number");
				((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column4Tv)).setText("Vehicle Type");
				((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column5Tv)).setText("Vehicle Number");
				((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column6Tv)).setText("Driver Name");
				((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column7Tv)).setText("Driver Mobile");
				((TextView) paramView.findViewById(R.id.SubStckyrdMgnt_tabaleHead_Column7Tv)).setVisibility(View.VISIBLE);
			}
				
			SubStockOrderListAdapter adapter = new SubStockOrderListAdapter(HomePage.mContext, list,type);
			ListView lv = (ListView) paramView.findViewById(R.id.SubStckyrdMgnt_OrdersLV);
			lv.setAdapter(adapter);
			
			// type is final so this listener keeps the mode the list was loaded with. A later load
			// installs a new listener.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
						if(type ==0){
							// The order ID is read back from the clicked row's text view and
							// passed as the ORDER_ID extra to SubStockAssignVehicle.
							TextView orderIdTv =(TextView) view.findViewById(R.id.OrderTrackListCustId);
							Intent i = new Intent(getActivity(),com.evrolia.tsmdc.SubStockAssignVehicle.class);
							i.putExtra("ORDER_ID", orderIdTv.getText().toString());
							startActivity(i);
						}
						else if(type==1){
							// Both values come from text views in the adapter's row layout and go
							// to SubStockPrintReceipt as the ORDER_ID and WAYBILLNO extras.
							String CUSTOMER_ID = ((TextView) view.findViewById(R.id.OrderTrackListCustId)).getText().toString();
							String WAYBILLNO = ((TextView) view.findViewById(R.id.OrderTrackListCustName)).getText().toString();
						
							Intent i = new Intent(getActivity(),SubStockPrintReceipt.class);
							i.putExtra("ORDER_ID", CUSTOMER_ID);
							i.putExtra("WAYBILLNO", WAYBILLNO);
							startActivity(i);
						}
				}
			}); 
	      }catch (Exception e) {
				// A failure at any step, from the query to view lookup, skips everything after it
				// and is only printed.
				e.printStackTrace();
				
			}    
		
	}
	@Override
	public void onStart() {
		// super.onStart() is required by Fragment. paramView and db are already set here because
		// onCreateView runs before onStart.
		super.onStart();
		
				// Runs on every start, so returning to the screen reloads the mode named by
				// HomeData.KEY_Substock_LoadOrderList. Any other value falls back to Assign
				// Vehicle. The delayed code 12 later loads Assign Vehicle again through
				// intializeViews(), unless the saved mode is the transit pass list.
				if(HomeData.KEY_Substock_LoadOrderList.equalsIgnoreCase("Assign_Vehicle")){
					AssignVehicles();
				}else if(HomeData.KEY_Substock_LoadOrderList.equalsIgnoreCase("Alloted_Vehicles")){
					AllotedVehicle();
				}else{
					AssignVehicles();	
				}
	}	
}
