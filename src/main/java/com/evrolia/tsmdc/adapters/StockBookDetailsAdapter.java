/*
 * Shows stock-book rows in a list. Each row is an ArrayList of at least seven strings, copied by
 * index 0 through 6 into the serial number, created date, opening balance, receipts, total
 * balance, sales quantity and closing balance views of the stockbooklist layout. getView reuses
 * recycled row views through a Holder stored as the view's tag, so findViewById runs only when a
 * row is first inflated. Balances are shown exactly as given, with no arithmetic done on them.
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

public class StockBookDetailsAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference once the constructor runs; getCount reports its size.
     */
    ArrayList<ArrayList<String>> rows = new ArrayList<>();
    private LayoutInflater mInflater;
    Context mContext;
    private Holder mHolder;

    public StockBookDetailsAdapter(Context baseContext, ArrayList<ArrayList<String>> rows) {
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
        // Returns the position, not the row's strings.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row view is inflated only when none is offered for recycling. Its holder goes into
        // the tag so later calls fetch it instead of searching the view tree.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.stockbooklist, null);

            mHolder = new Holder();
            mHolder.sno = (TextView) convertView.findViewById(R.id.stock_sno);
            mHolder.createddate = (TextView) convertView.findViewById(R.id.stock_createddate);
            mHolder.openbal = (TextView) convertView.findViewById(R.id.stock_openbal);
            mHolder.receipts = (TextView) convertView.findViewById(R.id.stock_receipts);
            mHolder.totalbal = (TextView) convertView.findViewById(R.id.stock_totbal);
            mHolder.salqty = (TextView) convertView.findViewById(R.id.stock_salqty);
            mHolder.closebal = (TextView) convertView.findViewById(R.id.stock_closebal);
            convertView.setTag(mHolder);
        } else {

            mHolder = (Holder) convertView.getTag();
        }
        // Logs the position at debug level on every getView call, which happens each time a row is
        // drawn, not once per row.
        Log.d("INSIDE ADAPTER", Integer.toString(position));

        // Indexes 0 to 6 are read without a size check, so a row shorter than seven strings throws
        // IndexOutOfBoundsException.
        ArrayList<String> orderListData = rows.get(position);
        mHolder.sno.setText(orderListData.get(0));
        mHolder.createddate.setText(orderListData.get(1));
        mHolder.openbal.setText(orderListData.get(2));
        mHolder.receipts.setText(orderListData.get(3));
        mHolder.totalbal.setText(orderListData.get(4));
        mHolder.salqty.setText(orderListData.get(5));
        mHolder.closebal.setText(orderListData.get(6));


        return convertView;
    }

    private class Holder {

        TextView sno, createddate, openbal, receipts, totalbal, salqty, closebal;
    }
}
