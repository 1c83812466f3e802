/*
 * Shows sand orders from the local database as one of three lists: orders awaiting a vehicle (type
 * 0), orders with a vehicle allotted (type 1) and dispatched orders (type 2). onCreateView
 * inflates the layout into layoutView, creates the DBAdapter and schedules a delayed message;
 * onStart loads the list named by HomeData.KEY_LoadOrderList, and the delayed handler then runs
 * intializeViews to wire the tab buttons and the order-ID search. Each list method sets its tab's
 * visibility and title, then passes a query and a type code to LoadTableData. LoadTableData builds
 * the row lists, sets the column headers and installs the adapter and a click listener. A click
 * passes through an upload check and a printer-connection check before ValidateOrderID opens the
 * matching detail screen.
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
import android.support.v7.app.ActionBar;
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evrolia.tsmdc.adapters.SandOrdersListAdapter;
import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.server.CheckConnection;
import com.evrolia.tsmdc.server.WebserviceCall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("NewApi")
public class SandOrderManagement extends Fragment {
	/**
	 * Looked up from layoutView in intializeViews, so they are null until the delayed message 12
	 * has been handled.
	 */
	ImageView searchBtn;
	EditText searchNoEt;
	TextView statusView;
	/**
	 * Holds the VALID_UPTO value last read in ValidateOrderID; a value of "Y" makes the order's
	 * date check decide whether it can be opened.
	 */
	String blockReq="";
	String orderdate;
	/**
	 * Kept as a field so the catch block in LoadTableData can close whichever cursor was open when
	 * an exception was thrown.
	 */
	Cursor cursor = null;
	/**
	 * Created in onCreateView; each query opens and closes it, so no connection stays open between
	 * calls.
	 */
	DBAdapter db;
	/**
	 * Rebuilt from scratch on every LoadTableData call; each inner list is one displayed row,
	 * starting with its serial number.
	 */
	ArrayList<ArrayList<String>> list;
	String CUSTOMER_ID;

	/**
	 * Root of the inflated layout; every findViewById in this class goes through it, so it must be
	 * set before onStart or the handler runs.
	 */
	View layoutView;
	ProgressDialog progressDialog;
	Handler mHandler;
	CheckConnection conn_obj;

	/**
	 * Creates the main-thread handler and posts the one-time message 12 that finishes view setup;
	 * the other message codes it handles each show an information dialog.
	 */
	@SuppressLint("HandlerLeak")
	private void Loaddata() {
		mHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				// Message 12 is the one this method posts; it runs the view wiring once the layout
				// has been attached.
				if (msg.what == 12) {
					intializeViews();
				}

				// Codes 1 and 10 show fixed texts, while 100, 11, 98 and 21 show the text held in
				// WebserviceCall.Error; all of them use HomePage.mContext as the dialog context.
				if (msg.what == 1) {
					System.out.println("********No New Data************");
					Dialogs.AlertDialogs(HomePage.mContext, "Information!!",
							"Exception In result");
				}
				if (msg.what == 100) {
					System.out.println("********Error Occered************");
					Dialogs.AlertDialogs(HomePage.mContext, "Information!!",
							WebserviceCall.Error);
				}
				if (msg.what == 11 || msg.what == 98 || msg.what == 21) {
					System.out.println("********Soap Fault or xml problem**********");
					Dialogs.AlertDialogs(HomePage.mContext, "Information!!",
							WebserviceCall.Error);
				}
				if (msg.what == 10) {
					System.out.println("********No Internet Connection************");
					Dialogs.AlertDialogs(HomePage.mContext, "Information!!",
							"Timeout");
				}

			}
		};
		// Message 12 arrives about 300 ms later, after onStart has already loaded a list.
		// intializeViews then attaches the click handlers and reloads the list onStart chose.
		mHandler.sendEmptyMessageDelayed(12, 300);
	}

	@SuppressLint("NewApi")
	protected void LoadTableData(String query, int type) {
		try {
			// A fresh list, so rows from the previous tab or search never mix into the new one.
			list = new ArrayList<ArrayList<String>>();
			db.open();
			cursor = db.getTableDataCursor(query);
			// i counts the rows read; i + 1 is the 1-based serial shown first, so the third row
			// gets "3".
			int i = 0;
			// With no rows the list stays empty, but the headers and an empty adapter are still
			// set below.
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						ArrayList<String> tmplist = new ArrayList<String>();
						tmplist.add(Integer.toString(i + 1));
						// Type 0 rows hold nine strings: the serial, then columns 0 to 7, with
						// column 2 masked.
						if (type == 0) {
							tmplist.add(cursor.getString(0));
							tmplist.add(cursor.getString(1));

							// Keeps the characters from index 8 on behind eight asterisks, so a
							// 10-digit mobile 9876543210 shows as ********10 and a shorter one as
							// ********. A null value throws, and the catch below then leaves the
							// list without its new adapter.
							tmplist.add("********"
									+ cursor.getString(2).substring(Math.min(8, cursor.getString(2).length())));

							tmplist.add(cursor.getString(3));
							tmplist.add(cursor.getString(4));
							tmplist.add(cursor.getString(5));
							tmplist.add(cursor.getString(6));
							tmplist.add(cursor.getString(7));
						} else if (type == 1) {
							// Type 1 copies columns 0 to 7 unchanged, so any further columns in
							// the query are not shown.
							tmplist.add(cursor.getString(0));
							tmplist.add(cursor.getString(1));
							tmplist.add(cursor.getString(2));
							tmplist.add(cursor.getString(3));
							tmplist.add(cursor.getString(4));
							tmplist.add(cursor.getString(5));
							tmplist.add(cursor.getString(6));

							tmplist.add(cursor.getString(7));

						} else {
							// Delivery_Dispatch

							tmplist.add(cursor.getString(0));
							tmplist.add(cursor.getString(1));
							tmplist.add(cursor.getString(2));

							String transType = cursor.getString(3);
							// Any value other than 1, null included, is shown as MACS transport.
							if ("1".equals(transType))
								transType = "OWN TRANSPORT";
							else
								transType = "TRANSPORTATION BY MACS";
							tmplist.add(transType);
							tmplist.add(cursor.getString(4));
							tmplist.add(cursor.getString(5));

							// The download stores the pay type's name (PAYTYPE_NAME) here.
							tmplist.add(cursor.getString(6));

							tmplist.add(cursor.getString(7));
							// Type 2 rows end with this fixed label, giving ten strings per row
							// against nine for types 0 and 1.
							tmplist.add("Delivery Dispatch");
						}

						// i is only bumped after the row is added, so the serials stay
						// consecutive.
						list.add(tmplist);
						i++;
					} while (cursor.moveToNext());
				}
				Log.e("ROW COUNT IN LOADTABLEDATA:::",
						Integer.toString(i));
			}
			// Header texts depend on type. Type 0 sets all nine columns, type 2 also sets all
			// nine, and type 1 sets every column except 7 and 9, which keep whatever text the
			// previous list left.
			if (type == 0) {
				// Only type 0 switches to the "no data found" panel on an empty result; types 1
				// and 2 keep the list area and show it empty.
				if (cursor.getCount() == 0) {

					((LinearLayout) layoutView
							.findViewById(R.id.OrdersMgnt_OrderLL))
							.setVisibility(View.GONE);
					((LinearLayout) layoutView
							.findViewById(R.id.OrdersMgnt_HeaderSetTextTv))
							.setVisibility(View.GONE);
					((LinearLayout) layoutView
							.findViewById(R.id.OrdersMgnthomeScreen_searchResultLL))
							.setVisibility(View.VISIBLE);
					((TextView) layoutView
							.findViewById(R.id.OrdersMgnt_searchResultNodataFoundTV))
							.setVisibility(View.VISIBLE);

				} else {
					// Undoes the hiding done by an earlier empty search, so the list area returns
					// once a search finds rows.
					layoutView.findViewById(R.id.OrdersMgnt_OrderLL).setVisibility(View.VISIBLE);
					layoutView.findViewById(R.id.OrdersMgnt_HeaderSetTextTv).setVisibility(View.VISIBLE);
					layoutView.findViewById(R.id.OrdersMgnthomeScreen_searchResultLL).setVisibility(View.GONE);
					((TextView) layoutView
							.findViewById(R.id.OrdersMgnt_tabaleHead_Column1Tv))
							.setText("S.No");
					((TextView) layoutView
							.findViewById(R.id.OrdersMgnt_tabaleHead_Column2Tv))
							.setText("Order ID");
					((TextView) layoutView
							.findViewById(R.id.OrdersMgnt_tabaleHead_Column3Tv))
							.setText("Customer Name ");
					((TextView) layoutView
							.findViewById(R.id.OrdersMgnt_tabaleHead_Column4Tv))
							.setText("Customer Mobile");
					((TextView) layoutView
							.findViewById(R.id.OrdersMgnt_tabaleHead_Column5Tv))
							.setText("Order Date");
					((TextView) layoutView
							.findViewById(R.id.OrdersMgnt_tabaleHead_Column6Tv))
							.setText("Ordered Qty(Cu M)");
					((TextView) layoutView
							.findViewById(R.id.OrdersMgnt_tabaleHead_Column7Tv))
							.setText("Total Amount(Rs.)");
					((TextView) layoutView
							.findViewById(R.id.OrdersMgnt_tabaleHead_Column8Tv))
							.setText("Mode of Booking");

					((TextView) layoutView
							.findViewById(R.id.OrdersMgnt_tabaleHead_Column9Tv))
							.setText("Delivered Status");

				}
			} else if (type == 1) {
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column1Tv))
						.setText("S.No");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column2Tv))
						.setText("Customer ID");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column3Tv))
						.setText("Customer Name ");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column4Tv))
						.setText("Waybill Number");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column5Tv))
						.setText("Vehicle Number");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column6Tv))
						.setText("Vehicle Type");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column8Tv))
						.setText("Delivered Qty(Cum)");
			} else {

				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column1Tv))
						.setText("S.No");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column2Tv))
						.setText("Customer ID");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column3Tv))
						.setText("Customer Name ");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column4Tv))
						.setText("Ordered Date ");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column5Tv))
						.setText("Transportation Type");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column6Tv))
						.setText("Ordered Qty(Cum)");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column7Tv))
						.setText("Total Amount(Rs.)");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column8Tv))
						.setText("Mode of Payment ");
				((TextView) layoutView
						.findViewById(R.id.OrdersMgnt_tabaleHead_Column9Tv))
						.setText("Loading Date");
			}

			// All row values are already copied into list, so the cursor and database can be
			// closed before the adapter is built.
			cursor.close();
			db.close();

			// The adapter gets the type as well, so it can lay out the nine- or ten-string rows
			// that match the headers above.
			SandOrdersListAdapter adapter = new SandOrdersListAdapter(
					HomePage.mContext, list, type);

			ListView OrdersMgnt_OrdersLV = (ListView) layoutView
					.findViewById(R.id.OrdersMgnt_OrdersLV);
			OrdersMgnt_OrdersLV.setAdapter(adapter);

			// A new listener replaces the old one on every load; it captures this call's type,
			// which is passed on to ValidateOrderID.
			OrdersMgnt_OrdersLV
					.setOnItemClickListener(new ListView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View itemView,
								int position, long id) {

							// Pending uploads from earlier days block every row click until they
							// are sent.
							if (IsAnyPreviousDayUploadPendingOrders()) {
								AlertDialogs("Information!!",
										"Please upload the pending orders first!!");
							} else {
								// A null Connection, or one equal to "No" in any case, counts as
								// no printer link and opens the auto-connect activity instead of
								// the order.
								if (GlobalPool.Connection != null
										&& !GlobalPool.Connection
												.equalsIgnoreCase("No")) {
									// Passes the clicked row's view, not its position;
									// ValidateOrderID reads the values back from that row's text
									// views.
									ValidateOrderID(itemView, type);
								} else {
									startActivity(new Intent(getActivity(),
											SamsungBTAutoConnect.class));
								}
							}

						}
					});

		} catch (Exception e) {
			// On failure the list view keeps its previous adapter and listener, and the cursor and
			// database are closed here.
			e.printStackTrace();
			if (cursor != null)
				cursor.close();
			db.close();
		}
	}

	/**
	 * Returns true when at least one row is marked not uploaded ('N') but printed ('Y') and was
	 * created before today.
	 */
	protected boolean IsAnyPreviousDayUploadPendingOrders() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String today = df.format(c.getTime());
		db.open();
		// The date test compares the first ten characters of CREATED_DATE as text against today's
		// yyyy-MM-dd, which orders by day only while the stored value begins in that same format.
		int pendingCount = db
				.getRowCount("SELECT COUNT(ID) from UPLOAD_XMLDATA where UPLOAD_STATUS='N' AND Print_Status='Y' and SUBSTR(CREATED_DATE,1,10)<'"
						+ today + "'");
		db.close();

		if (pendingCount > 0)
			return true;
		else
			return false;
	}

	/**
	 * Opens the follow-up screen for a clicked row: AssignVehicle for type 0, AllotedVehicleInfo
	 * for type 1 and nothing for type 2.
	 */
	protected void ValidateOrderID(View itemView, int type) {

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		// The current time in this format and df itself both go to HomeData.IsDateValid1 together
		// with the stored STATUS_UPDATED_DATE.
		String CREATED_DATE = df.format(c.getTime());
		TextView OrderTrackListCustIdTv = (TextView) itemView
				.findViewById(R.id.OrderTrackListCustId);
		TextView OrderTrackListCustNameTv = (TextView) itemView
				.findViewById(R.id.OrderTrackListCustName);
		TextView OrderTrackListNoofVehicleTv = (TextView) itemView
				.findViewById(R.id.OrderTrackListNoofVehicle);
		TextView OrderTrackListOrderQtyTv = (TextView) itemView
				.findViewById(R.id.OrderTrackListOrderQty);
		TextView OrderTrackListTransTypeTv = (TextView) itemView
				.findViewById(R.id.OrderTrackListTransType);
		TextView OrderTrackListOrderDateTv = (TextView) itemView
				.findViewById(R.id.OrderTrackListOrderDate);
		TextView OrderTrackListModeofPaymentTv = (TextView) itemView
				.findViewById(R.id.OrderTrackListModeofPayment);
		// This local CUSTOMER_ID shadows the field of the same name; only this value is used in
		// the queries and extras below.
		String CUSTOMER_ID = OrderTrackListCustIdTv.getText().toString();

		db.open();
		// Read for every type, though only the type 0 branch uses it.
		String date = db
				.getSingleValue("select distinct STATUS_UPDATED_DATE from SAND_CUSTOMER_TRACKING where CUSTOMER_ID='"
						+ CUSTOMER_ID + "'");
		db.close();

		if (type == 0) {

			db.open();
			blockReq = db
					.getSingleValue("select distinct VALID_UPTO from SAND_CUSTOMER_TRACKING where CUSTOMER_ID='"
							+ CUSTOMER_ID + "'");
			db.close();

			// A VALID_UPTO of "Y" makes the order subject to the date check; any other value opens
			// AssignVehicle directly.
			if (blockReq.equalsIgnoreCase("Y")) {
				// When IsDateValid1 returns false the order is refused with an "Order has Expired"
				// dialog.
				if (HomeData.IsDateValid1(CREATED_DATE, date, df)) {

					Intent i = new Intent(getActivity(), AssignVehicle.class);
					i.putExtra("CUSTOMER_ID", CUSTOMER_ID);
					i.putExtra("CUSTOMER_NAME", OrderTrackListCustNameTv
							.getText().toString());
					i.putExtra("C_NO_VEHICLES", OrderTrackListNoofVehicleTv
							.getText().toString());
					i.putExtra("C_QUANTITY", OrderTrackListOrderQtyTv
							.getText().toString());
					i.putExtra("TRANSPORTATION_TYPE", OrderTrackListTransTypeTv
							.getText().toString());
					i.putExtra("MODE_PAYMENT", OrderTrackListModeofPaymentTv
							.getText().toString());

					startActivity(i);
				} else
					AlertDialogs("Information!!", "Order has Expired");
			} else {
				// Same extras as the checked path, so AssignVehicle gets one set of keys however
				// it is reached.
				Intent i = new Intent(getActivity(), AssignVehicle.class);
				i.putExtra("CUSTOMER_ID", CUSTOMER_ID);
				i.putExtra("CUSTOMER_NAME", OrderTrackListCustNameTv.getText()
						.toString());
				i.putExtra("C_NO_VEHICLES", OrderTrackListNoofVehicleTv
						.getText().toString());
				i.putExtra("C_QUANTITY", OrderTrackListOrderQtyTv.getText()
						.toString());
				i.putExtra("TRANSPORTATION_TYPE", OrderTrackListTransTypeTv
						.getText().toString());
				i.putExtra("MODE_PAYMENT", OrderTrackListModeofPaymentTv
						.getText().toString());
				startActivity(i);
			}

		}

		else if (type == 1) {
			// For type 1 rows the waybill number is read from the view with id
			// OrderTrackListOrderDate.
			String WAYBILLNO = ((TextView) itemView
					.findViewById(R.id.OrderTrackListOrderDate)).getText()
					.toString();
			Intent i = new Intent(getActivity(), AllotedVehicleInfo.class);
			i.putExtra("CUSTOMER_ID", CUSTOMER_ID);
			i.putExtra("WAYBILLNO", WAYBILLNO);
			startActivity(i);
		}

	}

	/**
	 * Runs before onStart, so the DBAdapter and layoutView exist by the time onStart loads the
	 * first list.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		// custom progress bar
		ProgressBar progressBar = new ProgressBar(getActivity());
		// The bar starts hidden and becomes the action bar's custom view;
		// setSupportProgressBarIndeterminateVisibility shows or hides it.
		progressBar.setVisibility(View.GONE);
		progressBar.setIndeterminate(true);
		((HomePage) getActivity()).getSupportActionBar()
				.setDisplayShowCustomEnabled(true);
		((HomePage) getActivity()).getSupportActionBar().setCustomView(
				progressBar);

		// Inflated with attachToRoot false; the Fragment framework adds the returned view to the
		// container.
		View v = inflater.inflate(R.layout.ordersmanagement, container, false);
		layoutView = v;
		db = new DBAdapter(getActivity());
		// Runs after layoutView is set, since the delayed handler reads views from it.
		Loaddata();

		return v;
	}

	/**
	 * Toggles the progress bar installed in onCreateView; the action bar's custom view must still
	 * be that bar, or a different view is shown or hidden.
	 */
	public void setSupportProgressBarIndeterminateVisibility(boolean b) {
		View customView = ((HomePage) getActivity())
				.getSupportActionBar().getCustomView();
		if (b)
			customView.setVisibility(View.VISIBLE);
		else
			customView.setVisibility(View.GONE);
	}

	/**
	 * Wires the three tab buttons and the search button, and reloads the list chosen by
	 * KEY_LoadOrderList before doing so.
	 */
	private void intializeViews() {

		searchBtn = (ImageView) layoutView
				.findViewById(R.id.OrdersMgnt_search_btn);
		searchNoEt = (EditText) layoutView
				.findViewById(R.id.OrdersMgnt_search_text);
		statusView = (TextView) layoutView
				.findViewById(R.id.OrdersMgnt_search_vehicle_status_text);

		RelativeLayout OrdersMgnt_AssignVehicleH_llt = (RelativeLayout) layoutView
				.findViewById(R.id.OrdersMgnt_AssignVehiclebtn);
		RelativeLayout OrdersMgnt_AllotedVehicleH_llt = (RelativeLayout) layoutView
				.findViewById(R.id.OrdersMgnt_AllotedVehiclebtn);
		RelativeLayout OrdersMgnt_OrdersH_llt = (RelativeLayout) layoutView
				.findViewById(R.id.OrdersMgnt_Ordersbtn);

		if (HomeData.KEY_LoadOrderList.equalsIgnoreCase("Alloted_Vehicles"))
			AllotedVehicle();
		else
			AssignVehicles();

		// The Assign tab button reloads the type 0 list; exceptions are printed and the current
		// list is kept.
		OrdersMgnt_AssignVehicleH_llt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					System.out.println("Vehicle Owner Registration Btn clicked");
					AssignVehicles();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		});

		OrdersMgnt_AllotedVehicleH_llt
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							System.out
									.println("Vehicle Registration Btn clicked");
							AllotedVehicle();
						} catch (Exception exception) {
							exception.printStackTrace();
						}
					}
				});

		// Searches type 0 orders by exact CUSTOMER_ID.
		searchBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String searchNo = searchNoEt.getText().toString();
				// An empty box shows a prompt and runs no query.
				if (searchNo.equalsIgnoreCase("")) {
					AlertDialogs("Information!!", "Please Enter OrderID");
				} else {

					String status = "Search Result for '" + searchNo + "'";
					statusView.setText(status);
					// Quotes are doubled for SQL, so O'1 becomes O''1. Unlike the Assign list,
					// there is no remaining-quantity filter, and column 7 is C_NO_VEHICLES instead
					// of C_DEL_STATUS.
					LoadTableData(
							"Select distinct CUSTOMER_ID,CUSTOMER_NAME,MOBILE,CREATED_DATE,C_QUANTITY,(C_QUANTITY*C_SANDPRICE+ifnull(MEE_CHARGE,'0')),C_PAY_TYPE,C_NO_VEHICLES from SAND_CUSTOMER_TRACKING"
									+ " where CUSTOMER_ID='"
									+ searchNo.replace("'", "''")
									+ "' and (C_DEL_STATUS!='D' OR C_DEL_STATUS IS NULL OR C_DEL_STATUS='' )",
							0);
				}
			}
		});

		// The Orders tab button switches to the type 2 dispatched list.
		OrdersMgnt_OrdersH_llt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					System.out.println("Vehicle Driver Registration Btn clicked");
					DispatchOrders();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		});

	}

	/**
	 * Shows a modal message whose Ok button only closes the dialog.
	 */
	public void AlertDialogs(String Title, String Msg) {
		AlertDialog.Builder adb;
		adb = new AlertDialog.Builder(getActivity());
		adb.setTitle(Title);
		adb.setMessage(Msg);
		adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// Non-cancelable, so back or an outside tap does not close it; only Ok does.
		adb.setCancelable(false);
		adb.show();
	}

	/**
	 * Shows the Assign tab: clears the search box, shows the search bar and highlights this tab's
	 * background while hiding the other two.
	 */
	private void AssignVehicles() {

		ActionBar ab = HomePage.ab;
		ab.setTitle(Html
				.fromHtml("<font color=\"#ffffff\" size=\"16\" ><B><I>Assign Vehicle</I></B></font>"));
		((EditText)layoutView
				.findViewById(R.id.OrdersMgnt_search_text)).setText("");

		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_OrderLL))
				.setVisibility(View.VISIBLE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_HeaderSetTextTv))
				.setVisibility(View.VISIBLE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnthomeScreen_searchResultLL))
				.setVisibility(View.GONE);
		((TextView) layoutView.findViewById(R.id.OrdersMgnt_searchResultNodataFoundTV))
				.setVisibility(View.GONE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_search_layout))
				.setVisibility(View.VISIBLE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_AssignVehiclebg))
				.setVisibility(View.VISIBLE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_AllotedVehiclebg))
				.setVisibility(View.INVISIBLE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_Ordersbg))
				.setVisibility(View.INVISIBLE);

		((TextView) layoutView.findViewById(R.id.OrdersMgnt_HeaderSetTv))
				.setText("Assign Vehicle");

		// Lists orders not marked delivered ('D'; null and empty still count as open) that still
		// have quantity left, oldest first. The amount is quantity times price plus MEE_CHARGE,
		// e.g. 4 cu m at 500 with no MEE_CHARGE gives 2000.
		LoadTableData(
				"Select distinct CUSTOMER_ID,CUSTOMER_NAME,MOBILE,CREATED_DATE,C_QUANTITY,(C_QUANTITY*C_SANDPRICE+ifnull(MEE_CHARGE,'0')),C_PAY_TYPE,C_DEL_STATUS from SAND_CUSTOMER_TRACKING where (C_DEL_STATUS!='D' OR C_DEL_STATUS IS NULL OR C_DEL_STATUS='' ) and (C_QUANTITY-DELIVERED_QUANTITY)>0.0"
						+ " ORDER BY CREATED_DATE", 0);

	}

	/**
	 * Shows the Alloted tab and hides the search bar, since search only works on type 0 orders.
	 */
	private void AllotedVehicle() {
		ActionBar ab = HomePage.ab;
		ab.setTitle(Html
				.fromHtml("<font color=\"#ffffff\" size=\"16\" ><B><I>Vehicle Alloted Orders</I></B></font>"));

		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_OrderLL))
				.setVisibility(View.VISIBLE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_HeaderSetTextTv))
				.setVisibility(View.VISIBLE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnthomeScreen_searchResultLL))
				.setVisibility(View.GONE);
		((TextView) layoutView.findViewById(R.id.OrdersMgnt_searchResultNodataFoundTV))
				.setVisibility(View.GONE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_search_layout))
				.setVisibility(View.GONE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_AssignVehiclebg))
				.setVisibility(View.INVISIBLE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_AllotedVehiclebg))
				.setVisibility(View.VISIBLE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_Ordersbg))
				.setVisibility(View.INVISIBLE);

		((TextView) layoutView.findViewById(R.id.OrdersMgnt_HeaderSetTv))
				.setText("Alloted Vehicles");

		// Joins each order to its vehicle rows whose PRINT_STATUS is 'N' where the order STATUS is
		// '2'; the amount uses the vehicle's DELIVERY_QUANTITY, so each vehicle gives its own row.
		LoadTableData(
				"Select distinct CT.CUSTOMER_ID,CT.CUSTOMER_NAME,CVT.WAYBILLNO,CVT.VEHICLE_NUMBER,CVT.VEHICLE_TYPE,(CVT.DELIVERY_QUANTITY*CT.C_SANDPRICE+ifnull(CT.MEE_CHARGE,'0')),CVT.DELIVERY_QUANTITY,CT.C_DEL_STATUS,substr(CT.CREATED_DATE,1,10),substr(CVT.CREATED_DATE,1,10) from SAND_CUSTOMER_VEHICLE_TRACKING CVT,SAND_CUSTOMER_TRACKING CT"
						+ " where CVT.CUSTOMER_ID=CT.CUSTOMER_ID and CVT.PRINT_STATUS='N' and CT.STATUS='2'",
				1);

	}

	/**
	 * Shows the Orders tab with the type 2 list of orders marked delivered ('D') with STATUS '2'.
	 */
	private void DispatchOrders() {
		ActionBar ab = HomePage.ab;
		ab.setTitle(Html
				.fromHtml("<font color=\"#ffffff\" size=\"16\" ><B><I>Close Orders</I></B></font>"));

		layoutView.findViewById(R.id.OrdersMgnt_OrderLL).setVisibility(View.VISIBLE);
		layoutView.findViewById(R.id.OrdersMgnt_HeaderSetTextTv).setVisibility(View.VISIBLE);
		layoutView.findViewById(R.id.OrdersMgnthomeScreen_searchResultLL).setVisibility(View.GONE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_AssignVehiclebg))
				.setVisibility(View.INVISIBLE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_AllotedVehiclebg))
				.setVisibility(View.INVISIBLE);
		((LinearLayout) layoutView.findViewById(R.id.OrdersMgnt_Ordersbg))
				.setVisibility(View.VISIBLE);

		((TextView) layoutView.findViewById(R.id.OrdersMgnt_HeaderSetTv))
				.setText("Dispatch Orders");

		// Quantity is C_QUANTITY plus DELIVERED_QUANTITY, and the amount adds the transport
		// charge. For example, 3 + 2 = 5 cu m at 500 gives 2500 plus C_TRANS_CHARGE plus
		// MEE_CHARGE. The search layout keeps the visibility left by the previous list.
		LoadTableData(
				"Select distinct CT.CUSTOMER_ID,CT.CUSTOMER_NAME,substr(CT.CREATED_DATE,1,10),CT.TRANSPORTATION_TYPE,(CT.C_QUANTITY+CT.DELIVERED_QUANTITY),((CT.C_QUANTITY+CT.DELIVERED_QUANTITY)*CT.C_SANDPRICE+CT.C_TRANS_CHARGE+ifnull(CT.MEE_CHARGE,'0')),CT.C_PAY_TYPE,substr(CVT.CREATED_DATE,1,10) from SAND_CUSTOMER_TRACKING CT,SAND_CUSTOMER_VEHICLE_TRACKING CVT"
						+ " where CT.CUSTOMER_ID=CVT.CUSTOMER_ID and CT.C_DEL_STATUS='D' and CT.STATUS='2'",
				2);

	}

	/**
	 * Adds one empty TableRow with 2 px margins to the orders table; each call appends another
	 * row.
	 */
	protected void loadTableView() {

		TableLayout OrdersMgnt_OrdersTable = (TableLayout) layoutView
				.findViewById(R.id.OrdersMgnt_OrdersTable);
		TableLayout.LayoutParams RHLayoutParams = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT);
		RHLayoutParams.setMargins(2, 2, 2, 2);
		TableRow HeadRw = new TableRow(getActivity());
		HeadRw.setLayoutParams(RHLayoutParams);

		OrdersMgnt_OrdersTable.addView(HeadRw);
	}

	/**
	 * Runs each time the fragment becomes visible again, so returning from AssignVehicle or
	 * AllotedVehicleInfo reloads the list.
	 */
	public void onStart() {
		super.onStart();

		// Any key other than the two known values falls back to the Assign list, matching the
		// choice in intializeViews.
		if (HomeData.KEY_LoadOrderList
				.equalsIgnoreCase("Assign_Vehicle")) {
			AssignVehicles();
		} else if (HomeData.KEY_LoadOrderList
				.equalsIgnoreCase("Alloted_Vehicles")) {
			AllotedVehicle();
		} else {
			AssignVehicles();
		}

	}

	/**
	 * The lifecycle methods below only call through to Fragment.
	 */
	public void onStop() {
		super.onStop();
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

}
