/*
 * Background worker that pushes queued uploads to a SOAP web service one at a time, on the
 * IntentService worker thread. Each run checks the network, reads the login's stock point and
 * district, then loads every UPLOAD_XMLDATA row still marked 'N' into memory before any network
 * call. Each row becomes a request named by its METHOD_NAME. Rows answered with "True" are
 * collected and, after the loop, copied into SERVER_LOG_DETAILS and deleted from the queue.
 * HomeData.isServiceRunning is raised for the length of the run so other code can see that an
 * upload is in progress.
 */
package com.evrolia.tsmdc;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.entity.ReachDetails;
import com.evrolia.tsmdc.server.CheckConnection;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MyService extends IntentService {
	/**
	 * Filled on every online run from STOCKYARD_LOGIN_DETAILS; it is static, so the last values
	 * read are visible to other classes.
	 */
	public static String reachId;
	public static String districtId;
	String namespace = "http://tempuri.org/";
	String SOAP_ACTION;
	SoapSerializationEnvelope envelope;
	HttpTransportSE androidHttpTransport;
	SoapObject request = null;
	SoapObject objMessages = null;
	public static String Error;
	/**
	 * Rows the server accepted with "True", kept as column-name maps until the second loop writes
	 * them to the log table and removes them from the queue.
	 */
	ArrayList<HashMap<String, String>> upldXMLData;
	DBAdapter db;
	/**
	 * Pending queue rows, each held as [METHOD_NAME, ID, XMLDATA, CREATED_DATE] in that order; the
	 * upload loop reads them back by these positions.
	 */
	ArrayList<ArrayList<String>> upld_data;

	public MyService() {
		super("MyService");
	}

	/**
	 * Creates an IntentService.
	 * 
	 * @param name
	 *            Used to name the worker thread, important only for debugging.
	 */
	public MyService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		HomeData.isServiceRunning = true;
		// The caller must put an int "task" extra in the intent; it is used only in log lines.
		int taskNo = intent.getExtras().getInt("task");

		try{
			Log.e("started task",taskNo+"");
			if (CheckConnection.isNetworkAvailable(MyService.this)) {

				db = new DBAdapter(MyService.this);
				db.open();

				reachId = db.getSingleValue("Select distinct STOCK_POINT_ID from STOCKYARD_LOGIN_DETAILS");
				districtId = db.getSingleValue("Select distinct DISTRICT_ID from STOCKYARD_LOGIN_DETAILS");

				db.close();

				// Both lists are recreated on each run so rows from an earlier intent are not
				// uploaded or logged twice.
				upldXMLData = new ArrayList<HashMap<String, String>>();
				upld_data = new ArrayList<ArrayList<String>>();
				db.open();
				// The cursor is drained into upld_data and the database closed before any network
				// call, so the connection is not held open during the long SOAP timeouts.
				Cursor upld_cursor = db.getTableDataCursor( "Select distinct METHOD_NAME,ID,XMLDATA,CREATED_DATE from UPLOAD_XMLDATA where UPLOAD_STATUS='N'");
				if (upld_cursor.getCount() > 0) {
					if (upld_cursor.moveToFirst()) {
						do {
							ArrayList<String> innerList = new ArrayList<String>();
							innerList
							.add(upld_cursor.getString(upld_cursor
									.getColumnIndex("METHOD_NAME")));
							innerList.add(upld_cursor.getString(upld_cursor
									.getColumnIndex("ID")));
							innerList.add(upld_cursor.getString(upld_cursor
									.getColumnIndex("XMLDATA")));
							innerList.add(upld_cursor.getString(upld_cursor
									.getColumnIndex("CREATED_DATE")));
							upld_data.add(innerList);
						} while (upld_cursor.moveToNext());
					}
				}
				upld_cursor.close();
				db.close();

				if (upld_data.size() > 0) {
					int uplds = 0;

					for (int i = 0; i < upld_data.size(); i++) {
						// Each row has its own try, so a failed call or unparsable reply leaves
						// that row with status 'N' for a later run while the next row is still
						// sent.
						try{
							ArrayList<String> getUpldValues = upld_data.get(i);
							String MethodName = getUpldValues.get(0);
							String CustomerID = getUpldValues.get(1);
							String xmldoc = getUpldValues.get(2);
							String creDate = getUpldValues.get(3);

							Log.e("Method Name",MethodName);
							Log.e("RECH ID",reachId);
							Log.e("DISTICT ID",districtId);
							Log.e("XMLDOC",xmldoc);
							Log.e("running task",taskNo+"");

							// The action is the namespace followed by the method name, and the
							// request element carries the same name.
							SOAP_ACTION = namespace + MethodName;
							// Build the SOAP request
							request = new SoapObject(namespace, MethodName);

							request.addProperty("xmldoc", xmldoc);

							request.addProperty("DeviceID", HomeData.sDeviceId);
							request.addProperty("VersionID",HomeData.sAppVersion);
							// That one method expects its ids under DistrictID and StockPointID;
							// every other method receives the same two values as districtId and
							// reachId.
							if(MethodName.equalsIgnoreCase("UploadVehicleDetailsForOrders")){
								request.addProperty("DistrictID", ReachDetails.getDISTRICT_ID());
								request.addProperty("StockPointID", ReachDetails.getSTOCK_POINT_ID());
							}
							else{	
								request.addProperty("districtId", ReachDetails.getDISTRICT_ID());
								request.addProperty("reachId", ReachDetails.getSTOCK_POINT_ID());
							}
							

							envelope = new SoapSerializationEnvelope(
									SoapEnvelope.VER11);
							envelope.dotNet = true;
							// add request
							envelope.setOutputSoapObject(request);

							// The timeout is 120000 ms, which is two minutes per call.
							androidHttpTransport = new HttpTransportSE(HomeData.url, 120000);
							androidHttpTransport.debug = true;

							androidHttpTransport.call(SOAP_ACTION, envelope);
							// assign output to result
							String response =  envelope.getResponse().toString();

							Log.d("RESULT", response);
							// The substring test only guards the JSON parse; a reply that mentions
							// Data but is not a JSON array throws and is handled by this row's
							// catch.
							if (response.contains("Data")) {

								JSONArray jsonArray = new JSONArray(response);
								JSONObject jsonObject = jsonArray.getJSONObject(0);
								// a "Data" reply stops the remaining uploads
								if (jsonObject.has("Data")) {
									break;
								}
							}

							// Only an exact "True", in any letter case, counts as success; any
							// other reply leaves the row queued.
							if (response.equalsIgnoreCase("True")) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("CREATED_DATE", creDate);
								map.put("ID", CustomerID);
								map.put("METHOD_NAME", MethodName);
								map.put("REQ_PARAMS", request.toString());
								map.put("RESPONSE", response);
								upldXMLData.add(map);
								uplds++;
							}

						}catch (Exception e) {
							e.printStackTrace();
						}
					}

					// This is also reached after the break above, so rows accepted before the
					// stopping reply are still logged and removed.
					if (uplds > 0) {

						for (int i = 0; i < upldXMLData.size(); i++) {
							try{
								String orderID = upldXMLData.get(i).get("ID");
								String createdDate = upldXMLData.get(i).get(
										"CREATED_DATE");

								db.open();
								ContentValues cv = new ContentValues();
								cv.put("ORDER_ID", orderID);
								cv.put("REQ_PARAMS",
										upldXMLData.get(i).get("REQ_PARAMS"));
								cv.put("RESPONSE",
										upldXMLData.get(i).get("RESPONSE"));
								cv.put("METHOD_NAME",
										upldXMLData.get(i).get("METHOD_NAME"));
								cv.put("RESPONSE_DATE", createdDate);
								// The log row is written before the queue row is deleted. The
								// delete matches on both ID and CREATED_DATE, so other entries
								// with that ID but a different creation time stay queued.
								db.insertTableDate("SERVER_LOG_DETAILS",cv);
								db.deleteTableData("UPLOAD_XMLDATA","ID='" + orderID
										+ "' and CREATED_DATE='"
										+ createdDate + "'");
								db.close();
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		Log.e("finnised task",taskNo+"");
		// Control reaches this line after the outer try whether it finished or threw, so the flag
		// is lowered even when the network was down.
		HomeData.isServiceRunning = false;
	}
}
