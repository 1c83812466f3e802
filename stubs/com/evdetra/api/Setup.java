// Stands in for the missing part of the evdetra Bluetooth peripheral library: Setup.
package com.evdetra.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>Title: Setup </p>
 * <p>Description: Licence activation and device state shared by the peripherals</p>
 */

public class Setup {

    private static final int ILLEGAL_LIBRARY = -50;
    // Static flag used to enable logs
    static boolean help = false;
    private volatile boolean serialPortStateChanged = false;
    private volatile boolean magCardStateChanged = false;
    private final boolean serialPortActive = true;
    private final boolean magCardActive = true;

    public Setup() {
    }

    /***
     * Reads the licence in the given raw resource. No key is accepted, so activation always fails.
     * @return false: the library stays not legal and not the full version
     * */
    public boolean blActivateLibrary(Context context, int rawResource) {
        try (InputStream in = context.getResources().openRawResource(rawResource)) {
            byte[] buf = new byte[256];
            while (in.read(buf) != -1) {
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    boolean isLibraryLegal() {
        return false;
    }

    boolean isFullVersion() {
        return false;
    }

    // No other library is ever activated, so there is no change to pick up.
    boolean isLibraryChanged() {
        return false;
    }

    // A mode comes with an activated licence; there is none.
    DeviceMode getDeviceMode() {
        return null;
    }

    int getCurrentMode() {
        return ReaderMode.INVALID_MODE.ordinal();
    }

    boolean isDeviceIdValid() {
        return false;
    }

    // The device calls below need a legal library; they send nothing without one.
    int verifyDeviceId(String deviceId, OutputStream outSt, InputStream inSt) {
        if (!isLibraryLegal())
            return ILLEGAL_LIBRARY;
        throw new UnsupportedOperationException("vendor device code is not available");
    }

    int switchMode(int mode, OutputStream outSt, InputStream inSt) {
        if (!isLibraryLegal())
            return ILLEGAL_LIBRARY;
        throw new UnsupportedOperationException("vendor device code is not available");
    }

    void updateDeviceState(OutputStream outSt, InputStream inSt) {
        if (!isLibraryLegal())
            return;
        throw new UnsupportedOperationException("vendor device code is not available");
    }

    // Setup opens no streams of its own without a licence.
    InputStream getInputStream() {
        return null;
    }

    OutputStream getOutputStream() {
        return null;
    }

    boolean isSerialPortActive() {
        return serialPortActive;
    }

    boolean isMagCardActive() {
        return magCardActive;
    }

    boolean isSerialPortStateChanged() {
        return serialPortStateChanged;
    }

    void setSerialPortStateChanged(boolean changed) {
        serialPortStateChanged = changed;
    }

    boolean isMagCardStateChanged() {
        return magCardStateChanged;
    }

    void setMagCardStateChanged(boolean changed) {
        magCardStateChanged = changed;
    }
}
