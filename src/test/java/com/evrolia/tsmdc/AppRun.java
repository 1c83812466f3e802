package com.evrolia.tsmdc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;

import webservice.WebService;

/** What the tests share: the stand-in web service, waiting for the app, and reading its dialogs. */
public class AppRun {

	/** Starts the stand-in web service on a free loopback port and points the app at it. */
	public static HttpServer startServer() throws Exception {
		HttpServer server = WebService.start(0, new File("stubs/webservice/data"));
		HomeData.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		return server;
	}

	/** Runs the main looper until the condition holds (background calls post their results to it). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the newest alert dialog, or null. */
	public static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null)
			return null;
		TextView message = dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}
}
