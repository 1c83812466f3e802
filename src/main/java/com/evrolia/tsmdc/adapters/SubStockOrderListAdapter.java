/*
 * Lists sub-stock orders in the suborderlist layout, recycling row views through a Holder stored
 * in each view's tag. getView copies strings 0 to 5 of the row into serial number, customer id,
 * name, order date, transaction type and quantity. listType, fixed at construction, then decides
 * whether the amount at index 6 is shown. Payment mode and vehicle count are hidden on every call.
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

public class SubStockOrderListAdapter extends BaseAdapter {
    /**
     * Becomes the caller's list by reference in the constructor, so its size at call time is what
     * getCount returns.
     */
    ArrayList<ArrayList<String>> rows = new ArrayList<>();
    private LayoutInflater mInflater;
    Context mContext;
    Holder mHolder;
    /**
     * Set once by the constructor; the value 1 shows the amount column, and any other value hides
     * it.
     */
    int listType;

    public SubStockOrderListAdapter(Context context, ArrayList<ArrayList<String>> rows, int lType) {
        this.mContext = context;
        this.rows = rows;
        this.listType = lType;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the row; callers read rows themselves for the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A view is inflated and its text views cached only when the widget supplies none to
        // recycle.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.suborderlist, null);
            mHolder = new Holder();

            mHolder.OrderTrackListSno = (TextView) convertView.findViewById(R.id.OrderTrackListSno);
            mHolder.OrderTrackListCustId = (TextView) convertView.findViewById(R.id.OrderTrackListCustId);
            mHolder.OrderTrackListCustName = (TextView) convertView.findViewById(R.id.OrderTrackListCustName);
            mHolder.OrderTrackListOrderDate = (TextView) convertView.findViewById(R.id.OrderTrackListOrderDate);
            mHolder.OrderTrackTransType = (TextView) convertView.findViewById(R.id.OrderTrackListTransType);
            mHolder.OrderTrackListOrderQty = (TextView) convertView.findViewById(R.id.OrderTrackListOrderQty);
            mHolder.OrderTrackListTotAmnt = (TextView) convertView.findViewById(R.id.OrderTrackListTotAmnt);
            mHolder.OrderTrackListModeofPayment = (TextView) convertView.findViewById(R.id.OrderTrackListModeofPayment);
            mHolder.OrderTrackListNoofVehicle = (TextView) convertView.findViewById(R.id.OrderTrackListNoofVehicle);
            mHolder.OrderTrackListAssignDate = (TextView)convertView.findViewById(R.id.OrderTrackListAssignDate);
            mHolder.OrderTrackListLodingDate = (TextView) convertView.findViewById(R.id.OrderTrackListLodingDate);

            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }


        // Indexes 0 to 5 are always read, so a row needs six strings, and with listType 1 a
        // seventh is read as well. For example, with listType 0 a six-string row binds without
        // error, but with listType 1 the same row throws IndexOutOfBoundsException at get(6).
        ArrayList<String> orderListData = rows.get(position);
        mHolder.OrderTrackListSno.setText(orderListData.get(0));
        mHolder.OrderTrackListCustId.setText(orderListData.get(1));
        mHolder.OrderTrackListCustName.setText(orderListData.get(2));
        mHolder.OrderTrackListOrderDate.setText(orderListData.get(3));
        mHolder.OrderTrackTransType.setText(orderListData.get(4));
        mHolder.OrderTrackListOrderQty.setText(orderListData.get(5));
        // Visibility is set in both branches, so the result does not depend on the state a
        // recycled view arrives in.
        if(listType==1){
            mHolder.OrderTrackListTotAmnt.setVisibility(View.VISIBLE);
            mHolder.OrderTrackListTotAmnt.setText(orderListData.get(6));
        }else {
            mHolder.OrderTrackListTotAmnt.setVisibility(View.GONE);
        }


        // Hidden on each call whatever listType is, so these two views never show row data in this
        // list.
        mHolder.OrderTrackListModeofPayment.setVisibility(View.GONE);
        mHolder.OrderTrackListNoofVehicle.setVisibility(View.GONE);
        return convertView;
    }

    private class Holder {

        TextView OrderTrackListSno, OrderTrackListCustId, OrderTrackListCustName, OrderTrackListOrderDate, OrderTrackTransType, OrderTrackListOrderQty, OrderTrackListTotAmnt, OrderTrackListModeofPayment,
                OrderTrackListNoofVehicle, OrderTrackListAssignDate, OrderTrackListLodingDate;
    }
}
