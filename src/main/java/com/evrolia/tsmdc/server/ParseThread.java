/*
 * Runs one named web-service request on a background thread and reports its int outcome to a
 * Handler as Message.what. The constructors store the context, handler, request name and up to two
 * string arguments. run() then creates a WebserviceCall, picks the method by name, and sends its
 * return value. A name that matches nothing sends 0, and any exception sends 98.
 */
package com.evrolia.tsmdc.server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class ParseThread extends Thread {

	/**
	 * Receives the outcome message; when null, the request still runs but nothing is delivered.
	 */
	Handler mUIHandler;
	Context mContext;
	/**
	 * Chooses which WebserviceCall method run() calls.
	 */
	String methodType;
	/**
	 * Read only by the login, track-order and re-upload requests; stays null unless a constructor
	 * sets it.
	 */
	String arg1;
	String arg2;
	String arg3;
	String arg4;

	/**
	 * For requests that take no arguments; arg1 and arg2 stay null.
	 */
	public ParseThread(Context context, Handler handler, String methodType) {
		this.mUIHandler = handler;
		this.mContext = context;
		this.methodType = methodType;

	}

	public ParseThread(Context context, Handler handler, String methodType,
			String arg1) {
		this.mUIHandler = handler;
		this.mContext = context;

		this.methodType = methodType;
		this.arg1 = arg1;
	}

	/**
	 * Needed for login and track-order requests, which read both arg1 and arg2.
	 */
	public ParseThread(Context context, Handler handler, String methodType,
			String arg1, String arg2) {
		this.mUIHandler = handler;
		this.mContext = context;

		this.methodType = methodType;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	@Override
	public void run() {

		// Stays 0 when no name matches, so an unknown request reaches the handler as what = 0
		// rather than 98.
		int result = 0;
		// Built before the try so the catch block can send the same message.
		Message msg = new Message();
		try {
			System.out.println("***********Inside Parsethread**********");

			WebserviceCall webserviceHelper = new WebserviceCall(mContext);

			// Names match case-insensitively; a null methodType throws here and the handler
			// receives 98.
			if (methodType
					.equalsIgnoreCase("GetStockyardLoginDetails")) {
				result = webserviceHelper.GetStockyardLoginDetails(this.arg1,
						this.arg2);
			}
			else if (methodType
					.equalsIgnoreCase("GetStockyardDashBoardDetails")) {
				result = webserviceHelper.GetStockyardDashBoardDetails();
			}

			else if (methodType
					.equalsIgnoreCase("GetStockBookDetails")) {
				result = webserviceHelper.GetStockBookDetailsByDate();
			}

			else if (methodType
					.equalsIgnoreCase("UploadVehicleDetailsForOrders")) {
				result = webserviceHelper.UploadVehicleDetailsForOrders();
			} else if (methodType
					.equalsIgnoreCase("UploadVehicleDetailsForOrders_SubStockyard")) {
				result = webserviceHelper
						.UploadVehicleDetailsForOrders_SubStockyard();
			}

			else if (methodType.equalsIgnoreCase("UploadOfflineData")) {
				result = webserviceHelper.UploadOfflineData();
			}

			else if (methodType
					.equalsIgnoreCase("UploadStockBookDetailsByDate")) {
				// This request name runs UploadExcavationDetails.
				result = webserviceHelper.UploadExcavationDetails();
			}

			else if (methodType.equalsIgnoreCase("GetVehicleDetails")) {
				result = webserviceHelper.GetVehicleDetails();
			}

			else if (methodType
					.equalsIgnoreCase("GetTrackOrderDetails")) {
				result = webserviceHelper.GetTrackOrderDetails(arg1, arg2);
			}

			else if (methodType
					.equalsIgnoreCase("GetVehicleCapacityandType")) {
				result = webserviceHelper.GetVehicleCapacityandType();
			}

			else if (methodType
					.equalsIgnoreCase("GetStockYardNotDeliveredDetails")) {
				// pending offline data is uploaded before fetching the list
				webserviceHelper.UploadOfflineData();
				// The upload's return value above is discarded; only this fetch's result reaches
				// the handler.
				result = webserviceHelper.GetStockyardNotDeliveredDetails();
			} else if (methodType
					.equalsIgnoreCase("GetStockyardNotDeliveredDetails_SubStockyard")) {
				result = webserviceHelper.GetStockyardNotDeliveredDetails_SubStockyard();
			} else if (methodType
					.equalsIgnoreCase("GetAllVehicleTypes")) {
				result = webserviceHelper.GetAllVehicleTypes();
			}

			else if (methodType.equalsIgnoreCase("GetUpdates")) {
				result = webserviceHelper.GetUpdates();
			} else if (methodType
					.equalsIgnoreCase("GetBlockedVehiclesList")) {
				result = webserviceHelper.GetBlockedVehiclesList();
			}

			else if (methodType
					.equalsIgnoreCase("UploadOrderDetailsAfterVehicleAlloted_ForReUpload")) {
				// Only arg1 is passed here; arg2 is ignored for this request.
				result = webserviceHelper
						.UploadOrderDetailsAfterVehicleAlloted_ForReUpload(arg1);
			} else if (methodType
					.equalsIgnoreCase("DeliverySyncVerification")) {
				result = webserviceHelper.DeliverySyncVerification();
			} else if (methodType
					.equalsIgnoreCase("DD_VEHICLE_LIST")) {
				result = webserviceHelper.GetDDVehicleDetails();
			}

			Log.d("cricbuzz", "JSON PARSED");

			// The web-service method's return value becomes what, so a returned 12 reaches the
			// handler as what = 12.
			msg.what = result;
			System.out.println(result);
			if (mUIHandler != null) {
				Log.d("cricbuzz", "JSON SENT");
				mUIHandler.sendMessage(msg);
				Log.d("cricbuzz", "JSON AFTER SENT");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception in the try block, whether in dispatch or inside a web-service method,
			// replaces the result with 98.
			msg.what = 98;
			if (mUIHandler != null)
				mUIHandler.sendMessage(msg);
		}
	}
}
