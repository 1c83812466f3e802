/*
 * The constructor only stores the context, the handler and up to two arguments. The method name
 * passed to checkNetworkAvailability is the one the ParseThread runs, and its boolean tells the
 * caller whether a thread was started.
 */
package com.evrolia.tsmdc.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * Starts a ParseThread for a web service call when a network is up; otherwise tells the handler
 * with message 10.
 */
public class CheckConnection {

	Context mContext;
	Handler mHandler;
	String arg1;
	String arg2;

	public CheckConnection(Context context, Handler handler, String method) {
		this(context, handler, method, null, null);
	}

	public CheckConnection(Context context, Handler handler, String method,
			String arg1, String arg2) {
		this.mContext = context;
		this.mHandler = handler;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	public boolean checkNetworkAvailability(String method) {
		if (isNetworkAvailable(mContext)) {
			new ParseThread(mContext, mHandler, method, arg1, arg2).start();
			return true;
		}
		mHandler.sendEmptyMessage(10);
		return false;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable, just like a network that is not yet connected.
		return networkInfo != null && networkInfo.isConnected();
	}
}
