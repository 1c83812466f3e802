/*
 * Byte status codes for the smart-card reader; when the card check is not SCR_OK, execute_apdu
 * returns a one-byte array holding SCR_BAT_LOW_ERROR or SCR_CARD_NOT_AVAILABLE.
 */
package com.cyvovel.mach;

public class MACHSCR {
	
	public static final byte SCR_OK          	    = 0;
	public static final byte SCR_NOT_POWERED_UP 	= 2;
	public static final byte SCR_TIMEOUT 			= 1;
	public static final byte SCR_CARD_NOT_AVAILABLE = 4;
	public static final byte SCR_TIMEOUT_APP        = -0x01;
	public static final byte SCR_BAT_LOW_ERROR      = -66;
}
