/*
 * Prints two copies of a transit-pass receipt for one sand order on the supplied Printer from a
 * background thread, then records the print in the local database. The constructor reads the
 * customer's pay type and, for NET BANKING or DD orders, a stored tonnage, on the calling thread.
 * run picks SubStrockPrint when the receipt type is SUBSTOCK and Print otherwise, and posts the
 * returned code to the UI handler as Message.what. Each copy queues text lines, prints an asset
 * logo, then builds a QR code from the order fields, saves it to Storagepath and prints that
 * bitmap. Only after the first copy prints in full are the vehicle-tracking and upload rows for
 * this customer and waybill marked as printed.
 */
package com.evrolia.tsmdc;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.evrolia.tsmdc.database.DBAdapter;
import com.evrolia.tsmdc.entity.ReachDetails;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.evdetra.api.Printer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Built with all receipt data up front, so the lists must already hold every index read below. The
 * constructor touches the database on the caller's thread, while printing and the later status
 * updates run on this thread.
 */
public class PrintReceiptThread extends Thread {
    /**
     * Index 0 is the district name. Print reads indexes 1 and 2 as stockyard address lines and 3
     * as the order date. SubStrockPrint prints 1 as the district code and 2 as the stockyard
     * address.
     */
    ArrayList<String> reachInfo;
    /**
     * Index 0 is the vehicle number, which is also used in the DD tonnage lookup. Index 1 is the
     * driver, 2 the contact number, 3 the vehicle type and 4 the transit number. The loaded
     * quantity in cubic metres is index 5 for Print and index 6 for SubStrockPrint.
     */
    ArrayList<String> mAssignedVehicleDetails;
    /**
     * Index 0 is the order id, 1 the customer name, 2 the contact number, 3 the ordered cubic
     * metres and 5 the amount. Print also reads address parts 6 to 10 and the last element as a
     * footer; SubStrockPrint reads the delivery address from 4.
     */
    ArrayList<String> orderDetails;
    /**
     * May be null; run then skips posting the result.
     */
    Handler mUIHandler;
    /**
     * Holds the latest iBmpPrint result, which decides whether the current copy goes on.
     */
    private  int iRetVal;
    Context mContext;
    /**
     * pay_type stays null if the constructor's lookup fails before assigning it. Print then throws
     * at its pay-type check and returns 3.
     */
    String wAYBILLNO,cUSTOMER_ID,pay_type;
    String ReceiptType;
    /**
     * One fixed file under external storage, resolved once when the object is created and
     * rewritten with each copy's QR image.
     */
    String Storagepath = Environment.getExternalStorageDirectory().getPath() + "/TSMDC/qr_sample.bmp";
    File destination;
    /**
     * QUANTITY_TON is set only for NET BANKING and DD orders. Print treats null as "use the
     * tonnage computed from the loaded cubic metres".
     */
    String printdata;Printer ptr;String QUANTITY_TON;
    /**
     * Shared by the constructor and both print paths; every use opens and closes it around its own
     * query or update.
     */
    DBAdapter db;

