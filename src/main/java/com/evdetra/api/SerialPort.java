package com.evdetra.api;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

//
//Serial port reader contains a setup function for configuring the build specific information.
//setup function gives the IO streams required to interface with Serial Port Reader
//interfaces for apis related to serial port module includes Sending Hex Command, checking the status of connected sreial device.

/***
 * <p>Title: SerialPort Reader </p>
 * <p>Description: A class contains Apis to interact with the serial Peripheral(Bar Code Reader or/and Serial Client)</p>
 */

public class SerialPort {
    private static final String TAG = "Prowess SDK SerialPort";
    /**
     * Read OK.
     */
    public static final int SP_SUCCESS = 0;
    /**
     * Read Failed.
     */
    public static final int SP_FAILED = -1;
    /**
     * Timeout error has occurred while the operation was performed.
     */
    public static final int SP_TIME_OUT = -6;
    /**
     * Invalid Parameters has been passed while calling an API.
     */
    public static final int SP_PARAM_ERROR = -7;
    /**
     * No data is available in the response.
     */
    public static final int SP_NO_DATA = -2;
    // Static flag used to enable logs
    static volatile boolean help = Setup.help;
    /**
     * The return code of the asynchronous operation. Invocation of non asynchronous APIs will not affect the value of this member
     */
    public int returnCode = SP_FAILED;
    /**
     * The illegal version of the library
     */
    public static final int SP_ILLEGAL_LIBRARY = -50;
    /**
     * The error code indicating that the library has been downloaded in Demo version and functionality provided by the demo version of the library is disabled.
     */
    public static final int SP_DEMO_VERSION = -51;
    /**
     * Peripheral has been deactivated
     */
    public static final int SP_INACTIVE_PERIPHERAL = -52;
    /**
     * Specified Device ID is invalid
     */
    public static final int SP_INVALID_DEVICE_ID = -53;
    private Timer junkTimer;
    private TimerTask junkTimerTask;
    private Timer timeoutTimer;
    private TimerTask timeoutTask;
    SerialPortWaitThread waitThread;
    SerialPortJunkThread junkThread;
    Setup setup;
    private long timeoutMillis = 3600000;
    private OutputStream outStream;
    volatile boolean inputTimedOut = false;
    volatile boolean inputAvailable = false;
    InputStream inStream;
    private long junkDelayMillis = 600;
    volatile boolean junkDone = false;

    /***
     * Method to createJunk Timer task
     * */
    private TimerTask createJunkTask() {
        return new SerialPortJunkTimerTask(this);
    }

