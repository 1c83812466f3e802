package com.cyvovel.mach.tools;

import android.content.Context;
import android.util.Log;

import com.cyvovel.database.MACHDatabaseSource;
import com.cyvovel.database.StatisticsTableHolder;
import com.cyvovel.mach.MACHSAM;
import com.cyvovel.mach.MACHSCR;

import java.io.File;
import java.util.ArrayList;

import slickdevlabs.apps.usb2seriallib.AdapterConnectionListener;
import slickdevlabs.apps.usb2seriallib.SlickUSB2Serial;
import slickdevlabs.apps.usb2seriallib.USB2SerialAdapter;

/**
 * Front for MACHDriver. peripheralAPI is only created in onAdapterConnected, so every peripheral
 * call needs a connected adapter first or it throws NullPointerException.
 */
public class MACHServices {
	
	
	public static final byte MACH_ACTIVE                      = 0;
	public static final byte MACH_CONNECTION_FAILURE          = 1;
	public static final byte MACH_ADAPTER_NOT_PLUGGED_IN      = 2;
	public static final byte MACH_UNKNOWN_ERROR               = 3;
	public static final int IMPROPER_PRINTER_COUNT_VALUE      = -1;
		
	Context context = null;
	String TAG = "MACH_SDK_MACH_SERVICE";
		
	private MACHDriver peripheralAPI;
		 
	private ArrayList<String> mDeviceOutputs = new ArrayList<String>();
	private ArrayList<USB2SerialAdapter> mDeviceAdapters = new ArrayList<USB2SerialAdapter>();
	private USB2SerialAdapter mSelectedAdapter;
	boolean isAdapterConnected = false;
	boolean isAdapterPuggedIn = false;
	
	static boolean isPSCInitialized = false;
	static boolean isSSCInitialized = false;
	
	public MACHServices(Context context){
		
		this.context = context;
	}
	
	/**
	 * The result is read from the flags right after autoConnect returns. A callback that runs
	 * later changes the flags but not this return value.
	 */
	public int mach_connect(){
		
	//***********************************ADAPTER ON CONNECT LISTENER**************************/		
		
		AdapterConnectionListener connectionListener = new AdapterConnectionListener() {
			// this will be invoked if there is an error connecting to the
			// adapter...
			public void onAdapterConnectionError(int error, String message) {
				// Log an error or notify the user that the adapter could not
				// be connected to.
				Log.d(TAG, "USB Adapater Connection Error");
				// Error code 4 falls back to connecting with the Prolific driver.
				if(error == 4) {
				SlickUSB2Serial.connectProlific(this); 
				isAdapterConnected =true;
				isAdapterPuggedIn = true;
			}else{
				isAdapterConnected =false;
			}
		}
		//this will be invoked when a new adapter is connected.
		public void onAdapterConnected(USB2SerialAdapter adapter) {
		Log.d(TAG, "USB Adapater Connected");
		// add the adapter it the list of active devices...
			mDeviceAdapters.add(adapter);
			
			// add an empty output(for when serial stuff is recieved
			// to represent this device)
			mDeviceOutputs.add("");
			// specify that the newest device that was plugged in,
			// should be selected...
			mSelectedAdapter = adapter;
			// A null adapter leaves peripheralAPI unchanged and marks the adapter as not plugged
			// in.
			if(mSelectedAdapter != null){
				
				peripheralAPI  = new MACHDriver(adapter,context);
				peripheralAPI.mach_reconnect();
				isAdapterPuggedIn = true;
				isAdapterConnected =true;
			}else{
				isAdapterPuggedIn = false;
			}
		}
	};
	
	//*******************INITIALIZE/CONNECT*******************//
	SlickUSB2Serial.autoConnect(connectionListener);
	SlickUSB2Serial.setPollingInterval(100);
	// Branch order matters. Both flags true means active, and a false connected flag means failure
	// whatever the plugged flag holds. The three branches cover every flag combination.
	if(isAdapterConnected == true && isAdapterPuggedIn == true){
		Log.d(TAG, "USB Adapater Active");
		// This replaces both adapter lists with new empty ones, dropping entries that
		// onAdapterConnected already added.
		mach_initialize(context);
		return MACH_ACTIVE;
	}else if(isAdapterConnected == false){
		Log.d(TAG, "USB Adapater Connection Error");
		return MACH_CONNECTION_FAILURE;
	}else if(isAdapterPuggedIn == false){
		Log.d(TAG, "USB Adapater not plugged in");
		return MACH_ADAPTER_NOT_PLUGGED_IN;
	}
	return MACH_UNKNOWN_ERROR;
	}
	
