/*
 * Talks to a SOAP web service at HomeData.url and copies its replies into local SQLite tables
 * through DBAdapter, or into static holders such as HomeData maps and this class's static fields.
 * Each public method builds a SoapObject, sends it in a VER11 envelope over HttpTransportSE,
 * usually parses the reply as JSON, writes the results and returns an int status, leaving the
 * server's message in Error for 100 and 500. Every call overwrites the shared request, envelope
 * and transport fields. GetStockyardNotDeliveredDetails chains into UpdateDownLoadStatus, which
 * chains into GetDDVehicleDetails, and the upload methods log each exchange in SERVER_LOG_DETAILS.
 */
package com.evrolia.tsmdc.server;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.evrolia.tsmdc.AssignVehicle;
import com.evrolia.tsmdc.HomeData;
import com.evrolia.tsmdc.HomePage;
import com.evrolia.tsmdc.ReportsFragment;
import com.evrolia.tsmdc.SubStockAssignVehicle;
import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.entity.ReachDetails;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The lint suppression covers the SimpleDateFormat objects built below without an explicit Locale,
 * which therefore format and parse with the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
public class WebserviceCall extends Thread {

	/**
	 * These fields are shared by every instance. Error carries the server's message whenever a
	 * method returns 100 or 500. serverResponse keeps the raw text of the last upload or sync
	 * reply for callers to inspect. Most methods refresh reachId and districtId from ReachDetails
	 * before logging them. LatestAppversion is set only by GetUpdates.
	 */
	public static  String LatestAppversion,serverResponse,reachId,districtId,Error;
	public static ArrayList<String> methodsArrayList=new ArrayList<String>();
	/**
	 * Each method name is appended to this value, so the SOAPAction header and the namespace of
	 * the request element always agree.
	 */
	String namespace ="http://tempuri.org/";
	/**
	 * All three are rebuilt by every call. The upload methods read request again after the call to
	 * log its text, so the logged request is always the one last sent by this instance.
	 */
	HttpTransportSE androidHttpTransport;
	SoapSerializationEnvelope envelope;
	SoapObject request=null;
	/**
	 * Copied from HomeData.url once, in the constructor. A later change to HomeData.url reaches
	 * only instances created after that change.
	 */
	private String url;
	StringBuilder stringBuilder;
	/**
	 * One adapter per instance. Each method opens and closes it around each batch of table work,
	 * and the chained methods open it again on their own.
	 */
	DBAdapter db;
	Context  paramContext;
	String SOAP_ACTION,TransDate,TotalTrans;
	public  ArrayList<ArrayList<String>> mData;
	/**
	 * GetStockBookDetailsByDate replaces this list on each run, once the reply has parsed. Each
	 * inner list holds seven strings, in the order of that method's key array.
	 */
	public static ArrayList<ArrayList<String>> stockBookDetailsData;
	SoapObject objMessages=null;
	/**
	 * Set to zero at the start of each upload pass and increased for each row the server accepts.
	 * The list-based uploads compare it with the list size to choose between 1000 and 100.
	 */
	public static  int serverUploadcount;

	/**
	 * Binds the database adapter to the supplied Context and captures the service URL. No network
	 * or database work happens here.
	 */
	public WebserviceCall(Context paramContext) {
		this.paramContext = paramContext;
		db = new DBAdapter(paramContext);
		url = HomeData.url;
			
	}

