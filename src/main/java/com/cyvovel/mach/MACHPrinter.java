/*
 * Byte status codes for the thermal printer, returned by the print and status calls in the
 * services class; 0 is success. Positive values cover paper, platen, temperature and image-size
 * conditions. The values -83 to -86 flag an empty file, image or text input or an absent printer,
 * and -50 and -66 are the serial and low-battery values shared with other code sets.
 */
package com.cyvovel.mach;

public class MACHPrinter {
	
	public static final byte THERMALPRINTER_STATUS_OK 					= 0;

	public static final byte THERMALPRINTER_NO_PRINTER 					= 2;

	public static final byte THERMALPRINTER_TIMEOUT  					= 3;
	
	public static final byte THERMALPRINTER_NO_PAPER 					= 10;

	public static final byte THERMALPRINTER_TEMP_OVERFLOW 				= 11;
		    
	public static final byte THERMALPRINTER_IMG_LARGE_SIZE 				= 6;

	public static final byte THERMALPRINTER_SERIALERR		 			= -50;

	public static final byte THERMALPRINTER_TIMEOUT_APP 				= -1;
	
	public static final byte THERMALPRINTER_NO_PLATEN 					= 4;

	public static final byte THERMALPRINTER_NO_PAPER_NO_PLATEN 			= 5;
	
	public static final byte BAT_LOW_ERROR		 					= -66;
	
	public static final byte THERMALPRINTER_IMAGE_EMPTY					= -84;

	public static final byte THERMALPRINTER_TEXT_EMPTY					= -85;
	
	public static final byte THERMALPRINTER_FILE_EMPTY					= -83;
	
	public static final byte THERMALPRINTER_NOT_PRESENT					= -86;
}
