package com.evdetra.api;

/**
 * <p>Title: ReaderMode </p>
 * <p>Description: A class used for defining the Reader Mode of the SDK</p>
 * <p>The SDK can be in any one of the following mode at any given time</p>
 * <p>The mode defines the peripheral that is coming up </p>
 */

enum ReaderMode {
    /**
     * Invalid Mode
     */
    INVALID_MODE,
    /**
     * Printer or Mag SDK is active
     */
    PRINTER_MAG_MODE,
    /**
     * Finger print scanner is active
     */
    FPS_MODE,
    /**
     * Primary Smart Card Module is active
     */
    PRIMARY_SMARTCARD_MODE,
    /**
     * Secondary Smart Card Module is active
     */
    SECONDARY_SMARTCARD_MODE,
    /**
     * Serail Port is Active
     */
    SERIAL_PORT_MODE
}