	/**
	 * Quotes a value for direct use in SQL text. sqlEscapeString wraps it in single quotes and
	 * doubles any quote inside, so O'Neil becomes 'O''Neil'. String.valueOf turns null into the
	 * four letters null, so a null id is compared against the text 'null' rather than SQL NULL.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Escapes text that is placed between XML tags. htmlEncode turns &, <, > and quotes into
	 * entities, so a driver named A & B is written as A &amp; B. A null value becomes the text
	 * null.
	 */
	private static String xmlText(String value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * Checks the user with the server and, on success, replaces the single cached login row. The
	 * first object of the JSON reply decides the result: an Error key gives 100 and a Data key
	 * gives 500, both with the text in Error. Otherwise the profile fields are copied into
	 * ReachDetails and STOCKYARD_LOGIN_DETAILS and 12 is returned. An empty array or an unexpected
	 * exception ends at 1, a timeout gives 10, and an I/O or XML parse failure gives 11.
	 */
	public int GetStockyardLoginDetails(String userName,String password){
		try {
					
			String methodName = "GetStockyardLoginDetails";
			Log.e("Method Name", methodName);
			Log.e("USER ID", userName);	
			Log.e("Device ID", HomeData.sDeviceId);	
			// These are stored before the network call, so the HomePage fields hold the last
			// attempted credentials even when the login fails.
			HomePage.rechUserId=userName;
			HomePage.rechPassword =password;
			SOAP_ACTION = namespace + methodName;
			request = new SoapObject(namespace, methodName);
			request.addProperty("userId", userName);
			request.addProperty("password", password);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			
			envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// Timeout in milliseconds passed to the transport, here 70 seconds. Other methods use
			// 50, 120 or 200 seconds.
			androidHttpTransport = new HttpTransportSE(url, 70000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			
			// getResponse yields the single returned value, and its string form is the JSON text
			// that the parsing below expects.
			String responce = envelope.getResponse().toString();
			Log.d("Get Login Details", responce);

			JSONArray localJSONArray = new JSONArray(responce);
			// Only the first object is examined. Error is tested before Data, so an object that
			// carries both keys returns 100.
			if (localJSONArray.length() != 0) {

				JSONObject localJSONObject = localJSONArray.getJSONObject(0);

				if (localJSONObject.has("Error")) {
					
					Error = localJSONObject.getString("Error");

					return 100;

				}
					else if (localJSONObject.has("Data")) {
					Error = localJSONObject.getString("Data");

					return 500;

				} else if (!localJSONObject.equals(null)) {
					// Each optional field is copied both into ReachDetails and into the row to
					// insert. A key missing from the reply leaves that column unset and skips the
					// matching setter.
					ReachDetails objReachDetails = new ReachDetails();
					ContentValues insertValues = new ContentValues();
					ReachDetails.setUSERID(userName);
					objReachDetails.setPASSWORD(password);
					insertValues.put("USERID", userName);
					// The local row stores the output of DBAdapter.hashPassword, called with a
					// null second argument, instead of the typed password. ReachDetails receives
					// the typed value.
					insertValues.put("PASSWORD", DBAdapter.hashPassword(password, null));
					objReachDetails.setSTOCK_POINT_ID(localJSONObject.getString("STOCK_POINT_ID"));
					// This key is read without a has() guard. A reply that lacks STOCK_POINT_ID
					// throws JSONException, the generic catch turns it into 1, and nothing is
					// written.
					insertValues.put("STOCK_POINT_ID", localJSONObject.getString("STOCK_POINT_ID"));
					
					if (localJSONObject.has("STOCK_POINT_NAME")) {
						objReachDetails
								.setSTOCK_POINT_NAME(localJSONObject.getString("STOCK_POINT_NAME"));
								insertValues.put("STOCK_POINT_NAME", localJSONObject.getString("STOCK_POINT_NAME"));
						}
					if (localJSONObject.has("REACH_ID")) {
						objReachDetails
								.setREACH_ID(localJSONObject.getString("REACH_ID"));
								insertValues.put("REACH_ID", localJSONObject.getString("REACH_ID"));
						}
					if (localJSONObject.has("REACH_NAME")) {
						objReachDetails
								.setREACH_NAME(localJSONObject.getString("REACH_NAME"));
								insertValues.put("REACH_NAME", localJSONObject.getString("REACH_NAME"));
						}
				
					if (localJSONObject.has("STOCK_POINT_SURVEY_NO")) {
						objReachDetails.setSTOCK_POINT_SURVEY_NO(localJSONObject
								.getString("STOCK_POINT_SURVEY_NO"));
								insertValues.put("STOCK_POINT_SURVEY_NO", localJSONObject.getString("STOCK_POINT_SURVEY_NO"));
						}
					if (localJSONObject.has("STOCK_POINT_EXTENT")) {
						objReachDetails
								.setSTOCK_POINT_EXTENT(localJSONObject.getString("STOCK_POINT_EXTENT"));
								insertValues.put("STOCK_POINT_EXTENT", localJSONObject.getString("STOCK_POINT_EXTENT"));
						}
					if (localJSONObject.has("STOCK_POINT_EX_ST_DATE")) {
						objReachDetails.setSTOCK_POINT_EX_ST_DATE(localJSONObject
								.getString("STOCK_POINT_EX_ST_DATE"));
								insertValues.put("STOCK_POINT_EX_ST_DATE", localJSONObject.getString("STOCK_POINT_EX_ST_DATE"));
						}
					if (localJSONObject.has("STOCK_POINT_EX_END_DATE")) {
						objReachDetails.setSTOCK_POINT_EX_END_DATE(localJSONObject
								.getString("STOCK_POINT_EX_END_DATE"));
								insertValues.put("STOCK_POINT_EX_END_DATE", localJSONObject.getString("STOCK_POINT_EX_END_DATE"));
						}
					if (localJSONObject.has("ST_LH_NAME")) {
						objReachDetails.setST_LH_NAME(localJSONObject
								.getString("ST_LH_NAME"));
								insertValues.put("ST_LH_NAME", localJSONObject.getString("ST_LH_NAME"));
						}
					if (localJSONObject.has("ST_LH_MOBILE")) {
						objReachDetails.setST_LH_MOBILE(localJSONObject
								.getString("ST_LH_MOBILE"));
								insertValues.put("ST_LH_MOBILE", localJSONObject.getString("ST_LH_MOBILE"));
						}
					if (localJSONObject.has("STOCK_POINT_CONTACT_PERSON")) {
						objReachDetails.setSTOCK_POINT_CONTACT_PERSON(localJSONObject
								.getString("STOCK_POINT_CONTACT_PERSON"));
								insertValues.put("STOCK_POINT_CONTACT_PERSON", localJSONObject.getString("STOCK_POINT_CONTACT_PERSON"));
						}
					if (localJSONObject.has("STOCK_POINT_MOBILE")) {
						objReachDetails
								.setSTOCK_POINT_MOBILE(localJSONObject.getString("STOCK_POINT_MOBILE"));
								insertValues.put("STOCK_POINT_MOBILE", localJSONObject.getString("STOCK_POINT_MOBILE"));
						}
					if (localJSONObject.has("STOCK_POINT_PRICE")) {
						objReachDetails
								.setSTOCK_POINT_PRICE(localJSONObject.getString("STOCK_POINT_PRICE"));
								insertValues.put("STOCK_POINT_PRICE", localJSONObject.getString("STOCK_POINT_PRICE"));
						}
					if (localJSONObject.has("DISTANCE")) {
						objReachDetails
								.setDISTANCE(localJSONObject.getString("DISTANCE"));
								insertValues.put("DISTANCE", localJSONObject.getString("DISTANCE"));
						}
					if (localJSONObject.has("SAND_QUALITY_ID")) {
						objReachDetails
								.setSAND_QUALITY_ID(localJSONObject.getString("SAND_QUALITY_ID"));
								insertValues.put("SAND_QUALITY_ID", localJSONObject.getString("SAND_QUALITY_ID"));
						}
					if (localJSONObject.has("SAND_TYPE_ID")) {
						objReachDetails
								.setSAND_TYPE_ID(localJSONObject.getString("SAND_TYPE_ID"));
								insertValues.put("SAND_TYPE_ID", localJSONObject.getString("SAND_TYPE_ID"));
						}
					if (localJSONObject.has("DISTRICT_ID")) {
						objReachDetails
								.setDISTRICT_ID(localJSONObject.getString("DISTRICT_ID"));
								insertValues.put("DISTRICT_ID", localJSONObject.getString("DISTRICT_ID"));
						}
					
					if (localJSONObject.has("MANDAL_ID")) {
						objReachDetails
								.setMANDAL_ID(localJSONObject.getString("MANDAL_ID"));
								insertValues.put("MANDAL_ID", localJSONObject.getString("MANDAL_ID"));
						}
					if (localJSONObject.has("VILLAGE_ID")) {
						objReachDetails
								.setVILLAGE_ID(localJSONObject.getString("VILLAGE_ID"));
								insertValues.put("VILLAGE_ID", localJSONObject.getString("VILLAGE_ID"));
						}
					if (localJSONObject.has("STOCK_POINT_ADDRESS")) {
						objReachDetails
								.setSTOCK_POINT_ADDRESS(localJSONObject.getString("STOCK_POINT_ADDRESS"));
								insertValues.put("STOCK_POINT_ADDRESS", localJSONObject.getString("STOCK_POINT_ADDRESS"));
						}
					if (localJSONObject.has("STOCK_POINT_PINCODE")) {
						objReachDetails
								.setSTOCK_POINT_PINCODE(localJSONObject.getString("STOCK_POINT_PINCODE"));
								insertValues.put("STOCK_POINT_PINCODE", localJSONObject.getString("STOCK_POINT_PINCODE"));
						}
					if (localJSONObject.has("PAN_NUMBER")) {
						objReachDetails
								.setPAN_NUMBER(localJSONObject.getString("PAN_NUMBER"));
								insertValues.put("PAN_NUMBER", localJSONObject.getString("PAN_NUMBER"));
						}
					if (localJSONObject.has("STOCK_CL_CERT_FILE_NAME")) {
						objReachDetails
								.setSTOCK_CL_CERT_FILE_NAME(localJSONObject.getString("STOCK_CL_CERT_FILE_NAME"));
								insertValues.put("STOCK_CL_CERT_FILE_NAME", localJSONObject.getString("STOCK_CL_CERT_FILE_NAME"));
						}
					if (localJSONObject.has("STOCK_CL_CERT_FILE_DATA")) {
						objReachDetails
								.setSTOCK_CL_CERT_FILE_DATA(localJSONObject.getString("STOCK_CL_CERT_FILE_DATA"));
								insertValues.put("STOCK_CL_CERT_FILE_DATA", localJSONObject.getString("STOCK_CL_CERT_FILE_DATA"));
						}
					if (localJSONObject.has("STOCK_PHOTO_FILE_NAME")) {
						objReachDetails
								.setSTOCK_PHOTO_FILE_NAME(localJSONObject.getString("STOCK_PHOTO_FILE_NAME"));
								insertValues.put("STOCK_PHOTO_FILE_NAME", localJSONObject.getString("STOCK_PHOTO_FILE_NAME"));
						}
					if (localJSONObject.has("STOCK_PHOTO_FILE_DATA")) {
						objReachDetails
								.setSTOCK_PHOTO_FILE_DATA(localJSONObject.getString("STOCK_PHOTO_FILE_DATA"));
								insertValues.put("STOCK_PHOTO_FILE_DATA", localJSONObject.getString("STOCK_PHOTO_FILE_DATA"));
						}
					if (localJSONObject.has("SAND_ISSUED")) {
						objReachDetails
								.setSAND_ISSUED(localJSONObject.getString("SAND_ISSUED"));
								insertValues.put("SAND_ISSUED", localJSONObject.getString("SAND_ISSUED"));
						}
					if (localJSONObject.has("SAND_RECEIVED")) {
						objReachDetails
								.setSAND_RECEIVED(localJSONObject.getString("SAND_RECEIVED"));
								insertValues.put("SAND_RECEIVED", localJSONObject.getString("SAND_RECEIVED"));
						}
					if (localJSONObject.has("IS_ACTIVE")) {
						objReachDetails
								.setIS_ACTIVE(localJSONObject.getString("IS_ACTIVE"));
								insertValues.put("IS_ACTIVE", localJSONObject.getString("IS_ACTIVE"));
						}
					if (localJSONObject.has("CREATED_BY")) {
						objReachDetails
								.setCREATED_BY(localJSONObject.getString("CREATED_BY"));
								insertValues.put("CREATED_BY", localJSONObject.getString("CREATED_BY"));
						}
					if (localJSONObject.has("CREATED_DATE")) {
						objReachDetails
								.setCREATED_DATE(localJSONObject.getString("CREATED_DATE"));
								insertValues.put("CREATED_DATE", localJSONObject.getString("CREATED_DATE"));
						}
					if (localJSONObject.has("UPDATED_BY")) {
						objReachDetails
								.setUPDATED_BY(localJSONObject.getString("UPDATED_BY"));
								insertValues.put("UPDATED_BY", localJSONObject.getString("UPDATED_BY"));
						}
					if (localJSONObject.has("DELIVERED_QUANTITY_UPDATED_DATE")) {
						objReachDetails
								.setDELIVERED_QUANTITY_UPDATED_DATE(localJSONObject.getString("DELIVERED_QUANTITY_UPDATED_DATE"));
								insertValues.put("DELIVERED_QUANTITY_UPDATED_DATE", localJSONObject.getString("DELIVERED_QUANTITY_UPDATED_DATE"));
						}
					if (localJSONObject.has("RECEIVED_QUANTITY_UPDATED_DATE")) {
						objReachDetails.setRECEIVED_QUANTITY_UPDATED_DATE(localJSONObject
								.getString("RECEIVED_QUANTITY_UPDATED_DATE"));
								insertValues.put("RECEIVED_QUANTITY_UPDATED_DATE", localJSONObject.getString("RECEIVED_QUANTITY_UPDATED_DATE"));
						}
					if (localJSONObject.has("PANCHAYAT_ID")) {
						objReachDetails
								.setPANCHAYAT_ID(localJSONObject.getString("PANCHAYAT_ID"));
								insertValues.put("PANCHAYAT_ID", localJSONObject.getString("PANCHAYAT_ID"));
						}
					if (localJSONObject.has("STOCK_POINT_COORDINATES")) {
						objReachDetails
								.setSTOCK_POINT_COORDINATES(localJSONObject.getString("STOCK_POINT_COORDINATES"));
								insertValues.put("STOCK_POINT_COORDINATES", localJSONObject.getString("STOCK_POINT_COORDINATES"));
						}
					if (localJSONObject.has("UPDATED_DATE")) {
						objReachDetails
								.setUPDATED_DATE(localJSONObject.getString("UPDATED_DATE"));
								insertValues.put("UPDATED_DATE", localJSONObject.getString("UPDATED_DATE"));
						}
					if (localJSONObject.has("DISTRICT_NAME")) {
						objReachDetails
								.setDISTRICT_NAME(localJSONObject.getString("DISTRICT_NAME"));
								insertValues.put("DISTRICT_NAME", localJSONObject.getString("DISTRICT_NAME"));
						}
					if (localJSONObject.has("MANDAL_NAME")) {
						objReachDetails
								.setMANDAL_NAME(localJSONObject.getString("MANDAL_NAME"));
								insertValues.put("MANDAL_NAME", localJSONObject.getString("MANDAL_NAME"));
						}
					if (localJSONObject.has("VILLAGE_NAME")) {
						objReachDetails
								.setVILLAGE_NAME(localJSONObject.getString("VILLAGE_NAME"));
								insertValues.put("VILLAGE_NAME", localJSONObject.getString("VILLAGE_NAME"));
						}
					
					// Deleting first keeps exactly one login row. The insert uses whatever columns
					// were collected above.
					db.open();
					db.deleteTableData("STOCKYARD_LOGIN_DETAILS",null);
					db.insertTableDate("STOCKYARD_LOGIN_DETAILS", insertValues); // inserting
					db.close(); // closing db connection
					return 12;
				}
			}
		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			return 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			return 11;
		} catch (XmlPullParserException localXmlPullParserException) {
			localXmlPullParserException.printStackTrace();
			return 11;
		} catch (Exception localException) {
			localException.printStackTrace();

		}
		return 1;
	}
	
	
	/**
	 * Fetches the stock point summary, fills HomeData.mDashBoardData and replaces the single
	 * DASH_BOARD_DETAILS row with the same values. Three server keys are stored under other names:
	 * TOTALNOOFORDERS as TOTAL_ORDERS, SOLD_QUANTITY as QUANTITY and TOTAL_REVENUE as SAND_COST.
	 * The screens and the table both use these names. Return codes follow the login method: 100 on
	 * Error, 12 after writing, 10 or 11 on transport failures, and 1 otherwise.
	 */
	public int GetStockyardDashBoardDetails()
	{
		try
		{
			// A fresh map is installed before the call, so after any failure readers see an empty
			// or partly filled map instead of the previous figures.
			HomeData.mDashBoardData=new HashMap<String, String>();
			String methodName = "GetStockyardDashBoardDetails";
			Log.e("Method Name", methodName);
			SOAP_ACTION = namespace + methodName;
			request = new SoapObject(namespace, methodName);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 70000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String responce = envelope.getResponse().toString();
			JSONArray localJSONArray = new JSONArray(responce);
			if (localJSONArray.length() != 0) {
				JSONObject localJSONObject = localJSONArray.getJSONObject(0);
				// Unlike the login, a Data key gets no special handling here. Such an object falls
				// through to the field copy and is stored with whichever known keys it carries.
				if (localJSONObject.has("Error")) {
					Error = localJSONObject.getString("Error");
					return 100;

				} else if (!localJSONObject.equals(null)) {
					ContentValues insertValues = new ContentValues();
					if (localJSONObject.has("STOCK_POINT_ID")) {
						HomeData.mDashBoardData.put("STOCK_POINT_ID",localJSONObject.getString("STOCK_POINT_ID"));
						insertValues.put("STOCK_POINT_ID", localJSONObject.getString("STOCK_POINT_ID"));
						}
					if (localJSONObject.has("STOCK_POINT_NAME")) {
						HomeData.mDashBoardData.put("STOCK_POINT_NAME",localJSONObject.getString("STOCK_POINT_NAME"));
						insertValues.put("STOCK_POINT_NAME", localJSONObject.getString("STOCK_POINT_NAME"));
						}
					if (localJSONObject.has("TOTALNOOFORDERS")) {
						HomeData.mDashBoardData.put("TOTAL_ORDERS",localJSONObject.getString("TOTALNOOFORDERS"));
						insertValues.put("TOTAL_ORDERS", localJSONObject.getString("TOTALNOOFORDERS"));
						}
					if (localJSONObject.has("SOLD_QUANTITY")) {
						HomeData.mDashBoardData.put("QUANTITY",localJSONObject.getString("SOLD_QUANTITY"));
						insertValues.put("QUANTITY", localJSONObject.getString("SOLD_QUANTITY"));
						}
					if (localJSONObject.has("STOCK_POINT_PRICE")) {
						HomeData.mDashBoardData.put("STOCK_POINT_PRICE",localJSONObject.getString("STOCK_POINT_PRICE")); 
						insertValues.put("STOCK_POINT_PRICE",localJSONObject.getString("STOCK_POINT_PRICE"));
						}
					if (localJSONObject.has("TOTAL_REVENUE")) {
						HomeData.mDashBoardData.put("SAND_COST",localJSONObject.getString("TOTAL_REVENUE"));
						insertValues.put("SAND_COST",localJSONObject.getString("TOTAL_REVENUE"));
						}
					if (localJSONObject.has("AVAILABLE_QUANTITY")) {
						HomeData.mDashBoardData.put("AVAILABLE_QUANTITY",localJSONObject.getString("AVAILABLE_QUANTITY"));	
						insertValues.put("AVAILABLE_QUANTITY",localJSONObject.getString("AVAILABLE_QUANTITY"));
						}					
					
					
					// The table is emptied before the insert, so it always holds only the latest
					// summary.
					db.open();
					db.deleteTableData("DASH_BOARD_DETAILS",null);
					db.insertTableDate("DASH_BOARD_DETAILS", insertValues); // inserting
					db.close(); // closing db connection
					return 12;
				}
			}
		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			return 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			return 11;
		} catch (XmlPullParserException localXmlPullParserException) {
			localXmlPullParserException.printStackTrace();
			return 11;

		} catch (Exception localException) {
			localException.printStackTrace();

		}
		return 1;
	}
	

	/**
	 * Downloads the orders still to be delivered, merges them into SAND_CUSTOMER_TRACKING and
	 * acknowledges them. It first adds the QUANTITY_TON column if it is missing, then prunes
	 * stored orders. Each new order is inserted only if its CUSTOMER_ID is not already stored. The
	 * collected ids go to UpdateDownLoadStatus, and its result, including the chained
	 * GetDDVehicleDetails result, is returned. An empty reply returns 1, a Data reply 500, and an
	 * Error row 100.
	 */
	public  int GetStockyardNotDeliveredDetails(){
		int responseCode=1;
			try{	
				
				// add the QUANTITY_TON column on databases that lack it
				db.open();
	            try {
	                db.getSingleValue("select QUANTITY_TON from SAND_CUSTOMER_TRACKING");
	            }
	            catch (Exception e)
	            {
	                db.execSQL("ALTER TABLE SAND_CUSTOMER_TRACKING ADD QUANTITY_TON Text NULL");
	                e.printStackTrace();
	            }
	            db.close();
	            
	            
				String methodName = "GetStockyardNotDeliveredDetails";
				Log.e("Method Name", methodName);
				Log.e("DeviceID", methodName);
				
				SOAP_ACTION = namespace + methodName;
				request = new SoapObject(namespace, methodName);
				request.addProperty("DeviceID", HomeData.sDeviceId);
				request.addProperty("VersionID", HomeData.sAppVersion);
				envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				// A longer timeout of 120 seconds, the same one used by the order uploads.
				androidHttpTransport = new HttpTransportSE(url, 120000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object  responce = envelope.getResponse();
				JSONArray localJSONArray = new JSONArray(responce.toString());
				
			
				if (localJSONArray.length() != 0) {
					
					JSONObject localJSONObject1 = localJSONArray.getJSONObject(0);

					// Only the first object is checked for Data, and the check runs before any
					// local deletion, so a Data reply leaves the stored orders untouched.
					if (localJSONObject1.has("Data"))
					{
						Error = localJSONObject1.getString("Data");
						return 500;
					}

					Log.d("ORDERS COUNT", Integer.toString(localJSONArray.length()));
					
                    db.open();

                    // An order is kept only if some vehicle tracking row for it is unprinted
                    // (PRINT_STATUS='N') or has its CUSTOMER_ID queued in UPLOAD_XMLDATA. Every
                    // other stored order is dropped, so the download below can bring it in again.
                    db.deleteTableData("SAND_CUSTOMER_TRACKING", "CUSTOMER_ID not in (Select distinct CUSTOMER_ID from SAND_CUSTOMER_VEHICLE_TRACKING  where PRINT_STATUS='N' OR CUSTOMER_ID in (Select distinct ID from UPLOAD_XMLDATA))");
                    // The same rule is applied to the vehicle selections, so no selection outlives
                    // its order.
                    db.deleteTableData("SAND_CUSTOMER_ORDER_VEHICLE_SELECTION", "CUSTOMER_ID not in (Select distinct CUSTOMER_ID from SAND_CUSTOMER_VEHICLE_TRACKING  where PRINT_STATUS='N' or CUSTOMER_ID in(Select distinct ID from UPLOAD_XMLDATA))");
                    db.close();
                    
                    db.open();

					if(localJSONArray.length()>0){
					// The ids are joined with the three characters ',' and carry no quotes at
					// either end. For orders 11, 12 and 13 the string is 11','12','13, and
					// UpdateDownLoadStatus sends it unchanged.
					StringBuilder custumerIds = new StringBuilder();
					for(int i1=0;i1<localJSONArray.length();i1++){						
						JSONObject localJSONObject = localJSONArray.getJSONObject(i1);
						// An Error row stops the loop with 100 after closing the database. Rows
						// inserted earlier in the loop and the pruning above are kept, and no
						// acknowledgement is sent.
						if (localJSONObject.has("Error")) {
							Error = localJSONObject.getString("Error");
							db.close();
							return 100;

						}
						// Stays null when ORDER_ID is missing. The row is then inserted without a
						// CUSTOMER_ID, and the existence check below compares against the text
						// 'null'.
						String cstid=null;
						ContentValues insertValues = new ContentValues();
						ContentValues vehicleInsertValues = new ContentValues();
						
						
						if (localJSONObject.has("DISTRICT_ID")) {
							insertValues.put("DISTRICT_ID", localJSONObject.getString("DISTRICT_ID"));
						}
						if (localJSONObject.has("REACH_ID")) {
							insertValues.put("REACH_ID", localJSONObject.getString("REACH_ID"));
						}
						if (localJSONObject.has("STOCKPOINT_ID")) {
							insertValues.put("STOCKPOINT_ID", localJSONObject.getString("STOCKPOINT_ID"));
						}
						if(localJSONObject.has("ORDER_ID")){
							cstid = localJSONObject.getString("ORDER_ID");
							insertValues.put("CUSTOMER_ID", cstid);
	                        if(i1==0){
	                        	custumerIds.append(cstid);
	                        }
	                        else{
	                        	custumerIds.append("','"+cstid);
	                        }
	                    }
						if (localJSONObject.has("CUSTOMER_NAME")) {
							insertValues.put("CUSTOMER_NAME", localJSONObject.getString("CUSTOMER_NAME"));
						}
						if (localJSONObject.has("MOBILE")) {
							insertValues.put("MOBILE", localJSONObject.getString("MOBILE"));
						}
						if (localJSONObject.has("PROOF_TYPE")) {
							insertValues.put("PROOF_TYPE", localJSONObject.getString("PROOF_TYPE"));
						}
						if (localJSONObject.has("PROOF_ID")) {
							insertValues.put("PROOF_ID", localJSONObject.getString("PROOF_ID"));
						}
						if (localJSONObject.has("C_DISTRICT_ID")) {
							insertValues.put("C_DISTRICT_ID", localJSONObject.getString("C_DISTRICT_ID"));
						}
						if (localJSONObject.has("C_MANDAL_ID")) {
							insertValues.put("C_MANDAL_ID", localJSONObject.getString("C_MANDAL_ID"));
						}
						if (localJSONObject.has("C_PANCHAYAT_ID")) {
							insertValues.put("C_PANCHAYAT_ID", localJSONObject.getString("C_PANCHAYAT_ID"));
						}
						if (localJSONObject.has("C_VILLAGE_ID")) {
							insertValues.put("C_VILLAGE_ID", localJSONObject.getString("C_VILLAGE_ID"));
						}
						if (localJSONObject.has("C_HOUSE")) {
							insertValues.put("C_HOUSE", localJSONObject.getString("C_HOUSE"));
						}
						if (localJSONObject.has("C_STREET")) {
							insertValues.put("C_STREET", localJSONObject.getString("C_STREET"));
						}
						if (localJSONObject.has("C_PINCODE")) {
							insertValues.put("C_PINCODE", localJSONObject.getString("C_PINCODE"));
						}
						if (localJSONObject.has("PAYTYPE_NAME")) {
							insertValues.put("C_PAY_TYPE", localJSONObject.getString("PAYTYPE_NAME"));
						}
						if (localJSONObject.has("SAND_PURPOSE")) {
							insertValues.put("C_SANDPURPOSE", localJSONObject.getString("SAND_PURPOSE"));
						}
						if (localJSONObject.has("QUANTITY")) {
							insertValues.put("C_QUANTITY", localJSONObject.getString("QUANTITY"));
						}
						if (localJSONObject.has("SAND_UNIT_PRICE")) {
							insertValues.put("C_SANDPRICE", localJSONObject.getString("SAND_UNIT_PRICE"));
						}
						if (localJSONObject.has("TRANS_CHARGE")) {
							insertValues.put("C_TRANS_CHARGE", localJSONObject.getString("TRANS_CHARGE"));
						}
						if (localJSONObject.has("DELIVERY_STATUS")) {
							insertValues.put("C_DEL_STATUS", localJSONObject.getString("DELIVERY_STATUS"));
						}
						if (localJSONObject.has("D_DISTRICT_ID")) {
							insertValues.put("D_DISTRICT_ID", localJSONObject.getString("D_DISTRICT_ID"));
						}
						if (localJSONObject.has("D_MANDAL_ID")) {
							insertValues.put("D_MANDAL_ID", localJSONObject.getString("D_MANDAL_ID"));
						}
						if (localJSONObject.has("D_PANCHAYAT_ID")) {
							insertValues.put("D_PANCHAYAT_ID", localJSONObject.getString("D_PANCHAYAT_ID"));
						}
						if (localJSONObject.has("D_VILLAGE_ID")) {
							insertValues.put("D_VILLAGE_ID", localJSONObject.getString("D_VILLAGE_ID"));
						}
						if (localJSONObject.has("D_HOUSE")) {
							insertValues.put("D_HOUSE", localJSONObject.getString("D_HOUSE"));
						}
						if (localJSONObject.has("D_STREET")) {
							insertValues.put("D_STREET", localJSONObject.getString("D_STREET"));
						}
						if (localJSONObject.has("D_PINCODE")) {
							insertValues.put("D_PINCODE", localJSONObject.getString("D_PINCODE"));
						}
						if (localJSONObject.has("CREATED_DATE")) {
							insertValues.put("CREATED_DATE", localJSONObject.getString("CREATED_DATE"));
						}
						if (localJSONObject.has("CREATED_BY")) {
							insertValues.put("CREATED_BY", localJSONObject.getString("CREATED_BY"));
						}
						if (localJSONObject.has("SALE_TYPE")) {
							insertValues.put("SALE_TYPE", localJSONObject.getString("SALE_TYPE"));
						}
						if (localJSONObject.has("MEE_CHARGE")) {
							insertValues.put("MEE_CHARGE", localJSONObject.getString("MEE_CHARGE"));
						}
						if (localJSONObject.has("TRANSPORTATION_TYPE")) {
							insertValues.put("TRANSPORTATION_TYPE", localJSONObject.getString("TRANSPORTATION_TYPE"));
						}
						if (localJSONObject.has("VEHICLE_ASSIGNED_DATE")) {
							// Several server keys land in columns with other names:
							// VEHICLE_ASSIGNED_DATE in VEHICLES_UPDATED_DATE, ORDER_STATUS in
							// STATUS, VEHICLE_REQUIRED in IS_PROCESSED, DELIVERY_BLOCKING_REQUIRED
							// in VALID_UPTO, and VALID_UPTO in STATUS_UPDATED_DATE. Code that
							// reads the table depends on this mapping.
							insertValues.put("VEHICLES_UPDATED_DATE", localJSONObject.getString("VEHICLE_ASSIGNED_DATE"));
						}
						if (localJSONObject.has("VEHICLE_ASSIGNED_STATUS")) {
							insertValues.put("VEHICLE_ASSIGNED_STATUS", localJSONObject.getString("VEHICLE_ASSIGNED_STATUS"));
						}
						if (localJSONObject.has("ORDER_STATUS")) {
							insertValues.put("STATUS", localJSONObject.getString("ORDER_STATUS"));
						}
						if (localJSONObject.has("DELIVERED_QUANTITY")) {
							insertValues.put("DELIVERED_QUANTITY", localJSONObject.getString("DELIVERED_QUANTITY"));
						}
						if(localJSONObject.has("VEHICLE_REQUIRED")){
							insertValues.put("IS_PROCESSED", localJSONObject.getString("VEHICLE_REQUIRED"));
						}
						if(localJSONObject.has("DELIVERY_BLOCKING_REQUIRED")){
							insertValues.put("VALID_UPTO", localJSONObject.getString("DELIVERY_BLOCKING_REQUIRED"));							
						}
						if(localJSONObject.has("VALID_UPTO")){
							insertValues.put("STATUS_UPDATED_DATE", localJSONObject.getString("VALID_UPTO"));
						}
						if(localJSONObject.has("ROUTE_NAME")){
							insertValues.put("ROUTE_NAME", localJSONObject.getString("ROUTE_NAME"));
						}
						
						if(localJSONObject.has("QUANTITY_TON")){
							insertValues.put("QUANTITY_TON", localJSONObject.getString("QUANTITY_TON"));
						}
						
						// optString stores an empty string for a missing key, so these name
						// columns are always set. The guarded fields above stay unset when their
						// key is absent.
						insertValues.put("PROOFTYPE_NAME", localJSONObject.optString("PROOFTYPE_NAME"));
						insertValues.put("C_DISTRICT_NAME", localJSONObject.optString("C_DISTRICT_NAME"));
						insertValues.put("C_MANDAL_NAME", localJSONObject.optString("C_MANDAL_NAME"));
						insertValues.put("C_VILLAGE_NAME", localJSONObject.optString("C_VILLAGE_NAME"));
						insertValues.put("PURPOSE_NAME", localJSONObject.optString("PURPOSE_NAME"));
						insertValues.put("D_DISTRICT_NAME", localJSONObject.optString("D_DISTRICT_NAME"));
						insertValues.put("D_MANDAL_NAME", localJSONObject.optString("D_MANDAL_NAME"));
						insertValues.put("D_VILLAGE_NAME", localJSONObject.optString("D_VILLAGE_NAME"));
						
						// An order kept by the pruning step is found here and is not overwritten,
						// so its local state, such as an unprinted vehicle entry, survives the
						// download. For a new order, a vehicle selection row is added only when
						// the reply carries VEHICLE_NO.
						int orderCount = Integer.parseInt(db.getSingleValue("select count(CUSTOMER_ID) from SAND_CUSTOMER_TRACKING where CUSTOMER_ID="+sqlLiteral(cstid)));
					    if(orderCount==0){
						    //first check row exist or not	
								if(localJSONObject.has("VEHICLE_NO")){
									vehicleInsertValues.put("VEHICLE_NO", localJSONObject.getString("VEHICLE_NO"));
									vehicleInsertValues.put("CUSTOMER_ID", cstid);
									db.insertTableDate("SAND_CUSTOMER_ORDER_VEHICLE_SELECTION", vehicleInsertValues);
								}
							db.insertTableDate("SAND_CUSTOMER_TRACKING", insertValues); // insert
							}
					}
					
					db.close();
					// The database is closed here, and GetDDVehicleDetails, reached through
					// UpdateDownLoadStatus, opens it again. The ids string includes orders skipped
					// as already present, so those are acknowledged too.
					responseCode=UpdateDownLoadStatus(custumerIds);//update download status
				   }
					else{
						db.close();
					responseCode=1;
				   }
					
				}
			} catch (SocketTimeoutException localSocketTimeoutException) {
				localSocketTimeoutException.printStackTrace();
				responseCode=10;
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
				responseCode=11;
			}catch (XmlPullParserException localXmlPullParserException) {
				localXmlPullParserException.printStackTrace();
				responseCode=11;
			} catch (Exception localException) {
				localException.printStackTrace();
				responseCode=1;

			}
		return responseCode;
	}
	
	/**
	 * Sub-stockyard counterpart: downloads transfer orders between stock points into
	 * SAND_SUBSTOCKYARD_ORDER_TRACKING and acknowledges them through
	 * UpdateDownLoadStatus_SubStockyard. There is no pruning and no existence check, so every row
	 * with an ORDER_ID is inserted on each run. The code starts at 12, so an empty reply returns
	 * 12 instead of the 1 returned by the main download.
	 */
	public  int GetStockyardNotDeliveredDetails_SubStockyard(){
		int responseCode=12;
		try{	
			
			String methodName = "GetStockyardNotDeliveredDetails_SubStockyard";
			Log.e("Method Name", methodName);
			Log.e("DeviceID", methodName);
			
			SOAP_ACTION = namespace + methodName;
			request = new SoapObject(namespace, methodName);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 120000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object  responce = envelope.getResponse();
			JSONArray localJSONArray = new JSONArray(responce.toString());
			
		
			if (localJSONArray.length() != 0) {
				
				JSONObject localJSONObject1 = localJSONArray.getJSONObject(0);
				

				if (localJSONObject1.has("Data"))
				{
					Error = localJSONObject1.getString("Data");
					
					return 500;
				}

				Log.d("SUBSTOCKTARD ORDERS COUNT", Integer.toString(localJSONArray.length()));
				
                db.open();

				if(localJSONArray.length()>0){
				StringBuilder custumerIds = new StringBuilder();
				for(int i1=0;i1<localJSONArray.length();i1++){						
					JSONObject localJSONObject = localJSONArray.getJSONObject(i1);
					if (localJSONObject.has("Error")) {
						Error = localJSONObject.getString("Error");
						db.close();
						return 100;

					}
					// The text "NULL" marks a row without ORDER_ID. Such rows are not inserted and
					// their id is not sent for acknowledgement. An order id spelled null, in any
					// case, is treated the same way.
					String cstid="NULL";
					ContentValues insertValues = new ContentValues();
					
					// sub stockyard tracking data
					
					if (localJSONObject.has("FROM_STOCKPOINT_ID")) {
						insertValues.put("FROM_STOCKPOINT_ID", localJSONObject.getString("FROM_STOCKPOINT_ID"));
					}
					if (localJSONObject.has("FROM_DISTRICT_ID")) {
						insertValues.put("FROM_DISTRICT_ID", localJSONObject.getString("FROM_DISTRICT_ID"));
					}
					if (localJSONObject.has("FROMSTOCK_POINT_DISTRICT_NAME")) {
						insertValues.put("FROMSTOCK_POINT_DISTRICT_NAME", localJSONObject.getString("FROMSTOCK_POINT_DISTRICT_NAME"));
					}
					
					if(localJSONObject.has("ORDER_ID")){
						cstid = localJSONObject.getString("ORDER_ID");
						insertValues.put("ORDER_ID", cstid);
                        if(i1==0){
                        	custumerIds.append(cstid);
                        }
                        else{
                        	custumerIds.append("','"+cstid);
                        }
                    }
					if (localJSONObject.has("FROMSTOCK_POINT_NAME")) {
						insertValues.put("FROMSTOCK_POINT_NAME", localJSONObject.getString("FROMSTOCK_POINT_NAME"));
					}
					
					if (localJSONObject.has("FROMSTOCK_POINT_ADDRESS")) {
						insertValues.put("FROMSTOCK_POINT_ADDRESS", localJSONObject.getString("FROMSTOCK_POINT_ADDRESS"));
					}
					if (localJSONObject.has("FROMSTOCK_POINT_CONTACT_PERSON")) {
						insertValues.put("FROMSTOCK_POINT_CONTACT_PERSON", localJSONObject.getString("FROMSTOCK_POINT_CONTACT_PERSON"));
					}
					if (localJSONObject.has("FROMSTOCK_POINT_MOBILE")) {
						insertValues.put("FROMSTOCK_POINT_MOBILE", localJSONObject.getString("FROMSTOCK_POINT_MOBILE"));
					}
					if (localJSONObject.has("FROMSTOCK_POINT_PINCODE")) {
						insertValues.put("FROMSTOCK_POINT_PINCODE", localJSONObject.getString("FROMSTOCK_POINT_PINCODE"));
					}
					
					if (localJSONObject.has("FROM_STOCK_POINT_PRICE")) {
						insertValues.put("FROM_STOCK_POINT_PRICE", localJSONObject.getString("FROM_STOCK_POINT_PRICE"));
					}
					
					if (localJSONObject.has("FROMDISTRICT_CODE")) {
						insertValues.put("FROMDISTRICT_CODE", localJSONObject.getString("FROMDISTRICT_CODE"));
					}
					
					if (localJSONObject.has("FROMSAND_TYPE_NAME")) {
						insertValues.put("FROMSAND_TYPE_NAME", localJSONObject.getString("FROMSAND_TYPE_NAME"));
					}
					if (localJSONObject.has("FROMSAND_QUALITY_NAME")) {
						insertValues.put("FROMSAND_QUALITY_NAME", localJSONObject.getString("FROMSAND_QUALITY_NAME"));
					}
					
					
					
					if (localJSONObject.has("TO_DISTRICT_ID")) {
						insertValues.put("TO_DISTRICT_ID", localJSONObject.getString("TO_DISTRICT_ID"));
					}
					if (localJSONObject.has("TOSTOCK_POINT_DISTRICT_NAME")) {
						insertValues.put("TOSTOCK_POINT_DISTRICT_NAME", localJSONObject.getString("TOSTOCK_POINT_DISTRICT_NAME"));
					}
					if (localJSONObject.has("TO_STOCKPOINT_ID")) {
						insertValues.put("TO_STOCKPOINT_ID", localJSONObject.getString("TO_STOCKPOINT_ID"));
					}
					
					if (localJSONObject.has("TOSTOCK_POINT_NAME")) {
						insertValues.put("TOSTOCK_POINT_NAME", localJSONObject.getString("TOSTOCK_POINT_NAME"));
					}
					if (localJSONObject.has("TOSTOCK_POINT_ADDRESS")) {
						insertValues.put("TOSTOCK_POINT_ADDRESS", localJSONObject.getString("TOSTOCK_POINT_ADDRESS"));
					}
					if (localJSONObject.has("TOSTOCK_POINT_CONTACT_PERSON")) {
						insertValues.put("TOSTOCK_POINT_CONTACT_PERSON", localJSONObject.getString("TOSTOCK_POINT_CONTACT_PERSON"));
					}
					if (localJSONObject.has("TOSTOCK_POINT_MOBILE")) {
						insertValues.put("TOSTOCK_POINT_MOBILE", localJSONObject.getString("TOSTOCK_POINT_MOBILE"));
					}
					if (localJSONObject.has("TOSTOCK_POINT_PINCODE")) {
						insertValues.put("TOSTOCK_POINT_PINCODE", localJSONObject.getString("TOSTOCK_POINT_PINCODE"));
					}
					if (localJSONObject.has("DELIVERED_QUANTITY")) {
						insertValues.put("DELIVERED_QUANTITY", localJSONObject.getString("DELIVERED_QUANTITY"));
					}
					
					
					if (localJSONObject.has("PENDING_QUANTITY")) {
						insertValues.put("PENDING_QUANTITY", localJSONObject.getString("PENDING_QUANTITY"));
					}
					
					if (localJSONObject.has("QUANTITY")) {
						insertValues.put("QUANTITY", localJSONObject.getString("QUANTITY"));
					}
					
					
					// CREATED_DATE arrives with a 12-hour clock and an AM/PM marker and is stored
					// with a 24-hour clock, so 02:15:30 PM becomes 14:15:30 while day, month and
					// year stay as they are. A value that does not parse throws ParseException,
					// which ends the method with 1.
					if (localJSONObject.has("CREATED_DATE")) {
						String strCurrentDate = localJSONObject.getString("CREATED_DATE");
						SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
						Date newDate = format.parse(strCurrentDate);
						SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
						String date = format1.format(newDate);
						insertValues.put("CREATED_DATE", date);
					}
					if (localJSONObject.has("CREATED_BY")) {
						insertValues.put("CREATED_BY", localJSONObject.getString("CREATED_BY"));
					}
					
					if (localJSONObject.has("VEHICLE_ASSIGNED_DATE")) {
						insertValues.put("VEHICLE_ASSIGNED_DATE", localJSONObject.getString("VEHICLE_ASSIGNED_DATE"));
					}
					if (localJSONObject.has("VEHICLE_ASSIGNED_STATUS")) {
						insertValues.put("VEHICLE_ASSIGNED_STATUS", localJSONObject.getString("VEHICLE_ASSIGNED_STATUS"));
					}
					if (localJSONObject.has("ORDER_STATUS")) {
						insertValues.put("ORDER_STATUS", localJSONObject.getString("ORDER_STATUS"));
					}
					if (localJSONObject.has("DELIVERED_STATUS")) {
						insertValues.put("DELIVERED_STATUS", localJSONObject.getString("DELIVERED_STATUS"));
					}
					
					
					
					
					if(!cstid.equalsIgnoreCase("NULL"))
					{
					db.insertTableDate("SAND_SUBSTOCKYARD_ORDER_TRACKING", insertValues); // insert
					}
				
				
				}
				
				db.close();
				// The acknowledgement result becomes the return value: 12 when the server answers
				// true, 13 when it does not, and 10 or 11 on transport failures.
				responseCode=UpdateDownLoadStatus_SubStockyard(custumerIds);//update download status
			   }
				else{
					db.close();
				responseCode=12;
			   }
				
			}
		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			responseCode=10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			responseCode=11;
		}catch (XmlPullParserException localXmlPullParserException) {
			localXmlPullParserException.printStackTrace();
			responseCode=11;
		} catch (Exception localException) {
			localException.printStackTrace();
			responseCode=1;

		}
	return responseCode;
}
		
/**
 * Looks up one order by the chosen search type and fills HomeData.trackOrderDetails. The reply is
 * an array of three arrays, read in turn: order and customer fields, then reach and address
 * fields, then delivery address fields. Only the first object of each is used. Any JSON problem,
 * including a reply with fewer than three sections, gives 100 with the message No Data Found.
 * Otherwise the method returns 12, even when nothing was found.
 */
public int GetTrackOrderDetails(String sSearchType,String sSearchNo){		
		try {
			// Replaced before the call, so details from an earlier search never mix with a new
			// one.
			HomeData.trackOrderDetails=new HashMap<String, String>();
			String methodName = "GetTrackOrderDetails";
			Log.e("Method Name", methodName);
			Log.e("Search Type", sSearchType);			
			Log.e("Search No", sSearchNo);
			SOAP_ACTION = namespace + methodName;
			request = new SoapObject(namespace, methodName);
			// Exactly one of OrderID, TransactionID or WaybillNo is added to the request, chosen
			// by the search type.
			if(sSearchType=="ORDER"){				
				request.addProperty("OrderID", sSearchNo);
			}
			else if(sSearchType=="WAYBILL"){				
			   request.addProperty("TransactionID", sSearchNo);
			}
			else{
				request.addProperty("WaybillNo", sSearchNo);
			}
			
			envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 50000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String responce = envelope.getResponse().toString();
			Log.d("TRACK ORDER DATA",  responce);
			JSONArray mTempArray = new JSONArray(responce);
			
			if (mTempArray.length() > 0) {
				JSONArray localJSONArray = mTempArray.getJSONArray(0);
				if(localJSONArray.length()>0)
				{
				JSONObject localJSONObject = localJSONArray.getJSONObject(0);
				// Error is checked only in the first section. A reply whose first section is empty
				// goes straight on to the next section.
				if (localJSONObject.has("Error")) {
					Error = localJSONObject
							.getString("Error");

					return 100;

				} else {
					if (localJSONObject.has("DISTRICT_DESCRIPTION")){
						HomeData.trackOrderDetails.put("DISTRICT_DESCRIPTION",localJSONObject.getString("DISTRICT_DESCRIPTION"));
					}
					if (localJSONObject.has("DISTRICT_ID")) {
						HomeData.trackOrderDetails.put("DISTRICT_ID",localJSONObject.getString("DISTRICT_ID"));				
					}
					if (localJSONObject.has("MANDAL_ID")) {
						HomeData.trackOrderDetails.put("MANDAL_ID",localJSONObject.getString("MANDAL_ID"));				
					}
					if (localJSONObject.has("MANDAL_DESCRIPTION")) {
						HomeData.trackOrderDetails.put("MANDAL_DESCRIPTION",localJSONObject.getString("MANDAL_DESCRIPTION"));	
					}
					if (localJSONObject.has("VILLAGE_CODE")) {
						HomeData.trackOrderDetails.put("VILLAGE_CODE",localJSONObject.getString("VILLAGE_CODE"));			
					}
					
					if (localJSONObject.has("VILLAGE_NAME")) {
						HomeData.trackOrderDetails.put("VILLAGE_NAME",localJSONObject.getString("VILLAGE_NAME"));	
					}
					if (localJSONObject.has("PANCHAYAT_CODE")) {
						HomeData.trackOrderDetails.put("PANCHAYAT_CODE",localJSONObject.getString("PANCHAYAT_CODE"));	
					}
					
					if (localJSONObject.has("PANCHAYAT_NAME")) {
						HomeData.trackOrderDetails.put("PANCHAYAT_NAME",localJSONObject.getString("PANCHAYAT_NAME"));				
					}
					if (localJSONObject.has("MOBILE")) {
						HomeData.trackOrderDetails.put("MOBILE",localJSONObject.getString("MOBILE"));	
					}
					if (localJSONObject.has("D_WAYBILLNO")) {
						HomeData.trackOrderDetails.put("D_WAYBILLNO",localJSONObject.getString("D_WAYBILLNO"));			
					}
					if (localJSONObject.has("CUSTOMER_ID")) {
						HomeData.trackOrderDetails.put("CUSTOMER_ID",localJSONObject.getString("CUSTOMER_ID"));	
					}
					if (localJSONObject.has("CUSTOMER_NAME")) {
						HomeData.trackOrderDetails.put("CUSTOMER_NAME",localJSONObject.getString("CUSTOMER_NAME"));	
					}
					if (localJSONObject.has("C_STREET")) {
						HomeData.trackOrderDetails.put("C_STREET",localJSONObject.getString("C_STREET"));
					}
					if (localJSONObject.has("C_HOUSE")) {
						HomeData.trackOrderDetails.put("C_HOUSE",localJSONObject.getString("C_HOUSE"));	
					}
					if (localJSONObject.has("C_PINCODE")) {
						HomeData.trackOrderDetails.put("C_PINCODE",localJSONObject.getString("C_PINCODE"));					
					}
					if (localJSONObject.has("C_SANDPRICE")) {
						HomeData.trackOrderDetails.put("C_SANDPRICE",localJSONObject.getString("C_SANDPRICE"));					
					}
					if (localJSONObject.has("C_QUANTITY")) {
						HomeData.trackOrderDetails.put("C_QUANTITY",localJSONObject.getString("C_QUANTITY"));	
					}
					if (localJSONObject.has("C_PAY_DATE")) {
						HomeData.trackOrderDetails.put("C_PAY_DATE",localJSONObject.getString("C_PAY_DATE"));	
					}
					if (localJSONObject.has("C_TRANS_CHARGE")) {
						HomeData.trackOrderDetails.put("C_TRANS_CHARGE",localJSONObject.getString("C_TRANS_CHARGE"));	
					}
					if (localJSONObject.has("C_SANDPURPOSE")) {
						HomeData.trackOrderDetails.put("C_SANDPURPOSE",localJSONObject.getString("C_SANDPURPOSE"));	
					}	
				}
				}
				// Read even when the first section was empty. Keys it shares with the first
				// section, such as DISTRICT_ID or CUSTOMER_NAME, overwrite the earlier values, so
				// the map ends with this section's value wherever both sections supply one.
				JSONArray localJSONArray2 = mTempArray.getJSONArray(1);
				if(localJSONArray2.length()>0)
				{
				JSONObject localJSONObject2= localJSONArray2.getJSONObject(0);
				
				
				if (localJSONObject2.has("REACH_NAME")) {
					HomeData.trackOrderDetails.put("REACH_NAME",localJSONObject2.getString("REACH_NAME"));	
				}
				if (localJSONObject2.has("REACH_CONT_PERSON")) {
					HomeData.trackOrderDetails.put("REACH_CONT_PERSON",localJSONObject2.getString("REACH_CONT_PERSON"));	
				}
				if (localJSONObject2.has("REACH_CONT_MOBILE")) {
					HomeData.trackOrderDetails.put("REACH_CONT_MOBILE",localJSONObject2.getString("REACH_CONT_MOBILE"));	
				}		
				
				
				if (localJSONObject2.has("DISTRICT_DESCRIPTION")){
					HomeData.trackOrderDetails.put("DISTRICT_DESCRIPTION",localJSONObject2.getString("DISTRICT_DESCRIPTION"));
				}
				if (localJSONObject2.has("DISTRICT_ID")) {
					HomeData.trackOrderDetails.put("DISTRICT_ID",localJSONObject2.getString("DISTRICT_ID"));				
				}
				if (localJSONObject2.has("MANDAL_ID")) {
					HomeData.trackOrderDetails.put("MANDAL_ID",localJSONObject2.getString("MANDAL_ID"));				
				}
				if (localJSONObject2.has("MANDAL_DESCRIPTION")) {
					HomeData.trackOrderDetails.put("MANDAL_DESCRIPTION",localJSONObject2.getString("MANDAL_DESCRIPTION"));	
				}
				if (localJSONObject2.has("VILLAGE_CODE")) {
					HomeData.trackOrderDetails.put("VILLAGE_CODE",localJSONObject2.getString("VILLAGE_CODE"));			
				}
				if (localJSONObject2.has("VILLAGE_NAME")) {
					HomeData.trackOrderDetails.put("VILLAGE_NAME",localJSONObject2.getString("VILLAGE_NAME"));	
				}
				if (localJSONObject2.has("PANCHAYAT_CODE")) {
					HomeData.trackOrderDetails.put("PANCHAYAT_CODE",localJSONObject2.getString("PANCHAYAT_CODE"));	
				}
				
				if (localJSONObject2.has("PANCHAYAT_NAME")) {
					HomeData.trackOrderDetails.put("PANCHAYAT_NAME",localJSONObject2.getString("PANCHAYAT_NAME"));				
				}
				if (localJSONObject2.has("MOBILE")) {
					HomeData.trackOrderDetails.put("MOBILE",localJSONObject2.getString("MOBILE"));	
				}
				if (localJSONObject2.has("CUSTOMER_ID")) {
					HomeData.trackOrderDetails.put("CUSTOMER_ID",localJSONObject2.getString("CUSTOMER_ID"));	
				}
				if (localJSONObject2.has("CUSTOMER_NAME")) {
					HomeData.trackOrderDetails.put("CUSTOMER_NAME",localJSONObject2.getString("CUSTOMER_NAME"));	
				}				
				}
				
				JSONArray localJSONArray3 = mTempArray.getJSONArray(2);
				if(localJSONArray3.length()>0)
				{
				JSONObject localJSONObject2 = localJSONArray3.getJSONObject(0);
				// Copies the four delivery area names when present, using the same has-then-put
				// pattern written as a loop.
				for (String key : new String[] {"D_DISTRICT_DESCRIPTION", "D_MANDAL_DESCRIPTION", "D_PANCHAYAT_NAME", "D_VILLAGE_NAME"}) {
					if (localJSONObject2.has(key))
						HomeData.trackOrderDetails.put(key, localJSONObject2.getString(key));
				}
				if (localJSONObject2.has("D_STREET")) {
					HomeData.trackOrderDetails.put("D_STREET",localJSONObject2.getString("D_STREET"));	
				}
				
				if (localJSONObject2.has("D_HOUSE")) {
					HomeData.trackOrderDetails.put("D_HOUSE",localJSONObject2.getString("D_HOUSE"));	
				}
				if (localJSONObject2.has("D_PINCODE")) {
					HomeData.trackOrderDetails.put("D_PINCODE",localJSONObject2.getString("D_PINCODE"));					
				}
				}
			}
			return 12;
		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			return 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			return 11;
		} catch (XmlPullParserException localXmlPullParserException) {
			localXmlPullParserException.printStackTrace();
			return 11;
		} catch(JSONException localJSONEXE)

		{
			Error = "No Data Found";
			return 100;
		}
		catch (Exception localException) {
			localException.printStackTrace();
			return 1;
		}

	}
	

	/**
	 * Pulls the agency's vehicles and adds to SAND_AGENCY_VEHICLE those whose VEHICLE_ID is not
	 * already stored. This method never updates or removes existing rows, and it skips rows that
	 * lack VEHICLE_ID. It returns 12 on success or an empty reply, 100 on an Error row, and 10, 11
	 * or 1 on failures.
	 */
	public int GetVehicleDetails(){
		try {
			// In this method these values are used only for logging. The request itself sends only
			// the device and version.
			reachId=ReachDetails.getREACH_ID();
			districtId=ReachDetails.getDISTRICT_ID();

			String methodName = "GetAgencyVehicleDetails";
			Log.e("Method Name", methodName);
			Log.e("RECH ID", reachId);			
			Log.e("DISTICT ID", districtId);
			SOAP_ACTION = namespace + methodName;
			request = new SoapObject(namespace, methodName);
			// The property is named deviceId here, not DeviceID as in most calls. The name must
			// match what the service method declares.
			request.addProperty("deviceId", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);

			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			androidHttpTransport = new HttpTransportSE(url, 50000);

			androidHttpTransport.debug = true;

			androidHttpTransport.call(SOAP_ACTION, envelope);

			String responce = envelope.getResponse().toString();
			
	    	
	      JSONArray localJSONArray = new JSONArray(responce);

		  Log.d("localJSONArray",localJSONArray.toString());
		  
			if (localJSONArray.length() > 0) {
				db.open();		
				 ArrayList<String> vehids=new ArrayList<String>();
				 // The stored ids are read once, before the loop, and the list is not updated
				 // inside it. An id repeated within one reply is therefore inserted once per
				 // occurrence.
				 Cursor cur = db.getAllTableData("SAND_AGENCY_VEHICLE", new String[]{"VEHICLE_ID"});
                 if (cur.getCount()>0) {
                     if (cur.moveToFirst()) {
                         do {
                        	 vehids.add(cur.getString(0));
                         } while (cur.moveToNext());
                     }
                 }
                 cur.close();
				
				for (int i11 = 0; i11 < localJSONArray.length(); i11++) {
					JSONObject localJSONObject = localJSONArray.getJSONObject(i11);
					if (localJSONObject.has("Error")) {
						Error = localJSONObject.getString("Error");
						db.close();
						return 100;
					}
					String vid="NULL";
					ContentValues insertValues = new ContentValues();
					if (localJSONObject.has("AUTO_ID")) {
						insertValues.put("AUTO_ID",localJSONObject.getString("AUTO_ID"));
					}
					if (localJSONObject.has("STATE_ID")) {
						insertValues.put("STATE_ID",localJSONObject.getString("STATE_ID"));
					}
					if (localJSONObject.has("DISTRICT_ID")) {	
						insertValues.put("DISTRICT_ID",localJSONObject.getString("DISTRICT_ID"));
					}
					if (localJSONObject.has("AGENCY_ID")) {
						insertValues.put("AGENCY_ID",localJSONObject.getString("AGENCY_ID"));
					}
					if (localJSONObject.has("VEHICLE_ID")) {
						vid=localJSONObject.getString("VEHICLE_ID");
						insertValues.put("VEHICLE_ID",vid);
					}
					if (localJSONObject.has("VEHICLE_ST_ID")) {
						insertValues.put("VEHICLE_ST_ID",localJSONObject.getString("VEHICLE_ST_ID"));
					}
					if (localJSONObject.has("VEHICLE_DT_ID")) {
						insertValues.put("VEHICLE_DT_ID",localJSONObject.getString("VEHICLE_DT_ID"));
					}
					if (localJSONObject.has("VEHICLE_TYPE")) {
						insertValues.put("VEHICLE_TYPE",localJSONObject.getString("VEHICLE_TYPE"));
					}
					if (localJSONObject.has("VEHICLE_NUMBER")) {
						insertValues.put("VEHICLE_NUMBER",localJSONObject.getString("VEHICLE_NUMBER"));
					}
					if (localJSONObject.has("ENGINE_NO")) {
						insertValues.put("ENGINE_NO",localJSONObject.getString("ENGINE_NO"));
					}
					if (localJSONObject.has("CHASIS_NO")) {
						insertValues.put("CHASIS_NO",localJSONObject.getString("CHASIS_NO"));
					}
					if (localJSONObject.has("RC_EXPIRE_DATE")) {
						insertValues.put("RC_EXPIRE_DATE",localJSONObject.getString("RC_EXPIRE_DATE"));
					}
					if (localJSONObject.has("RC_COPY")) {
						insertValues.put("RC_COPY",localJSONObject.getString("RC_COPY"));
					}
					if (localJSONObject.has("GPS_ID")) {
						insertValues.put("GPS_ID",localJSONObject.getString("GPS_ID"));
					}
					if (localJSONObject.has("GPS_DATE")) {
						insertValues.put("GPS_DATE",localJSONObject.getString("GPS_DATE"));
					}
					if (localJSONObject.has("VEHICLE_OWNER_NAME")) {
						insertValues.put("VEHICLE_OWNER_NAME",localJSONObject.getString("VEHICLE_OWNER_NAME"));
					}
					if(localJSONObject.has("VEHICLE_OWNER_NO")){
						insertValues.put("VEHICLE_OWNER_NO",localJSONObject.getString("VEHICLE_OWNER_NO"));
					}
					if(localJSONObject.has("VEHICLE_CAPACITY")){
						insertValues.put("VEHICLE_CAPACITY",localJSONObject.getString("VEHICLE_CAPACITY"));
					}
					if (localJSONObject.has("INSURANCE_AGENCY")) {
						insertValues.put("INSURANCE_AGENCY",  localJSONObject.getString("INSURANCE_AGENCY"));
					}
					if (localJSONObject.has("INSURANCE_NO")) {
						insertValues.put("INSURANCE_NO",
								localJSONObject.getString("INSURANCE_NO"));
					}
					if (localJSONObject.has("INSURANCE_EXPIRE_DATE")) {
						insertValues.put("INSURANCE_EXPIRE_DATE",localJSONObject.getString("INSURANCE_EXPIRE_DATE"));
					}
					if (localJSONObject.has("CREATED_DATE")) {
						insertValues.put("CREATED_DATE", localJSONObject.getString("CREATED_DATE"));
					}
					if (localJSONObject.has("CREATED_BY")) {
						insertValues.put("CREATED_BY", localJSONObject.getString("CREATED_BY"));
					}
					if (localJSONObject.has("IS_ACTIVE")) {
						
						insertValues.put("IS_ACTIVE", localJSONObject.getString("IS_ACTIVE"));
					}
					
					// Both conditions must hold: the id is new, and the row actually carried
					// VEHICLE_ID, which the "NULL" text still in vid would rule out.
					if (!vehids.contains(vid) && !vid.equalsIgnoreCase("NULL")) {
						db.insertTableDate("SAND_AGENCY_VEHICLE", insertValues);
					}
				}
				db.close();
			}
			return 12;

		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			return 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			return 11;
		} catch (XmlPullParserException localXmlPullParserException) {
			localXmlPullParserException.printStackTrace();
			return 11;
		} catch (Exception localException) {
			localException.printStackTrace();
			return 1;
		}

	}
	
	/**
	 * Rebuilds SAND_VEHICLE_TYPE_MASTE from the server's vehicle list, with name, type id and
	 * capacity. The table is cleared once a non-empty reply arrives and is refilled one row at a
	 * time, so an Error row partway through leaves it partly filled. The code starts at 11, so I/O
	 * and XML failures, whose catches leave it alone, return 11. GetAllVehicleTypes writes the
	 * same table, so whichever runs last decides its contents.
	 */
	public int GetVehicleCapacityandType(){
		int returnCode = 11;

		try {
			reachId=ReachDetails.getREACH_ID();
			districtId=ReachDetails.getDISTRICT_ID();
		
			String methodName = "GetVehicleCapacityandType";
			Log.e("Method Name", methodName);
			Log.e("RECHID", reachId);
			Log.e("DISTRICTID", districtId);
			SOAP_ACTION = namespace + methodName;
			request = new SoapObject(namespace, methodName);
			request.addProperty("deviceId", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);

			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			androidHttpTransport = new HttpTransportSE(url, 50000);

			androidHttpTransport.debug = true;

			androidHttpTransport.call(SOAP_ACTION, envelope);

			String responce = envelope.getResponse().toString();
			
			Log.d("GetVehicleCapacityandType",responce);
			 
		  JSONArray localJSONArray = new JSONArray(responce);

			if (localJSONArray.length() > 0) {
			db.open();
			db.deleteTableData("SAND_VEHICLE_TYPE_MASTE",null);
			db.close(); 
				for(int i1=0; i1 < localJSONArray.length(); i1++)
				{
					JSONObject localJSONObject = localJSONArray.getJSONObject(i1);
					
					if (localJSONObject.has("Error")) {
						Error = localJSONObject.getString("Error");
						db.close();
						return 100;
					}				
					else if (!localJSONObject.equals(null)) {
				    
					ContentValues insertValues = new ContentValues();
					
    			if (localJSONObject.has("VEHICLE")) 
    					insertValues.put("VEHICLE",  localJSONObject.getString("VEHICLE"));			
                                                                               
                // The server's VEHICLE_TYPE value is stored in the VEHICLE_TYPE_ID column.
                if (localJSONObject.has("VEHICLE_TYPE")) 
                                insertValues.put("VEHICLE_TYPE_ID",  localJSONObject.getString("VEHICLE_TYPE"));   
                                                                                 
                if (localJSONObject.has("VEHICLE_CAPACITY")) 
                                  insertValues.put("VEHICLE_CAPACITY",  localJSONObject.getString("VEHICLE_CAPACITY"));    
                                                                                 
                // The adapter is opened and closed around each single insert, because the clearing
                // step above already closed it.
                db.open();                
                db.insertTableDate("SAND_VEHICLE_TYPE_MASTE", insertValues);  
               
            	db.close();    
				}
				}	
			}
			returnCode = 12;	
		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			returnCode = 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		} catch (XmlPullParserException localXmlPullParserException) {

			localXmlPullParserException.printStackTrace();
		} catch (Exception localException) {
			localException.printStackTrace();
			returnCode = 1;
		}
		return returnCode;
	}
	
	/**
	 * Replaces SAND_BLOCKED_VEHICLE_DETAILS with the server's list of blocked vehicles for the
	 * current district and stock point. An empty reply leaves the previous list in place, because
	 * clearing happens only when rows arrive. Codes match GetVehicleCapacityandType: 12 for
	 * success, 100 for an Error row, 10 for a timeout, 11 for I/O or XML failures, and 1
	 * otherwise.
	 */
	public int GetBlockedVehiclesList(){
		int returnCode = 11;
		try {
			reachId=ReachDetails.getREACH_ID();
			districtId=ReachDetails.getDISTRICT_ID();
		
			String methodName = "GetBlockedVehiclesList";
			Log.e("Method Name", methodName);
			Log.e("RECHID", reachId);
			Log.e("DISTRICTID", districtId);
			
			SOAP_ACTION = namespace + methodName;
			request = new SoapObject(namespace, methodName);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
		    // District and stock point come from ReachDetails, which the login fills, so a login
		    // must have stored them before this call.
		    request.addProperty("DistrictID", ReachDetails.getDISTRICT_ID());
		    request.addProperty("StockPointID", ReachDetails.getSTOCK_POINT_ID());
		    envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 50000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);

			String responce = envelope.getResponse().toString();
			Log.d("GetBlockedVehiclesList()",responce);
			
		  JSONArray localJSONArray = new JSONArray(responce);

		  if (localJSONArray.length() > 0) {
			db.open();
			db.deleteTableData("SAND_BLOCKED_VEHICLE_DETAILS",null);
			db.close();

				for(int i1=0; i1 < localJSONArray.length(); i1++){
					JSONObject localJSONObject = localJSONArray.getJSONObject(i1);
					if (localJSONObject.has("Error")) {
						Error = localJSONObject.getString("Error");
						db.close();
						return 100;
					}				
					else if (!localJSONObject.equals(null)) {
				    
					ContentValues insertValues = new ContentValues();
					
                if (localJSONObject.has("VEHICLE_BLOCK_ID")) 
                		insertValues.put("VEHICLE_BLOCK_ID",  localJSONObject.getString("VEHICLE_BLOCK_ID"));   
                							
                if (localJSONObject.has("VEHICLE_NO")) 
                            insertValues.put("VEHICLE_NO",  localJSONObject.getString("VEHICLE_NO"));                                                                
                                                                                 
                if (localJSONObject.has("CREATED_BY")) 
                			insertValues.put("CREATED_BY",  localJSONObject.getString("CREATED_BY"));   
                							
                if (localJSONObject.has("CREATED_DATE")) 
                	insertValues.put("CREATED_DATE",  localJSONObject.getString("CREATED_DATE"));   
                	
                db.open();
				db.insertTableDate("SAND_BLOCKED_VEHICLE_DETAILS", insertValues);  
				db.close();   
				}
				}	
			}
			returnCode = 12;	
		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			returnCode = 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		} catch (XmlPullParserException localXmlPullParserException) {

			localXmlPullParserException.printStackTrace();
		} catch (Exception localException) {
			localException.printStackTrace();
			returnCode = 1;
		}
		return returnCode;
	}

	
	/**
	 * Uploads each queued row of AssignVehicle.mUploadTableDataList; each row names its own SOAP
	 * method and carries an XML document. Every exchange is logged in SERVER_LOG_DETAILS before
	 * the reply is judged. A Data object gives 500 and an ERROR object gives 100 at once. TRUE,
	 * ALREADY DELIVERED or ALREADY EXISTS anywhere in the reply marks the row uploaded, and FALSE
	 * anywhere ends the pass with 100. After the loop, 1000 means every row was accepted and 100
	 * means some were not.
	 */
	public int UploadVehicleDetailsForOrders(){
		int returnCode = 0;
	try {    	 
		serverUploadcount=0;
		String methodName="";
		ArrayList<ContentValues> data=AssignVehicle.mUploadTableDataList;
		for(int si=0;si<data.size();si++)
		{
   		 ContentValues uploadRow=data.get(si);
   		 // The method name comes from the row, so one pass can call different server methods. The
   		 // request always carries DistrictID and StockPointID.
   		 methodName=uploadRow.getAsString("METHOD_NAME");
   		 String orderId=uploadRow.getAsString("ID");
   	     String xmldoc=uploadRow.getAsString("XMLDATA");
   		 String cdate=uploadRow.getAsString("CREATED_DATE");
   		 String WAYBILLNO=uploadRow.getAsString("WAYBILLNO");
   		
   		 reachId=ReachDetails.getREACH_ID();
   		 districtId=ReachDetails.getDISTRICT_ID();
   		 Log.e("Method Name", methodName);
   			Log.e("RECH ID", reachId);			
   			Log.e("DISTICT ID", districtId);
   			Log.e("XMLDOC", xmldoc);
   			SOAP_ACTION = namespace + methodName;
   		  request = new SoapObject(namespace, methodName);
   		  request.addProperty("xmldoc",xmldoc);
    	    request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("DistrictID", ReachDetails.getDISTRICT_ID());
    	    request.addProperty("StockPointID", ReachDetails.getSTOCK_POINT_ID());
    	    envelope = new SoapSerializationEnvelope(
   					SoapSerializationEnvelope.VER11);
   			envelope.dotNet = true;
   			envelope.setOutputSoapObject(request);
   			androidHttpTransport = new HttpTransportSE(url, 120000);
   			androidHttpTransport.debug = true;
   			androidHttpTransport.call(SOAP_ACTION, envelope);
   			String responce = envelope.getResponse().toString();
			Log.d("RESULT", responce);
			serverResponse=responce;
			
			// log the request and response
			
			Calendar c = Calendar.getInstance(); 
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			String createdDate = sdf.format(c.getTime());
			
			ContentValues inserVals=new ContentValues();
			inserVals.put("ORDER_ID", orderId);
			// The request's text form is stored next to the reply, so the exact properties sent
			// for this order can be read back from the log table.
			inserVals.put("REQ_PARAMS", request.toString());
			inserVals.put("RESPONSE", responce);
			inserVals.put("METHOD_NAME", methodName);
			inserVals.put("RESPONSE_DATE", createdDate);
			db.open();
			db.insertTableDate("SERVER_LOG_DETAILS", inserVals);
			db.close();
			
			// A substring test guards the JSON parse. A reply that contains Data but is not a JSON
			// array throws JSONException, which the generic catch turns into 11.
			if (responce.contains("Data")) {

				
				JSONArray jsonArray = new JSONArray(responce);
				
				JSONObject localJSONObject1 = jsonArray.getJSONObject(0);

				if (localJSONObject1.has("Data"))
				{
					Error = localJSONObject1.getString("Data");
					return 500;
				}
				
			}

               
   	// This test is case-sensitive and looks for the upper-case key ERROR, not the Error key used
   	// by the download methods.
   	if (responce.contains("ERROR")) {
   				
   				
   				JSONArray jsonArray = new JSONArray(responce);
   				
   				JSONObject localJSONObject1 = jsonArray.getJSONObject(0);

   				if (localJSONObject1.has("ERROR"))
   				{
   					Error = localJSONObject1.getString("ERROR");
   					return 100;
   				}
				
			} 
   	
    	// Matching is by substring after upper-casing, so replies such as "Already Exists" or
    	// "true" count as success. The row is put back at the same index, which keeps the list
    	// order and the loop index valid. It now carries UPLOAD_STATUS Y for the caller.
    	if(responce.toUpperCase().contains("TRUE") || responce.toUpperCase().contains("ALREADY DELIVERED") || responce.toUpperCase().contains("ALREADY EXISTS"))//Response from Server
    	{
    		AssignVehicle.mUploadTableDataList.remove(si);
           	 uploadRow.put("UPLOAD_STATUS", "Y");
           	AssignVehicle.mUploadTableDataList.add(si, uploadRow);
    	 	serverUploadcount++;
    	}
    	 // A reply containing FALSE ends the pass at once with 100, and rows after it are not
    	 // sent.
    	 if(responce.toUpperCase().contains("FALSE"))//Response from Server
         {
            Error = "Upload Fail, Please check entered vehicle details and try again!!";
    	  return 100;
         }
    }
    	// Example: three rows answered True, True and something that matches neither test leave
    	// the count at 2. That differs from 3, so the result is 100. An empty list gives 0 equal
    	// to 0 and returns 1000.
    	if(data.size() == serverUploadcount)
    	{
    		return 1000;	
    	
    	}
    	else
    	{
    		Error = "Upload Fail, Please check entered vehicle details and try again!!";
    		return 100;
    	}
		
		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			returnCode = 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			returnCode = 11;
		} catch (XmlPullParserException localXmlPullParserException) {

			// In this method an XML parse failure returns 10, the same as a timeout, and any other
			// exception returns 11.
			localXmlPullParserException.printStackTrace();
			returnCode = 10;
		} catch (Exception localException) {
			localException.printStackTrace();
			returnCode = 11;
		}
		return returnCode;
	}

	
		/**
		 * Sends every row of UPLOAD_XMLDATA still marked UPLOAD_STATUS='N' with Print_Status='Y',
		 * and deletes each row the server accepts. The rows are copied into memory first, so the
		 * cursor is closed before any network work. Each row has its own try, so a failure skips
		 * only that row. The method returns 26 when nothing is pending, 500 on a Data reply, 11 if
		 * reading the queue fails, and 12 otherwise, however many rows succeeded.
		 * serverUploadcount ends with the number of rows deleted.
		 */
		public int UploadOfflineData()
		{
			
			
			
		   serverUploadcount=0;
		   ArrayList<ArrayList<String>> data=new ArrayList<ArrayList<String>>();
		   String cdate;
			String orderId;
			String WAYBILLNO;
			String xmldoc;
			String methodName;
			// Here reachId holds the stock point id rather than the reach id. This matches the
			// reachId request property sent below.
			reachId=ReachDetails.getSTOCK_POINT_ID();
			districtId=ReachDetails.getDISTRICT_ID();
			

			try {
				db.open();
				// distinct collapses identical queued rows, so each combination is sent once.
				Cursor c = db
						.getTableDataCursor("Select distinct METHOD_NAME,ID,XMLDATA,CREATED_DATE,WAYBILLNO from UPLOAD_XMLDATA where UPLOAD_STATUS='N' and Print_Status='Y'");
				if (c.getCount() > 0) {
					if (c.moveToFirst()) {
						do {
							ArrayList<String> myData=new ArrayList<String>();
							myData.add(c.getString(c.getColumnIndex("METHOD_NAME")));
							myData.add(c.getString(c.getColumnIndex("ID")));
							myData.add(c.getString(c.getColumnIndex("XMLDATA")));
							myData.add(c.getString(c.getColumnIndex("CREATED_DATE")));
							myData.add(c.getString(c.getColumnIndex("WAYBILLNO")));
							data.add(myData);
						
						} while (c.moveToNext());
					}
				}
				c.close();

				db.close();
				if(data.size()<=0)
				{
					// 26 tells the caller that nothing was queued; it is returned before any
					// network call.
					return 26;
				}
				
				for(int si=0;si<data.size();si++)
				{
					// Exceptions for one row, including timeouts, are caught here, so the loop
					// moves on to the next row.
					try {
					ArrayList<String> uploadRow=data.get(si);
					methodName = uploadRow.get(0);
					orderId=uploadRow.get(1);
					xmldoc=uploadRow.get(2);
					cdate=uploadRow.get(3);
					WAYBILLNO=uploadRow.get(4);
					Log.e("Method Name", methodName);
		   			Log.e("RECH ID", reachId);			
		   			Log.e("DISTICT ID", districtId);
		   			Log.e("XMLDOC", xmldoc);
		   			SOAP_ACTION = namespace + methodName;
		   		  request = new SoapObject(namespace, methodName);
		   		  request.addProperty("xmldoc",xmldoc);
		    		
		   		request.addProperty("DeviceID", HomeData.sDeviceId);
				request.addProperty("VersionID", HomeData.sAppVersion);
				
		   		 // Vehicle uploads use the property names DistrictID and StockPointID. Any other
		   		 // queued method gets districtId and reachId, with the stock point id under
		   		 // reachId.
		   		 if(methodName.equalsIgnoreCase("UploadVehicleDetailsForOrders"))
				   {
		   			request.addProperty("DistrictID", ReachDetails.getDISTRICT_ID());
	    	        request.addProperty("StockPointID", ReachDetails.getSTOCK_POINT_ID());
				   }
		   		else
				   {
		   		  request.addProperty("districtId", ReachDetails.getDISTRICT_ID());
		    	    request.addProperty("reachId", ReachDetails.getSTOCK_POINT_ID());
				   }
		    	    envelope = new SoapSerializationEnvelope(
		   					SoapSerializationEnvelope.VER11);
		   			envelope.dotNet = true;
		   			envelope.setOutputSoapObject(request);
		   			androidHttpTransport = new HttpTransportSE(url, 120000);
		   			androidHttpTransport.debug = true;
		   			androidHttpTransport.call(SOAP_ACTION, envelope);
		   			String responce = envelope.getResponse().toString();
					Log.d("RESULT", responce);
					serverResponse=responce;
					
					// log the request and response
					
					Calendar c1 = Calendar.getInstance(); 
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
					String createdDate = sdf.format(c1.getTime());
					
					
					ContentValues inserVals=new ContentValues();
					inserVals.put("ORDER_ID", orderId);
					inserVals.put("REQ_PARAMS", request.toString());
					inserVals.put("RESPONSE", responce);
					inserVals.put("METHOD_NAME", methodName);
					inserVals.put("RESPONSE_DATE", createdDate);
					db.open();
					db.insertTableDate("SERVER_LOG_DETAILS", inserVals);
					db.close();
					
					if (responce.contains("Data")) {

						
						JSONArray jsonArray = new JSONArray(responce);
						
						JSONObject localJSONObject1 = jsonArray.getJSONObject(0);

						if (localJSONObject1.has("Data"))
						{
							Error = localJSONObject1.getString("Data");
							// A Data reply stops the whole pass with 500. The current row and all
							// later rows stay queued for the next run.
							return 500;
						}
						
					}

		               
		    // Success needs the whole reply to equal True or EXISTS, ignoring case. This is
		    // stricter than the substring tests of UploadVehicleDetailsForOrders, and any other
		    // reply leaves the row queued.
		    if(responce.equalsIgnoreCase("True") || responce.equalsIgnoreCase("EXISTS"))//Response from Server
	    	{
	    		
		    	db.open();
		    	// The delete matches the row on id, creation date and print status, and on either
		    	// its waybill number or the value 'N'. A row queued under 'N' for the same order
		    	// and date is therefore removed along with it.
		    	db.deleteTableData("UPLOAD_XMLDATA",  "ID="+sqlLiteral(orderId)+" and CREATED_DATE="+sqlLiteral(cdate)+"  and (WAYBILLNO = "+ sqlLiteral(WAYBILLNO) +" OR WAYBILLNO = 'N') and PRINT_STATUS='Y'");
				db.close();
	    	 	serverUploadcount++;
	    	}
					
					}
					catch(Exception ee)
					{
					  ee.printStackTrace();
					}

				}
			
				return 12;
				
			}			
				 catch (Exception localException) {
						localException.printStackTrace();
						return 11;
					}


		}
		
		
	/**
	 * Sends the stock book XML held in HomePage.xmldoc for the current district and stock point,
	 * so that field must be prepared first. The reply is not interpreted here: it is stored in
	 * serverResponse. The method returns 12 whenever the call completes, 10 on a timeout, 11 on an
	 * I/O or XML failure, and 1 otherwise.
	 */
	public int UploadExcavationDetails() {
		
		int returnCode = 11;
		
		try {


			reachId=ReachDetails.getREACH_ID();
			districtId=ReachDetails.getDISTRICT_ID();
			String methodName = "UploadStockBookDetailsByDate";
			Log.e("Method Name", methodName);
			SOAP_ACTION = namespace + methodName;
			request = new SoapObject(namespace, methodName);			
			request.addProperty("xmldoc",HomePage.xmldoc);
			request.addProperty("DistrictID", ReachDetails.getDISTRICT_ID());
		    request.addProperty("StockPointID", ReachDetails.getSTOCK_POINT_ID());
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 70000);

			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			serverResponse=envelope.getResponse().toString();
			Log.d("SERVER RESPONSE",serverResponse);
			returnCode = 12;
		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			returnCode = 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		} catch (XmlPullParserException localXmlPullParserException) {

			localXmlPullParserException.printStackTrace();
		} catch (Exception localException) {
			localException.printStackTrace();
			returnCode = 1;
		}
		return returnCode;


	}
	
	/**
	 * Older download of the same server method into STOCKYARD_NOTDELIVERED_DETAILS, with only
	 * eight fields. Rows are appended without clearing or duplicate checks. An Error row returns
	 * 100 and keeps the earlier inserts, and both empty and full replies return 12.
	 */
	public int GetStockYardNotDeliveredDetails_OLD(){
		int returnCode = 12;
		try {

			String methodName = "GetStockyardNotDeliveredDetails";
			Log.e("Method Name", methodName);
			SOAP_ACTION = namespace + methodName;
			request = new SoapObject(namespace, methodName);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 50000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String responce = envelope.getResponse().toString();
			JSONArray localJSONArray = new JSONArray(responce);

			if (localJSONArray.length() != 0) {
				for(int i1=0; i1 < localJSONArray.length(); i1++)
				{
					ContentValues insertValues = new ContentValues();
					JSONObject localJSONObject = localJSONArray.getJSONObject(i1);
					if (localJSONObject.has("Error")) {
						Error = localJSONObject.getString("Error");
						return 100;
					}
					if (localJSONObject.has("ORDER_ID")) {
						insertValues.put("ORDER_ID", localJSONObject.getString("ORDER_ID"));
					}
					if (localJSONObject.has("CUSTOMER_NAME")) {
						insertValues.put("CUSTOMER_NAME", localJSONObject.getString("CUSTOMER_NAME"));
					}
					if (localJSONObject.has("ADDRESS")) {
						insertValues.put("ADDRESS", localJSONObject.getString("ADDRESS"));
					}
					if (localJSONObject.has("CREATED_DATE")) {
						insertValues.put("CREATED_DATE", localJSONObject.getString("CREATED_DATE"));
					}
					if (localJSONObject.has("QUANTITY")) {
						insertValues.put("QUANTITY", localJSONObject.getString("QUANTITY"));
					}
					if (localJSONObject.has("TOTAL_PRICE")) {
						insertValues.put("TOTAL_PRICE", localJSONObject.getString("TOTAL_PRICE"));
					}
					if (localJSONObject.has("PAYTYPE_NAME_MERGED")) {
						insertValues.put("PAYTYPE_NAME_MERGED", localJSONObject.getString("PAYTYPE_NAME_MERGED"));
					}
					if (localJSONObject.has("DELIVERED_STATUS")) {
						insertValues.put("DELIVERED_STATUS", localJSONObject.getString("DELIVERED_STATUS"));
					}
					db.open();
					db.insertTableDate("STOCKYARD_NOTDELIVERED_DETAILS", insertValues);
					db.close();
				}
				return returnCode;
			}
		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			returnCode = 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			returnCode = 11;
		} catch (XmlPullParserException localXmlPullParserException) {
			localXmlPullParserException.printStackTrace();
			returnCode = 11;
		} catch (Exception localException) {
			localException.printStackTrace();
			returnCode = 1;
		}
		return returnCode;
	}
	
	/**
	 * Asks the server for the current app version. A VERSION_ID in the first object is stored in
	 * LatestAppversion and HomeData.smAppSettingVersion and gives 12, and an Error key gives 100.
	 * An empty array, an object with neither key, or an unexpected exception all fall through to
	 * 13.
	 */
	public int GetUpdates(){
		
		try {	
			
			String methodName = "CheckUpdates";
			Log.e("Method Name", methodName);
			SOAP_ACTION = namespace + methodName;
			request = new SoapObject(namespace, methodName);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);

			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			androidHttpTransport = new HttpTransportSE(url, 70000);

			androidHttpTransport.debug = true;

			androidHttpTransport.call(SOAP_ACTION, envelope);

			String responce = envelope.getResponse().toString();
			JSONArray localJSONArray = new JSONArray(responce);
			if (localJSONArray.length() != 0) {

				JSONObject localJSONObject = localJSONArray.getJSONObject(0);
				if (localJSONObject.has("Error")) {
					Error = localJSONObject.getString("Error");
					return 100;
				}
				else if (localJSONObject.has("VERSION_ID")) {
					LatestAppversion = localJSONObject
							.getString("VERSION_ID");
					HomeData.smAppSettingVersion = LatestAppversion;
					System.out.println("-------"+LatestAppversion);
					return 12;
				}
			}
		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			return 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			return 11;
		} catch (XmlPullParserException localXmlPullParserException) {
			localXmlPullParserException.printStackTrace();
			return 11;
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		return 13;
	}
	
	/**
	 * Rebuilds SAND_VEHICLE_TYPE_MASTE from the list of all vehicle types, storing
	 * VEHICLE_TYPE_NAME as VEHICLE along with VEHICLE_TYPE_ID, but no capacities. It writes the
	 * same table as GetVehicleCapacityandType, so whichever of the two runs later decides the
	 * contents. The code starts at 12, so an empty reply returns 12.
	 */
	public int GetAllVehicleTypes(){
		int returnCode = 12;
		try {

			String methodName = "GetAllVehicleTypes";
			Log.e("Method Name", methodName);
			SOAP_ACTION = namespace + methodName;
			request = new SoapObject(namespace, methodName);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 50000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String responce = envelope.getResponse().toString();
			Log.d("GetVehicleType",responce);
		  JSONArray localJSONArray = new JSONArray(responce);
  
			// Clearing follows only a non-empty reply, so a failed or empty fetch keeps the
			// previous types.
			if (localJSONArray.length() > 0) {
			db.open();
			db.deleteTableData("SAND_VEHICLE_TYPE_MASTE",null);
			db.close();
				 
				for(int i1=0; i1 < localJSONArray.length(); i1++)
				{  
					JSONObject localJSONObject = localJSONArray.getJSONObject(i1);
					if (localJSONObject.has("Error")) {
						Error = localJSONObject.getString("Error");
						db.close();
						return 100;
					}				
					else if (!localJSONObject.equals(null)) {
				    
					ContentValues insertValues = new ContentValues();			
                 if (localJSONObject.has("VEHICLE_TYPE_NAME")) 
                      insertValues.put("VEHICLE", localJSONObject.getString("VEHICLE_TYPE_NAME"));   
                 if (localJSONObject.has("VEHICLE_TYPE_ID")) 
                     insertValues.put("VEHICLE_TYPE_ID", localJSONObject.getString("VEHICLE_TYPE_ID"));   
                                                                             
                                                                                 
                db.open();                
                db.insertTableDate("SAND_VEHICLE_TYPE_MASTE", insertValues);   
            	db.close();    
				}
				}	
			}
		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			returnCode = 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			returnCode = 11;
		} catch (XmlPullParserException localXmlPullParserException) {

			localXmlPullParserException.printStackTrace();
			returnCode = 11;
		} catch (Exception localException) {
			localException.printStackTrace();
			returnCode = 1;
		}
		return returnCode;
	}

	/**
	 * Fetches the stock book between ReportsFragment.fdate and ReportsFragment.tdate for the
	 * current stock point into stockBookDetailsData. Each object becomes one row of seven strings
	 * in key order, and optString gives "" for a missing key. An object holding only SNO 1 and
	 * OPENING_BALANCE 50 becomes 1, "", 50, "", "", "", "". An Error object returns 100 and keeps
	 * the rows read so far. XML failures reach the generic catch and return 1.
	 */
	public int GetStockBookDetailsByDate(){
		try {
			String methodName = "GetStockBookDetailsByDate";
			SOAP_ACTION = namespace + methodName;
			request = new SoapObject(namespace, methodName);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("StockPointID", ReachDetails.getSTOCK_POINT_ID());
			request.addProperty("FromDate", ReportsFragment.fdate);
			request.addProperty("ToDate", ReportsFragment.tdate);
			envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 50000);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			JSONArray localJSONArray = new JSONArray(envelope.getResponse().toString());
			// The list is created only after the reply parses, so a failed call leaves the
			// previous list in place.
			stockBookDetailsData = new ArrayList<ArrayList<String>>();
			String[] keys = {"SNO", "STOCK_DATE", "OPENING_BALANCE", "RECEIPTS", "TOTAL_BALANCE", "SALE_QUANTITY", "CLOSING_BALANCE"};
			for (int i = 0; i < localJSONArray.length(); i++) {
				JSONObject localJSONObject = localJSONArray.getJSONObject(i);
				if (localJSONObject.has("Error")) {
					Error = localJSONObject.getString("Error");
					return 100;
				}
				ArrayList<String> row = new ArrayList<String>();
				for (String key : keys)
					row.add(localJSONObject.optString(key));
				stockBookDetailsData.add(row);
			}
			return 12;
		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			return 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			return 11;
		} catch (Exception localException) {
			localException.printStackTrace();
			return 1;
		}
	}
	
	
	