    /***
     * Method to sleep thread for millis
     * @param millis the time till which the thread should sleep
     * */
    private void sleepMillis(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
        }
    }

    /***
     * Method to start junk Timer :
     * */
    private void startJunkTimer() {
        try {
            if (help)
                Log.i(TAG, "Start Junk Timer.........");
            junkThread = new SerialPortJunkThread(this);
            junkThread.start();
            junkTimer = new Timer();
            junkTimerTask = createJunkTask();
            junkTimer.schedule(junkTimerTask, junkDelayMillis);
        } catch (Exception exc) {
            returnCode = SP_FAILED;
        }
    }

    /***
     * Method to cancel Junk Timer :
     * */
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
            returnCode = SP_FAILED;
        }
    }

    /***
     * Method to Flush junk data :
     * */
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

    /***
     * Method to create the timeout task :
     * */
    private TimerTask createTimeoutTask() {
        return new SerialPortTimeoutTask(this);
    }

    /***
     * Method to start Thread to wait for response :
     * */
    private void startTimeoutTimer() {
        try {
            if (help)
                Log.d(TAG, "Start Timer.........");
            waitThread = new SerialPortWaitThread(this);
            waitThread.start();
            timeoutTimer = new Timer();
            timeoutTask = createTimeoutTask();
            timeoutTimer.schedule(timeoutTask, timeoutMillis);
        } catch (Exception exc) {
            returnCode = SP_FAILED;
        }
    }

    /***
     * Method to cancel Timer task :
     * */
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
            returnCode = SP_FAILED;
        }
    }


    /***
     * Constructor : Creates an object of the SerialPort class
     * @param setup the parameter which carries build specific information
     * @param outSt of type OutputStream, the output stream on which request can be written
     * @param inSt of type InputStream, the input stream from which responses can be read
     * @throws : an Exception for null parameters
     * */
    public SerialPort(Setup setup, OutputStream outSt, InputStream inSt) throws Exception {
        if ((setup == null) || (outSt == null) || (inSt == null))
            throw new Exception("Null Parameters");
        else {
            this.inStream = inSt;
            this.outStream = outSt;
            this.setup = setup;
        }
    }

    /***
     * Method to reinitialize streams if streams were re-created
     * */
    private void reinitStreams() {
        inStream = setup.getInputStream();
        this.outStream = setup.getOutputStream();
        this.setup.setSerialPortStateChanged(false);
        if (help)
            Log.d(TAG, "IO streams Serial Port re initialized");

    }

    /***
     * Method to check for state of the device before reading.
     * */
    private synchronized int checkDeviceState() {
        int dev_state = SP_ILLEGAL_LIBRARY;
        if (!setup.isSerialPortActive()) // Check for peripheral deactivation
            dev_state = SP_INACTIVE_PERIPHERAL;
        else if (setup.isLibraryLegal()) { // check for a legal library
            //get Current device mode
            if (setup.getDeviceMode() == DeviceMode.DEVICE_LIST)
                dev_state = setup.isDeviceIdValid() ? SP_SUCCESS : ((setup.verifyDeviceId(null, outStream, inStream) == 10) ? SP_SUCCESS : SP_INVALID_DEVICE_ID); //check if device id is correct
            else if ((setup.getDeviceMode() == DeviceMode.FULL_VERSION))
                dev_state = SP_SUCCESS;
            else if (setup.getDeviceMode() == DeviceMode.DEMO_MODE)
                dev_state = SP_SUCCESS; // Demo version of the SDK has been downloaded

        }
        return dev_state;
    }

    /***
     * Method to read available bytes from stream :
     * @return a byte [] consisting of read bytes from stream
     * */
    private byte[] readAvailableBytes() {
        byte[] ret_buf = null;
        byte[] temp_buf = new byte[100];

        try {

            if (inStream.available() == 0) {
                return ret_buf;
            } else {
                Thread.sleep(500);
                if (help)
                    Log.d("Available bytes is :", "" + inStream.available());
                int length = inStream.read(temp_buf);
                if (help)
                    Log.d("New Data", " Current read data length: " + length);
                ret_buf = Arrays.copyOf(temp_buf, length);
            }
        } catch (Exception exc) {
            if (help)
                Log.d("Exception is ", "" + exc);
            return ret_buf;
        }

        if (help)
            Log.d("Response:", "" + HexString.bufferToHex(ret_buf));
        return ret_buf;
    }

    /***
     * Method to send a hex command :
     * @param stHexCommand the hex command in string format
     * @return int: the command execution status :
     * SP_FAILED : if the command fails
     * SP_SUCCESS : if the command is executed successfully
     * */
    private int sendHexCommand(String stHexCommand) {
        int cmdStatus = SP_SUCCESS;
        int respLength = 0;
        byte[] byteRecvBuffer = new byte[10];
        byte[] abyteSendBuffer = HexString.hexToBuffer(HexString.stringToHex(stHexCommand));
        if ((inStream == null) || (outStream == null))
            cmdStatus = SP_FAILED;
        else {
            try {
                outStream.flush();
                SystemClock.sleep(50L);
                outStream.write(abyteSendBuffer);
                SystemClock.sleep(500L);
                respLength = inStream.read(byteRecvBuffer);
            } catch (IOException exc) {
                if (help)
                    Log.d("serial port", "Exception Generated...!");
                exc.printStackTrace();
            }
            if (respLength == -128) {
                returnCode = SP_SUCCESS;
            } else {
                returnCode = SP_FAILED;
                cmdStatus = SP_FAILED;
            }
        }
        return cmdStatus;
    }

    /***
     * Method to send command :
     * */
    private int sendStatusCommand() {

        int cmdStatus = SP_SUCCESS;
        byte abyteRecvBuffer[] = new byte[10];
        byte[] abyteSendBuffer = {(byte) 138, (byte) 201, (byte) 146, (byte) 0x04, (byte) 95};
        if ((inStream == null) || (outStream == null)) {

            cmdStatus = SP_FAILED;
        } else {

            try {
                outStream.flush();
                SystemClock.sleep(50);
                outStream.write(abyteSendBuffer);
                SystemClock.sleep(500);
                inStream.read(abyteRecvBuffer);

            } catch (IOException ex) {
                if (help)
                    Log.d("serial port", "Exception Generated...!");
                ex.printStackTrace();
            }

        }

        return cmdStatus;
    }

    /***
     * Method to send a hex command for status enquiry
     * @return an integer : // SP_FAILED : if the command fails
     * // SP_SUCCESS : if the command is executed successfully
     * */
    private int sendCheckCommand() {
        byte[] abyteSendBuffer;
        int respLength = 0;
        int cmdStatus = SP_SUCCESS;
        byte byteRecvBuffer[] = new byte[10];

        abyteSendBuffer = new byte[]{(byte) 138, (byte) 201, (byte) 144, (byte) 0x04, (byte) 93};
        if (help)
            Log.d("Serial port cmd", "cmd " + " " + HexString.bufferToHex(abyteSendBuffer));
        if ((inStream == null) || (outStream == null)) {

            cmdStatus = SP_FAILED;
        } else {

            try {

                outStream.flush();
                SystemClock.sleep(50);
                outStream.write(abyteSendBuffer);
                SystemClock.sleep(500);
                respLength = inStream.read(byteRecvBuffer);
                if (help)
                    Log.d("Serial port cmd", "response" + respLength);
            } catch (IOException e) {
                if (help)
                    Log.d("serial port", "Exception Generated...!");
                e.printStackTrace();
            }

            if (byteRecvBuffer[0] == (byte) 0x80) {
                if (help)
                    Log.d("Serial port buff", "m" + byteRecvBuffer[0]);

                returnCode = SP_SUCCESS;

            } else {
                returnCode = SP_FAILED;
                cmdStatus = SP_FAILED;

            }

        }

        return cmdStatus;
    }

    /***
     * Method to read binary data from the connected serial port peripheral
     * @param lTimeOut the max time till which the thread should wait for the response on receiving this the response is parsed accordingly and returned to the caller
     * @param iRespLen specifies the max length of binary data
     * @return byte[] consisting of received binary data
     * */
    public byte[] bReadBinaryData(long lTimeOut, int iRespLen) {
        byte ret_buf[] = null;
        byte[] abyteRecvBuffer;
        int ret_code;
        if (!setup.isFullVersion()) {
            returnCode = SP_DEMO_VERSION;
            return ret_buf;
        }
        if (setup.isLibraryChanged() && setup.isSerialPortStateChanged()) // check whether there was a change in the library and there was device state change
            reinitStreams();

        ret_code = checkDeviceState();

        if (ret_code != (SP_SUCCESS)) {
            returnCode = ret_code;
        } else if ((inStream == null) || (outStream == null)) {
            returnCode = SP_FAILED;
        } else if (lTimeOut < 1)
            returnCode = SP_PARAM_ERROR;
        else if ((setup.getCurrentMode() != 5) && (setup.switchMode(5, outStream, inStream) != 10)) {
            returnCode = SP_INACTIVE_PERIPHERAL;
        } else {
            timeoutMillis = lTimeOut;
            abyteRecvBuffer = new byte[iRespLen];
            inputTimedOut = false;
            inputAvailable = false;
            try {
                outStream.flush();
                Thread.sleep(50);
                startTimeoutTimer();
                do {
                    if (help)
                        Log.e(TAG, "I am wating for input - Rcv : " + inputTimedOut + ", Avi : " + inputAvailable);
                    if (inputTimedOut) {
                        cancelTimeoutTimer();
                        returnCode = SP_TIME_OUT;
                        return ret_buf;
                    }
                    SystemClock.sleep(500);
                }
                while (!inputAvailable);
                cancelTimeoutTimer();
                if (inputTimedOut) {
                    cancelTimeoutTimer();
                    returnCode = SP_TIME_OUT;
                    return ret_buf;
                }
                {
                    Thread.sleep(500);
                    int length = inStream.read(abyteRecvBuffer);
                    if (help)
                        Log.d("New Data", " Current read data length: " + length);
                    if (length == -1) {
                        returnCode = SP_FAILED;
                        return ret_buf;
                    }
                    ret_buf = Arrays.copyOf(abyteRecvBuffer, length);
                    returnCode = SP_SUCCESS;
                }
            } catch (Exception e) {
                if (help)
                    Log.d("Exception", "generated");
                e.printStackTrace();

                if (returnCode != SP_TIME_OUT)
                    returnCode = SP_FAILED;
            }
        }
        return ret_buf;
    }

    /***
     * Method to retrieve the return code of the asynchronous operations.
     * This is a synchronous method which return the return code for the particular API for which the return code is being checked.
     * @return an integer : // SP_FAILED : if the command fails
     * // SP_SUCCESS : if the command is executed successfully
     * //SP_PARAM_ERROR :
     * */
    public int iGetReturnCode() {
        int ret_code;
        if (setup.isLibraryChanged() && setup.isSerialPortStateChanged()) { // There was an Active Library Change and there has been some change in the device state
            reinitStreams();
        }

        ret_code = checkDeviceState();

        if (ret_code != (SP_SUCCESS)) {
            returnCode = ret_code;
        } else if ((setup.getCurrentMode() != 5) && (setup.switchMode(5, outStream, inStream) != 10)) {
            returnCode = SP_INACTIVE_PERIPHERAL;
            ret_code = SP_INACTIVE_PERIPHERAL;

        } else {
            ret_code = returnCode;
        }
        return ret_code;
    }

    /***
     * Method to scan bar code data from the connected Barcode Reader device
     * @param lTimeOut the max time for the thread to wait for response, after which the thread returns back
     * @return String  the received bar code string is returned
     * */
    public String stScanBarCode(long lTimeOut) {
        String ret_str = null;
        byte[] abyteRecvBuffer;
        int ret_code;

        if (!setup.isFullVersion())
            returnCode = SP_DEMO_VERSION;
        else {
            if (setup.isLibraryChanged() && setup.isSerialPortStateChanged()) { // There was an Active Library Change and there was device state change
                reinitStreams();
            }
            ret_code = checkDeviceState();
            if (ret_code != (SP_SUCCESS)) {
                returnCode = ret_code;
            } else if ((inStream == null) || (outStream == null)) {
                returnCode = SP_FAILED;
            } else if (lTimeOut < 1)
                returnCode = SP_PARAM_ERROR;
            else if ((setup.getCurrentMode() != 5) && (setup.switchMode(5, outStream, inStream) != 10)) {
                returnCode = SP_INACTIVE_PERIPHERAL;
            } else {
                timeoutMillis = lTimeOut;
                abyteRecvBuffer = new byte[100];
                inputTimedOut = false;
                inputAvailable = false;
                try {
                    outStream.flush();
                    Thread.sleep(50);
                    startTimeoutTimer();
                    do {
                        if (help)
                            Log.e(TAG, "I am wating for input - Rcv : " + inputTimedOut + ", Avi : " + inputAvailable);
                        if (inputTimedOut) {
                            cancelTimeoutTimer();
                            returnCode = SP_TIME_OUT;
                            return ret_str;
                        }
                        SystemClock.sleep(500);
                    }
                    while (!inputAvailable);
                    cancelTimeoutTimer();
                    if (inputTimedOut) {
                        cancelTimeoutTimer();
                        returnCode = SP_TIME_OUT;
                        return ret_str;
                    }
                    {
                        Thread.sleep(500);
                        int length = inStream.read(abyteRecvBuffer);
                        if (help)
                            Log.d("New Data", " Current read data length: " + length);
                        if (length == -1) {
                            returnCode = SP_FAILED;
                            return ret_str;
                        }
                        String str = HexString.bufferToHex(abyteRecvBuffer);
                        String newres = HexString.hexToString(str);
                        ret_str = newres.trim();
                        returnCode = SP_SUCCESS;
                    }
                } catch (Exception e) {
                    if (help)
                        Log.d("Exception", "generated");
                    e.printStackTrace();

                    if (returnCode != SP_TIME_OUT)
                        returnCode = SP_FAILED;
                }
            }
        }
        return ret_str;
    }

    /***
     * Method send data to the connected Serial client; The API to send the specified number of bytes to the connected device.
     * @param stData a HEX string which is encoded to bytes and sent to the connected serial client
     * */
    public void vSendData(String stData) {
        byte[] Buf;

        if (!setup.isFullVersion())
            returnCode = SP_DEMO_VERSION;
        else {
            int ret_code;
            if (setup.isLibraryChanged() && setup.isSerialPortStateChanged()) { // There was an Active Library Change and there was device state change
                reinitStreams();
            }
            ret_code = checkDeviceState();

            if (ret_code != (SP_SUCCESS)) {
                returnCode = ret_code;
            } else if ((inStream == null) || (outStream == null) || (stData == null))
                returnCode = SP_FAILED;
            else if ((setup.getCurrentMode() != 5) && (setup.switchMode(5, outStream, inStream) != 10)) {
                returnCode = SP_INACTIVE_PERIPHERAL;
            } else {
                try {
                    Buf = HexString.hexToBuffer(stData);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    returnCode = SP_PARAM_ERROR;
                    return;
                }
                try {
                    outStream.flush();
                    outStream.write(Buf);
                    returnCode = SP_SUCCESS;
                    if (help)
                        Log.d("Send Data", " cmd" + HexString.bufferToHex(Buf));
                } catch (IOException ioexception) {
                    returnCode = SP_FAILED;
                    ioexception.printStackTrace();
                }
            }
        }
        return;
    }
}
