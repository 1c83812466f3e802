/*
 * Byte status codes for flashing code to the device, with 0 as success.
 */
package com.cyvovel.mach;

public class MACHFlash {
	public static final byte FLASHING_STATUS_OK		= 0;
	public static final byte FLSHING_TIMEOUT_APP	= -1;
	public static final byte BAT_LOW_ERROR			= -66;
	public static final byte FLASHING_INVALID_CODE	= 10;
	
}
