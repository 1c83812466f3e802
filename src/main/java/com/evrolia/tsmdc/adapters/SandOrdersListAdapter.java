/*
 * Binds order rows, each an ArrayList of strings, into the sandordertrackinglist layout for a list
 * widget. getView inflates a row once and caches its text views in a Holder kept as the view's
 * tag. On every call, for new and recycled views alike, it copies strings 0 through 8 into serial
 * number, customer id, customer name, order date, transaction type, quantity, amount, payment mode
 * and vehicle count, in that order. The list size comes straight from the rows list, which is held
 * by reference.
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

public class SandOrdersListAdapter extends BaseAdapter {
    /**
     * Replaced in the constructor by the caller's own list, not a copy, so rows the caller adds or
     * removes later show up here.
     */
    ArrayList<ArrayList<String>> rows = new ArrayList<>();
    private LayoutInflater mInflater;
    Context mContext;
    /**
     * Reassigned at the start of each getView call from a fresh inflation or from the recycled
     * view's tag, so it only ever refers to the row being bound.
     */
    Holder mHolder;
    int listType;

    public SandOrdersListAdapter(Context context, ArrayList<ArrayList<String>> rows, int lType) {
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
        // Gives back the position itself rather than the row, so callers index rows directly when
        // they need the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Row views are inflated only when the widget has none to recycle. The holder created here
        // is stored as the tag so that later calls skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sandordertrackinglist, null);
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


        // Index 8 is read without a size check, so each row must carry at least nine strings; a
        // row of eight throws IndexOutOfBoundsException. Each of these nine texts is set on every
        // call, so a recycled view keeps no leftover text in them.
        ArrayList<String> orderListData = rows.get(position);
        mHolder.OrderTrackListSno.setText(orderListData.get(0));
        mHolder.OrderTrackListCustId.setText(orderListData.get(1));
        mHolder.OrderTrackListCustName.setText(orderListData.get(2));
        mHolder.OrderTrackListOrderDate.setText(orderListData.get(3));
        mHolder.OrderTrackTransType.setText(orderListData.get(4));
        mHolder.OrderTrackListOrderQty.setText(orderListData.get(5));
        mHolder.OrderTrackListTotAmnt.setText(orderListData.get(6));
        mHolder.OrderTrackListModeofPayment.setText(orderListData.get(7));
        mHolder.OrderTrackListNoofVehicle.setText(orderListData.get(8));


        return convertView;
    }

    private class Holder {

        TextView OrderTrackListSno, OrderTrackListCustId, OrderTrackListCustName, OrderTrackListOrderDate, OrderTrackTransType, OrderTrackListOrderQty,
                OrderTrackListTotAmnt, OrderTrackListModeofPayment, OrderTrackListNoofVehicle, OrderTrackListAssignDate, OrderTrackListLodingDate;
    }
}
