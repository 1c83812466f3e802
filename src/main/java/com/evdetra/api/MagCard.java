package com.evdetra.api;

import android.os.SystemClock;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

// magstripe card reader contains a setup function for configuring the build specific information.
// setup function gives the IO streams required to interface with magstripe 
// interfaces for apis related to magstripe card includes retrieving data from card, returns 
// report.

/**
 * <p>Title: magstripe cards </p>
 * <p>Description: A class contains Apis magnetic card reader</p>
 */
// Class containing APIs to read the Magnetic Stripe cards.
// Each API checks the device state at the start
// of the API.

public class MagCard {

    // Static flag used to enable logs
    static volatile boolean help = Setup.help;
    static String TAG = "Prowess SDK MagCard";
    /**
     * Read OK.
     */
    public static final int MAG_SUCCESS = 0;
    /**
     * Read error.
     */
    public static final int MAG_FAIL = -1;
    /**
     * LRC error. Parity error in Track data
     */
    public static final int MAG_LRC_ERROR = -4;
    /**
     * No data. Device could not get any data (normal return when no card has been swiped)
     */
    public static final int MAG_NO_DATA = -5;
    /**
     * Timeout error
     */
    public static final int MAG_TIME_OUT = -6;
    /**
     * Parameter error
     */
    public static final int MAG_PARAM_ERROR = -3;
    /***
     * Error Code for Track 1 data read failure
     */
    public static final int MAG_TRACK1_READERROR = -7;
    /***
     * Error Code for Track 2 data read failure
     */
    public static final int MAG_TRACK2_READERROR = -8;
    /**
     * The demo version of the library. Only two APIs(IGetReturnCode() and VReadMagCardData()) will work in the demo version. The other APIs will return MAG_DEMO_VERSION error code on invoking
     */
    public static final int MAG_DEMO_VERSION = -51;
    /**
     * The illegal version of the library
     */
    public static final int MAG_ILLEGAL_LIBRARY = -50;
    /**
     * Peripheral has been deactivated
     */
    public static final int MAG_INACTIVE_PERIPHERAL = -52;
    /**
     * Specified Device ID is invalid
     */
    public static final int MAG_INVALID_DEVICE_ID = -53;
    private int counter = 0;
    /**
     * The return code of the asynchronous operation. Invocation of non asynchronous APIs will not affect the value of this member
     */
    int returnCode = MAG_SUCCESS;
    // Input stream
    InputStream inStream;
    // Output stream
    private OutputStream outStream;
    private String track1Data = "";
    private String track2Data = "";
    private String responseMessage = "";
    // Thread for checking if junk timer must be interrupted
    MagCardJunkThread junkThread;
    // Timer to interrupt junk thread forcefully
    private Timer junkTimer;
    private TimerTask junkTimerTask;

    // Timer listening for user provided timeout period
    private Timer timeoutTimer;
    // Timer task for timeout
    private TimerTask timeoutTask;
    // Thread waiting for input during the timeout period
    MagCardWaitThread waitThread;
    Setup setup;
    // Time lag for user provided timeout period in milliseconds
    private long timeoutMillis = 3600000;
    // Flag to check the status of input
    volatile boolean inputTimedOut = false;
    // Flag to check if input data is available
    volatile boolean inputAvailable = false;
    // Time lag for junk read period in milliseconds
    private long junkDelayMillis = 200L;
    // If JunkTask is executed, junkDone is set to true:
    volatile boolean junkDone = false;


    /***
     * Constructor : Creates an object of the MagCard class
     *
     * @param setup the parameter which carries build specific information
     * @param outSt of type OutputStream, the output stream on which request can be written
     * @param inSt  of type InputStream, the input stream from which responses can be read
     * @throws : an Exception for null parameters
     **/
    public MagCard(Setup setup, OutputStream outSt, InputStream inSt) throws Exception {
        if ((setup != null) && (outSt != null) && (inSt != null)) {
            inStream = inSt;
            outStream = outSt;
            this.setup = setup;
        } else {
            throw new Exception("Null Parameters");
        }
    }

