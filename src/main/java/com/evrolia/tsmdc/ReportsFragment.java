/*
 * Report screen hosted in HomePage with two panels: a list of locally stored uploads that are
 * still pending, and a stock book table fetched from a web service for a chosen date range.
 * onCreateView binds the views and calls Loaddata, whose handler receives message 12 after 300 ms
 * and runs intializeView. intializeView shows the pending-uploads panel first and wires the two
 * tab buttons. The pending list comes from the local database through LoadOrderTableData. The
 * stock book path goes through date pickers, a submit check and loadData, which gives a Handler to
 * CheckConnection and reacts to the integer message codes it gets back.
 */
package com.evrolia.tsmdc;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evrolia.tsmdc.adapters.StockBookDetailsAdapter;
import com.evrolia.tsmdc.adapters.StockYardNotDeliveredListAdapter;
import com.evrolia.tsmdc.adapters.UploadStatusAdapter;
import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.server.CheckConnection;
import com.evrolia.tsmdc.server.WebserviceCall;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReportsFragment extends Fragment 
{
	View paramView;
	DBAdapter db;
	Context mContext;
	ProgressDialog progressDialog;
	CheckConnection conn_obj;
	Handler mHandler;
	/**
	 * Rows built by LoadOrderTableData: each inner list holds a 1-based serial number, then the
	 * ID, WAYBILLNO, UPLOAD_STATUS and formatted CREATED_DATE columns.
	 */
	ArrayList<ArrayList<String>> list;
	ListView report_UpldPendingDetailsLV,stockBookDetailslv;
	/**
	 * Upload id of the last tapped pending row, sent as the ORDER argument by getDataFromServer.
	 */
	String orderID;	
	RelativeLayout report_UpldPendingDetailsbtn,StockbookDetailsbtn;
	StockYardNotDeliveredListAdapter adapter;
	StockBookDetailsAdapter stockBookAdapter;
	LinearLayout report_UpldPendingll,stockBookDetailsLL,report_UpldPendingDetailsbg,StockbookDetailsbg;
	ListView stockyardNotDeliveredList;
	ImageView fdateimg,tdateimg;
	Button Submit;
	/**
	 * Today's date, captured each time the stock book panel opens, used as the start date of both
	 * pickers.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	TextView fromdate,todate;
	TableLayout stockBookTable;
	/**
	 * Date field texts as read on submit; they are static, so the last values outlive this
	 * fragment instance.
	 */
	public static String fdate,tdate;
	
	/**
	 * Requests order tracking details for orderID behind a non-cancelable progress dialog that any
	 * reply closes. Code 1 reports success. Code 100 shows the no-data view plus
	 * WebserviceCall.Error, and 11, 98 or 21 show the same error text. Code 10 reports a timeout,
	 * and 12 does nothing here.
	 */
	private void getDataFromServer()
	 {
	   	progressDialog = new ProgressDialog(getActivity());
	    Handler local = new Handler()
	    {
		public void dispatchMessage(Message msg)
		{
			super.dispatchMessage(msg);


			if (progressDialog.isShowing())
			progressDialog.dismiss();

			if (msg.what == 12)
			{

			}


			if (msg.what == 1)
			{
				System.out.println("********No New Data************");
				Dialogs.AlertDialogs(getActivity(), "Information!!", "Successfully Data Downloaded");
			}

			if (msg.what == 100)
			{
				System.out.println("********Error Occered************");
				TextView noDataView = (TextView) paramView.findViewById(R.id.homeScreen_searchResultNodataFoundTV);
				noDataView.setVisibility(View.VISIBLE);
				Dialogs.AlertDialogs(getActivity(), "Information!!", WebserviceCall.Error);
			}
			else if ((msg.what == 11) || (msg.what == 98) || (msg.what == 21))
			{
				System.out.println("********Soap Fault or xml problem**********");
				Dialogs.AlertDialogs(getActivity(), "Information!!", WebserviceCall.Error);
			}
			else if (msg.what == 10)
			{

				System.out.println("********No Internet Connection************");
				Dialogs.AlertDialogs(getActivity(), "Information!!", "Time Out");

			}
		}
		
	    };
	    
	   // The handler is assigned before CheckConnection is built because it is passed in as the
	   // channel for the result codes.
	   mHandler = local;
	   progressDialog.setCancelable(false);
       progressDialog.setMessage("Please Wait.......");
       progressDialog.show();
	   conn_obj= new CheckConnection(getActivity(), mHandler, "GetTrackOrderDetails", "ORDER", orderID);
	   conn_obj.checkNetworkAvailability("GetTrackOrderDetails");
	}
	
	/**
	 * Calls the named web method; Submit passes GetStockBookDetails. Message 12 shows the table
	 * and binds WebserviceCall.stockBookDetailsData to its list. Other codes are only logged, so
	 * the table stays hidden after a failure.
	 */
	private void loadData(String methodname)
	 {
	    	progressDialog = new ProgressDialog(getActivity());
	    Handler local = new Handler() 
	    {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			// Every reply, success or not, closes the progress dialog first.
			if (progressDialog.isShowing())
			progressDialog.dismiss();


		if (msg.what == 12)
		{
			stockBookTable.setVisibility(View.VISIBLE);          
			stockBookAdapter = new StockBookDetailsAdapter(getActivity(),WebserviceCall.stockBookDetailsData);
			stockBookDetailslv.setAdapter(stockBookAdapter);	
		}

		if (msg.what == 100)
		{
			System.out.println("********Error Occered************");
		}
		else if ((msg.what == 11)
		|| (msg.what == 98)|| (msg.what == 21))
		{
		System.out.println("********Soap Fault or xml problem**********");
		}
		else if (msg.what == 10)
		{
		System.out.println("********No Internet Connection************");
		}
			}


	    };
	    progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait.......");
        progressDialog.show();
	   mHandler = local;
	   conn_obj= new CheckConnection(getActivity(), mHandler, methodname);
	   conn_obj.checkNetworkAvailability(methodname);
    
    }
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View paramView=inflater.inflate(R.layout.report_fragment,
				container, false);
		this.mContext = getActivity();
		db=new DBAdapter(getActivity());
		
		report_UpldPendingDetailsbtn=(RelativeLayout) paramView.findViewById(R.id.report_UpldPendingDetailsbtn);		
		StockbookDetailsbtn=(RelativeLayout)paramView.findViewById(R.id.report_StockbookDetailsbtn);
		
		report_UpldPendingDetailsbg=(LinearLayout) paramView.findViewById(R.id.report_UpldPendingDetailsbg);
		StockbookDetailsbg=(LinearLayout) paramView.findViewById(R.id.report_StockbookDetailsbg);
		report_UpldPendingll=(LinearLayout)paramView.findViewById(R.id.report_UpldPendingll);
		stockBookDetailsLL=(LinearLayout)paramView.findViewById(R.id.report_StockBookll);
		
		report_UpldPendingDetailsLV=(ListView)paramView.findViewById(R.id.report_UpldPendingDetailsLV);
		Submit=(Button) paramView.findViewById(R.id.submitbtn);
		
		stockBookDetailslv=(ListView)paramView.findViewById(R.id.stockBookDetailslv);
		
		fdateimg=(ImageView) paramView.findViewById(R.id.fromdateimgv);
		tdateimg=(ImageView) paramView.findViewById(R.id.todateimgv);
		
		fromdate=(TextView) paramView.findViewById(R.id.fromdate);
		todate=(TextView) paramView.findViewById(R.id.todate);
		stockBookTable=(TableLayout) paramView.findViewById(R.id.report_stockbookTable);
		
		// Defers wiring the tabs to a handler message, so it runs after this view has been
		// returned.
		Loaddata();				
		return paramView;
	}

	/**
	 * Shows or hides the action bar's custom view; the host activity must be a HomePage, or the
	 * cast throws.
	 */
	public void setSupportProgressBarIndeterminateVisibility(boolean visible)
	{
		((HomePage) getActivity()).getSupportActionBar().getCustomView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Opens the pending-uploads panel as the default, then attaches the tab listeners; an
	 * exception from either panel switch is printed and ignored.
	 */
	public void intializeView()
	{
		OrderDetails();
		
		
		report_UpldPendingDetailsbtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try
				{
					System.out.println("Order Details Btn clicked");
					OrderDetails();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		StockbookDetailsbtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try
				{
					System.out.println("Stock Book Details Btn clicked");
					StockBookDetails();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
			
	}
/**
 * Highlights the pending tab and lists rows with UPLOAD_STATUS 'N' and Print_Status 'Y'. The stock
 * book views are made INVISIBLE here but GONE in StockBookDetails, so here they keep their layout
 * space.
 */
public void OrderDetails()
{
	
		ActionBar ab = HomePage.ab;
		ab.setTitle(Html.fromHtml("<font color=\"#ffffff\" size=\"16\" ><B><I>Upload Pending Details</I></B></font>"));
		report_UpldPendingDetailsbg.setVisibility(View.VISIBLE);
		StockbookDetailsbg.setVisibility(View.INVISIBLE);
		
		report_UpldPendingll.setVisibility(View.VISIBLE);
		stockBookDetailsLL.setVisibility(View.INVISIBLE);
		LoadOrderTableData("select distinct ID,WAYBILLNO,"
				+ "UPLOAD_STATUS,strftime('%d-%m-%Y', CREATED_DATE) as CREATED_DATE from "
				+ "UPLOAD_XMLDATA  where UPLOAD_STATUS='N' and Print_Status='Y'");
}
/**
 * Shows the stock book panel and attaches the picker and submit listeners; on each call
 * setOnClickListener replaces the earlier listeners rather than adding to them.
 */
public void StockBookDetails()
{
	ActionBar ab = HomePage.ab;
	ab.setTitle(Html.fromHtml("<font color=\"#ffffff\" size=\"16\" ><B><I>Stock Book Details</I></B></font>"));
	report_UpldPendingll.setVisibility(View.GONE);
	stockBookDetailsLL.setVisibility(View.VISIBLE);
	report_UpldPendingDetailsbg.setVisibility(View.GONE);
	StockbookDetailsbg.setVisibility(View.VISIBLE);
	
	final Calendar c = Calendar.getInstance();
    mYear = c.get(Calendar.YEAR);
    mMonth = c.get(Calendar.MONTH);
    mDay = c.get(Calendar.DAY_OF_MONTH);
    
    fdateimg.setOnClickListener(new View.OnClickListener()
    {		
		@Override
		public void onClick(View v) 
		{
		 DatePickerDialog fromDatePicker = new DatePickerDialog(getActivity(),
		   new DatePickerDialog.OnDateSetListener()
			{
			 public void onDateSet(DatePicker view,int year, int monthOfYear,int dayOfMonth)
			  {
				    
			    	// DatePicker months are 0-based, hence the +1: day 5 with monthOfYear 2 shows
			    	// as 5-3- followed by the year, without zero padding.
			    	fromdate.setText(dayOfMonth+ "-" +  (monthOfYear + 1) + "-" + year);
			                          
			  }
				 
			}, mYear, mMonth, mDay);
		     fromDatePicker.show();	
		}
	  });  
    tdateimg.setOnClickListener(new View.OnClickListener() 
    {			
		@Override
		public void onClick(View v) 
		{
		 DatePickerDialog toDatePicker = new DatePickerDialog(getActivity(),
		   new DatePickerDialog.OnDateSetListener()
			{
			 public void onDateSet(DatePicker view,int year, int monthOfYear,int dayOfMonth)
			  {
				    
			    	todate.setText(dayOfMonth+ "-" +  (monthOfYear + 1) + "-" + year);
			                          
			  }
				 
			}, mYear, mMonth, mDay);
		     toDatePicker.show();	
		}
	});  
    
    Submit.setOnClickListener(new View.OnClickListener() 
    {			
		@SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(View v) 
		{
			// If either text fails to parse as dd-MM-yyyy, the ParseException is printed and
			// nothing is requested; the unpadded 5-3 form from the pickers still parses.
			fdate=fromdate.getText().toString();
			tdate=todate.getText().toString();
		
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			
			// The old result table is hidden before validation, so stale rows never show for a new
			// range.
			stockBookTable.setVisibility(View.GONE);
			try {
				    Date parsedFromDate = formatter.parse(fdate); 
					Date parsedToDate = formatter.parse(tdate);
					// Only a to-date earlier than the from-date is rejected; equal dates give a
					// one-day range.
					if (parsedToDate.compareTo(parsedFromDate) < 0)
					{	
						Dialogs.AlertDialogs(HomePage.mContext, "Error", "Please Enter Correct Date");
					}
					else
					{
					stockBookTable.setVisibility(View.GONE);  
					loadData("GetStockBookDetails");
					}
			} catch (ParseException e) {
				
				e.printStackTrace();
			}
			
			
		
		}
	});
}




/**
 * Runs the query and reads four columns per row, numbering rows from 1, so the third row starts
 * with "3". The list is rebuilt on every call, and an empty result binds an empty adapter. Any
 * exception ends the method without a message.
 */
protected void LoadOrderTableData(String query) {

	try
	{
		list= new  ArrayList<ArrayList<String>>(); 
		db.open();
		int i = 0;
		ArrayList<String> CurList;
		Cursor cursor = db.getTableDataCursor(query);
		if (cursor.getCount() > 0)
		{
			if (cursor.moveToFirst())
			{
				do
				{   
					CurList = new ArrayList<String>();
					CurList.add(Integer.toString(i + 1 ));
					CurList.add(cursor.getString(0));
			
					CurList.add(cursor.getString(1));
					CurList.add(cursor.getString(2));
					CurList.add(cursor.getString(3));
					
					list.add(CurList);
					i++;
				}
				while (cursor.moveToNext());
			}
				
				Log.e("ROW COUNT IN LOADTABLEDATA:::", Integer.toString(i));
		}
		cursor.close();
		db.close();
		System.out.println("LIST"+list.toString());

		UploadStatusAdapter uploadStatusAdapter = new UploadStatusAdapter(HomePage.mContext, list);
		report_UpldPendingDetailsLV.setAdapter(uploadStatusAdapter);
		report_UpldPendingDetailsLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent,View view, int position,long id)
			{
				// The id is read from the tapped row's view, not from list; a blank id leaves
				// orderID unchanged.
				String uploadId = ((TextView) view.findViewById(R.id.uploadid)).getText().toString();
				if (!uploadId.equalsIgnoreCase(""))
				{
					orderID = uploadId;

				}
			}
		});
	}

	catch (Exception e)
	{
	}
}


/**
 * Posts message 12 to this handler after 300 ms to trigger intializeView. The other branches
 * mirror the network handlers and show their alerts through HomePage.mContext.
 */
private void Loaddata()
{
	this.mHandler = new Handler()
	{
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			// After code 12 the checks below find no match, so no dialog appears.
			if (msg.what == 12) {
				intializeView();
			}



			if (msg.what == 1)
			{
				System.out.println("********No New Data************");
				Dialogs.AlertDialogs(HomePage.mContext, "Information!!", "Exception In result");
			}

			if (msg.what == 100)
			{
				System.out.println("********Error Occered************");
				Dialogs.AlertDialogs(HomePage.mContext, "Information!!", WebserviceCall.Error);
			}
			else if ((msg.what == 11) || (msg.what == 98) || (msg.what == 21))
			{
				System.out.println("********Soap Fault or xml problem**********");
				Dialogs.AlertDialogs(HomePage.mContext, "Information!!", WebserviceCall.Error);
			}
			else if (msg.what == 10)
			{

				System.out.println("********No Internet Connection************");
				Dialogs.AlertDialogs(HomePage.mContext, "Information!!", "Timeout");

			}
		}
	};

	this.mHandler.sendEmptyMessageDelayed(12, 300L);
}


}
