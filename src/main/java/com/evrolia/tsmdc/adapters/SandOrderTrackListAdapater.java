/*
 * Feeds a list widget with order-tracking rows, each row a list of strings placed by fixed index
 * into the sandordertrackinglist layout. The widget asks getCount for the number of rows and calls
 * getView for each visible position. getView inflates a row view the first time, caches its text
 * views in a Holder stored as the view's tag, and then fills them from the row's strings. Rows
 * need at least eight strings, and a ninth, when present, is the loading date.
 */
package com.evrolia.tsmdc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrolia.tsmdc.R;

import java.util.ArrayList;

public class SandOrderTrackListAdapater extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, kept by reference and not
     * copied, so the caller's later edits change what getCount and getView report.
     */
    ArrayList<ArrayList<String>> rows = new ArrayList<>();
    private LayoutInflater mInflater;
    Context mContext;
    /**
     * Holds the holder of whichever row was bound last; getView reassigns it on every call before
     * using it, so it carries nothing from one call to the next.
     */
    Holder mHolder;

    public SandOrderTrackListAdapater(Context context, ArrayList<ArrayList<String>> rows) {
        this.mContext = context;
        this.rows = rows;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the row list, so a caller wanting the row
        // data must look it up in rows itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means the widget has no recycled row to offer, so a new one is
        // inflated and its text views are looked up once and cached in the tag. A recycled view
        // already carries its holder, which skips the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sandordertrackinglist, null);
            mHolder = new Holder();

            mHolder.OrderTrackListSno = (TextView) convertView.findViewById(R.id.OrderTrackListSno);
            mHolder.OrderTrackListCustId = (TextView) convertView.findViewById(R.id.OrderTrackListCustId);
            mHolder.OrderTrackListCustName = (TextView) convertView.findViewById(R.id.OrderTrackListCustName);
            mHolder.OrderTrackListOrderDate = (TextView) convertView.findViewById(R.id.OrderTrackListOrderDate);
            mHolder.OrderTrackListOrderQty = (TextView) convertView.findViewById(R.id.OrderTrackListOrderQty);
            mHolder.OrderTrackListTotAmnt = (TextView) convertView.findViewById(R.id.OrderTrackListTotAmnt);
            mHolder.OrderTrackListModeofPayment = (TextView) convertView.findViewById(R.id.OrderTrackListModeofPayment);
            mHolder.OrderTrackListNoofVehicle = (TextView) convertView.findViewById(R.id.OrderTrackListNoofVehicle);
            mHolder.OrderTrackListLodingDate = (TextView) convertView.findViewById(R.id.OrderTrackListLodingDate);

            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }


        // Indexes 0 to 7 are read without a size check, so a row with fewer than eight strings
        // throws IndexOutOfBoundsException here.
        ArrayList<String> orderListData = rows.get(position);
        mHolder.OrderTrackListSno.setText(orderListData.get(0));
        mHolder.OrderTrackListCustId.setText(orderListData.get(1));
        mHolder.OrderTrackListCustName.setText(orderListData.get(2));
        mHolder.OrderTrackListOrderDate.setText(orderListData.get(3));
        mHolder.OrderTrackListOrderQty.setText(orderListData.get(4));
        mHolder.OrderTrackListTotAmnt.setText(orderListData.get(5));
        mHolder.OrderTrackListModeofPayment.setText(orderListData.get(6));
        mHolder.OrderTrackListNoofVehicle.setText(orderListData.get(7));
        // A row of exactly eight entries has no loading date, and that field is hidden. A row
        // with one shows it again, as a recycled view may come from a hidden row.
        if (orderListData.size() > 8){
            mHolder.OrderTrackListLodingDate.setText(orderListData.get(8));
            mHolder.OrderTrackListLodingDate.setVisibility(View.VISIBLE);
        }else{
            mHolder.OrderTrackListLodingDate.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class Holder {

        TextView OrderTrackListSno, OrderTrackListCustId, OrderTrackListCustName, OrderTrackListOrderDate, OrderTrackListOrderQty,
                OrderTrackListTotAmnt, OrderTrackListModeofPayment, OrderTrackListNoofVehicle, OrderTrackListLodingDate;
    }
}