    /**
     * Method to receive the magnetic stripe data from the reader
     *
     * @param stBuffer the received data transferred in a string object
     * @param streamIn InputStream on which the data is read
     * @return int
     */
    private int receiveStripData(StringBuffer stBuffer, InputStream streamIn) {

        int lrc = -1;
        inputTimedOut = false;
        inputAvailable = false;
        if (help)
            Log.e(TAG, "receiveMagneticStripData");


        byte cFrontFlag;

        if (streamIn == null) {
            throw new RuntimeException("Device is not connected...");
        }

        try {
            outStream.flush();
            Thread.sleep(50);
            startTimeoutTimer();
            do {
                if (help)
                    Log.e(TAG, "I am wating for input - Rcv : " + inputTimedOut + ", Avi : " + inputAvailable);
                if (inputTimedOut) {
                    returnCode = MAG_TIME_OUT;
                    if (help)
                        Log.e(TAG, "Time out Happened..1..");
                    cancelTimeoutTimer();
                    return lrc;
                }
                SystemClock.sleep(200);
            }
            while (!inputAvailable);
            if (help)
                Log.e(TAG, "Timer canceling");
            cancelTimeoutTimer();
            if (inputTimedOut) {
                returnCode = MAG_TIME_OUT;
                if (help)
                    Log.e(TAG, "Time out Happened..2..");
                cancelTimeoutTimer();
                return lrc;
            }
            if (help)
                Log.e(TAG, "Timer cancelled");
            do {
                if (help)
                    Log.e(TAG, ">>>>BLOCK..........?");
                int front = streamIn.read();
                if (front == -1) // Stream ended before the frame start
                    return lrc;
                cFrontFlag = (byte) front;
                if (help)
                    Log.e(TAG, ">>>>Really.....?");
            }
            while (cFrontFlag != (byte) 0x8A);
            inputTimedOut = true; //Data has been received. Timeout timer is now not required
            // Reading Excapsulation Byte
            int data = streamIn.read();
            stBuffer.append((char) data);
            // If the reponse type is one of the success types then read rest of the packet
            if ((data == 208) ||
                    (data == 209) ||
                    (data == 211)
                    ) {
                // Reading subsequent bytes and frame length
                while (true) {
                    data = streamIn.read();
                    if (data == -1) // Stream ended before the terminator
                        return lrc;
                    if (data == 4) {
                        lrc = streamIn.read();
                        break;
                    } else {
                        stBuffer.append((char) data);
                    }
                }

            }
            if (help) {
                Log.d("Response:", "resp length " + stBuffer.length());
            }
        } catch (Exception exc) {
            if (help) {
                Log.d("Exc in receive:", "exc" + exc);
            }
        }

        return lrc;
    }

    /**
     * Method to unscramble magnetic stripe data to original data
     *
     * @param stCardData the scrambled data as string
     * @return String
     */
    private String unscrambleTrack(String stCardData) {

        //Key to decrypt the Track data
        String stKey = "IMPRESSIVE";

        char[] unscrambled = new char[stCardData.length() - 1];
        int[] cOut = new int[stCardData.length()];

        //Eliminate the success bytes
        stCardData = stCardData.substring(1, stCardData.length());

        // Decrypting track: rotating each byte right by a key dependent count and inverting it
        for (int i = 0; i < stCardData.length(); i++) {
            cOut[i] = stCardData.charAt(i);

            for (int j = 0; j < (stKey.charAt(i % 10) & 7); j++) {
                if ((cOut[i] & 1) > 0) {
                    cOut[i] = cOut[i] >> 1;
                    cOut[i] = cOut[i] | 0x80;
                } else
                    cOut[i] = cOut[i] >> 1;
            }
            cOut[i] = cOut[i] ^ 0xff;
            unscrambled[i] = (char) cOut[i];
        }

        stCardData = new String(unscrambled);
        return stCardData;
    }