	/**
	 * Sub-stockyard version of the list upload. It reads
	 * SubStockAssignVehicle.mUploadTableDataList and always sends districtId and reachId, with the
	 * stock point id as reachId. A row counts only when the reply equals True or EXISTS, ignoring
	 * case. There is no FALSE or ERROR test, so other replies just leave the row uncounted. The
	 * result is 1000 when every row was accepted, 100 otherwise, and 500 on a Data reply.
	 */
	public int UploadVehicleDetailsForOrders_SubStockyard(){
		int returnCode = 0;
	try {    	 
		serverUploadcount=0;
		String methodName="";
		ArrayList<ContentValues> data=SubStockAssignVehicle.mUploadTableDataList;
		for(int si=0;si<data.size();si++)
		{
   		 ContentValues uploadRow=data.get(si);
   		 methodName=uploadRow.getAsString("METHOD_NAME");
   		 String orderId=uploadRow.getAsString("ID");
   	     String xmldoc=uploadRow.getAsString("XMLDATA");
   		 String cdate=uploadRow.getAsString("CREATED_DATE");
   		 String WAYBILLNO=uploadRow.getAsString("WAYBILLNO");
   		
   		 // This method does not refresh reachId and districtId, so the log shows values left by
   		 // earlier calls.
   		 Log.e("Method Name", methodName);
   			Log.e("RECH ID", reachId);			
   			Log.e("DISTICT ID", districtId);
   			Log.e("XMLDOC", xmldoc);
   			SOAP_ACTION = namespace + methodName;
   		  request = new SoapObject(namespace, methodName);
   		  request.addProperty("xmldoc",xmldoc);
    	    request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
    	    
			request.addProperty("districtId", ReachDetails.getDISTRICT_ID());
			request.addProperty("reachId", ReachDetails.getSTOCK_POINT_ID());
    	    envelope = new SoapSerializationEnvelope(
   					SoapSerializationEnvelope.VER11);
   			envelope.dotNet = true;
   			envelope.setOutputSoapObject(request);
   			androidHttpTransport = new HttpTransportSE(url, 120000);
   			androidHttpTransport.debug = true;
   			androidHttpTransport.call(SOAP_ACTION, envelope);
   			String responce = envelope.getResponse().toString();
			Log.d("RESULT", responce);
			serverResponse=responce;
			
			// log the request and response
			
			Calendar c = Calendar.getInstance(); 
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			String createdDate = sdf.format(c.getTime());
			
			ContentValues inserVals=new ContentValues();
			inserVals.put("ORDER_ID", orderId);
			inserVals.put("REQ_PARAMS", request.toString());
			inserVals.put("RESPONSE", responce);
			inserVals.put("METHOD_NAME", methodName);
			inserVals.put("RESPONSE_DATE", createdDate);
			db.open();
			db.insertTableDate("SERVER_LOG_DETAILS", inserVals);
			db.close();
			
			if (responce.contains("Data")) {

				
				JSONArray jsonArray = new JSONArray(responce);
				
				JSONObject localJSONObject1 = jsonArray.getJSONObject(0);

				if (localJSONObject1.has("Data"))
				{
					Error = localJSONObject1.getString("Data");
					return 500;
				}
				
			}

               
    	if(responce.equalsIgnoreCase("True") || responce.equalsIgnoreCase("EXISTS"))//Response from Server
    	{
    		SubStockAssignVehicle.mUploadTableDataList.remove(si);
           	 uploadRow.put("UPLOAD_STATUS", "Y");
           	SubStockAssignVehicle.mUploadTableDataList.add(si, uploadRow);
    	 	serverUploadcount++;
    	}
    }
    	if(data.size() == serverUploadcount)
    	{
    		return 1000;	
    	
    	}
    	else
    	{
    		Error = "Upload Fail, Please check entered vehicle details and try again!!";
    		return 100;
    	}
		
		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			returnCode = 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			returnCode = 11;
		} catch (XmlPullParserException localXmlPullParserException) {

			localXmlPullParserException.printStackTrace();
			returnCode = 11;
		} catch (Exception localException) {
			localException.printStackTrace();
			returnCode = 11;
		}
		return returnCode;
	}
	
	
/**
 * Tells the server which downloaded orders the device now holds, using the ids string that
 * GetStockyardNotDeliveredDetails built in the ',' joined form. If the reply equals true, ignoring
 * case, GetDDVehicleDetails runs next and its code is returned. Any other reply, or an unexpected
 * exception, gives 13.
 */
public int UpdateDownLoadStatus(StringBuilder custumerIds) {

		try {

			String methodName = "UpdateDownLoadStatus";
			reachId=ReachDetails.getREACH_ID();
			districtId=ReachDetails.getDISTRICT_ID();
			Log.e("Method Name", methodName);
			SOAP_ACTION = namespace + methodName;
			request = new SoapObject(namespace, methodName);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("OrderIDs", custumerIds.toString());
			envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// The longest timeout in this class, 200 seconds, is used for the acknowledgement
			// call.
			androidHttpTransport = new HttpTransportSE(url, 200000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String responce = envelope.getResponse().toString();
			if (responce.equalsIgnoreCase("true")) {
				return GetDDVehicleDetails();
				
			}
			else{
				
				return 13;// the server refused the download mark
				
			}

		} catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			return 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			return 11;
		}catch (XmlPullParserException localXmlPullParserException) {
			localXmlPullParserException.printStackTrace();			
			return 11;
		} 			
		catch (Exception localException) {
			localException.printStackTrace();
		}
		return 13;
	}

/**
 * Acknowledges downloaded sub-stockyard orders; unlike UpdateDownLoadStatus it chains into
 * nothing. It returns 12 when the reply equals true, ignoring case, and 13 for any other reply or
 * an unexpected exception. A timeout gives 10 and an I/O or XML failure 11.
 */
public int UpdateDownLoadStatus_SubStockyard(StringBuilder custumerIds) {
	int returnCode = 12;

	try {

		String methodName = "UpdateDownLoadStatus_SubStockyard";
		
		reachId=ReachDetails.getREACH_ID();
		districtId=ReachDetails.getDISTRICT_ID();
		
		Log.e("Method Name", methodName);
		SOAP_ACTION = namespace + methodName;
		request = new SoapObject(namespace, methodName);
		request.addProperty("DeviceID", HomeData.sDeviceId);
		request.addProperty("OrderIDs", custumerIds.toString());
		
		envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		androidHttpTransport = new HttpTransportSE(url, 200000);
		androidHttpTransport.debug = true;
		androidHttpTransport.call(SOAP_ACTION, envelope);
		// Any reply other than true, ignoring case, turns the default 12 into 13.
		if (!envelope.getResponse().toString().equalsIgnoreCase("true"))
			returnCode = 13;

	} catch (SocketTimeoutException localSocketTimeoutException) {
		localSocketTimeoutException.printStackTrace();
		returnCode = 10;
	} catch (IOException localIOException) {
		localIOException.printStackTrace();
		returnCode= 11;
	}catch (XmlPullParserException localXmlPullParserException) {
		localXmlPullParserException.printStackTrace();			
		returnCode= 11;
	} 			
	catch (Exception localException) {
		localException.printStackTrace();
		returnCode= 13;
	}
	return returnCode;
}

