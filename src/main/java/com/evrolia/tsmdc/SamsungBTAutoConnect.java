/*
 * Startup screen that turns Bluetooth on, lets the user pick a printer, connects to it and then
 * opens HomePage. onCreate shows the version and device id, closes if no adapter exists, activates
 * the Setup library with the raw licence, and after one second runs startBluetoothDeviceTask. That
 * task enables the adapter if needed, then opens BTDiscoveryActivity, whose result supplies the
 * device that connSocketTask connects through the shared GlobalPool. The Bluetooth state seen
 * before enabling decides in onDestroy whether the adapter is switched off again.
 */
package com.evrolia.tsmdc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.evdetra.api.BaudChange;
import com.evdetra.api.Setup;

import java.util.Hashtable;

public class SamsungBTAutoConnect extends Activity {
    public static final byte REQUEST_DISCOVERY = 1;
    
    public static final byte REQUEST_ABOUT      = 5;
    
    public static final String EXTRA_DEVICE_TYPE = "android.bluetooth.device.extra.DEVICE_TYPE";    
    
    /**
     * Default adapter, taken once at class load; it is null on hardware without Bluetooth, and
     * onCreate checks that before anything else.
     */
    public static BluetoothAdapter mBT = BluetoothAdapter.getDefaultAdapter();
    public static BluetoothDevice mBDevice = null;
    
    public static ProgressDialog prgDialog;
         
    static Setup setupInstance = null;
    public static boolean blnResetBtnEnable = false;
    
    Dialog dlgRadioBtn;
    
    
    private int iRetVal;
    
    /**
     * Application object that owns the printer connection; set in onCreate and used by
     * connSocketTask and onDestroy.
     */
    private GlobalPool mGP = null;
            
    /**
     * Extras from the discovery result, keyed NAME, MAC, COD, RSSI, DEVICE_TYPE and BOND; only MAC
     * and BOND are read.
     */
    private Hashtable<String, String> mhtDeviceInfo = new Hashtable<String, String>();
    
    static BaudChange bdchange;
    private boolean mbBonded = false;
    /**
     * Whether Bluetooth was already on before this screen enabled it; recorded in onPreExecute of
     * the start task.
     */
    private boolean mbBleStatusBefore = false;
    
    final Context context = this;
    