    /**
     * Method to process the parsed response
     *
     * @param stBuffer the received data transferred in a string object
     * @param cLrc     of type int, the LRC value
     * @return responseMessage
     */
    private String processResponse(StringBuffer stBuffer, int cLrc) {
        // Calculate LRC and compare
        // Check trackType and inturn which Track
        try {
            if (computeLrc(new String(stBuffer)) != cLrc) {
                responseMessage = "LRC ERROR ";
            } else {
                if (stBuffer.charAt(0) == 208/*Check for Track1 data*/
                        ) {
                    track1Data = unscrambleTrack(new String(stBuffer));
                    responseMessage = "Track1Data-----\n" + track1Data + "\n";
                    returnCode = MAG_SUCCESS;
                }

                if (stBuffer.charAt(0) == 209/*Check for Track2 data*/
                        ) {
                    track2Data = unscrambleTrack(new String(stBuffer));
                    responseMessage = "Track2Data-----\n" + track2Data + "\n";
                    returnCode = MAG_SUCCESS;
                }

                if (stBuffer.charAt(0) == 210/*Check for Swipe Error*/
                        ) {
                    responseMessage = "Swipe Error-----\n" + stBuffer;
                }
            }
        } catch (Exception exc) {
            // Failures
            returnCode = MAG_FAIL;
        }
        return responseMessage;
    }

    /**
     * Method to read track data from the card swiped
     *
     * @param streamIn   InputStream on which the data is read
     * @param timeOutMag time-out value that is set if any delay occurs from the card reader because of some reason like no card came at all
     */
    private void readTracks(InputStream streamIn, long timeOutMag) {

        prepareRead();
        track1Data = "";
        track2Data = "";
        timeoutMillis = timeOutMag;
        readCardData(streamIn);
    }

    /**
     * Method to create an timer task for junk data
     *
     * @return TimerTask
     */
    private TimerTask createJunkTask() {
        return new MagCardJunkTimerTask(this);
    }

    /**
     * Method to start a timer task for junk data
     */
    private void startJunkTimer() {
        try {
            if (help)
                Log.i(TAG, "Start Junk Timer.........");
            junkThread = new MagCardJunkThread(this);
            junkThread.start();
            junkTimer = new Timer();
            junkTimerTask = createJunkTask();
            junkTimer.schedule(junkTimerTask, junkDelayMillis);
        } catch (Exception exc) {
            returnCode = MAG_FAIL;
        }
    }

    /**
     * Method to cancel the timer task for junk data
     */
    private void cancelJunkTimer() {
        try {
            if (help)
                Log.i(TAG, "Cancel Junk Timer.........");
            junkThread.interrupt();
            junkThread = null;
            junkTimer.cancel();
            junkTimerTask = null;
            junkTimer = null;
            junkThread = null;
            junkDone = true;
        } catch (Exception exc) {
            returnCode = MAG_FAIL;
        }
    }

    /**
     * Method to read the card data
     *
     * @param streamIn InputStream on which the data is read
     */
    private void readCardData(InputStream streamIn) {
        int lrc;
        try {
            StringBuffer buffer = new StringBuffer();

            //Flishing junk data so that next Swipe will be proper
            flushJunkData();
            lrc = receiveStripData(buffer, streamIn);

            if (lrc != -1) {
                String response;
                response = processResponse(buffer, lrc);
                if (response == null) {
                    returnCode = MAG_TRACK1_READERROR;
                }
                if (response != null) {
                    returnCode = MAG_SUCCESS;
                }
                if (!(response.equals("LRC ERROR "))) {
                    lrc = receiveStripData(buffer = new StringBuffer(), streamIn);
                    response = processResponse(buffer, lrc);
                    if (response.equals("LRC ERROR ") && (returnCode == MAG_SUCCESS)) {
                        returnCode = MAG_TRACK2_READERROR;
                    }
                } else {
                    returnCode = MAG_LRC_ERROR;
                }
            } else {
                if (help)
                    Log.d(TAG, ">>> ReturnCode: " + returnCode);
                if (buffer.charAt(0) == 210/*When no card was swiped*/) {
                    returnCode = MAG_NO_DATA;
                    byte junk[] = new byte[10];
                    SystemClock.sleep(200);
                    streamIn.read(junk);
                    SystemClock.sleep(200);
                    if (help)
                        Log.d(TAG, "The leftover junk data is : " + HexString.bufferToHex(junk));
                }
            }
            Thread.sleep(1000L);

        } catch (Exception exc) {
            if (help)
                Log.d(TAG, "Exception occoured...." + exc);
            if (returnCode != MAG_TIME_OUT)
                returnCode = MAG_FAIL;
        }
    }

