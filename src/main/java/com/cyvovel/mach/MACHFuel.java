/*
 * Byte status codes for battery reads; 0 is success, and -66 is the low-battery value shared with
 * the other code sets.
 */
package com.cyvovel.mach;

public class MACHFuel {
	
	public static final byte FG_OK  			     = 0;
	public static final byte FG_TIMEOUT 			 = 1;
	public static final byte FuelGuage_TimeOut_TJ	 = -2;
	public static final byte FG_TIMEOUT_APP  		 = -0x01;
	public static final byte BAT_LOW_ERR			 =-66;
	

}