 /**
  * Active only means an adapter was once selected. mach_release does not clear mSelectedAdapter,
  * so this stays true after release.
  */
 public boolean isMachActive(){
		if (mSelectedAdapter != null) {
			Log.d(TAG, "MACH is ACTIVE");
			return true;
		} else {
			Log.d(TAG, "MACH is not ACTIVE");
			return false;
		}
	}
	
	public void mach_initialize(Context context){
		
		mDeviceAdapters = new ArrayList<USB2SerialAdapter>();
		mDeviceOutputs = new ArrayList<String>();
		SlickUSB2Serial.initialize(context);
		
	}
	
	/**
	 * Clears both flags and the library state, but keeps peripheralAPI and mSelectedAdapter.
	 */
	public void mach_release(Context context){
		
		Log.d(TAG, "USB Adapater Connection Released");
		isAdapterConnected = false;
		isAdapterPuggedIn  = false; 
		SlickUSB2Serial.cleanup(context);
	}
	
	//**************************************FP SERVICES*********************************//
	
	/**
	 * This method is used to set the finger print device working mode.
	 * Mode 1 : Returns the finger print templates in the PK format
	 * Mode 2 : Returns the finger print templates in the FMR format
	 * 
	 * @param mode 
	 * @return FPS status
	 */
	public byte fingerprint_setMode(byte mode){
		Log.d(TAG, "Fingerprint attempting to the set the mode " + mode);
		// Pass MACHFPS.FPS_PK_ENROLL (1) or MACHFPS.FPS_FMR_ENROLL (2).
		return peripheralAPI.fingerprint_init(mode);
		
	}

	/**
	 * This method is used to get finger print enroll template value.
	 * 
	 * @param timeout
	 * @return enroll template data
	 */
	public byte[] fingerprint_capture(int timeout){
		
		return peripheralAPI.fingerprint_enroll(timeout);
	}
	
	public byte fingerprint_orientation_set(long timeout){
		
		return peripheralAPI.fingerprint_orientation_set(timeout);
	}

      public byte[] fingerprint_raw(boolean isCompressed){
		
		return isCompressed?peripheralAPI.fingerprint_raw_compressed():peripheralAPI.fingerprint_raw();
	}
	
    public byte[] fingerprint_wsq(){
		
		return peripheralAPI.fingerprint_wsq();
	}
    
	public byte[] fingerprint_wsq_fmr(){
		
		return peripheralAPI.fingerprint_wsq_fmr();
	}

	
/**
 * This method is used to verify the given finger print minutiae against a live capture.
 * @param minute_data
 * @param timeout
 * @return status - status of the fp operation
 */
	public byte fingerprint_verify(byte[] minute_data, int timeout){
		
		return peripheralAPI.fingerprint_verify(minute_data, timeout);
		
	}
	
	/**
	 * This method is used to flash the given code data to the device.
	 * @param code_data - code to flash
	 * @return status - status of the flashing operation.
	 */
	public byte mach_flashing(byte[] code_data) {

			return peripheralAPI.mach_flashing(code_data);
		}

	
	public byte fingerprint_compare(byte[] minute_data_1, byte[] minute_data_2, int timeout){
		
		return peripheralAPI.fingerprint_compare(minute_data_1, minute_data_2, timeout);
	}

	
	//GET BATTERY SOC STATUS
	/**
	 * This method is used to get the battery charging status .
	 */
	public byte[] get_bat_status() {

			return peripheralAPI.fuelguage_getBatterySOC();
	}
	
		/**
	 * This method is used to get the battery voltage.
	 */
	public byte[] get_bat_voltage() {

			return peripheralAPI.fuelguage_soc_voltage();
	}
	
	//**************************************MSR SERVICES*********************************//
	
	/**
	 * This method is used to get the MSR track data read within the given timeout.
	 */
	public byte[] getMSRTrackData(int timeout){
		
		return peripheralAPI.readTrack(timeout);
	}

	//**************************************SCR SERVICES*********************************//
	
	/**
	 * This method is used to power up the smartcard Interface.
	 */
	public byte smartcard_powerup(byte voltage){
		
		return peripheralAPI.smartcard_powerup(voltage);
	}
	
	/**
	 * This method is used to get whether the smartcard Interface is present.
	 */
	
	public byte[] isSmartCardModulePresent(){
		
		return peripheralAPI.smartcard_presence();
	}
	