    private final int MESSAGE_BOX = 1;
    
    
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.samsung_bluetooth_page);
        
        TextView versionTV =(TextView)findViewById(R.id.login_version_Tv);
    	versionTV.setText("V"+HomeData.sAppVersion);
    	
    	TextView deviceIDTV =(TextView)findViewById(R.id.loginpage_deviceID_Tv);
    	deviceIDTV.setText("Device ID: "+HomeData.sDeviceId);
      
        if( null == mBT )
        {
            Toast.makeText( this, "Bluetooth module not found", Toast.LENGTH_LONG ).show();
            finish();
            return;
        }  
        try
	    {

		    setupInstance = new Setup();
			 // The activation result is only logged, and any exception is ignored, so startup
			 // continues either way.
			 boolean bBackupValue = setupInstance.blActivateLibrary(context, R.raw.licence_full); 
			 if(bBackupValue == true)
			 {	  
				 Log.d("Leopard", "Library Activated......");
			 }
			 else if (bBackupValue == false)
			 {
				 Log.d("Leopard", "Library Not Activated...");
			 }

	    }catch(Exception setupException)
	    { 
	    }
        
        mGP = (GlobalPool)getApplicationContext();
               
            
        
        final Handler handler = new Handler();
        // The runnable runs on the main thread, where the AsyncTask has to be started; Bluetooth
        // startup begins one second after onCreate.
        handler.postDelayed(new Runnable()
        {
			@Override
			public void run() 
			{
			  startBluetoothDeviceTask();
				
			}
		}, 1000);   
        
       
    }
    
    @Override
    protected void onDestroy()
    {       
        super.onDestroy();
        // Closes the printer connection before Bluetooth may be turned off (mGP is unset when
        // onCreate stopped for want of an adapter). The adapter is turned off only if it was off
        // when this screen started it.
        if (mGP != null) mGP.closeConn();
        if (this.mBT != null && !this.mbBleStatusBefore) {
        	this.mBT.disable();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a bonded choice is connected; when BOND equals the "nothing" string the screen
        // stays open with no further action. A cancelled discovery closes the screen.
        if(requestCode  == REQUEST_DISCOVERY)
        {
            if(RESULT_OK == resultCode)
            {
                mhtDeviceInfo.put("NAME", data.getStringExtra("NAME"));
                mhtDeviceInfo.put("MAC", data.getStringExtra("MAC"));
                mhtDeviceInfo.put("COD", data.getStringExtra("COD"));
                mhtDeviceInfo.put("RSSI", data.getStringExtra("RSSI"));
                mhtDeviceInfo.put("DEVICE_TYPE", data.getStringExtra("DEVICE_TYPE"));
                mhtDeviceInfo.put("BOND", data.getStringExtra("BOND"));
                
                if(!mhtDeviceInfo.get("BOND").equals(getString(R.string.actDiscovery_bond_nothing)))
                {   
                    mBDevice = mBT.getRemoteDevice(mhtDeviceInfo.get("MAC"));
                    ConnectBTDevice();
                    
                }                   
            }
            else if(RESULT_CANCELED == resultCode)
            {
            	finish();
            }
        }
        else if(requestCode  == 3)
            {
                // Request 3 is HomePage, started by openHomePage; when it returns, this screen
                // closes too.
                finish();
            }
               
    }
    
    private void openDiscovery()
    {
        Intent intent = new Intent(this, BTDiscoveryActivity.class);
        startActivityForResult(intent, REQUEST_DISCOVERY);
    }
    
    protected void startBluetoothDeviceTask() 
    {
        new startBluetoothDeviceTask().execute(new String[] {""});
    }
    
public void ConnectBTDevice(){
        
        // Passes the MAC address of the device chosen in onActivityResult to the background task;
        // mBDevice must be set first.
        new connSocketTask().execute(new String[] {this.mBDevice.getAddress()});
    }

public void openHomePage()
{
    Intent all_intent;
    all_intent = new Intent(SamsungBTAutoConnect.this, HomePage.class);
    all_intent.putExtra("connected",false);
    // Code 3 makes HomePage's return land in onActivityResult, which then finishes this screen.
    startActivityForResult(all_intent, 3);
    
}
    /**
     * Turns the adapter on if it is off and waits off the main thread, then moves on to discovery.
     */
    private class startBluetoothDeviceTask extends AsyncTask<String, String, Integer> 
    {
        private static final int miSLEEP_TIME      = 150;
        private static final int miWATI_TIME       = 15;
        
        private static final int RET_BULETOOTH_IS_START     = 1;
        private static final int RET_BLUETOOTH_START_FAIL   = 4;
        
        private ProgressDialog mpd = null;

        public void onPreExecute()
        {           
            mpd = new ProgressDialog(SamsungBTAutoConnect.this);
            mpd.setMessage(getString(R.string.actDiscovery_msg_starting_device));              
            mpd.setCancelable(false);
            mpd.setCanceledOnTouchOutside(false);
            mpd.show();
            // Read before doInBackground calls enable, so it holds the state from before this
            // screen touched the adapter.
            mbBleStatusBefore = mBT.isEnabled();
        }
        
        protected Integer doInBackground(String ...strings) 
        {             
            
            // A 15000 ms budget polled every 150 ms gives at most 100 checks before giving up.
            int  iWatiTime = miWATI_TIME * 1000;
            
            if(mBT.isEnabled())
            {
                return  RET_BULETOOTH_IS_START;
            }
            
            mBT.enable();
            
            while((iWatiTime > 0) && (!mBT.isEnabled()))
            {
                 iWatiTime -= miSLEEP_TIME;
                 
                 SystemClock.sleep(miSLEEP_TIME);               
            }
            
            // Fails only if the budget is spent and the adapter is still off; an enable seen on
            // the last check still counts as success.
            if(iWatiTime <= 0 && !mBT.isEnabled())
            {   
                return RET_BLUETOOTH_START_FAIL;
            }
            
           
            return RET_BULETOOTH_IS_START;
        }
        public void onPostExecute(Integer result) 
        {
            if( mpd.isShowing() )
            {
                mpd.dismiss();
            }
            
            // On failure the user can only acknowledge; the adapter is then disabled and the
            // screen closes.
            if( RET_BLUETOOTH_START_FAIL == result ){
                AlertDialog.Builder ad = new AlertDialog.Builder(SamsungBTAutoConnect.this);
                ad.setTitle(getString(R.string.dialog_title_sys_err));
                ad.setMessage(getString(R.string.actDiscovery_msg_start_bluetooth_fail));
                ad.setPositiveButton( R.string.btn_ok, 
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) 
                                        {                                           
                                           mBT.disable();
                                            finish();
                                        }
                                    });
                ad.create().show();
                
            }
            else if (RET_BULETOOTH_IS_START == result){
                
                // Discovery opens only once Bluetooth is on.
                openDiscovery();
                
            }
        }
    }
    
    /**
     * Runs GlobalPool.createConn off the main thread behind a non-cancelable dialog and maps its
     * boolean result to CONN_SUCCESS or CONN_FAIL.
     */
    private class connSocketTask extends AsyncTask<String, String, Integer> {
        private static final int CONN_FAIL      = 1;
        private static final int CONN_SUCCESS   = 2;
        
        private ProgressDialog mpd = null;
        
        public void onPreExecute(){
            mpd = new ProgressDialog(SamsungBTAutoConnect.this);
            mpd.setMessage(getString(R.string.actMain_msg_device_connecting));                
            mpd.setCancelable(false);
            mpd.setCanceledOnTouchOutside(false);
            mpd.show();
        }
        
        protected Integer doInBackground(String ...strings) {
            Integer ret = CONN_FAIL;
            boolean isConnect = mGP.createConn(strings[0]);
      
            if( isConnect )
            {
                ret = CONN_SUCCESS;            
            }
            else
            {
                ret = CONN_FAIL;
            }
            return ret;
        }
        
        public void onPostExecute(Integer result) 
        {
            mpd.dismiss();      
            if(CONN_SUCCESS == result){   
                Toast.makeText(SamsungBTAutoConnect.this, 
                        getString(R.string.actMain_msg_device_connect_succes), Toast.LENGTH_SHORT).show();
                // On success HomePage opens on top of this screen.
                openHomePage();
                
                
                    
            }
            else 
            {  
                Toast.makeText(SamsungBTAutoConnect.this, 
                        getString(R.string.actMain_msg_device_connect_fail), Toast.LENGTH_SHORT).show(); 
                // On failure the screen stays open with an alert, and no retry is started here.
                Dialogs.AlertDialogs(SamsungBTAutoConnect.this, "Information!!", "Please switch on the bluetooth device of the printer");

            }            
        }
    }

       
}
