/*
 * Lists orders that have not been delivered, one row view per ArrayList of strings, using the
 * stockyardnotdeliveredlist layout. getView inflates a view only when the widget has none to
 * recycle, keeps its eight text views in a Holder set as the view's tag, and on each call copies
 * strings 0 through 7 into order id, customer name, address, date, quantity, price, pay type and
 * status. The row list is the caller's own, read directly by getCount and getView.
 */
package com.evrolia.tsmdc.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrolia.tsmdc.R;

import java.util.ArrayList;

public class StockYardNotDeliveredListAdapter extends BaseAdapter {
    /**
     * Set to the caller's list, not a copy, by the constructor; a null list would make getCount
     * throw NullPointerException.
     */
    ArrayList<ArrayList<String>> rows = new ArrayList<>();
    private LayoutInflater mInflater;
    Context mContext;
    /**
     * Shared across calls but always reassigned before use in getView, so it holds only the holder
     * of the row currently being bound.
     */
    private Holder mHolder;

    public StockYardNotDeliveredListAdapter(Context baseContext, ArrayList<ArrayList<String>> rows) {
        this.mContext = baseContext;
        this.rows = rows;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer rather than the row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Text view lookups happen only on first inflation; a recycled view brings its holder in
        // its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.stockyardnotdeliveredlist, null);

            mHolder = new Holder();
            mHolder.order_id = (TextView) convertView.findViewById(R.id.notdelivered_id);
            mHolder.customer_name = (TextView) convertView.findViewById(R.id.notdelivered_name);
            mHolder.address = (TextView) convertView.findViewById(R.id.notdelivered_address);
            mHolder.date = (TextView) convertView.findViewById(R.id.notdelivered_date);
            mHolder.quantity = (TextView) convertView.findViewById(R.id.notdelivered_qauntity);
            mHolder.price = (TextView) convertView.findViewById(R.id.notdelivered_price);
            mHolder.paytype = (TextView) convertView.findViewById(R.id.notdelivered_paytype);
            mHolder.status = (TextView) convertView.findViewById(R.id.notdelivered_status);

            convertView.setTag(mHolder);
        } else {

            mHolder = (Holder) convertView.getTag();
        }
        // Writes a debug log entry for each row bound, every time the widget draws it.
        Log.d("INSIDE ADAPTER", Integer.toString(position));

        // All eight indexes are read without a check, so rows must have at least eight strings.
        // Each text is overwritten on every call, so recycled views show only the current row's
        // data.
        ArrayList<String> orderListData = rows.get(position);
        mHolder.order_id.setText(orderListData.get(0));
        mHolder.customer_name.setText(orderListData.get(1));
        mHolder.address.setText(orderListData.get(2));
        mHolder.date.setText(orderListData.get(3));
        mHolder.quantity.setText(orderListData.get(4));
        mHolder.price.setText(orderListData.get(5));
        mHolder.paytype.setText(orderListData.get(6));
        mHolder.status.setText(orderListData.get(7));

        return convertView;
    }

    private class Holder {

        TextView order_id, customer_name, address, date, quantity, price, paytype, status;
    }
}
