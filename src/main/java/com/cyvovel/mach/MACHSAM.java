/*
 * Byte status codes for the SAM slot, with 0 as success; card-absent is 4, the same value as the
 * smart-card code that the SAM APDU path reports.
 */
package com.cyvovel.mach;

public class MACHSAM {
	
	public static final byte SAM_OK					= 0;
	public static final byte SAM_NOT_POWERED_UP 	= 2;
	public static final byte SAM_TIMEOUT 			= 1;
	public static final byte SAM_CARD_NOT_AVAILABLE = 4;
	public static final byte SAM_TIMEOUT_APP 		= -0x01;
	public static final byte SAM_BAT_LOW_ERROR      = -66;
}
