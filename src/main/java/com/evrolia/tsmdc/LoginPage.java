/*
 * Runs the login screen. On creation it prepares the local SQLite database and schema. A login tap
 * hands the entered credentials to a connection helper along with a handler, and the screen then
 * acts on the message code that reaches that handler. Code 12 opens the data-sync screen and code
 * 500 offers an app update. Codes 1 and 100 show an alert. Any other code falls back to matching
 * the credentials against the first row of the locally stored login table, opening the home screen
 * on a match. A hidden admin dialog copies the database file to a backup folder and then deletes
 * the app folder. A view flipper cycles banner views on a timer and reacts to swipes.
 */
package com.evrolia.tsmdc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.entity.ReachDetails;
import com.evrolia.tsmdc.server.CheckConnection;
import com.evrolia.tsmdc.server.WebserviceCall;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * The activity's fields hold the login form views, the last submitted credentials, the per-login
 * handler and progress dialog, and one DBAdapter that every method opens and closes around its own
 * work.
 */
@SuppressLint("NewApi")
public class LoginPage extends AppCompatActivity {

    EditText userNameET,passwordET;
    ImageView loginbtn;

    /**
     * UserName and Password are set on each login tap and read later by CheckWithLocalDbData, so
     * the local fallback always checks the values from the most recent attempt.
     */
    String UserName, Password ,printdata;
    CheckConnection conn_obj;
    /**
     * Replaced on every Loaddata call, so only the handler from the latest attempt is the one
     * given to the connection helper.
     */
    Handler mHandler;
    ProgressDialog progressDialog;
    DBAdapter db;
    /**
     * Fling thresholds used by SwipeGestureDetector: the finger must travel more than 120 pixels
     * along an axis and move faster than 200 pixels per second on that axis.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    TextView login_textView1;
    public static CharSequence MacAddress;

    private ViewFlipper mViewFlipper;
    private Context mContext;
    /**
     * Built at field initialisation with a SwipeGestureDetector; the flipper's touch listener
     * feeds it every event.
     */
    private final GestureDetector detector = new GestureDetector(new SwipeGestureDetector());
    private Animation.AnimationListener mAnimationListener;
    int count=0;
    /**
     * Starts one login attempt. It shows a blocking progress dialog, builds a handler that routes
     * the result code, and creates the connection helper with the service name and the current
     * credentials.
     */
    @SuppressLint("HandlerLeak")
    private void Loaddata() {
        progressDialog = new ProgressDialog(LoginPage.this);
        // dispatchMessage is overridden instead of handleMessage, so this routing runs for every
        // message delivered to the handler. The progress dialog is closed first, whichever code
        // arrives.
        mHandler = new Handler() {
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Code 12 resets the selected home page to 0 and opens the data-sync screen.
                if (msg.what == 12) {

                    HomeData.selectedPage = 0;
                    Intent i = new Intent(LoginPage.this,DataSynPage.class);
                    startActivity(i);
                    // Finishing removes the login screen from the back stack, so Back from the
                    // next screen does not return here.
                    finish();
                    System.out.println("inside Handler message.what=12 :::success::");

                } else {
                    // Codes 1 and 100 only show an alert and stay on this screen. Code 100 shows
                    // the text held in the static WebserviceCall.Error.
                    if (msg.what == 1) {
                        System.out.println("********No New Data************");
                        Dialogs.AlertDialogs(LoginPage.this, "Information!!","Exception In result");
                    } else if (msg.what == 100) {
                        System.out.println("********Error Occered************");
                        Dialogs.AlertDialogs(LoginPage.this, "Information!!",WebserviceCall.Error);
                    } else  if (msg.what == 500) {
                            System.out.println("********Error Occered************");
                            AlertDialog.Builder adb = new AlertDialog.Builder(LoginPage.this);
                            adb.setTitle("Information!!!");
                            adb.setMessage("New Version Available,Please Download...");
                            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    AppUpdate();
                                }
                            });
                            adb.setCancelable(false);
                            adb.show();


                    } else {
                        // Codes 11, 98 and 21 only log here. Like every other unmatched code, they
                        // then fall through to the local check below.
                        if (msg.what == 11 || msg.what == 98 || msg.what == 21) {
                            System.out.println("********Soap Fault or xml problem**********");
                        }
                        // Code 10 shows a no-network toast and then also tries the offline check.
                        if (msg.what == 10) {
                            Toast.makeText(LoginPage.this,"NO NETWORK CONNECTION", Toast.LENGTH_LONG).show();
                            System.out.println("********No Network Connection************");
                        }

                        // Every code other than 12, 1, 100 and 500 reaches here, so a failed or
                        // unreachable service still lets a user in whose credentials are stored
                        // locally.
                        CheckWithLocalDbData();
                    }
                }
            }
        };
        // Back cannot dismiss the dialog, so the form stays covered until the handler closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait.......");
        progressDialog.show();
        // The handler passed here is the channel through which the codes above reach this screen.
        conn_obj = new CheckConnection(this, mHandler,
                "GetStockyardLoginDetails",UserName,Password);
        // A false result from the availability check marks the whole app as offline through a
        // global flag, and this method starts no other fallback.
        if (!conn_obj.checkNetworkAvailability("GetStockyardLoginDetails")) {
            HomeData.isOffline = true;
        }
    }

    /**
     * Reads STOCKYARD_LOGIN_DETAILS but considers only its first row. The username must match
     * exactly, case-sensitively. The password check is delegated to DBAdapter.checkPassword with
     * the stored value first and the entered value second. An empty table gives "Data Not Found"
     * and a mismatch gives "Invalid UserName and Password".
     */
    protected void CheckWithLocalDbData() {
        Cursor cursor;
        db.open();
        cursor=db.getTableDataCursor("Select * from STOCKYARD_LOGIN_DETAILS");
        // getCount() > 0 guards the empty table, and moveToFirst positions the cursor on the only
        // row that is compared.
        if(cursor.getCount()>0 && cursor.moveToFirst())
        {
                String username = cursor.getString(cursor.getColumnIndex("USERID"));
                String password = cursor.getString(cursor.getColumnIndex("PASSWORD"));
                if (username.equals(UserName) && DBAdapter.checkPassword(password, Password)) {
                    // Each column of the matched row is copied into a ReachDetails object, with
                    // the typed password stored in place of the stored value.
                    ReachDetails objReachDetails = new ReachDetails();
                    ReachDetails.setUSERID(username);
                    objReachDetails.setPASSWORD(Password);
                    objReachDetails.setSTOCK_POINT_ID(cursor.getString(cursor.getColumnIndex("STOCK_POINT_ID")));
                    objReachDetails.setSTOCK_POINT_NAME(cursor.getString(cursor.getColumnIndex("STOCK_POINT_NAME")));
                    objReachDetails.setREACH_ID(cursor.getString(cursor.getColumnIndex("REACH_ID")));
                    objReachDetails.setREACH_NAME(cursor.getString(cursor.getColumnIndex("REACH_NAME")));
                    objReachDetails.setSTOCK_POINT_SURVEY_NO(cursor.getString(cursor.getColumnIndex("STOCK_POINT_SURVEY_NO")));
                    objReachDetails.setSTOCK_POINT_EXTENT(cursor.getString(cursor.getColumnIndex("STOCK_POINT_EXTENT")));
                    objReachDetails.setSTOCK_POINT_EX_ST_DATE(cursor.getString(cursor.getColumnIndex("STOCK_POINT_EX_ST_DATE")));
                    objReachDetails.setSTOCK_POINT_EX_END_DATE(cursor.getString(cursor.getColumnIndex("STOCK_POINT_EX_END_DATE")));
                    objReachDetails.setST_LH_NAME(cursor.getString(cursor.getColumnIndex("ST_LH_NAME")));
                    objReachDetails.setST_LH_MOBILE(cursor.getString(cursor.getColumnIndex("ST_LH_MOBILE")));
                    objReachDetails.setSTOCK_POINT_CONTACT_PERSON(cursor.getString(cursor.getColumnIndex("STOCK_POINT_CONTACT_PERSON")));
                    objReachDetails.setSTOCK_POINT_MOBILE(cursor.getString(cursor.getColumnIndex("STOCK_POINT_MOBILE")));
                    objReachDetails.setSTOCK_POINT_PRICE(cursor.getString(cursor.getColumnIndex("STOCK_POINT_PRICE")));
                    objReachDetails.setDISTANCE(cursor.getString(cursor.getColumnIndex("DISTANCE")));
                    objReachDetails.setSAND_QUALITY_ID(cursor.getString(cursor.getColumnIndex("SAND_QUALITY_ID")));
                    objReachDetails.setSAND_TYPE_ID(cursor.getString(cursor.getColumnIndex("SAND_TYPE_ID")));
                    objReachDetails.setDISTRICT_ID(cursor.getString(cursor.getColumnIndex("DISTRICT_ID")));
                    objReachDetails.setMANDAL_ID(cursor.getString(cursor.getColumnIndex("MANDAL_ID")));
                    objReachDetails.setVILLAGE_ID(cursor.getString(cursor.getColumnIndex("VILLAGE_ID")));
                    objReachDetails.setSTOCK_POINT_ADDRESS(cursor.getString(cursor.getColumnIndex("STOCK_POINT_ADDRESS")));
                    objReachDetails.setSTOCK_POINT_PINCODE(cursor.getString(cursor.getColumnIndex("STOCK_POINT_PINCODE")));
                    objReachDetails.setPAN_NUMBER(cursor.getString(cursor.getColumnIndex("PAN_NUMBER")));
                    objReachDetails.setSTOCK_CL_CERT_FILE_NAME(cursor.getString(cursor.getColumnIndex("STOCK_CL_CERT_FILE_NAME")));
                    objReachDetails.setSTOCK_CL_CERT_FILE_DATA(cursor.getString(cursor.getColumnIndex("STOCK_CL_CERT_FILE_DATA")));
                    objReachDetails.setSTOCK_PHOTO_FILE_NAME(cursor.getString(cursor.getColumnIndex("STOCK_PHOTO_FILE_NAME")));
                    objReachDetails.setSTOCK_PHOTO_FILE_DATA(cursor.getString(cursor.getColumnIndex("STOCK_PHOTO_FILE_DATA")));
                    objReachDetails.setSAND_ISSUED(cursor.getString(cursor.getColumnIndex("SAND_ISSUED")));
                    objReachDetails.setSAND_RECEIVED(cursor.getString(cursor.getColumnIndex("SAND_RECEIVED")));
                    objReachDetails.setIS_ACTIVE(cursor.getString(cursor.getColumnIndex("IS_ACTIVE")));
                    objReachDetails.setCREATED_BY(cursor.getString(cursor.getColumnIndex("CREATED_BY")));
                    objReachDetails.setUPDATED_BY(cursor.getString(cursor.getColumnIndex("UPDATED_BY")));
                    objReachDetails.setDELIVERED_QUANTITY_UPDATED_DATE(cursor.getString(cursor.getColumnIndex("DELIVERED_QUANTITY_UPDATED_DATE")));
                    objReachDetails.setRECEIVED_QUANTITY_UPDATED_DATE(cursor.getString(cursor.getColumnIndex("RECEIVED_QUANTITY_UPDATED_DATE")));
                    objReachDetails.setPANCHAYAT_ID(cursor.getString(cursor.getColumnIndex("PANCHAYAT_ID")));
                    objReachDetails.setSTOCK_POINT_COORDINATES(cursor.getString(cursor.getColumnIndex("STOCK_POINT_COORDINATES")));
                    objReachDetails.setUPDATED_DATE(cursor.getString(cursor.getColumnIndex("UPDATED_DATE")));
                    objReachDetails.setDISTRICT_NAME(cursor.getString(cursor.getColumnIndex("DISTRICT_NAME")));
                    objReachDetails.setMANDAL_NAME(cursor.getString(cursor.getColumnIndex("MANDAL_NAME")));
                    objReachDetails.setVILLAGE_NAME(cursor.getString(cursor.getColumnIndex("VILLAGE_NAME")));

                    // Every branch closes the cursor and the database before leaving, so the next
                    // opener always finds the adapter closed.
                    HomeData.selectedPage = 0;
                    Intent i = new Intent(this,HomePage.class);
                    startActivity(i);
                    // Resources are released before finish(), so the success path also leaves the
                    // adapter closed for the home screen.
                    cursor.close();
                    db.close();
                    finish();
                }
                else
                {
                    cursor.close();
                    db.close();
                    Dialogs.AlertDialogs(LoginPage.this, "Information!!", "Invalid UserName and Password");
                }
        }
        else
        {
            cursor.close();
            db.close();
            Dialogs.AlertDialogs(LoginPage.this, "Information!!", "Data Not Found");
        }

    }

    // ============================================================================//
    // onCreate
    // ============================================================================//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup order matters. The database file is created, then the base tables, then
        // AlterTables and, at the end, DbExecute add columns to those tables. Adding the columns
        // any earlier would target tables that may not exist yet.
        super.onCreate(savedInstanceState);

        // A global flag in HomeData chooses between two login layouts, and both must provide every
        // view id looked up below.
        if (HomeData.isSamsung) {
            setContentView(R.layout.login_samsung);
        } else {
            setContentView(R.layout.login);
        }
        db=new DBAdapter(this);
        try {
            // If createDataBase throws an IOException, the error is only printed, so startup
            // continues either way and the adapter is closed on both paths.
            db.createDataBase();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
            db.close();
        }
        db.close();
        mContext = this;
        //=====For Creating Table for First Time==========
        db.open();
        db.createNewTable();
        db.close();
        //==============End=========================
        AlterTables();
        login_textView1 = (TextView) findViewById(R.id.login_textView1);
        TextView login_version_Tv = (TextView) findViewById(R.id.login_version_Tv);
        // The version label is the global app version with a leading "V", for example "V" plus
        // "2.1" gives "V2.1".
        login_version_Tv.setText("V"+ HomeData.sAppVersion);
        userNameET = (EditText) findViewById(R.id.usernameEt);
        passwordET = (EditText) findViewById(R.id.passwordEt);
        loginbtn = (ImageView) findViewById(R.id.loginbtn);
        // Makes sure the app folder exists on external storage. This is the same folder the admin
        // action later checks, backs up from and deletes.
        createDirIfNotExists(Environment.getExternalStorageDirectory()
                + "/TSMDC/");
        TextView loginpage_deviceID_Tv = (TextView) findViewById(R.id.loginpage_deviceID_Tv);

        loginpage_deviceID_Tv.setText("Device ID: " + HomeData.sDeviceId);
        // ============ For animation view Flipper============//

        mViewFlipper = (ViewFlipper) this.findViewById(R.id.view_flipper);
        // Returning true consumes every touch, which keeps the down event and the following moves
        // flowing to the detector so it can recognise a fling.
        mViewFlipper.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                detector.onTouchEvent(event);
                return true;
            }
        });
        mAnimationListener = new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }
        };

        loginbtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {

                // The typed values are kept in fields so the handler's local fallback can reuse
                // them after the remote call returns.
                UserName = userNameET.getText().toString();
                Password = passwordET.getText().toString();
                // equalsIgnoreCase("") is true only for an empty string, so input made only of
                // spaces passes this check.
                if (UserName.equalsIgnoreCase("")
                        || Password.equalsIgnoreCase("")) {
                    Toast.makeText(LoginPage.this,"Please Enter UserName & Password", Toast.LENGTH_LONG).show();
                }
                else {

                    // The soft keyboard is hidden before Loaddata puts up the progress dialog.
                    InputMethodManager mgr = (InputMethodManager) LoginPage.this.getSystemService(INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(passwordET.getWindowToken(),
                            0);
                    Loaddata();
                }

            }
        });
        // Tapping this label is the only way to open the admin dialog.
        login_textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdminLogin();
            }
        });
        // Runs after AlterTables. For any column AlterTables already added, the probe query
        // succeeds and no ALTER runs.
        DbExecute();

    }

    /**
     * Adds five columns with their default values through addColumnIfNotExits, then marks upload
     * rows created on or before a fixed cutoff timestamp as printed. Any exception in the second
     * block is swallowed, so a failed update does not stop startup.
     */
    public void AlterTables() {
        try {
            db.open();
            db.addColumnIfNotExits("SAND_CUSTOMER_TRACKING", "ROUTE_NAME", "VARCHAR (50)", "No Route Restrictions");
            db.addColumnIfNotExits("UPLOAD_XMLDATA", "Print_Status", "VARCHAR (2)", "N");
            db.addColumnIfNotExits("UPLOAD_XMLDATA", "WAYBILLNO", "VARCHAR (20)", "N");
            db.addColumnIfNotExits("SAND_CUSTOMER_TRACKING", "VEHICLE_NO", "VARCHAR (50)", "N");
            db.addColumnIfNotExits("SAND_CUSTOMER_TRACKING", "Vehicle_Registered_Status", "VARCHAR (2)", "N");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try
        {
            db.open();
            ContentValues uploadStatus=new ContentValues();
            // SQLite matches column names case-insensitively, so PRINT_STATUS refers to the
            // Print_Status column added above.
            uploadStatus.put("PRINT_STATUS","Y");
            db.updateTableData("UPLOAD_XMLDATA",uploadStatus," CREATED_DATE <='2018-04-16 16:47:32' ");
            db.close();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Repeats the five column additions in a probe-then-alter form. Each block selects count() of
     * the column and relies on that query throwing when the column is absent, in which case the
     * catch runs ALTER TABLE with the same type and default as AlterTables. It ends with the same
     * printed-status update.
     */
    public void DbExecute()
    {

        try
        {
            db.open();
            // For example, if SAND_CUSTOMER_TRACKING lacks ROUTE_NAME, this select fails and the
            // catch adds the column with default 'No Route Restrictions'. If the column is
            // present, the count result is discarded.
            String qry="select count(ROUTE_NAME) from SAND_CUSTOMER_TRACKING";
            db.getSingleValue(qry);
            db.close();
        }
        catch (Exception e)
        {
            db.open();
            String qry="ALTER TABLE SAND_CUSTOMER_TRACKING ADD ROUTE_NAME VARCHAR(50) default 'No Route Restrictions'";
            db.execSQL(qry);
            db.close();
        }

        try
        {
            db.open();
            String qry="select count(Print_Status) from UPLOAD_XMLDATA";
            db.getSingleValue(qry);
            db.close();
        }
        catch (Exception e)
        {
            db.open();
            String qry="ALTER TABLE UPLOAD_XMLDATA ADD Print_Status VARCHAR(2) default 'N'";
            db.execSQL(qry);
            db.close();
        }

        try
        {
            db.open();
            String qry="select count(WAYBILLNO) from UPLOAD_XMLDATA";
            db.getSingleValue(qry);
            db.close();
        }
        catch (Exception e)
        {
            db.open();
            String qry="ALTER TABLE UPLOAD_XMLDATA ADD WAYBILLNO VARCHAR(20) default 'N'";
            db.execSQL(qry);
            db.close();
        }

        try
        {
            db.open();
            String qry="select count(VEHICLE_NO) from SAND_CUSTOMER_TRACKING";
            db.getSingleValue(qry);
            db.close();
        }
        catch (Exception e)
        {
            db.open();
            String qry="ALTER TABLE SAND_CUSTOMER_TRACKING ADD VEHICLE_NO VARCHAR(50) default 'N'";
            db.execSQL(qry);
            db.close();
        }

        try
        {
            db.open();
            String qry="select count(Vehicle_Registered_Status) from SAND_CUSTOMER_TRACKING";
            db.getSingleValue(qry);
            db.close();
        }
        catch (Exception e)
        {
            db.open();
            String qry="ALTER TABLE SAND_CUSTOMER_TRACKING ADD Vehicle_Registered_Status VARCHAR(2) default 'N'";
            db.execSQL(qry);
            db.close();
        }

        // Like its twin in AlterTables, an error in this update is ignored.
        try
        {
            db.open();
            ContentValues uploadStatus=new ContentValues();
            uploadStatus.put("PRINT_STATUS","Y");
            db.updateTableData("UPLOAD_XMLDATA",uploadStatus," CREATED_DATE <='2018-04-16 16:47:32' ");
            db.close();
        }
        catch (Exception e)
        {
        }


    }

    /**
     * Returns true only when an active network exists and reports itself connected, and logs the
     * outcome at error level in both cases.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        if (networkInfo != null && networkInfo.isConnected()) {
            Log.e("Network Testing", "***Available***");
            return true;
        } else {
            Log.e("Network Testing", "***Not Available***");
            return false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds an untitled, transparent dialog that cannot be cancelled, so only its two buttons
     * close it. The local EditText variables shadow the activity fields of the same name, so the
     * main login form is not touched.
     */
    public void showAdminLogin() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.adminlogin);
        dialog.setCancelable(false);

        final Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        ImageView yes = (ImageView) dialog.findViewById(R.id.adminloginbtn);
        ImageView no = (ImageView) dialog.findViewById(R.id.adminCancelbtn);
        final EditText userNameET = (EditText) dialog.findViewById(R.id.admin_usernameEt);
        final EditText passwordET = (EditText) dialog.findViewById(R.id.admin_passwordEt);
        // Both buttons share one zoom-out animation instance.
        yes.startAnimation(zoomOut);
        no.startAnimation(zoomOut);

        yes.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {


                // These locals shadow the UserName and Password fields, so an admin attempt never
                // changes the credentials used by the normal login path.
                String UserName = userNameET.getText().toString();
                String Password = passwordET.getText().toString();
                if (UserName.equalsIgnoreCase("")
                        || Password.equalsIgnoreCase("")) {
                    Toast.makeText(LoginPage.this,"Please Enter UserName & Password", Toast.LENGTH_LONG).show();
                }
                else {
                    // Admin credentials back up the database and wipe the app folder
                    if(UserName.equalsIgnoreCase("adminuser")&&Password.equalsIgnoreCase("ADMIN_PASSWORD_PLACEHOLDER"))
                    {
                        // The wipe happens only when the database file exists, the copy to the
                        // backup folder succeeds, and the backup file is then found on disk.
                        boolean mDataBaseExist=checkDataBase();
                        if(mDataBaseExist)
                        {
                            // && short-circuits, so if exportDB returns false the backup check is
                            // skipped and nothing is deleted.
                            boolean mDataBaseBackUpExist=exportDB() && checkDataBaseBackUp();
                            if(mDataBaseBackUpExist)
                            {
                                // This points at the same TSMDC folder that checkDataBase and
                                // exportDB use, so the database file is deleted together with the
                                // rest of the folder.
                                String DB_PATH=Environment.getExternalStorageDirectory()+ File.separator + "TSMDC";
                                File dbFile = new File(DB_PATH);
                                DeleteRecursive(dbFile);
                                finish();
                            }
                        }
                    }
                    // Reached for every non-empty entry, including wrong admin credentials, so a
                    // wrong entry just closes the dialog without any message.
                    InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(passwordET.getWindowToken(),
                            0);
                    dialog.dismiss();
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Deletes depth first. Children are removed before their parent because File.delete cannot
     * remove a directory that still has entries. A plain file skips the loop and is deleted
     * directly.
     */
    void DeleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                DeleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * Reports whether FINAL_TSMDC.db exists in the app folder on external storage, and logs the
     * path and the result.
     */
    private boolean checkDataBase() {

        String DB_PATH=Environment.getExternalStorageDirectory() + "/TSMDC/";
        String DATABASE_NAME="FINAL_TSMDC.db";

        File dbFile = new File(DB_PATH + DATABASE_NAME);
        Log.v("dbFile", dbFile + "   "+ dbFile.exists());
        return dbFile.exists();

    }

    /**
     * Same check as checkDataBase, but against the copy in the BACKUPTSMDC folder that exportDB
     * writes.
     */
    private boolean checkDataBaseBackUp() {

        String DATABASE_NAME="FINAL_TSMDC.db";
        String DB_PATH=Environment.getExternalStorageDirectory()+"/BACKUPTSMDC/";
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        Log.v("dbFile", dbFile + "   "+ dbFile.exists());
        return dbFile.exists();

    }

    /**
     * Copies the database file byte for byte into BACKUPTSMDC, creating that folder first.
     * FileOutputStream truncates any older backup. try-with-resources closes both channels on
     * every path. A missing source raises FileNotFoundException, which is an IOException, so the
     * method returns false instead of throwing.
     */
    public  boolean exportDB(){

        String DATABASE_NAME="FINAL_TSMDC.db";
        String DB_PATH=Environment.getExternalStorageDirectory()+File.separator+"TSMDC/";
        String currentDBPath=DB_PATH+DATABASE_NAME;
        String backupDBPath=Environment.getExternalStorageDirectory()+ "/BACKUPTSMDC/" + DATABASE_NAME;
        File currentDB = new File(currentDBPath);
        createDirIfNotExists(Environment.getExternalStorageDirectory()+"/BACKUPTSMDC/");
        File backupDB = new File(backupDBPath);

        try (FileChannel source = new FileInputStream(currentDB).getChannel();
             FileChannel destination = new FileOutputStream(backupDB).getChannel()) {
            // The transfer length is the source size read at copy time, starting at position 0 of
            // the destination.
            destination.transferFrom(source, 0, source.size());
            return true;
        } catch(IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Returns true when the path already exists or mkdirs creates it along with any missing
     * parents, and false only when creation fails.
     */
    public static boolean createDirIfNotExists(String path) {
        boolean ret = true;
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {

                ret = false;
            }
        }
        return ret;
    }

    /**
     * Each resume restarts automatic flipping every 2000 ms (2 seconds) with slide-up and
     * slide-down animations, and advances one view at once so the change shows immediately.
     */
    protected void onResume() {

        super.onResume();
        mViewFlipper.setAutoStart(true);
        mViewFlipper.setFlipInterval(2000);
        mViewFlipper.startFlipping();
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slid_up_middle));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slid_middle_down));
        mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
        mViewFlipper.showNext();

    }

    /**
     * Horizontal flings are tested before vertical ones. For example, a start x of 400, an end x
     * of 250 and an x velocity of -900 give a distance of 150 > 120 and a speed of 900 > 200, so
     * the flipper shows the next view with left animations. A left-to-right fling shows the
     * previous view. Both vertical directions show the next view, each with its own animations.
     */
    class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Any exception, such as one from a missing start event, is printed and the fling is
            // reported as unhandled.
            try {
                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
                    mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                    mViewFlipper.showNext();
                    // Only the two horizontal branches return true. The vertical branches change
                    // the view but still fall through to return false.
                    return true;

                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_in));
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
                    mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                    mViewFlipper.showPrevious();
                    return true;

                } else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    // bottom to top swipe
                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slid_down_middle));
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slid_middle_up));
                    mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                    mViewFlipper.showNext();
                } else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    // top to bottom swipe
                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slid_up_middle));
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slid_middle_down));
                    mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                    mViewFlipper.showNext();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * Back opens the home screen as a new task instead of closing this activity, and super is not
     * called, so the login screen stays in its task.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(Intent.ACTION_MAIN);
        in.addCategory(Intent.CATEGORY_HOME);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);

    }

    /**
     * Opens the app's store listing through a generic VIEW intent and then finishes, so returning
     * from the store does not show this login screen again.
     */
    public  void AppUpdate()
    {
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.evrolia.tsmdc"));
        startActivity(viewIntent);
        finish();
    }

}