	/**
	 * This method is used to get whether the smart card is present in the Module.
	 */
	
	public byte isSmartCardInserted(byte iso_code){
		
		return peripheralAPI.smartcard_isCardInserted(iso_code);
	}
	
	/**
	 * This method is used to execute the APDUs with the smartcard.
	 */
	
	public byte[] execute_apdu(byte iso_code, byte[] apdu_command){
		
		// On failure the response stays one byte long: -66 passes through unchanged, and every
		// other non-zero status, including timeouts, becomes SCR_CARD_NOT_AVAILABLE (4).
		byte[] apdu_response = new byte[1];
		byte card_status = peripheralAPI.smartcard_isCardInserted(iso_code);
		// Status 0 is MACHSCR.SCR_OK, so the APDU is sent only to an inserted card.
		if(card_status == MACHSCR.SCR_OK){
								
			apdu_response = peripheralAPI.execute_apdu(apdu_command);
		}else{
			
		if(card_status == MACHSCR.SCR_BAT_LOW_ERROR){
			
			apdu_response[0] = card_status;
		}else{
			
			apdu_response[0] = MACHSCR.SCR_CARD_NOT_AVAILABLE;
		}
		}
		
		return apdu_response;
	}
	
	/**
	 * This method is used to power down the smartcard Interface.
	 */
	public byte smartcard_powerdown(byte iso_code){
		
		return peripheralAPI.smartcard_powerdown(iso_code);
	}

	
	
	//**************************************PRINTER SERVICES*********************************//
	
/**
 * This method is used to check the thermal printer status .
 */
	public byte check_printer_status(){
		
		return peripheralAPI.check_printer_status();
		
	}
	
	/**
	 * This method is used to print the text contents/format through applied transformations(bold/underline,font orientation)
	 */
	public byte print_text(String text, byte linespacing, byte font_color, boolean bold_print,
			byte orientation, boolean underline, boolean invert_printing, byte font_size){
		
		// Parameter layout for text: [0] colour, [1] size, [2] invert, [3] bold, [4] orientation,
		// [5] line spacing, [6] underline, [7] always 0.
		byte[] internal_parameters = new byte[8];
		
		internal_parameters[0] = font_color;
		internal_parameters[1] = font_size;
		if(invert_printing){
		internal_parameters[2] = 1;
		}else{
		internal_parameters[2] = 0;
		}
		if(bold_print){
		internal_parameters[3] = 1;
		}else{
		internal_parameters[3] = 0;
		}
		internal_parameters[4] = orientation;
		internal_parameters[5] = linespacing;
		if(underline){
		internal_parameters[6] = 1;
		}else{
		internal_parameters[6] = 0;
		}
		internal_parameters[7] = 0;
		
		return this.peripheralAPI.write(internal_parameters, text);
	}
	
	
	/**
	 * This method is used to print the 1D Barcode with specific format
	 */
	public byte print_barcode(String barcodeData, byte barcode_type){
		
		
		return this.peripheralAPI.writeBarcode(barcodeData, barcode_type);
	}
	
	
	/**
	 * This method is used to print the filesystem files with TEXT format through applied transformations(bold/underline,font orientation)
	 */
	public byte print_file(File pFileToPrint, byte linespacing, byte font_color, boolean bold_print, 
			byte orientation, boolean underline, boolean double_strike, byte font_size){
	
		// The file layout differs from print_text: [2] bold, [3] line spacing, [4] orientation,
		// [5] underline, [6] double strike. Keep the two orders apart.
		byte[] internal_parameters = new byte[8];
		internal_parameters[0] = font_color;
		internal_parameters[1] = font_size;
		if(bold_print){
		internal_parameters[2] = 1;
		}else{
		internal_parameters[2]= 0;
		}
		internal_parameters[3] = linespacing;
		internal_parameters[4] = orientation;
		if(underline){
		internal_parameters[5] = 1;
		}else{
		internal_parameters[5] = 0;
		}
		if(double_strike){
			internal_parameters[6] = 1;
		}else{
			internal_parameters[6] = 0;
		}
		internal_parameters[7] = 0;
		
		return this.peripheralAPI.writeFile(internal_parameters, pFileToPrint); 
	}
	
	/**
	 * This method is used to print the Image of scaled dimensions.
	 */
	public byte print_image(byte[] image_data){
		
		return this.peripheralAPI.writeImage(image_data);
	}

	
	/**
	 * This method is used to test the thermal printer output.
	 */
	public byte test_print(byte[] image_data){
		
		return this.peripheralAPI.testPrint(image_data);
	}
	
	
	public byte line_feed(int feed){
		
		return this.peripheralAPI.lineFeed(feed);
	}
	
