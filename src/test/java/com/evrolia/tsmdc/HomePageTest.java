/*
 * Walks all eight HomePage menu entries offline, checking that HomeData.selectedPage follows each
 * one, then checks that a new HomePage opens on the last page chosen.
 */
package com.evrolia.tsmdc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	@Test
	public void everyPageOpensAndIsKeptOnReturn() {
		Robolectric.buildActivity(LoginPage.class).setup();
		LoginPageTest.goOffline();
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		for (int page = 0; page < 8; page++) {
			shadowOf(home).clickMenuItem(Menu.FIRST + page);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(page, HomeData.selectedPage);
		}
		shadowOf(home).clickMenuItem(Menu.FIRST + 3);
		shadowOf(Looper.getMainLooper()).idle();
		// selectedPage is static, so a second HomePage built in the same test reads index 3 and
		// shows TrackOrderFragment.
		HomePage again = Robolectric.buildActivity(HomePage.class).setup().get();
		assertEquals(TrackOrderFragment.class,
				again.getSupportFragmentManager().findFragmentById(R.id.home_container).getClass());
	}
}
