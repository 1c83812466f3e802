package com.evrolia.tsmdc;

import android.app.AlertDialog;
import android.content.Context;

public class Dialogs {

	/**
	 * Shows a dialog with the title and message (either may be null) and an Ok button that closes it.
	 */
	public static void AlertDialogs(Context cnt, String title, String msg) {
		AlertDialog.Builder adb = new AlertDialog.Builder(cnt);
		adb.setTitle(title);
		adb.setMessage(msg);
		adb.setPositiveButton("Ok", null);
		adb.show();
	}
}
