/*
 * Shows upload status rows in the upload_status_details_list layout, one ArrayList of strings per
 * row. getView inflates a view only when none is offered for recycling, keeps its five text views
 * in a Holder set as the view's tag, and then copies strings 0 through 4 into serial number, id,
 * waybill number, status and created date. getCount and getView read the caller's list directly.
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

public class UploadStatusAdapter extends BaseAdapter {
    /**
     * Replaced by the caller's list, not a copy, in the constructor.
     */
    ArrayList<ArrayList<String>> rows = new ArrayList<>();
    private LayoutInflater mInflater;
    Context mContext;
    Holder mHolder;

    public UploadStatusAdapter(Context context, ArrayList<ArrayList<String>> rows) {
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
        // Returns the position itself rather than the row's strings.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Lookups by id run only here, on first inflation; a recycled view hands back its holder
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.upload_status_details_list, null);
            mHolder = new Holder();

            mHolder.uploadSno = (TextView) convertView.findViewById(R.id.uploadRepListSno);
            mHolder.uploadCustomerId = (TextView) convertView.findViewById(R.id.uploadid);
            mHolder.waybillNo = (TextView) convertView.findViewById(R.id.waybillNo);
            mHolder.uploadStatus = (TextView) convertView.findViewById(R.id.uploadstatus);
            mHolder.createddate = (TextView) convertView.findViewById(R.id.ucreateddate);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }


        // Indexes 0 to 4 are read without a size check, so a row with fewer than five strings
        // throws IndexOutOfBoundsException.
        ArrayList<String> uploadListData = rows.get(position);
        mHolder.uploadSno.setText(uploadListData.get(0));
        mHolder.uploadCustomerId.setText(uploadListData.get(1));
        mHolder.waybillNo.setText(uploadListData.get(2));
        mHolder.uploadStatus.setText(uploadListData.get(3));
        mHolder.createddate.setText(uploadListData.get(4));

        return convertView;
    }

    private class Holder {

        TextView uploadSno, uploadCustomerId, waybillNo, uploadStatus, createddate;
    }
}
