/*
 * Shows the home dashboard: stored figures from the DASH_BOARD_DETAILS table appear at once, then
 * a GetStockyardDashBoardDetails request is started through CheckConnection and, on result code
 * 12, the same table is read again. loadDataFromLocalDB copies the first row into the shared
 * HomeData.mDashBoardData map, writes it into six TextViews and sizes the panel from the screen
 * dimensions HomePage holds.
 */
package com.evrolia.tsmdc;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.server.CheckConnection;

public class HomeFragment extends Fragment {

    LinearLayout homepageDashbordMainLL;
    ProgressBar splash_progress;
    DBAdapter db;
    Context mContext;
    View mRootView;
    int width, height;
     public static  float smiScreenDensity;
    CheckConnection conn_obj;
    ProgressDialog progressDialog;
    Handler mHandler;
    ActionBar ab;
    String distictId;
    String reachId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.homepage, container,
                false);
        // mContext is the host activity, used for the database, the progress dialog and
        // CheckConnection.
        mContext = getActivity();
        db = new DBAdapter(mContext);

        mRootView = rootView;

        // Copied from HomePage statics when the view is created; updateflipperHeight uses these
        // copies, so later changes in HomePage are not seen.
        width = HomePage.width;
        height = HomePage.height;

        splash_progress = (ProgressBar) rootView.findViewById(R.id.splash_progress);
        homepageDashbordMainLL = (LinearLayout) rootView.findViewById(R.id.homepageDashbordMainLL);
        // loadDataFromLocalDB, called next, immediately hides the spinner and shows the panel
        // again.
        splash_progress.setVisibility(View.VISIBLE);
        homepageDashbordMainLL.setVisibility(View.GONE);

        loadDataFromLocalDB();

        // With a network the figures are fetched again, then shown from DASH_BOARD_DETAILS.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait.......");
        progressDialog.show();
        // Any message dismisses the dialog; only code 12 triggers a reload, other codes leave the
        // stored figures on screen.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                progressDialog.dismiss();
                if (msg.what == 12)
                    loadDataFromLocalDB();
            }
        };
        conn_obj = new CheckConnection(mContext, mHandler, "GetStockyardDashBoardDetails");
        conn_obj.checkNetworkAvailability("GetStockyardDashBoardDetails");

        return rootView;
    }

    /**
     * Swaps the spinner for the panel, resizes it, then fills it from the first DASH_BOARD_DETAILS
     * row.
     */
    protected void loadDataFromLocalDB() {
        splash_progress.setVisibility(View.GONE);
        homepageDashbordMainLL.setVisibility(View.VISIBLE);
        updateflipperHeight();
        db.open();
        // Columns are taken by position 1 to 6, skipping column 0; with an empty table the map and
        // the TextViews keep their previous contents.
        Cursor cursor  = db.getTableDataCursor("Select * from DASH_BOARD_DETAILS");
        if(cursor.moveToFirst()) {
            HomeData.mDashBoardData.put("STOCK_POINT_NAME", cursor.getString(1));
            HomeData.mDashBoardData.put("TOTALORDERS", cursor.getString(2));
            HomeData.mDashBoardData.put("QUANTITY", cursor.getString(3));
            HomeData.mDashBoardData.put("STOCK_POINT_PRICE", cursor.getString(4));
            HomeData.mDashBoardData.put("SAND_COST", cursor.getString(5));
            HomeData.mDashBoardData.put("AVAILABLE_QUANTITY", cursor.getString(6));
            ((TextView) mRootView.findViewById(R.id.DashBoardNoofTranssetTv)).setText(HomeData.mDashBoardData.get("STOCK_POINT_NAME"));
            ((TextView) mRootView.findViewById(R.id.DashBoardSoldQtysetTv)).setText(HomeData.mDashBoardData.get("TOTALORDERS"));
            ((TextView) mRootView.findViewById(R.id.DashBoardSandCostsetTv)).setText(HomeData.mDashBoardData.get("QUANTITY"));
            ((TextView) mRootView.findViewById(R.id.DashBoardTransDistancesetTv)).setText(HomeData.mDashBoardData.get("STOCK_POINT_PRICE"));
            ((TextView) mRootView.findViewById(R.id.DashBoardTransCostsetTv)).setText(HomeData.mDashBoardData.get("SAND_COST"));
            ((TextView) mRootView.findViewById(R.id.DashBoardTotalRevsetTv)).setText(HomeData.mDashBoardData.get("AVAILABLE_QUANTITY"));
        }
        // The cursor is closed before the database it came from.
        cursor.close();
        db.close();
    }

    /**
     * Assumes the host is HomePage with a custom action bar view, and shows or hides that view.
     */
    public void setSupportProgressBarIndeterminateVisibility(boolean visible) {
        android.support.v7.app.ActionBar toolbar = ((HomePage) getActivity()).getSupportActionBar();
        toolbar.getCustomView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateflipperHeight() {
        // Landscape gives the centred panel 65% of the width, otherwise 90%; e.g. width 1280,
        // height 800 gives 1280*65/100 = 832, and width 720 in portrait gives 648. Multiplying
        // before dividing keeps integer precision.
        if (width > height) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    width * 65 / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            homepageDashbordMainLL.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    width * 90 / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            homepageDashbordMainLL.setLayoutParams(layoutParams);
        }
        if (smiScreenDensity >= 2.0) {
        } else if (smiScreenDensity == 1.5) {
        } else if (smiScreenDensity == 0.75) {
        } else {
        }
    }
}
