// Stands in for the missing part of the evdetra Bluetooth peripheral library: Printer.
package com.evdetra.api;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>Title: Printer </p>
 * <p>Description: Apis of the Bluetooth printer; each checks the licence first</p>
 */

public class Printer {

    // The illegal version of the library (as SP_ILLEGAL_LIBRARY and MAG_ILLEGAL_LIBRARY)
    private static final int ILLEGAL_LIBRARY = -50;
    private static final String NO_DRIVER = "vendor printer code is not available";
    private final Setup setup;

    public Printer(Setup setup, OutputStream outSt, InputStream inSt) throws Exception {
        if ((setup != null) && (outSt != null) && (inSt != null)) {
            this.setup = setup;
        } else {
            throw new Exception("Null Parameters");
        }
    }

    public int iFlushBuf() {
        if (!setup.isLibraryLegal())
            return ILLEGAL_LIBRARY;
        throw new UnsupportedOperationException(NO_DRIVER);
    }

    public int iPrinterAddData(byte font, String data) {
        if (!setup.isLibraryLegal())
            return ILLEGAL_LIBRARY;
        throw new UnsupportedOperationException(NO_DRIVER);
    }

    public int iStartPrinting(int copies) {
        if (!setup.isLibraryLegal())
            return ILLEGAL_LIBRARY;
        throw new UnsupportedOperationException(NO_DRIVER);
    }

    public int iBmpPrint(InputStream bmp) {
        if (!setup.isLibraryLegal())
            return ILLEGAL_LIBRARY;
        throw new UnsupportedOperationException(NO_DRIVER);
    }

    public int iBmpPrint(File bmp) {
        if (!setup.isLibraryLegal())
            return ILLEGAL_LIBRARY;
        throw new UnsupportedOperationException(NO_DRIVER);
    }
}
