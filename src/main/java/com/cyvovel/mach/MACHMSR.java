/*
 * Byte status codes for magnetic-stripe track reads; 0 is success, and 6 and 7 match the format
 * and length codes used for fingerprints.
 */
package com.cyvovel.mach;

public class MACHMSR {
	
	public static final byte MSR_STATUS_OK      	= 0;
	public static final byte MSR_ACK_ERROR  		= 1;
	public static final byte MSR_TIMEOUT   			= 2;
	public static final byte MSR_COMMAND_TMO 		= 3;
	public static final byte MSR_DATA_LEN_ERR 		= 7;
	public static final byte MSR_INVALID_FORMAT 	= 6;
	public static final byte MSR_TIMEOUT_APP 		= -0x01;
	public static final byte BAT_LOW_ERROR 			= -66;
}