	  /**
	   * Rebuilds the vehicle allotment XML for one order from SAND_CUSTOMER_VEHICLE_TRACKING and
	   * resends it through UploadVehicleDetailsForOrders. Each tracking row becomes one OrderPlace
	   * element inside VehicleAlloted. The vehicle type id is looked up by type name, and the
	   * owner name is taken from the order. The exchange is logged. The method returns 12 when the
	   * reply equals True, ignoring case, and 25 for any other reply. The database part runs
	   * outside the try, so its exceptions reach the caller.
	   */
	  public int UploadOrderDetailsAfterVehicleAlloted_ForReUpload(String oid) {
		int responseId = 11;
		reachId=ReachDetails.getREACH_ID();
		districtId=ReachDetails.getDISTRICT_ID();
        String TRANSPORTATION_TYPE_ID = "";
        StringBuilder xmldoc = new StringBuilder();
        String methodName = "UploadVehicleDetailsForOrders";
        db.open();
        Cursor c = db.getTableDataCursor("select * from SAND_CUSTOMER_VEHICLE_TRACKING where CUSTOMER_ID="+sqlLiteral(oid));
        // With no tracking rows the document stays empty, and an empty xmldoc is still sent.
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
            	
                xmldoc.append("<VehicleAlloted>");
                do {
                    // Resolves the stored vehicle type name to its id through
                    // SAND_VEHICLE_TYPE_MASTE. That table must already be filled by
                    // GetVehicleCapacityandType or GetAllVehicleTypes for the lookup to find a
                    // match.
                    TRANSPORTATION_TYPE_ID = db.getSingleValue("select VEHICLE_TYPE_ID from SAND_VEHICLE_TYPE_MASTE where VEHICLE="+sqlLiteral(c.getString(c.getColumnIndex("VEHICLE_TYPE"))));
                    String ownerName = db.getSingleValue("select CUSTOMER_NAME from SAND_CUSTOMER_TRACKING where CUSTOMER_ID="+sqlLiteral(oid));
                    StringBuilder NewDataSet = new StringBuilder();
                   // Only DRIVER_NAME and OWNER_NAME pass through xmlText; the other values are
                   // written as stored. CREATED_BY is the user id in upper case, and
                   // DEVICE_ISONLINE is always Y.
                   NewDataSet.append("<OrderPlace><DISTRICT_ID>" + c.getString(c.getColumnIndex("DISTRICT_ID")) + "</DISTRICT_ID><STOCKPOINT_ID>" + c.getString(c.getColumnIndex("STOCKPOINT_ID")) + "</STOCKPOINT_ID><ORDER_ID>" + (c.getString(c.getColumnIndex("CUSTOMER_ID"))) + "</ORDER_ID><VEHICLE_TYPE_ID>" + TRANSPORTATION_TYPE_ID + "</VEHICLE_TYPE_ID><VEHICLE_NO>" + (c.getString(c.getColumnIndex("VEHICLE_NUMBER"))) + "</VEHICLE_NO><DRIVER_NAME>" + xmlText(c.getString(c.getColumnIndex("DRIVER_NAME"))) + "</DRIVER_NAME><DRIVER_MOBILE_NO>" + (c.getString(c.getColumnIndex("DRIVER_MOBILE"))) + "</DRIVER_MOBILE_NO><CREATED_BY>" + ReachDetails.getUSERID().toUpperCase() + "</CREATED_BY><DEVICE_ID>" + HomeData.sDeviceId + "</DEVICE_ID><DEVICE_ISONLINE>Y</DEVICE_ISONLINE><CREATED_DATE>" + (c.getString(c.getColumnIndex("CREATED_DATE"))) + "</CREATED_DATE><OWNER_NAME>" + xmlText(ownerName) + "</OWNER_NAME><VEHICLE_CAPACITY>" + (c.getString(c.getColumnIndex("VEHICLE_CAPACITY"))) + "</VEHICLE_CAPACITY><TRANSIT_NO>" + (c.getString(c.getColumnIndex("WAYBILLNO"))) + "</TRANSIT_NO><TOTAL_QUANTITY>" + (c.getString(c.getColumnIndex("DELIVERY_QUANTITY"))) + "</TOTAL_QUANTITY>");
                    NewDataSet.append("</OrderPlace>");
                    xmldoc.append(NewDataSet);
                } while (c.moveToNext());
                xmldoc.append("</VehicleAlloted>");
            }
        }
        c.close();
        db.close();
        try {
            Log.d("XMLDOC", xmldoc.toString());
            SOAP_ACTION = namespace + methodName;
            request = new SoapObject(namespace, methodName);
            request.addProperty("xmldoc", xmldoc.toString());
            
            request.addProperty("DistrictID", ReachDetails.getDISTRICT_ID());
	        request.addProperty("StockPointID", ReachDetails.getSTOCK_POINT_ID());
            
            request.addProperty("DeviceID", HomeData.sDeviceId);
  			request.addProperty("VersionID", HomeData.sAppVersion);
            
            envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url, 120000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String responce = envelope.getResponse().toString();
            Log.d("RESULT", responce);
    		
            System.out.println("****updateResponse**** : " + responce);
            serverResponse=responce;

            // log the request and response
            Calendar c1 = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String createdDate = sdf.format(c1.getTime());

            ContentValues inserVals=new ContentValues();
            inserVals.put("ORDER_ID", oid);
            inserVals.put("REQ_PARAMS", request.toString());
            inserVals.put("RESPONSE", responce);
            inserVals.put("METHOD_NAME", methodName);
            inserVals.put("RESPONSE_DATE", createdDate);
            db.open();
            db.insertTableDate("SERVER_LOG_DETAILS", inserVals);
            db.close();

            // This is an exact comparison that ignores case. Unlike the list upload, ALREADY
            // EXISTS does not count as success here and returns 25.
            if (responce.equalsIgnoreCase("True")) {
                responseId = 12;
            } else {
                responseId = 25;
            }
        } catch (SocketTimeoutException localSocketTimeoutException) {
            localSocketTimeoutException.printStackTrace();
            responseId = 10;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
            responseId = 11;
        } catch (XmlPullParserException localXmlPullParserException) {
            localXmlPullParserException.printStackTrace();
            responseId = 11;
        } catch (Exception localException) {
            localException.printStackTrace();
            responseId = 11;
        }
        return responseId;
    }
	  
	  
	  /**
	   * Refreshes the vehicle selections for orders paid by DD. It adds QUANTITY_TON to
	   * SAND_CUSTOMER_ORDER_VEHICLE_SELECTION if missing, collects the CUSTOMER_IDs of
	   * SAND_CUSTOMER_TRACKING rows with C_PAY_TYPE 'DD', and asks the server for their vehicles.
	   * With no such orders it returns 12 without calling the server. With a non-empty reply it
	   * deletes the DD selections and inserts the returned rows. An Error row gives 100, and
	   * failures give 10, 11 or 1.
	   */
	  public int GetDDVehicleDetails(){
			try {
					
				// add the QUANTITY_TON column on databases that lack it
				db.open();
	            // Same probe as in the order download: a failing select means the column is
	            // missing, and the ALTER adds it. SQLite accepts this statement with or without
	            // the COLUMN keyword.
	            try {
	                db.getSingleValue("select QUANTITY_TON from SAND_CUSTOMER_ORDER_VEHICLE_SELECTION");
	            }
	            catch (Exception e){
	                db.execSQL("ALTER TABLE SAND_CUSTOMER_ORDER_VEHICLE_SELECTION ADD COLUMN QUANTITY_TON Text NULL");
	                e.printStackTrace();
	            }
	            db.close();
	            
				String methodName = "GetDDVehiclesDetails";
				Log.e("Method Name", methodName);
				
				db.open();
				
				Cursor cur = db.getAllTableData("SAND_CUSTOMER_TRACKING", new String[]{"CUSTOMER_ID"},"C_PAY_TYPE='DD'");
				StringBuilder orderids = new StringBuilder();
				if (cur.getCount()>0) {				
				if(cur.moveToFirst()){
                // The counter keeps the separator off the first id, which gives the same ','
                // joined form as the order download, for example 21','22.
                int i=0;
                do {    
                	String value=cur.getString(0);
                	if(i==0)
                	{
                		orderids.append(value);
                	}
                	else
                	{
                		orderids.append("','"+value);
                	}
                	i++;
                } while (cur.moveToNext());
                
				}
				// The cursor is read completely and the database closed before the network call.
				db.close();
				cur.close();
				
				SOAP_ACTION = namespace + methodName;
				request = new SoapObject(namespace, methodName);
				request.addProperty("DeviceID", HomeData.sDeviceId);
				request.addProperty("OrderIDs", orderids.toString());
				envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);

				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				androidHttpTransport = new HttpTransportSE(url, 50000);

				androidHttpTransport.debug = true;

				androidHttpTransport.call(SOAP_ACTION, envelope);

				String responce = envelope.getResponse().toString();
				
		    	
		      JSONArray localJSONArray = new JSONArray(responce);

			  Log.d("localJSONArray",localJSONArray.toString());
			  
				if (localJSONArray.length() > 0) {
					db.open();
				
				for (int i11 = 0; i11 < localJSONArray.length(); i11++) {
					JSONObject localJSONObject = localJSONArray.getJSONObject(i11);
					if (localJSONObject.has("Error")) {
						Error = localJSONObject.getString("Error");
						db.close();
						return 100;
					}
					
					// The delete waits until the first row has passed the Error check, so a reply
					// that is only an Error keeps the old selections. An Error in a later row
					// returns 100 after the delete, with only the earlier rows inserted again.
					if(i11==0)
					{
						db.execSQL("delete from SAND_CUSTOMER_ORDER_VEHICLE_SELECTION where CUSTOMER_ID in (Select distinct CUSTOMER_ID from SAND_CUSTOMER_TRACKING  where C_PAY_TYPE='DD');");
					}
					
					ContentValues insertValues = new ContentValues();
					// optString stores "" for a missing key. The reply's ORDER_ID fills
					// CUSTOMER_ID.
					insertValues.put("CUSTOMER_ID", localJSONObject.optString("ORDER_ID"));
					insertValues.put("VEHICLE_NO",localJSONObject.optString("VEHICLE_NO"));
					insertValues.put("QUANTITY_TON",localJSONObject.optString("QUANTITY_TON"));
					insertValues.put("QUANTITY",localJSONObject.optString("QUANTITY"));
					db.insertTableDate("SAND_CUSTOMER_ORDER_VEHICLE_SELECTION", insertValues);
				}
				db.close();
			    return 12;
				}
			 else{
				 return 12; 
			 }
				}
			 else{
				 db.close();
					cur.close();
					return 12;
			}
		  } catch (SocketTimeoutException localSocketTimeoutException) {
			localSocketTimeoutException.printStackTrace();
			return 10;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			return 11;
		} catch (XmlPullParserException localXmlPullParserException) {
			localXmlPullParserException.printStackTrace();
			return 11;
		} catch (Exception localException) {
			localException.printStackTrace();
			return 1;
		}
		
	}
	
	  /**
	   * Checks with the server that deliveries are in sync, sending the number of rows in
	   * UPLOAD_XMLDATA as PendingOrders. A Data object gives 500 and an Error object 100. A reply
	   * equal to True with no queued rows clears the login row, prunes orders the way the download
	   * does, removes the stored data folder when present, and returns 12. With queued rows it
	   * returns 15, and any other reply gives 25. I/O, XML and other failures keep the starting
	   * 11.
	   */
	  public int DeliverySyncVerification(){
			int returnCode = 11;
			districtId=ReachDetails.getDISTRICT_ID();
			String methodName = "DeliverySyncVerification";
			try{  
				Log.e("Method Name", methodName);
				Log.e("DISTICT ID", districtId);
				db.open();
				// Counts every queued row, whatever its UPLOAD_STATUS or print status, so any row
				// still in the table blocks the cleanup below.
				int rows=db.getRowCount("select COUNT(*) from UPLOAD_XMLDATA");
				db.close();
				
				SOAP_ACTION = namespace + methodName;
				request = new SoapObject(namespace, methodName);
				request.addProperty("DistrictID", ReachDetails.getDISTRICT_ID());
				request.addProperty("StockPointID", ReachDetails.getSTOCK_POINT_ID());
				
				request.addProperty("DeviceID", HomeData.sDeviceId);
				request.addProperty("VersionID", HomeData.sAppVersion);
				request.addProperty("PendingOrders", Integer.toString(rows));
				
				envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, 120000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				String responce = envelope.getResponse().toString();
				
				Log.d("RESULT", responce);
				serverResponse=responce;
				
				if (responce.contains("Data")) {

					
					JSONArray jsonArray = new JSONArray(responce);
					
					JSONObject localJSONObject1 = jsonArray.getJSONObject(0);

					if (localJSONObject1.has("Data"))
					{
						Error = localJSONObject1.getString("Data");
						return 500;
					}
					
				}
				
				if (responce.contains("Error")) {

					
					JSONArray jsonArray = new JSONArray(responce);
					
					JSONObject localJSONObject1 = jsonArray.getJSONObject(0);

					if (localJSONObject1.has("Error"))
					{
						Error = localJSONObject1.getString("Error");
						return 100;
					}
					
				}

				if(responce.equalsIgnoreCase("True"))//Response from Server
		    	{
		    		if(rows==0){
		    			
		    			db.open();
		     		
		    			// Removing the login row leaves no cached profile for ReachDetails to be
		    			// filled from until the next login.
		    			db.deleteTableData("STOCKYARD_LOGIN_DETAILS",null);
		    			db.deleteTableData("SAND_CUSTOMER_TRACKING", "CUSTOMER_ID not in (Select distinct CUSTOMER_ID from SAND_CUSTOMER_VEHICLE_TRACKING  where PRINT_STATUS='N' OR CUSTOMER_ID in (Select distinct ID from UPLOAD_XMLDATA))"); 
		                db.deleteTableData("SAND_CUSTOMER_ORDER_VEHICLE_SELECTION", "CUSTOMER_ID not in (Select distinct CUSTOMER_ID from SAND_CUSTOMER_VEHICLE_TRACKING  where PRINT_STATUS='N' or CUSTOMER_ID in(Select distinct ID from UPLOAD_XMLDATA))");

						db.close();
						// remove the stored data file and its folder
						File dir = Environment.getExternalStorageDirectory();
						// The folder is cleared only when its data.Crypto file exists. listFiles
						// gives only direct children, and File.delete removes a folder only when
						// it is empty. A subfolder with content therefore keeps both itself and
						// the folder in place.
						File myFile = new File(dir.getAbsolutePath() + "/DCIM/.ANDROID/data.Crypto");
						if (myFile.exists()) {
							File dir1 = new File(dir.getAbsolutePath() + "/DCIM/.ANDROID/");
							if (dir1.exists()) {
								File[] files = dir1.listFiles();
								if (files != null) {
									for (int i1 = 0; i1 < files.length; i1++) {
										files[i1].delete();
									}
								}
								dir1.delete();
							}
						}
						returnCode=12;
		    			}
		    			else{
		    				returnCode=15;
		    			}
		    		
		    	}
				else{
					returnCode = 25;
				}
			} catch (SocketTimeoutException localSocketTimeoutException) {
				localSocketTimeoutException.printStackTrace();
				returnCode = 10;
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
				
			} catch (XmlPullParserException localXmlPullParserException) {
				localXmlPullParserException.printStackTrace();
				
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			return returnCode;
		}
	  	  
}