    /**
     * Method to create an timer task for timeout
     *
     * @return TimerTask
     */
    private TimerTask createTimeoutTask() {
        return new MagCardTimeoutTask(this);
    }

    /**
     * Method to start a timer task for timeout
     */
    private void startTimeoutTimer() {
        try {
            if (help)
                Log.d(TAG, "Start Timer.........");
            waitThread = new MagCardWaitThread(this);
            waitThread.start();
            timeoutTimer = new Timer();
            timeoutTask = createTimeoutTask();
            timeoutTimer.schedule(timeoutTask, timeoutMillis);
        } catch (Exception exc) {
            if (returnCode != MAG_TIME_OUT)
                returnCode = MAG_FAIL;
        }
    }

    /**
     * Method to cancel the timer task for timeout
     */
    private void cancelTimeoutTimer() {
        try {
            if (help)
                Log.d(TAG, "Cancel Timer.........");
            timeoutTimer.cancel();
            timeoutTask = null;
            timeoutTimer = null;
            waitThread = null;
            inputAvailable = true;
        } catch (Exception exc) {
            if (returnCode != MAG_TIME_OUT)
                returnCode = MAG_FAIL;
        }
    }

    /***
     * Method to Flush junk data :
     */
    private void flushJunkData() {
        try {
            if (help)
                Log.i(TAG, "FlushJunkData");
            junkDone = false;
            startJunkTimer();
            do {
                if (help)
                    Log.e(TAG, "Waiting for Junk......!");
                Thread.sleep(50L);
            } while (!junkDone);
            cancelJunkTimer();
            cancelJunkTimer();
            if (help)
                Log.i(TAG, "Just a sleep......!");
            Thread.sleep(500L);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Method run before reading the tracks
     */
    private void prepareRead() {
        // Do Nothing
    }

    /**
     * Method to compute the LRC value for the bytes received
     *
     * @param stResponse the received data transferred in a string object
     * @return int
     */
    private int computeLrc(String stResponse) {
        int initLrc = 0x00;
        for (int i = 0; i < stResponse.length(); i++) {
            initLrc = initLrc ^ stResponse.charAt(i);
        }

        return (initLrc ^ 4);
    }

    /**
     * Method to reinitialize streams if streams were re-created
     */
    private void reinitStreams() {
        inStream = setup.getInputStream();
        this.outStream = setup.getOutputStream();
        setup.setMagCardStateChanged(false);
        if (help)
            Log.d(TAG, "IO streams MagCard re initialized");
    }

    /**
     * Method to check for state of the device before reading.
     */
    private synchronized int checkDeviceState() {
        int dev_state = MAG_ILLEGAL_LIBRARY;
        if (!setup.isMagCardActive()) // Check for peripheral deactivation
            dev_state = MAG_INACTIVE_PERIPHERAL;
        else if (setup.isLibraryLegal()) { // check for a legal library
            /* The following call would be suppose to change the overalll state
         * of the SDK
         */
            setup.updateDeviceState(outStream, inStream);
            //get Current device mode
            if (setup.getDeviceMode() == DeviceMode.DEVICE_LIST)
                dev_state = setup.isDeviceIdValid() ? MAG_SUCCESS : ((setup.verifyDeviceId(null, this.outStream, this.inStream) == 10) ? MAG_SUCCESS : MAG_INVALID_DEVICE_ID); //check if device id is correct
            else if ((setup.getDeviceMode() == DeviceMode.FULL_VERSION))
                dev_state = MAG_SUCCESS;
            else if (setup.getDeviceMode() == DeviceMode.DEMO_MODE)
                dev_state = MAG_SUCCESS; // Demo version of the SDK has been downloaded

        }
        return dev_state;

    }


    // Public API Definationss

    /**
     * Method to retrieve the return code of the asynchronous operations.
     * If you want to know the return code of the particular method use this method.
     *
     * @return int
     */
    public int iGetReturnCode() {
        int ret_code;
        if (setup.isLibraryChanged() && setup.isMagCardStateChanged()) { // There was an Active Library Change and there was device state change
            reinitStreams();
        }
        ret_code = checkDeviceState();
        if (ret_code != (MAG_SUCCESS)) {
            returnCode = ret_code;
        } else if ((setup.getCurrentMode() != 1) && (setup.switchMode(1, outStream, inStream) != 10)) {
            returnCode = MAG_INACTIVE_PERIPHERAL;
            ret_code = MAG_INACTIVE_PERIPHERAL;
        } else {
            ret_code = returnCode;
        }
        return ret_code;
    }

    /**
     * Time to read track 1 data of the magnetic card
     * This the synchronous method. This is called after the vReadMagCardData() method and when the magnetic card event occurs.
     *
     * @return String
     */
    public String sGetTrack1Data() {
        String ret_str = null;
        int ret_code;

        if (setup.isLibraryChanged() && setup.isMagCardStateChanged()) { // There was an Active Library Change and there was device state change
            reinitStreams();
        }
        if (!setup.isFullVersion())
            returnCode = MAG_DEMO_VERSION;
        else {
            ret_code = checkDeviceState();
            if (ret_code != (MAG_SUCCESS)) {
                returnCode = ret_code;
            } else if ((inStream != null) && (outStream != null)) {
                if ((setup.getCurrentMode() != 1) && (setup.switchMode(1, outStream, inStream) != 10)) {
                    returnCode = MAG_INACTIVE_PERIPHERAL;
                } else {
                    ret_str = track1Data;
                }
            } else
                returnCode = MAG_FAIL;
        }
        return ret_str;
    }

    /**
     * Method to read track 2 data of the magnetic card
     * This the synchronous method. This is called after the vReadMagCardData() method and when the magnetic card event occurs.
     *
     * @return String
     */
    public String sGetTrack2Data() {

        String ret_str = null;
        int ret_code;
        if (setup.isLibraryChanged() && setup.isMagCardStateChanged()) { // There was an Active Library Change and there was device state change
            reinitStreams();
        }
        if (!setup.isFullVersion())
            returnCode = MAG_DEMO_VERSION;
        else {
            ret_code = checkDeviceState();
            if (ret_code != (MAG_SUCCESS)) {
                returnCode = ret_code;
            } else if ((inStream != null) && (outStream != null)) {
                if ((setup.getCurrentMode() != 1) && (setup.switchMode(1, outStream, inStream) != 10)) {
                    returnCode = MAG_INACTIVE_PERIPHERAL;
                } else {
                    ret_str = track2Data;
                }
            } else
                returnCode = MAG_FAIL;
        }
        return ret_str;

    }

    /**
     * Method to read card data.
     * An asynchronous method to receive magnetic stripe data from the card reader.
     *
     * @param lTimeout The timeout value for the reader to wait for card swipe and read the card
     */
    public void vReadMagCardData(long lTimeout) {
        int ret_code;
        if (setup.isLibraryChanged() && setup.isMagCardStateChanged()) { // There was an Active Library Change and there was device state change
            reinitStreams();
        }

        if ((inStream != null) && (outStream != null)) {
            ret_code = checkDeviceState();
            if (ret_code != (MAG_SUCCESS)) {
                returnCode = ret_code;
            } else if (lTimeout < 1)
                returnCode = MAG_PARAM_ERROR;
            else if ((setup.getCurrentMode() != 1) && (setup.switchMode(1, outStream, inStream) != 10)) {
                returnCode = MAG_INACTIVE_PERIPHERAL;
            } else
                readTracks(inStream, lTimeout);
        } else
            returnCode = MAG_FAIL;
    }
}
