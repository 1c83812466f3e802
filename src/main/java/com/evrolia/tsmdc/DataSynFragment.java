/*
 * Shows a screen of sync buttons, each of which starts one named server operation through
 * CheckConnection and reports the outcome in a dialog. onCreateView looks up every button and
 * creates the DBAdapter before intializeView attaches the listeners. The download listeners first
 * check GlobalPool.Connection and open a connect activity when it is null or "No"; the offline
 * upload and untag buttons skip that check. loadData shows a blocking progress dialog, builds a
 * Handler bound to the operation name and hands both to CheckConnection, and the result code in
 * the returned message picks the dialog shown. The untag button goes through a Yes/No dialog that
 * checks for unsent printed rows before calling loadData.
 */
package com.evrolia.tsmdc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.server.CheckConnection;
import com.evrolia.tsmdc.server.WebserviceCall;

public class DataSynFragment extends Fragment{
   public Button stockyardNotDeliveredDetails;
   public Button dataSyn_VehiclMasterBtn,dataSyn_uploadOfflineDataBtn,dataSyn_dwldsubstckyrdBtn,dataSyn_dwldBlockedVehicleBtn,dataSyn_uplddelisyncverdBtn;
   /**
    * conn_obj, progressDialog and mHandler are replaced on every loadData call, so they always
    * refer to the most recent operation only.
    */
   CheckConnection conn_obj;
   ProgressDialog progressDialog;
   Handler mHandler;
   DBAdapter db;

   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      View rootView = inflater.inflate(R.layout.data_sync_fragment, container, false);
       stockyardNotDeliveredDetails=(Button)rootView.findViewById(R.id.stockyardnotdeliveredDetails);
       dataSyn_VehiclMasterBtn=(Button)rootView.findViewById(R.id.dataSyn_VehiclMasterBtn);
       dataSyn_uploadOfflineDataBtn=(Button)rootView.findViewById(R.id.dataSyn_uploadOfflineDataBtn);
       dataSyn_dwldsubstckyrdBtn=(Button)rootView.findViewById(R.id.dataSyn_dwldsubstckyrdBtn);
       dataSyn_dwldBlockedVehicleBtn=(Button)rootView.findViewById(R.id.dataSyn_dwldBlockedVehicleBtn);
       dataSyn_uplddelisyncverdBtn=(Button)rootView.findViewById(R.id.dataSyn_uplddelisyncverdBtn);
       // The adapter is only created here; each use opens and closes it around a single query.
       db=new DBAdapter(getActivity());
       // Must run after the findViewById calls above, since it dereferences each button field to
       // attach a listener.
       intializeView();
       return rootView;
   }


    public void intializeView(){
        stockyardNotDeliveredDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null GlobalPool.Connection or the value "No" in any case sends the user to the
                // connect activity instead, and no progress dialog or request is started.
                if(GlobalPool.Connection!=null && !GlobalPool.Connection.equalsIgnoreCase("No")){
                    loadData("GetStockYardNotDeliveredDetails");
                }
                else
                {
                    startActivity(new Intent(DataSynFragment.this.getActivity(),SamsungBTAutoConnect.class));
                }
            }
        });
        dataSyn_VehiclMasterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(GlobalPool.Connection!=null && !GlobalPool.Connection.equalsIgnoreCase("No")){
                    loadData("GetAllVehicleTypes");
                }
                else
                {
                    startActivity(new Intent(DataSynFragment.this.getActivity(),SamsungBTAutoConnect.class));
                }
            }
        });
        dataSyn_uploadOfflineDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the download buttons, this one calls loadData without the
                // GlobalPool.Connection check.
                loadData("UploadOfflineData");
            }
        });
        dataSyn_dwldsubstckyrdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(GlobalPool.Connection!=null && !GlobalPool.Connection.equalsIgnoreCase("No")){
                    loadData("GetStockyardNotDeliveredDetails_SubStockyard");
                }
                else
                {
                    startActivity(new Intent(DataSynFragment.this.getActivity(),SamsungBTAutoConnect.class));
                }
            }
        });
        dataSyn_dwldBlockedVehicleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(GlobalPool.Connection!=null && !GlobalPool.Connection.equalsIgnoreCase("No")){
                    loadData("GetBlockedVehiclesList");
                }
                else
                {
                    startActivity(new Intent(DataSynFragment.this.getActivity(),SamsungBTAutoConnect.class));
                }
            }
        });
        dataSyn_uplddelisyncverdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks for confirmation here; the request itself is made from the Yes handler
                // in AlertDialogs_Y_N.
                AlertDialogs_Y_N(getActivity(),"Information","Do you want to untag the Device");
            }
        });

    }

    /**
     * Starts the named server operation and routes its single result message to a dialog chosen by
     * result code and by methodname.
     */
    private void loadData(final String methodname) {
        progressDialog = new ProgressDialog(getActivity());
       // A new handler is built per call so the anonymous class can read the final methodname and
       // choose the success text for that operation.
       this.mHandler = new Handler() {
            // Overrides dispatchMessage rather than handleMessage and calls super first, so the
            // normal dispatch still runs before the what code is examined here.
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                // The progress dialog is dismissed for every result code, including codes not
                // handled below.
                if (DataSynFragment.this.progressDialog.isShowing()) {
                    DataSynFragment.this.progressDialog.dismiss();
                }
                // Code 12 is the general success code; the text depends on the operation, e.g.
                // UploadOfflineData with serverUploadcount 7 shows "7  Records Successfully
                // Uploaded".
                if(msg.what==12) {
                    if (methodname.equalsIgnoreCase("UploadOfflineData")) {
                        Dialogs.AlertDialogs(DataSynFragment.this.getActivity(), "Information!!", WebserviceCall.serverUploadcount + "  Records Successfully Uploaded");
                    }
                  else if (methodname.equalsIgnoreCase("DeliverySyncVerification")) {
                    Dialogs.AlertDialogs(DataSynFragment.this.getActivity(), "Information!!", "Successfully Data Uploaded");
                }
                  else {
                    Dialogs.AlertDialogs(DataSynFragment.this.getActivity(), "Information!!", "Successfully Data Downloaded");
                }
                }

                // Code 15 shows a non-cancelable dialog whose Ok starts LoginPage and finishes the
                // host activity, so the user cannot return to this screen from it.
                if(msg.what==15) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(DataSynFragment.this.getActivity());
                    adb.setTitle("Information!!!");
                    adb.setMessage("Successfully Data Uploaded,Pleas Re-login");
                            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(DataSynFragment.this.getActivity(), LoginPage.class));
                                    DataSynFragment.this.getActivity().finish();
                                }
                            });
                    adb.setCancelable(false);
                    adb.show();
                }
                // Code 100 shows whatever text WebserviceCall.Error holds at the moment the
                // message is handled.
                if(msg.what == 100) {
                    System.out.println("********Error Occered************");
                    Dialogs.AlertDialogs(DataSynFragment.this.getContext(), "Information!!", WebserviceCall.Error);
                }
            // Code 500 blocks with a non-cancelable dialog whose only button calls AppUpdate,
            // which closes the host activity.
            if(msg.what==500) {
                System.out.println("********Error Occered************");
                AlertDialog.Builder adb = new AlertDialog.Builder(DataSynFragment.this.getActivity());
                adb.setTitle("Information!!!");
                adb.setMessage("New Version Available,Please Download...");
                adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AppUpdate();

                    }
                });
                adb.setCancelable(false);
                adb.show();
            }
                // Code 26 reports that there was nothing to upload.
                if (msg.what == 26) {
                    System.out.println("********No New Data************");
                    Dialogs.AlertDialogs(DataSynFragment.this.getActivity(), "Information!!", "No Record's to Upload");
                }
                // Codes 11, 98 and 21 share one failure message.
                if ((msg.what == 11)||(msg.what == 98) ||(msg.what == 21)) {
                System.out.println("********Soap Fault or xml problem**********");
                Dialogs.AlertDialogs(DataSynFragment.this.getActivity(), "Information!!", "Uploading failed,please try after sometime");
            }

                // Code 10 is reported to the user as a time-out.
                if (msg.what == 10) {
                    System.out.println("********No Internet Connection************");
                    Dialogs.AlertDialogs(DataSynFragment.this.getActivity(), "Information!!", "Time out,please try again");
                }

            }
        };
        // Not cancelable, so only a message reaching mHandler closes the dialog; it is shown
        // before the request starts.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please Wait.......");
        this.progressDialog.show();
        // CheckConnection receives the handler and the operation name; results come back only as
        // messages to mHandler.
        conn_obj = new CheckConnection(getActivity(), this.mHandler,methodname);
        conn_obj.checkNetworkAvailability(methodname);
    }

    /**
     * Opens the store page through an ACTION_VIEW intent, then finishes the host activity so the
     * old version stops running.
     */
    public void AppUpdate()
    {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.evrolia.tsmdc"));
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Shows a non-cancelable Yes/No dialog built on cnt; only Yes leads to the
     * DeliverySyncVerification request, and only when nothing is pending.
     */
    public void  AlertDialogs_Y_N(Context cnt,String title, String msg)
    {
        AlertDialog.Builder adb = new AlertDialog.Builder(cnt);
        adb.setTitle(title);
        adb.setMessage(msg);
        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                db.open();
                // Counts rows that are printed but not yet uploaded; e.g. 3 such rows block the
                // untag and point the user to the offline upload button, while 0 lets loadData
                // run.
                int pendingCount = db.getRowCount("select COUNT(*) from UPLOAD_XMLDATA where UPLOAD_STATUS='N' and Print_Status='Y'");
                // The database is closed before any dialog or request starts, so neither path
                // holds it open.
                db.close();
                if (pendingCount>0)
                {
                    Dialogs.AlertDialogs(getActivity(), "Information!!", "Pending orders are there.Please Upload them through UPLOAD OFFLINE DATA button before Un-Tag the device");
                }
                else
                {
                    loadData("DeliverySyncVerification");
                }
            }
        });

        adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
            // No does nothing beyond closing the dialog.
            public void onClick(DialogInterface dialog, int which) {}
        });
        adb.setCancelable(false);
        adb.show();

    }
}
