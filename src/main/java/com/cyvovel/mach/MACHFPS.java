/*
 * Byte codes for fingerprint work: two enrollment modes, which select PK or FMR template format
 * according to the setMode docs, and the status values the driver returns. Modes and statuses are
 * separate sets, so the values 1 and 2 appear in both.
 */
package com.cyvovel.mach;

public class MACHFPS {
	
	public static final byte FPS_PK_ENROLL		 = 1;
	public static final byte FPS_FMR_ENROLL		 = 2;
	
	public static final byte FPS_STATUS_OK 		 = 0;
	public static final byte FPS_ACK_ERROR 		 = 1;
	public static final byte FPS_COMMAND_TMO 	 = 3;
	public static final byte FPS_TIMEOUT_APP 	 = -0x01;
	public static final byte FPS_VERIFY_SUCCESS = 4;
	public static final byte FPS_VERIFY_FAILURE = 5;
	public static final byte FPS_INVALID_FORMAT	 = 6;
	public static final byte FPS_DATA_LEN_ERR 	 = 7;
	public static final byte FPS_NO_MODULE		 = 2;
	public static final byte FPS_SERIAL_ERR		 = -50;
	public static final byte FPS_BAT_LOW		 = -66;
}