	// Strips the 12-byte header from a fingerprint template, keeping the length given in the header.
	public byte[] getTrimmedFPTemplate(byte[] minute_data)
	{
		System.out.println("len before trimming : " + minute_data.length);
		// Bytes 10 and 11 are swapped before conversion, so byte 11 is the high byte: 0x20 at 10
		// and 0x01 at 11 give 0x0120 = 288.
		int len  = getLen(minute_data, 10, false); // from header we get the length (hex) of the remaining data excluding crc
		byte[] trim_minutes = new byte[len];
		System.out.println("len in array : " + len);
		// The input must hold at least 12 + len bytes or arraycopy throws. Anything past that
		// length, such as the CRC, is dropped.
		System.arraycopy(minute_data, 12, trim_minutes,0, len);
		System.out.println("len after trimming : " + trim_minutes.length);
		
		return trim_minutes;
	}
	
	
	 /**
	  * With MSBLSB true, data[pos] is the high byte; with false, data[pos + 1] is. pos + 1 must
	  * lie inside data.
	  */
	 private static int getLen(byte[] data, int pos, boolean MSBLSB) {

			byte[] len = new byte[2];
			if (MSBLSB) {
				System.out.println("if statment");
				len[0] = data[pos];
				System.out.println("len[0] : " + len[0]);
				len[1] = data[pos + 1];
				System.out.println("len[1] : " + len[1]);
			} else {
				System.out.println("if statment");
				len[0] = data[pos + 1];
				System.out.println("len[0] : " + len[0]);
				len[1] = data[pos];
				System.out.println("len[1] : " + len[1]);
			}

			return Integer.parseInt(MACHDriver.byteArrayToHex(len), 16);
		}
	 
	 public int getFingerPrintQuality(byte[] minute_data){
		 
		 int quality = 0;
		 
		 try{
			 
			 // Quality is byte 26 of the trimmed template, which is byte 38 of the input. The byte
			 // is sign-extended into the int.
			 quality = getTrimmedFPTemplate(minute_data)[26];
			 
		 }catch(Exception e){
			 
			 
		 }
		 
		 return quality;
		 
	 }

	 //*********************************************SAM SERVICES*************************************//
	 
	 
	 public byte sam_powerup(byte voltage){
			
			return peripheralAPI.sam_powerup(voltage);
		}
		
		/**
		 * This method is used to get whether the SAM module is present.
		 */
		
		public byte[] isSAMModulePresent(){
			
			return peripheralAPI.sam_presence();
		}
		
		/**
		 * This method is used to get whether the SAM card is present in the Module.
		 */
		
		public byte isSAMInserted(byte iso_code){
			
			return peripheralAPI.sam_isCardInserted(iso_code);
		}
		
		/**
		 * This method is used to execute the APDUs with the SAM card.
		 */
		
		public byte[] sam_execute_apdu(byte iso_code, byte[] apdu_command){
			
			// The same one-byte status rules apply as in execute_apdu, using the SCR code 4, which
			// equals MACHSAM.SAM_CARD_NOT_AVAILABLE.
			byte[] apdu_response = new byte[1];
			byte card_status = peripheralAPI.sam_isCardInserted(iso_code);
			if(card_status == MACHSAM.SAM_OK){
									
				apdu_response = peripheralAPI.execute_apdu_sam(apdu_command);
			}else{
				
			if(card_status == MACHSAM.SAM_BAT_LOW_ERROR){
				
				apdu_response[0] = card_status;
			}else{
				
				apdu_response[0] = MACHSCR.SCR_CARD_NOT_AVAILABLE;
			}
			}
			
			return apdu_response;
		}
		
		/**
		 * This method is used to power down the SAM Interface.
		 */
		public byte sam_powerdown(byte iso_code){
			
			return peripheralAPI.sam_powerdown(iso_code);
		}

		public int getNoOfPrints() {
		// -1 means the database call threw. 0 means an empty table or a query error caught inside
		// getNoOfPrints.
		int printCount = IMPROPER_PRINTER_COUNT_VALUE;
		try {
			printCount = MACHDatabaseSource.getNoOfPrints(context,
					StatisticsTableHolder.TABLE_STATISTICS);
		} catch (Exception e) {
		}
		return printCount;
		    
		}
}