    public PrintReceiptThread(Context context, Handler handler, Printer m_ptr, ArrayList<String> reachInfoArrayList, ArrayList<String> data,
              ArrayList<String> vehicleInfoArrayList, String receipttype, String WAYBILLNO, String CUSTOMER_ID){

        this.mContext=context;
        mUIHandler=handler;
        this.reachInfo=reachInfoArrayList;
        this.orderDetails=data;
        this.mAssignedVehicleDetails=vehicleInfoArrayList;
        this.ptr=m_ptr;
        this.ReceiptType=receipttype;
        this.wAYBILLNO=WAYBILLNO;
        this.cUSTOMER_ID=CUSTOMER_ID;
        db= new DBAdapter(context);

        try {
            db.open();
            // sqlEscapeString wraps the id in single quotes and doubles any embedded quote, so it
            // is compared as one string literal.
            pay_type=db.getSingleValue("select C_PAY_TYPE from SAND_CUSTOMER_TRACKING where CUSTOMER_ID= " + DatabaseUtils.sqlEscapeString(cUSTOMER_ID) + " ");
            if (pay_type.equalsIgnoreCase("NET BANKING")) {
                // For NET BANKING, the tonnage is stored once per customer in the tracking table.
                QUANTITY_TON = db.getSingleValue("select QUANTITY_TON from SAND_CUSTOMER_TRACKING where CUSTOMER_ID= " + DatabaseUtils.sqlEscapeString(cUSTOMER_ID) + " ");
            }
            if(pay_type.equalsIgnoreCase("DD")){
                // For DD, the tonnage is looked up per customer and vehicle, so each vehicle of
                // one order can carry its own value.
                QUANTITY_TON=db.getSingleValue("select QUANTITY_TON from SAND_CUSTOMER_ORDER_VEHICLE_SELECTION where CUSTOMER_ID= "+DatabaseUtils.sqlEscapeString(cUSTOMER_ID)+"  and VEHICLE_NO= "+DatabaseUtils.sqlEscapeString(mAssignedVehicleDetails.get(0))+" ");
            }
            // Closed on both the success path and the catch path, so the shared adapter is left
            // closed before run opens it again.
            db.close();
        }catch(Exception e){
            db.close();
            // Failures are only logged; construction still completes, with pay_type or
            // QUANTITY_TON possibly left null.
            CommonMethods.writeLog("Print Thread Db"+e.getMessage().toString());
        }
    }
    @Override
    public void run() {
        // One Message carries the outcome code in what, whichever branch below runs.
        Message msg = new Message();
            try {
                int Response=0;
                // The comparison ignores case; every other receipt type goes to Print.
                if (ReceiptType.equalsIgnoreCase("SUBSTOCK")) {
                    Response = SubStrockPrint();
                } else {
                    Response = Print();
                }
                // The code is 12 after both copies, 3 when a print method caught an exception, or
                // one of the negative printer codes.
                msg.what = Response;
                System.out.println(Response);
                if (mUIHandler != null) {
                    mUIHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 98 marks an exception raised outside the two print methods, since both catch
                // their own, for example a null ReceiptType.
                msg.what = 98;
                mUIHandler.sendMessage(msg);
            }
    }
    public int Print(){

        int x=0;
        try {

           ArrayList<String> receiptType = new ArrayList<String>();

            receiptType.add("              STOCKYARD COPY ");
            receiptType.add("              CONSUMER COPY  ");
            receiptType.add("        CONSUMER'S ACK COPY  ");

            // Two copies; each pass rebuilds and prints the whole receipt, and the status rows are
            // written only on the first pass.
            for (int i = 0; i <2; i++) {
                ptr.iFlushBuf();
                ptr.iPrinterAddData((byte) 3, "--------------------------------------");
                ptr.iPrinterAddData((byte) 3, "      TELANGANA STATE MINERAL ");
                ptr.iPrinterAddData((byte) 3, "      DEVELOPMENT CORPORATION ");
                ptr.iPrinterAddData((byte) 3, "       FORM E - TRANSIT PASS  ");

                // Centring pad: for "Medak District" (14 chars) the loop runs (25-14)/2 = 5 times,
                // giving 6 spaces. At 25 or more characters the count is zero or negative, so only
                // one space remains.
                String distName = reachInfo.get(0) + " District";
                int distcharcount = distName.length();

                String Spc=" ";
                if(distcharcount<36){
                    for(int j=0;j<((25-distcharcount)/2);j++){
                        Spc=Spc+" ";
                    }
                }
                // The pad stands on its own line; the district then prints on the next line,
                // indented four spaces inside parentheses.
                distName=Spc+"\n"+"    ("+distName+")";
                ptr.iPrinterAddData((byte) 3, distName);

                ptr.iPrinterAddData((byte) 3, "--------------------------------------");

                Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss" );
                // String_date is read again for each copy and feeds both the QR payload and
                // DELIVERY_DATE, so those two always match within one copy.
                String String_date=sdf.format(c.getTime()); //Current date
                String date=reachInfo.get(3);   //OrderDate of customer

                ptr.iPrinterAddData((byte) 3, "Name of Mineral : SAND");
                // The order date must be at least 11 characters: the first 10 print as the date
                // and the rest from index 11 as the time. A shorter value throws and the method
                // returns 3.
                ptr.iPrinterAddData((byte) 3, "Date            : " + date.substring(0, 10));
                ptr.iPrinterAddData((byte) 3, "Time              " + date.substring(11));
                ptr.iPrinterAddData((byte) 3, "OrderId         : " + orderDetails.get(0));
                // For NET BANKING, this suffix is appended to the order quantity; msg is then
                // reused for the loaded tonnage.
                String msg="/"+QUANTITY_TON+" Tons ";
                if (pay_type.equalsIgnoreCase("NET BANKING")) {
                    ptr.iPrinterAddData((byte) 3, "Order Qty       : " + orderDetails.get(3) + "(Cu M)" + msg);
                }
                else{
                    ptr.iPrinterAddData((byte) 3, "Order Qty       : " + orderDetails.get(3) + "(Cu M)");
                }
                ptr.iPrinterAddData((byte) 3, "Order Amnt      : " + orderDetails.get(5) + " (Rs.)");
                ptr.iPrinterAddData((byte) 3, "Transit No      : " + mAssignedVehicleDetails.get(4));
                ptr.iPrinterAddData((byte) 3, "Consigner Name  : " + ReachDetails.getSTOCK_POINT_NAME());
               ptr.iPrinterAddData((byte) 3, "--------------------------------------");

                String reachName=ReachDetails.getREACH_NAME().trim();
                String mdlname=reachInfo.get(1).trim();
                String Village=reachInfo.get(2).trim();
                // Values longer than 20 characters are cut to their first 20.
                if(reachName.length() > 20){reachName=reachName.substring(0,20);}if(mdlname.length()>20){mdlname=mdlname.substring(0,20);} if(Village.length()>20){Village=Village.substring(0,20);}
                ptr.iPrinterAddData((byte) 3, "Stockyard add   : " + mdlname.trim()+ ",");
                ptr.iPrinterAddData((byte) 3, "                  " + Village.trim()+"." );

                ptr.iPrinterAddData((byte) 3, "StockyardContact: " + ReachDetails.getSTOCK_POINT_CONTACT_PERSON());
                ptr.iPrinterAddData((byte) 3, "StockyardMobile : " + ReachDetails.getSTOCK_POINT_MOBILE());
                ptr.iPrinterAddData((byte) 3, "Device ID       : " + HomeData.sDeviceId);
                ptr.iPrinterAddData((byte) 3, "--------------------------------------");

                // The address parts are trimmed before printing; mdl prints on the last address
                // line without a trailing comma.
                String CName=orderDetails.get(1);String houseno=orderDetails.get(6).trim();String Area= orderDetails.get(7).trim();String village=orderDetails.get(8).trim();
                String deladd= orderDetails.get(9).trim();String mdl=orderDetails.get(10).trim();

                ptr.iPrinterAddData((byte) 3, "CustomerName    : " + CName);
                ptr.iPrinterAddData((byte) 3, "Delivery Add    : " + houseno.trim()+",");
                ptr.iPrinterAddData((byte) 3, "                  " + Area.trim()+",");
                ptr.iPrinterAddData((byte) 3, "                  " + village.trim()+",");
                ptr.iPrinterAddData((byte) 3, "                  " + mdl);
                ptr.iPrinterAddData((byte) 3, "ContactNo       : " + orderDetails.get(2));

                // The loaded quantity is matched as text, so both "2" and "2.0" hit the same table
                // entry.
                String lqty=mAssignedVehicleDetails.get(5);

                // The listed quantities map to fixed tonnages, for example "3" or "3.0" to "/ 4.68
                // Tons" and "13.5" to "/ 22.00 Tons".
                if(lqty.equalsIgnoreCase("1.0")|| lqty.equalsIgnoreCase("1")){msg="/ 1.56 Tons";}else if(lqty.equalsIgnoreCase("2.0")|| lqty.equalsIgnoreCase("2")){msg="/ 3.12 Tons";}
                else if(lqty.equalsIgnoreCase("3.0")|| lqty.equalsIgnoreCase("3")){msg="/ 4.68 Tons";}else if(lqty.equalsIgnoreCase("4.0")|| lqty.equalsIgnoreCase("4")){msg="/ 6.24 Tons";}
                else if(lqty.equalsIgnoreCase("5.0")|| lqty.equalsIgnoreCase("5")){msg="/ 7.8 Tons";}else if(lqty.equalsIgnoreCase("6.0")|| lqty.equalsIgnoreCase("6")){msg="/ 9.50 Tons";}
                else if(lqty.equalsIgnoreCase("7.0")|| lqty.equalsIgnoreCase("7")){msg="/ 11.00 Tons";}else if(lqty.equalsIgnoreCase("10.5")){msg="/ 16.50 Tons";}
                else if(lqty.equalsIgnoreCase("13.5")){msg="/ 22.00 Tons";}
                else if(lqty.equalsIgnoreCase("17.0")|| lqty.equalsIgnoreCase("17")){msg="/ 27.00 Tons";}else{
                    // Any other value is multiplied by 1.56 and formatted with at most two
                    // decimals: "8" gives 12.48, so "/ 12.48 Tons". A non-numeric value throws
                    // NumberFormatException, and the method returns 3.
                    double load_qty=Double.parseDouble(lqty)*1.56;
                    DecimalFormat d=new DecimalFormat("##.##");String st=d.format(load_qty);msg="/ "+st+" Tons";}

                // The tonnage read in the constructor (NET BANKING, DD) is printed when there is
                // one; for any other pay type the tonnage computed above.
                ptr.iPrinterAddData((byte) 3, "Loaded Qty      : " + mAssignedVehicleDetails.get(5) + "(Cu M)" + (QUANTITY_TON == null ? msg : "/"+QUANTITY_TON+" Tons "));
                ptr.iPrinterAddData((byte) 3, "--------------------------------------");
                ptr.iPrinterAddData((byte) 3, "Vehicle No      : " + mAssignedVehicleDetails.get(0));
                ptr.iPrinterAddData((byte) 3, "VehicleType     : " + mAssignedVehicleDetails.get(3));
                // Driver names longer than 20 characters are cut to their first 20.
                String DrName=mAssignedVehicleDetails.get(1);
                if(DrName.length()>20){
                    DrName=DrName.substring(0,20);
                }
                ptr.iPrinterAddData((byte) 3, "Driver Name     : " + DrName);
                ptr.iPrinterAddData((byte) 3, "Contact No      : " + mAssignedVehicleDetails.get(2));
                ptr.iPrinterAddData((byte) 3, "--------------------------------------");
                ptr.iPrinterAddData((byte) 3, "\nValidity of Transit Pass ");
                ptr.iPrinterAddData((byte) 3, "--------------------------------------");
                ptr.iPrinterAddData((byte) 3, "   KM     |  Hours     KM    |  Hours");
                ptr.iPrinterAddData((byte) 3, "--------------------------------------");
                ptr.iPrinterAddData((byte) 3, "  0-50    |  4       151-200 |  8");
                ptr.iPrinterAddData((byte) 3, "  51-100  |  4       201-300 |  10");
                ptr.iPrinterAddData((byte) 3, "  101-150 |  6       301-400 |  12");
                ptr.iPrinterAddData((byte) 3, "--------------------------------------");
                // The last element of the order row is printed as an indented footer, whatever the
                // list's length.
                ptr.iPrinterAddData((byte) 3, "\n      " + orderDetails.get(orderDetails.size()-1));

                InputStream im=null;
                // The logo is opened from the app assets again for every copy and closed right
                // after iBmpPrint.
                AssetManager assetManager = mContext.getAssets();
                try {
                    im = assetManager.open("stockyard_finalcopyn_bewo.bmp");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only a 0 result continues this copy: start printing, then the QR, then the
                // signature.
                iRetVal = ptr.iBmpPrint(im);
                if (im != null) im.close();

                if (iRetVal == 0) {
                    ptr.iStartPrinting(1);

                    // The QR payload joins seven fields with "^": stock point id, order id, order
                    // date, transit number, vehicle number, the current timestamp and the loaded
                    // quantity, e.g. "SP1^O9^<order date>^T5^V7^<now>^3.0".
                    String qrdata =ReachDetails.getSTOCK_POINT_ID()+"^"+ orderDetails.get(0) +"^"+date+"^"+mAssignedVehicleDetails.get(4)+"^"+mAssignedVehicleDetails.get(0)+"^"+String_date+"^"+mAssignedVehicleDetails.get(5);
                    Bitmap bmp = GanarateQRCode(qrdata);
                    HanuBmpUtil obj = new HanuBmpUtil();
                    // If the save fails, this copy ends with no QR, no signature and no status
                    // update, and the loop moves to the next copy.
                    boolean saved = obj.save(bmp, Storagepath);

                    if (saved) {
                        File f = new File(Storagepath);

                        iRetVal = ptr.iBmpPrint(f);

                        if (iRetVal == 0) {
                            ptr.iFlushBuf();
                            ptr.iPrinterAddData((byte) 3, "Signature\n\n");
                            ptr.iStartPrinting(1);

                            // Limiting the update to the first copy writes the status once per run
                            // even though two copies print. If the first copy's QR step fails,
                            // nothing is written at all.
                            if(i==0) {

                                ContentValues cv = new ContentValues();

                                cv.put("DELIVERY_DATE", String_date);
                                cv.put("PRINT_STATUS", "Y");

                                db.open();
                                // The tracking row is matched by both customer id and waybill
                                // number, both escaped as quoted literals.
                                db.updateTableData("SAND_CUSTOMER_VEHICLE_TRACKING", cv, "CUSTOMER_ID=" + DatabaseUtils.sqlEscapeString(cUSTOMER_ID) + " and WAYBILLNO=" + DatabaseUtils.sqlEscapeString(wAYBILLNO));
                                db.close();
                                ContentValues values = new ContentValues();

                                values.put("UPLOAD_STATUS", "N");
                                values.put("Print_Status", "Y");

                                db.open();
                                // In UPLOAD_XMLDATA, the ID column is matched against the customer
                                // id; UPLOAD_STATUS goes back to N while Print_Status becomes Y.
                                db.updateTableData("UPLOAD_XMLDATA", values, "ID=" + DatabaseUtils.sqlEscapeString(cUSTOMER_ID) + " AND WAYBILLNO = " + DatabaseUtils.sqlEscapeString(wAYBILLNO));
                                db.close();
                            }
                        }
                    }
                }else{
                    // Only these five logo codes end the method early, returned as they are. Any
                    // other nonzero code ends only this copy and the loop goes on.
                    if(iRetVal==-2){
                        return -2;
                    }
                    else if(iRetVal==-3){
                        return -3;
                    }
                    else if(iRetVal==-1){
                        return  -1;
                    }
                    else if(iRetVal==-7){
                        return  -7;
                    }
                    else if(iRetVal==-11){
                        return -11;
                    }
                }
            }
            // Returned after both passes, even when a QR save or QR print failed along the way.
            return 12;
        }
        catch (Exception err){
            // Any runtime failure in building the receipt, such as an index, parse or null error,
            // is logged and reported as 3.
            CommonMethods.writeLog("print Method error"+err.getMessage().toString());
            err.getMessage();
            return 3;
        }
    }
    //Save the generated QR Code image to Storagepath (PNG compressed)
    private boolean SaveImage(Bitmap finalBitmap) {
        boolean result=false;
        try{
            FileOutputStream out=new FileOutputStream(Storagepath);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            result=true;
        }catch (FileNotFoundException e){
            Log.w("TAG","Error saving image file: "+e.getMessage());
        }catch (IOException e){
            Log.w("TAG","Error saving image file: "+e.getMessage());
        }

        return result;
    }

////Generate QR Code using QRCodeEncoder Class
    @SuppressLint("NewApi")
    private Bitmap GanarateQRCode(String data){

        Bitmap bitmap = null;

        WindowManager manager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // The QR size is fixed at 384 by 384 pixels, so smallerDimension ends as 384.
        int width = 384;
        int height = 384;
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 1;
        // The payload is encoded as text with ZXing's QR_CODE format name at that size.
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(data,
                null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);

        try {
            // On WriterException the bitmap stays null and null is returned to the caller.
            bitmap = qrCodeEncoder.encodeAsBitmap();

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Same flow and return codes as Print, with these differences: a different header, date and
     * time taken from the current time, order tonnage computed from the table rather than the
     * database, and the loaded quantity read from vehicle index 6.
     */
    private int SubStrockPrint() {

        try {
            ArrayList<String> receiptType = new ArrayList<String>();

            receiptType.add("              STOCKYARD COPY ");
            receiptType.add("            STOCKYARD COPY1  ");
            receiptType.add("            STOCKYARD COPY2  ");

            // Two copies; the status rows are again written only on the first pass.
            for(int p=0;p<2;p++) {

                ptr.iFlushBuf();
                ptr.iPrinterAddData((byte) 3, "    GOVERNMENT OF TELENGANA      ");
                ptr.iPrinterAddData((byte) 3, "    TELANGANA STATE MINERAL    \n");
                ptr.iPrinterAddData((byte) 3, "    DEVELOPMENT CORPORATION    \n");
                ptr.iPrinterAddData((byte) 3, "      FORM E - TRANSIT PASS       ");

                String distName = reachInfo.get(0) + " District";
                int distcharcount = distName.length();

                String Spc=" ";
                if(distcharcount<36){
                    for(int j=0;j<((25-distcharcount)/2);j++){
                        Spc=Spc+" ";
                    }
                }
                // Unlike Print, the pad and the bracketed district stay on the same line.
                distName=Spc+"(  "+distName+")";
                ptr.iPrinterAddData((byte) 3, distName);
                ptr.iPrinterAddData((byte) 3, "\n--------------------------------\n");

                Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss" );
                String String_date=sdf.format(c.getTime());

                ptr.iPrinterAddData((byte) 3, "Mineral Name  : SAND");
                ptr.iPrinterAddData((byte) 3, "DistrictCode  : " + reachInfo.get(1).trim());
                // Date and time are both cut from the current timestamp, "dd/MM/yyyy" and then
                // "HH:mm:ss".
                ptr.iPrinterAddData((byte) 3, "Date          : " + String_date.substring(0,10));
                ptr.iPrinterAddData((byte) 3, "Time            " + String_date.substring(11));
                ptr.iPrinterAddData((byte) 3, "OrderId       : " + orderDetails.get(0));
                // The order-quantity table matches only the whole forms such as "1" or "17". "1.0"
                // falls through to the multiplier and still yields 1.0*1.56 = "/ 1.56 Tons".
                String msg = orderDetails.get(3);
                if(msg.equalsIgnoreCase("1")){msg="/ 1.56 Tons";}else if(msg.equalsIgnoreCase("2")){msg="/ 3.12 Tons";}
                else if(msg.equalsIgnoreCase("3")){msg="/ 4.68 Tons";}else if(msg.equalsIgnoreCase("4")){msg="/ 6.24 Tons";}
                else if(msg.equalsIgnoreCase("5")){msg="/ 7.8 Tons";}else if(msg.equalsIgnoreCase("6")){msg="/ 9.50 Tons";}
                else if(msg.equalsIgnoreCase("7")){msg="/ 11.00 Tons";}else if(msg.equalsIgnoreCase("10.5")){msg="/ 16.50 Tons";}
                else if(msg.equalsIgnoreCase("13.5")){msg="/ 22.00 Tons";}
                else if(msg.equalsIgnoreCase("17")){msg="/ 27.00 Tons";}else{
                    double Orqty=Double.parseDouble(msg)*1.56;
                    DecimalFormat d=new DecimalFormat("##.##");String st=d.format(Orqty);msg="/ "+st+" Tons";}

                ptr.iPrinterAddData((byte) 3, "Order Qty       : " + orderDetails.get(3) + "(Cu M)"+msg);
                ptr.iPrinterAddData((byte) 3, "Order Amnt      : " + orderDetails.get(5) + " (Rs.)");
                ptr.iPrinterAddData((byte) 3, "TransitPassNo : " + mAssignedVehicleDetails.get(4));
                // The ordered cubic metres print a second time here, without the tonnage suffix.
                ptr.iPrinterAddData((byte) 3, "StockOrderQty   : " + orderDetails.get(3) + "(Cu M)");
                ptr.iPrinterAddData((byte) 3, "Consigner Name  : " + ReachDetails.getSTOCK_POINT_NAME());
                ptr.iPrinterAddData((byte) 3, "--------------------------------");
                ptr.iPrinterAddData((byte) 3, "Stockyard Add   : " + reachInfo.get(2));
                ptr.iPrinterAddData((byte) 3, "Stockyard Person: " + ReachDetails.getSTOCK_POINT_CONTACT_PERSON());
                ptr.iPrinterAddData((byte) 3, "Stockyard Mobile: " + ReachDetails.getSTOCK_POINT_MOBILE());
                ptr.iPrinterAddData((byte) 3, "Device ID       : " + HomeData.sDeviceId);
                ptr.iPrinterAddData((byte) 3, "--------------------------------");

                String CName=orderDetails.get(1);
                ptr.iPrinterAddData((byte) 3, "CustomerName: " + CName);
                ptr.iPrinterAddData((byte) 3, "Delivery Add: " + orderDetails.get(4));
                ptr.iPrinterAddData((byte) 3, "ContactNo   : " + orderDetails.get(2));
                // msg is overwritten with the tonnage for the loaded quantity, using the same
                // table and fallback as Print.
                String lqty=mAssignedVehicleDetails.get(6);
                if(lqty.equalsIgnoreCase("1.0")|| lqty.equalsIgnoreCase("1")){msg="/ 1.56 Tons";}else if(lqty.equalsIgnoreCase("2.0")|| lqty.equalsIgnoreCase("2")){msg="/ 3.12 Tons";}
                else if(lqty.equalsIgnoreCase("3.0")|| lqty.equalsIgnoreCase("3")){msg="/ 4.68 Tons";}else if(lqty.equalsIgnoreCase("4.0")|| lqty.equalsIgnoreCase("4")){msg="/ 6.24 Tons";}
                else if(lqty.equalsIgnoreCase("5.0")|| lqty.equalsIgnoreCase("5")){msg="/ 7.8 Tons";}else if(lqty.equalsIgnoreCase("6.0")|| lqty.equalsIgnoreCase("6")){msg="/ 9.50 Tons";}
                else if(lqty.equalsIgnoreCase("7.0")|| lqty.equalsIgnoreCase("7")){msg="/ 11.00 Tons";}else if(lqty.equalsIgnoreCase("10.5")){msg="/ 16.50 Tons";}
                else if(lqty.equalsIgnoreCase("13.5")){msg="/ 22.00 Tons";}
                else if(lqty.equalsIgnoreCase("17.0")|| lqty.equalsIgnoreCase("17")){msg="/ 27.00 Tons";}else{
                    double Lqty=Double.parseDouble(lqty)*1.56;
                    DecimalFormat d=new DecimalFormat("##.##");String st=d.format(Lqty);msg="/ "+st+" Tons";}

                ptr.iPrinterAddData((byte) 3, "Loaded Qty      : " + mAssignedVehicleDetails.get(6)+"(Cu M)"+msg);
                ptr.iPrinterAddData((byte) 3, "--------------------------------");
                ptr.iPrinterAddData((byte) 3, "VehicleRegNo: " + mAssignedVehicleDetails.get(0));
                String DrName=mAssignedVehicleDetails.get(1);
                if(DrName.length()>20){
                    DrName=DrName.substring(0,20);
                }
                ptr.iPrinterAddData((byte) 3, "Driver Name : " + DrName);

                ptr.iPrinterAddData((byte) 3, "Contact No  : " + mAssignedVehicleDetails.get(2));
                ptr.iPrinterAddData((byte) 3, "\nValidity of Transit Pass ");
                ptr.iPrinterAddData((byte) 3, "--------------------------------------");
                ptr.iPrinterAddData((byte) 3, "   KM     |  Hours     KM    |  Hours");
                ptr.iPrinterAddData((byte) 3, "--------------------------------------");
                ptr.iPrinterAddData((byte) 3, "  0-50    |  4       151-200 |  8");
                ptr.iPrinterAddData((byte) 3, "  51-100  |  4       201-300 |  10");
                ptr.iPrinterAddData((byte) 3, "  101-150 |  6       301-400 |  12");
                ptr.iPrinterAddData((byte) 3, "--------------------------------------");

                // A blank indented footer stands where Print prints the last order element.
                ptr.iPrinterAddData((byte) 3, "\n      ");

                InputStream im=null;
                AssetManager assetManager = mContext.getAssets();
                try {
                    im = assetManager.open("stockyard_finalcopyn_bewo.bmp");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // As in Print, only a 0 logo result lets the copy start printing and go on to the
                // QR.
                iRetVal= ptr.iBmpPrint(im);
                if (im != null) im.close();
                if (iRetVal == 0) {
                    ptr.iStartPrinting(1);
                    // The QR date field is today's date, not the order date. The last field is
                    // the loaded quantity, vehicle index 6 as printed above.
                    String qrdata =ReachDetails.getSTOCK_POINT_ID()+"^"+ orderDetails.get(0) +"^"+String_date.substring(0,10)+"^"+mAssignedVehicleDetails.get(4)+"^"+mAssignedVehicleDetails.get(0)+"^"+String_date+"^"+mAssignedVehicleDetails.get(6);
                    Bitmap bmp = GanarateQRCode(qrdata);
                    HanuBmpUtil obj = new HanuBmpUtil();
                    // A failed save skips the QR, the signature and the status update for this
                    // copy.
                    boolean saved = obj.save(bmp, Storagepath);

                    if (saved) {
                        File f = new File(Storagepath);
                        iRetVal = ptr.iBmpPrint(f);
                        if (iRetVal == 0) {
                            ptr.iFlushBuf();
                            ptr.iPrinterAddData((byte) 3, "Signature\n");
                            ptr.iStartPrinting(1);
                            // First copy only, so each run updates the status rows at most once.
                            if(p==0) {
                                ContentValues Values = new ContentValues();

                                Values.put("DELIVERY_DATE", String_date);
                                Values.put("PRINT_STATUS", "Y");

                                db.open();
                                // The same two status updates as in Print, keyed by customer id
                                // and waybill number.
                                db.updateTableData("SAND_CUSTOMER_VEHICLE_TRACKING", Values, "CUSTOMER_ID=" + DatabaseUtils.sqlEscapeString(cUSTOMER_ID) + " and WAYBILLNO=" + DatabaseUtils.sqlEscapeString(wAYBILLNO));
                                db.close();

                                ContentValues values = new ContentValues();

                                values.put("UPLOAD_STATUS", "N");
                                values.put("Print_Status", "Y");

                                db.open();
                                db.updateTableData("UPLOAD_XMLDATA", values, "ID=" + DatabaseUtils.sqlEscapeString(cUSTOMER_ID) + " AND WAYBILLNO = " + DatabaseUtils.sqlEscapeString(wAYBILLNO));
                                db.close();
                            }
                        }
                    }
                }else{
                    // Only these five codes end the method early; other nonzero codes skip the
                    // rest of this copy.
                    if(iRetVal==-2){
                        return -2;
                    }
                    else if(iRetVal==-3){
                        return -3;
                    }
                    else if(iRetVal==-1){
                        return  -1;
                    }
                    else if(iRetVal==-7){
                        return  -7;
                    }
                    else if(iRetVal==-11){
                        return -11;
                    }
                }
            }
            // Returned after both passes, whether or not each copy reached its QR and signature.
            return 12;

        }
        catch (Exception err){
            // Any exception is reported as 3 without being logged.
            err.getMessage();
            return 3;
        }
    }
}
