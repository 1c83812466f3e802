package com.evrolia.tsmdc;

import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app from its launcher, LoginPage, in Robolectric, pointed at the stand-in web
 * service, and prints what the login screen shows. README: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer server = AppRun.startServer();
		LoginPage page = Robolectric.buildActivity(LoginPage.class).setup().get();
		System.out.println("TSMDC login screen, web service at " + HomeData.url);
		System.out.println("  version:   " + ((TextView) page.findViewById(R.id.login_version_Tv)).getText());
		System.out.println("  device:    " + ((TextView) page.findViewById(R.id.loginpage_deviceID_Tv)).getText());
		System.out.println("  fields:    " + page.getResources().getResourceEntryName(R.id.usernameEt) + ", "
				+ page.getResources().getResourceEntryName(R.id.passwordEt));
		server.stop(0);
	}
}
