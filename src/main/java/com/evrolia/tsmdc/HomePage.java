/*
 * Switches pages by replacing the fragment in home_container, with menu item ids built from PAGES
 * indices so that a selection maps straight back to a page. mPage and HomeData.selectedPage track
 * the page shown; the saved instance state keeps mPage across recreation, and onResume copies it
 * back to HomeData. The static fields expose the current activity, its action bar and the screen
 * size, and isNetworkAvailable checks connectivity through the stored context.
 */
package com.evrolia.tsmdc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import com.evrolia.tsmdc.server.CheckConnection;

/**
 * The app's hub: shows one page (fragment) at a time, chosen from the options menu.
 * HomeData.selectedPage is the page shown, so a new HomePage opens on the page the user left.
 */
public class HomePage extends AppCompatActivity {

	public static Context mContext;
	public static ActionBar ab;
	public static int width, height;
	public static String rechUserId, rechPassword, xmldoc;

	/**
	 * The order must match showPage's switch: index i is both the menu id offset and the case that
	 * builds that page.
	 */
	private static final String[] PAGES = { "Home", "Orders Management", "Sub Stockyard Orders",
			"Track Order", "Reports", "Data Sync", "Orders Re-Upload", "Order Booking" };

	private int mPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fragments read these statics when they make their views, so they are set first.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		mContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		ab = getSupportActionBar();
		// Pending uploads go up in the background, one service run at a time.
		if (!HomeData.isServiceRunning)
			startService(new Intent(this, MyService.class).putExtra("task", HomeData.Task));
		if (savedInstanceState == null) {
			showPage(HomeData.selectedPage);
		} else {
			mPage = savedInstanceState.getInt("page");
			// The fragment manager restores the page's fragment, so only mPage and the title are
			// set here.
			ab.setTitle(PAGES[mPage]);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on each resume, because another HomePage's onCreate may have overwritten these
		// statics.
		mContext = this;
		ab = getSupportActionBar();
		HomeData.selectedPage = mPage;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("page", mPage);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < PAGES.length; i++) {
			menu.add(Menu.NONE, Menu.FIRST + i, i, PAGES[i]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu ids are Menu.FIRST plus the PAGES index, so the Reports item, index 4, gives page
		// 4.
		int page = item.getItemId() - Menu.FIRST;
		if (page >= 0 && page < PAGES.length) {
			showPage(page);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showPage(int page) {
		Fragment fragment;
		switch (page) {
		case 1: fragment = new SandOrderManagement(); break;
		case 2: fragment = new SubStockOrderManagement(); break;
		case 3: fragment = new TrackOrderFragment(); break;
		case 4: fragment = new ReportsFragment(); break;
		case 5: fragment = new DataSynFragment(); break;
		case 6: fragment = new OrdersReUploadFragment(); break;
		case 7: fragment = new SandOrderBooking(); break;
		// Any other number, such as a stale selectedPage of 9, falls back to Home and resets page
		// to 0, so PAGES[page] below stays in range.
		default: fragment = new HomeFragment(); page = 0; break;
		}
		mPage = page;
		HomeData.selectedPage = page;
		ab.setTitle(PAGES[page]);
		getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
	}

	public static boolean isNetworkAvailable() {
		return CheckConnection.isNetworkAvailable(mContext);
	}
}
