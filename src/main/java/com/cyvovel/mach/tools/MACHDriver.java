/*
 * Drives a terminal connected through a USB-to-serial adapter. Each request method builds a byte
 * frame, sends it with sendData, then polls until the adapter's data callback delivers a reply or
 * a counted timeout runs out. Frames start with a two-byte header: AD DE on a single or last
 * frame, ED FE on earlier frames of a multi-frame send. Then come a group byte (01 printer, 02
 * fingerprint, 03 magnetic reader, 04 smartcard, 05 fuel gauge, 07 SAM and flashing), a command
 * byte, a two-byte low-first length, and the payload from byte 6. Replies are read with the status
 * at byte 3 (0x00 success, 0xFF when nothing arrives) and payload from byte 6. onDataReceived and
 * the request methods share isDataRecieved and recievedData as a one-slot mailbox, so requests
 * must not overlap, and the smartcard and SAM methods also share the power and selection flags.
 */
package com.cyvovel.mach.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.cyvovel.mach.MACHFPS;
import com.cyvovel.mach.MACHFuel;
import com.cyvovel.mach.MACHPrinter;
import com.cyvovel.mach.MACHSAM;
import com.cyvovel.mach.MACHSCR;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

import slickdevlabs.apps.usb2seriallib.USB2SerialAdapter;

/**
 * Registered with the adapter as its DataListener, so replies reach onDataReceived while a request
 * method sleeps in its polling loop.
 */
public class MACHDriver implements  USB2SerialAdapter.DataListener{
	/**
	 * The one adapter all frames go through; it is set once in the constructor, which also
	 * registers this object with it.
	 */
	private USB2SerialAdapter mSelectedAdapter = null;
	private Context context = null;
	/**
	 * Stays 0; it is only passed back into onDataReceived when a method re-runs the callback on a
	 * stored reply.
	 */
	private int adapterID = 0;
	
	/**
	 * Mailbox flag: set true by onDataReceived and cleared by a request method before it sends. It
	 * is volatile so the polling thread sees the callback's write.
	 */
	protected volatile boolean isDataRecieved = false; 
	/**
	 * Set true by the fingerprint image methods once the final AD DE frame has been copied;
	 * nothing in this class sets it back to false.
	 */
	protected boolean isFEEDCompleted = false; 
	/**
	 * Latest reply frame, replaced by a new array on each callback; byte 3 is the status and byte
	 * 6 starts the payload.
	 */
	protected volatile byte[] recievedData = null;
	
	/**
	 * 0x01 only after a power-up whose result had more than one byte; init, power-down, a failed
	 * power-up and every insertion check set it to 0x00.
	 */
	byte PWR_UP_flag = 0;
	/**
	 * Cleared by init, power-up and power-down; no method here sets them to any other value.
	 */
	byte df_flag = 0;
	byte ef_flag = 0;
	/**
	 * Slot mode of the last successful smartcard or SAM power-up; smartcard_init resets it to 0.
	 */
	byte Mode = 0;
	byte[] Sel_EFID = new byte[2];
	String TAG = "mach_driver";
	
	BufferedOutputStream bos = null;
	FileOutputStream fos = null;
	
	
	/**
	 * Registers this driver on the adapter, so every reply from that adapter lands in
	 * recievedData; a null adapter throws on the setDataListener call.
	 */
	public MACHDriver(USB2SerialAdapter pSelectedAdapter, Context pcontext ) {
		mSelectedAdapter = pSelectedAdapter;
		this.context = pcontext;
		
		mSelectedAdapter.setDataListener(this);
	}
	
	
	/**
	 * Returns this object; no new instance is created or cached.
	 */
	public MACHDriver getInstance(){
		return this;
	}	
	
	/**
	 * Request methods also call this themselves on recievedData after their wait. That swaps in a
	 * fresh copy of the same bytes and leaves the flag true.
	 */
	@Override
	public void onDataReceived(int pAdapterID, byte[] data) {
		// A fresh array each time, so a reference a request method already holds is never changed
		// by a later reply.
		recievedData = new byte[data.length];
		for(int i=0; i< data.length;i++){
			recievedData[i] = data[i];
		}
		// Raised only after the copy is complete, so a poller that sees true can read the whole
		// frame.
		isDataRecieved = true;
		  Log.d(TAG, "Received length : "+ recievedData.length);
		 
	}
		
	/**
	 * Sends fingerprint command 02 01 with one payload byte, the caller's usage flag, at byte 6;
	 * byte 7 stays 0.
	 */
	public byte fingerprint_init(byte usage_flag) {
		
		isDataRecieved = false;
		byte dataFrame[] = new byte[8];
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x02;
		dataFrame[3] = (byte) 0x01;
		dataFrame[4] = (byte) 0x01;
		dataFrame[5] = (byte) 0x00;
		dataFrame[6] = usage_flag;
		
		mSelectedAdapter.sendData(dataFrame);
		
		// The counter gains 10 per 100 ms sleep, so the 5000 limit allows up to 500 passes, about
		// 50 seconds of sleeping.
		long timeout = 5000;
		long counter = 0; 
		
		while(counter < timeout){
			if(isDataRecieved) 
				break;
			else {
				counter = counter + 10;
				try {
					Thread.sleep(100);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}							
		}
		byte status;
		if(isDataRecieved){
			// Re-runs the callback on the stored reply, replacing recievedData with a copy of the
			// same bytes; the single-reply methods all do this before reading the reply.
			onDataReceived(adapterID, recievedData);
							
			// When byte 3 is 0 the result is 0 whatever the header holds; any other status byte is
			// returned as it is.
			if (recievedData[3] == 0x00 && recievedData[0] == (byte) 0xAD && recievedData[1] == (byte) 0xDE) { 
				status = 0;
			}
			else{
				status = recievedData[3];
				
			}

		}
		else{
			// No reply within the wait gives 0xFF, which callers cannot tell apart from a device
			// status of 0xFF.
			status = (byte)0xFF;
		}
			
		return status;
		
	}
	
	/**
	 * Asks the sensor for a capture with a device-side timeout. On success it returns the reply
	 * payload from byte 6 on; otherwise it returns a one-byte array holding the reply status, or
	 * 0xFF on timeout.
	 */
	public byte[] fingerprint_enroll(int timeout_sec) {
		
		Log.d(TAG, "Fingerprint capture started ");
		isDataRecieved = false;
		byte[] status = new byte[1];
		
		byte dataFrame[] = new byte[9];
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x02;
		dataFrame[3] = (byte) 0x02;
		dataFrame[4] = (byte) 0x02;
		dataFrame[5] = (byte) 0x00;
		// Timeout goes low byte first: 300 seconds (0x012C) is sent as 0x2C then 0x01, and byte 8
		// of the 9-byte frame stays 0.
		dataFrame[6] = (byte) (timeout_sec);
		dataFrame[7] = (byte) ((timeout_sec)>> 8);
		
		String packet = "";
		
		for(int i=0; i< dataFrame.length; i++){
			packet = packet + " " + String.valueOf(dataFrame[i]);
		}

		mSelectedAdapter.sendData(dataFrame);

		long timeout = (timeout_sec < 30 ? 30 : timeout_sec) + 5; //at least 30 seconds, plus 5 extra seconds
		// Worked values: timeout_sec 20 gives 30 + 5 = 35, so 35000 counted ms; timeout_sec 60
		// gives 65000. The loop adds 10 per 10 ms sleep.
		timeout = timeout * 1000; //converting time to milliseconds
		long counter = 0;
		
		while(counter < timeout){
			if(isDataRecieved) {
				Log.d(TAG, "Packet Received");
				break;
			}
			else {
				counter = counter + 10;
				try {
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}			
			
		}

		if(isDataRecieved){
			onDataReceived(adapterID, recievedData);
			
				packet = "";
				
				for(int i=0; i< recievedData.length; i++){
					packet = packet + " " + String.valueOf(recievedData[i]);
				}
			
				// Success needs status 0 and the AD DE final header; a zero status under another
				// header falls through and returns a one-byte array holding 0.
				if (recievedData[3] == 0x00 && recievedData[0] == (byte) 0xAD && recievedData[1] == (byte) 0xDE) { 
					// Drops the 6-byte header: a 506-byte reply yields a 500-byte template. A
					// reply shorter than 6 bytes makes the size negative and throws
					// NegativeArraySizeException.
					byte[] minute_data = new byte[(recievedData.length) - 6];
					int m=0;
					for(int k=6; k<  recievedData.length; k++) {
						minute_data[m]=recievedData[k];
						m++;
					}
					return minute_data;
				}
				else
					status[0] = recievedData[3];
		}
		else {
			Log.d(TAG, "Can't wait anymore. Timed out: ");
			// The timeout result is a one-byte array, the same shape as a device failure status.
			status[0] = (byte)0xFF;
		}
		
		Log.d(TAG, "Fingerprint Capture Finished ");
		return status;
		
	}
	
	/**
	 * Sends data as a run of 07 01 frames carrying up to 4096 bytes each. It then waits for one
	 * reply for the whole transfer and returns that reply's status byte, or 0xFF on timeout.
	 */
	public byte mach_flashing(byte data[]){ 
		byte status_byte= -1;
		long  timeout=30*2000; 
		isDataRecieved=false;
		// One 4102-byte buffer, 6 header bytes plus up to 4096 payload bytes, is reused for every
		// frame.
		byte[] APDU_Packet = new byte[4096+6]; 
		// Frame count is length/4096 rounded up: 5000 bytes gives 1 + 1 = 2 frames (4096, then
		// 904). Exactly 8192 gives 3 - 1 = 2, and an empty array gives 0 frames, so nothing is
		// sent.
		int packet_count = (data.length/4096) + 1;
		
		if(data.length%4096 ==0) packet_count = packet_count -1;
		
		int m = 0;
		for(int i=0; i<packet_count; i++){
			if (i == 0)
			{
				APDU_Packet[0] = (byte) 0xED;
				APDU_Packet[1] = (byte) 0xFE;
			}
			// A single frame is both first and last; this check runs second, so such a frame
			// carries AD DE.
			if (i == (packet_count-1)) {
				APDU_Packet[0] = (byte) 0xAD;
				APDU_Packet[1] = (byte) 0xDE;
			}
			
			APDU_Packet[2] =	(byte) 0x07;
			APDU_Packet[3] =	(byte) 0x01;
					
			int actual_data_length =  0;
			if(i==(packet_count -1)) 
			{
				// The last frame carries the remainder: for 5000 bytes, 5000 - 1 * 4096 = 904,
				// sent as 0x88 then 0x03.
				actual_data_length = data.length - (i * 4096);
			}
			else {
				actual_data_length = 4096;
			}
			APDU_Packet[4] =	(byte)actual_data_length;
			APDU_Packet[5] =	(byte) (actual_data_length>> 8);
					
			// m runs on across frames, so each frame takes the next slice of data. The whole
			// 4102-byte array is sent every time, and the length field marks how much of it is
			// payload.
			for(int j=6; j<4102 && m < data.length; j++, m++){
				APDU_Packet[j] = data[m];						
						}
			    
			String packet = "";
		 
			for(int x=0; x< APDU_Packet.length; x++){
				packet = packet + " " + String.valueOf(APDU_Packet[x]);
			}
				
			Log.d(TAG, "Packet Sent: "+packet);
			mSelectedAdapter.sendData(APDU_Packet);
				
		}
		// timeout already holds 60000 ms, so this gives 65000 counted milliseconds. The loop adds
		// 10 per 10 ms sleep.
		long timeout_mili = timeout+5000;
		long counter=0; 
		Log.d(TAG, "Wait period of "+ timeout+" seconds set");		
		while(counter < timeout_mili){
			if(isDataRecieved){
				Log.d(TAG, "Packet Recieved");
				break;
			}
			else {
				try {
					Log.d(TAG, "Waiting.."+ counter);
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}
		
		if(isDataRecieved){
			
		onDataReceived(adapterID, recievedData);
		
			String packet = "";
			
			for(int i=0; i< recievedData.length; i++){
				packet = packet + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, "----> "+packet);
			
		
		// Only byte 3 decides the result here; the reply header is not looked at.
		if (recievedData[3] == (byte) 0x00) { 
			status_byte= 0x00;
		}
		else{
			status_byte= recievedData[3];
			Log.d(TAG, "Neither Success nor failure ! Status Byte is "+status_byte);
		}	
			
		}else{
			Log.d(TAG, "Can't wait anymore. Timed out"+status_byte);
			status_byte=(byte)0xFF;
		}
		return status_byte;
		
	}
	
	/**
	 * Sends a stored template plus a two-byte timeout as command 02 03, framed in 4096-byte pieces
	 * like mach_flashing. An OK reply maps to FPS_VERIFY_SUCCESS or FPS_VERIFY_FAILURE by its byte
	 * 7.
	 */
	public byte fingerprint_verify(byte[] minute_data, int timeout){
			
		Log.d(TAG, "Fingerprint Verification Started ");
		
		byte status = (byte)0xFF;
		isDataRecieved=false;
		// appendTimeout puts the timeout after the template, low byte first: a 500-byte template
		// becomes 502 bytes and fits one frame.
		byte[] data = appendTimeout(minute_data, timeout);
		
		byte[] APDU_Packet = new byte[4096+6]; 
		int packet_count = (data.length/4096) + 1;
		if(data.length%4096 ==0) packet_count = packet_count -1;
		
		int m = 0;
		for(int i=0; i<packet_count; i++){
			
			if (i == 0)
			{
				APDU_Packet[0] = (byte) 0xED;
				APDU_Packet[1] = (byte) 0xFE;
			}
			if (i == (packet_count-1)) {
				APDU_Packet[0] = (byte) 0xAD;
				APDU_Packet[1] = (byte) 0xDE;
			}
			
			APDU_Packet[2] =	(byte) 0x02;
			APDU_Packet[3] =	(byte) 0x03;
		
				
			int actual_data_length =  0;
			if(i==(packet_count -1)) 
			{
				actual_data_length = data.length - (i * 4096);
			}
			else{
				actual_data_length = 4096;
			}
			APDU_Packet[4] =	(byte)actual_data_length;
			APDU_Packet[5] =	(byte) (actual_data_length>> 8);
			
			
			for(int j=6; j<4102 && m < data.length; j++, m++){
						APDU_Packet[j] = data[m];
			}
			
			mSelectedAdapter.sendData(APDU_Packet);}
		
	// Waits timeout seconds plus 5: timeout 10 gives 15000 counted ms at 10 per 10 ms sleep.
	long timeout_mili = (timeout*1000)+5000;
		
		
		long counter=0; 
		Log.d(TAG, "Wait period of "+ timeout+" seconds set");
		
		while(counter < timeout_mili){
			if(isDataRecieved) {
				Log.d(TAG, "Packet Recieved");
				break;
			}
			else {
				try {
					Log.d(TAG, "Waiting.."+ counter);
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}
		
		
		if(isDataRecieved){

		onDataReceived(adapterID, recievedData);
		
			String packet = "";
			
			for(int i=0; i< recievedData.length; i++){
				packet = packet + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, "----> "+packet);
			
		
		if (recievedData[3] == (byte) 0x00) { 
					
					// Byte 7 is the second payload byte; 0x01 counts as a match, and any other
					// value counts as a mismatch.
					if(recievedData[7]== (byte) 0x01) {
						Log.d(TAG, "Verify Success");
						status = MACHFPS.FPS_VERIFY_SUCCESS;	
					}else { Log.d(TAG, "Verify Failure"); status = MACHFPS.FPS_VERIFY_FAILURE;}
					
		}
		else{
			status = recievedData[3];
			Log.d(TAG, "Neither Success nor failure ! Status Byte is "+status);
			// Returns the status at once, so the completion log below is skipped on this path.
			return status;
		}	
			
		}else{
			Log.d(TAG, "Can't wait anymore. Timed out"+status);
			status = (byte)0xFF;
		}
		
		
		Log.d(TAG, "Verification Completed");
		return status;
		
		
	}
	
	/**
	 * Sends two templates back to back, then the two-byte timeout, as command 02 04. The match
	 * flag is read from byte 7 as in fingerprint_verify.
	 */
	public byte fingerprint_compare(byte[] minute_data1, byte[] minute_data2, int timeout){
		
Log.d(TAG, "Fingerprint Comparision Started ");
		
		byte status = (byte)0xFF;
		isDataRecieved=false;
		// Nothing marks where the first template ends: 400 and 300 bytes become 700, then 702 once
		// the timeout is appended.
		byte[] minute_data = mergeByteArrays(minute_data1 , minute_data2);
		byte[] data = appendTimeout(minute_data, timeout);
		
		byte[] APDU_Packet = new byte[4096+6]; 
		int packet_count = (data.length/4096) + 1;
		
		if(data.length%4096 ==0) packet_count = packet_count -1;
		
		int m = 0;
		for(int i=0; i<packet_count; i++){
			
			if (i == 0)
			{
				APDU_Packet[0] = (byte) 0xED;
				APDU_Packet[1] = (byte) 0xFE;
			}
			if (i == (packet_count-1)) {
				APDU_Packet[0] = (byte) 0xAD;
				APDU_Packet[1] = (byte) 0xDE;
			}
			
			APDU_Packet[2] =	(byte) 0x02;
			APDU_Packet[3] =	(byte) 0x04;
			
			int actual_data_length =  0;
			if(i==(packet_count -1)) 
			{
				actual_data_length = data.length - (i * 4096);
			}
			else {
				actual_data_length = 4096;
			}
			APDU_Packet[4] =	(byte)actual_data_length;
			APDU_Packet[5] =	(byte) (actual_data_length>> 8);
			
			for(int j=6; j<4102 && m < data.length; j++, m++){
						APDU_Packet[j] = data[m];
			}
				
			Log.d(TAG, "Packet Sent.");
			mSelectedAdapter.sendData(APDU_Packet);
		}
		
		// Timeout 20 gives 20000 + 5000 = 25000 counted ms, at 10 per 10 ms sleep.
		long timeout_mili = (timeout*1000)+5000;
		long counter=0; 
		Log.d(TAG, "Wait Response of "+ timeout_mili+" set");
		
		while(counter < timeout_mili){
			if(isDataRecieved) {
				Log.d(TAG, "Response Packet Received.");
				break;
			}
			else {
				try {
					Log.d(TAG, "Waiting..");
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}
		
		
		if(isDataRecieved){

		onDataReceived(adapterID, recievedData);
		
			String packet = "";
			
			for(int i=0; i< recievedData.length; i++){
				packet = packet + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, "----> "+packet);
			
		// A non-zero status is returned as is, and the completion log still runs on this path.
		if (recievedData[3] == (byte) 0x00) { 
					
					if(recievedData[7]== (byte) 0x01) {
						Log.d(TAG, "Templates are matching");
						status = MACHFPS.FPS_VERIFY_SUCCESS;	
					}else { Log.d(TAG, "Templates are not matching"); status = MACHFPS.FPS_VERIFY_FAILURE;}
					
		}
		else{
			status = recievedData[3];
			Log.d(TAG, "Not a good response. RC = "+ recievedData[3]);
		}	
			
		}else{
			Log.d(TAG, "Can't wait anymore. Timed Out.");
			status = (byte)0xFF;
		}
		
Log.d(TAG, "Fingerprint Comparision Job Completed");
		return status;
		
	}
	
	
	
	/**
	 * Streams an image over several replies. A frame whose header is not AD DE is a partial one;
	 * the AD DE frame is the last. The whole 104000-byte buffer is returned, not just the filled
	 * part, and bytes after the copied data stay zero; with no good frame, the one byte 0xFF.
	 */
	byte[] fingerprint_raw()
	{
		// Sends command 02 06 with the single payload byte 0x03; bytes after it in the 8-byte
		// frame stay 0.
		Log.d(TAG, "RAW Image capture has been started");
		
		isDataRecieved = false;
		
		byte[] data = new byte[1];
		data[0] = (byte) 0xFF;
		byte dataFrame[] = new byte[8];
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x02;
		dataFrame[3] = (byte) 0x06;
		dataFrame[4] = (byte) 0x01;
		dataFrame[5] = (byte) 0x00;
		dataFrame[6] = (byte) 0x03;
		
		mSelectedAdapter.sendData(dataFrame);
		
		long timeout = 5*60*1000; // 5 minutes wait
		
		long counter = 0;	
		int sequence = 1;
		byte[] data_array = null;
		int data_array_index = 0;
		boolean isMemAllocated = false;
		
		Log.d(TAG, "Timeout : " + timeout);
		
		
		
		// Each pass sleeps 100 ms but adds only 10 to the counter, so the 300000 limit allows up
		// to 30000 passes. An interrupt ends the wait at once.
		for(counter = 0; counter < timeout; counter = counter + 10)
		{
			try 
			{
				Thread.sleep(100);
			} 
			catch (InterruptedException ex) 
			{
				ex.printStackTrace();	
				break;
			}
			
			if(isDataRecieved)
			{
				Log.d(TAG, "Data Received : "+"Packet # "+ sequence);
				
				
				// Frames with a non-zero status are dropped, and the loop keeps waiting for the
				// next callback.
				if(recievedData[3] == (byte) 0x00) 
				{ 
					Log.d(TAG, "Packet status is OK");
					
					
					if(recievedData[0] ==(byte) 0xAD && recievedData[1] == (byte) 0xDE )
					{
						// If the final frame is the first to arrive, the buffer is allocated here
						// instead.
						if(!isMemAllocated)
						{
						Log.d(TAG, " DEAD Packet, No More packets to look for");
						data_array = new byte[104000];
						Log.d(TAG, "Memory allocated : ");
						}
						
						Log.d(TAG, " DEAD Packet, No More packets to look for");
						//copying to local memory
						Log.d(TAG, "Copying data to local memory");
						
						
						// length is only logged; the copy below takes every byte after the header
						// until the buffer is full.
						int length = recievedData[6] | recievedData[5] << 8;
						Log.d(TAG, "Length : "+ length);
						// The final frame contributes everything from byte 6 on, without the
						// 1021-byte cap applied to partial frames.
						for(int i = 6; i < recievedData.length && data_array_index < data_array.length; i++)
						{
							
							data_array[data_array_index] = recievedData[i];
							data_array_index++;
						}
					
						Log.d(TAG, "Copy finished, latest value : "+data_array_index);
						isFEEDCompleted = true;
						break;
					}
					else
					{
						{
							Log.d(TAG, "HEADER === "+recievedData[0] +" |||||| "+recievedData[1]);
							Log.d(TAG, " FEED Packet. There are few packets to come");
							
							if(!isMemAllocated)
							{	
								data_array = new byte[104000];
								isMemAllocated = true;
								Log.d(TAG, " Memory Allocated");
							}			
							
							Log.d(TAG, "Copying data to local memory");
						
							// A partial frame contributes bytes 6 to 1026, at most 1021 bytes. Two
							// partials and a final 300-byte payload fill indexes 0 to 2341.
							for(int i = 6; i < 1027 && i < recievedData.length && data_array_index < data_array.length; i++)
							{
								data_array[data_array_index] = recievedData[i];
								data_array_index++;
							}
							Log.d(TAG, "Copy finished, latest value : "+data_array_index);
							isDataRecieved = false;		
							sequence++;						
						}
					}
				}
				else
				{
					Log.d(TAG, "waiting for the response");
				}
				Log.d(TAG, "Setting Datareceived false");
				// Cleared after each handled frame, so the next pass waits for a new callback
				// rather than re-reading this one.
				isDataRecieved = false;
				}		
		}
		// Nothing collected (no good frame, or an interrupt) gives the one-byte 0xFF status.
		if(data_array == null) data_array = data;
		Log.d(TAG, "Finished, the length of raw data is :  "+ data_array.length);	 
		
		return data_array; 
		}
		
  /**
   * Requests command 02 07 and gathers a multi-frame reply as fingerprint_raw does. It sizes the
   * buffer from the first frame's bytes 5 and 6 and accepts larger partial frames. It returns the
   * whole buffer, or the single byte 0xFF.
   */
  byte[] fingerprint_raw_compressed()
	{	
		Log.d(TAG, "RAW Image capture has been started");
		
		isDataRecieved = false;
		
		byte[] data = new byte[1];
		data[0] = (byte) 0xFF;
		byte dataFrame[] = new byte[8];
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x02;
		dataFrame[3] = (byte) 0x07;
		dataFrame[4] = (byte) 0x01;
		dataFrame[5] = (byte) 0x00;
		dataFrame[6] = (byte) 0x03;
		
		mSelectedAdapter.sendData(dataFrame);
		
		long timeout = 200*1000;
		
		long counter = 0;	
		int sequence = 1;
		byte[] data_array = null;
		int data_array_index = 0;
		boolean isMemAllocated = false;
		
		Log.d(TAG, "Timeout : " + timeout);
		
		
		
		File myFile = new File("/sdcard/myrawfile.txt");
		 try {
			myFile.createNewFile();
		


		FileOutputStream fOut = new FileOutputStream(myFile, true);
		    
		    OutputStreamWriter myOutWriter = 
		    new OutputStreamWriter(fOut);
		    myOutWriter.close();
		} catch (IOException e2) {
			
			e2.printStackTrace();
		}
		    
		 
		
		
		// Sleeps 100 ms per pass while adding 10, so the 200000 limit allows up to 20000 passes.
		for(counter = 0; counter < timeout; counter = counter + 10)
		{
			try 
			{
				Thread.sleep(100);
			} 
			catch (InterruptedException ex) 
			{
				ex.printStackTrace();	
				break;
			}
			
			if(isDataRecieved)
			{
				
				Log.d(TAG, "Data Received : "+"Packet # "+ sequence);
				
				
				if(recievedData[3] == (byte) 0x00) 
				{ 
					Log.d(TAG, "Packet status is OK");
					
					
					
					
					if(recievedData[0] ==(byte) 0xAD && recievedData[1] == (byte) 0xDE )
					{
						if(!isMemAllocated)
						{
						Log.d(TAG, " DEAD Packet, No More packets to look for");
						
						// Bytes 5 and 6 are read unsigned and high byte first, then 8000 is added:
						// 0x01, 0x2C gives 300, so the buffer has 8300 bytes.
						int length = (recievedData[6] & 0xff) | ((recievedData[5] & 0xff) << 8);
						Log.d(TAG, "Length of the raw bytes : "+ length);
						data_array = new byte[length + 8000];
						Log.d(TAG, "Memory allocated : ");
						}
						
						Log.d(TAG, " DEAD Packet, No More packets to look for");
						//copying to local memory
						Log.d(TAG, "Copying data to local memory");
						
						for(int i = 6; i < recievedData.length && data_array_index < data_array.length; i++)
						{
							  
													
							data_array[data_array_index] = recievedData[i];
							data_array_index++;
						}
					
						Log.d(TAG, "Copy finished, latest value : "+data_array_index);
						
						
						
						
						
						isFEEDCompleted = true;
						break;
					}
					else
					{
						{
							Log.d(TAG, "HEADER === "+recievedData[0] +" |||||| "+recievedData[1]);
							Log.d(TAG, " FEED Packet. There are few packets to come");
							
							if(!isMemAllocated)
							{	
								
								int length = (recievedData[6] & 0xff) | ((recievedData[5] & 0xff) << 8);
								Log.d(TAG, " Length of the raw bytes : "+ length);
								data_array = new byte[length + 8000];
								isMemAllocated = true;
								Log.d(TAG, " Memory Allocated");
							}			
							
							Log.d(TAG, "Copying data to local memory");
						
							// A partial frame contributes bytes 6 to 3089, at most 3084 bytes,
							// still bounded by the buffer size.
							for(int i = 6; i < 3090 && i < recievedData.length && data_array_index < data_array.length; i++)
							{
								data_array[data_array_index] = recievedData[i];
								
																																												
								
								data_array_index++;
							}
							
							
							
							
							
							Log.d(TAG, "Copy finished, latest value : "+data_array_index);
							isDataRecieved = false;		
							sequence++;						
						}
					}
				}
				else
				{
					Log.d(TAG, "waiting for the response");
				}
				Log.d(TAG, "Setting Datareceived false");
				isDataRecieved = false;
				}		
		}
		
		
		if(data_array == null) data_array = data;
		Log.d(TAG, "Finished, the length of raw data is :  "+ data_array.length);
		 
		
		return data_array;	
				
	}
	
	/**
	 * Returns a new array two bytes longer, with the timeout's low then high byte at the end:
	 * {0x0A, 0x0B} with 30 gives {0x0A, 0x0B, 0x1E, 0x00}. Only the low 16 bits of timeout are
	 * kept.
	 */
	private byte[] appendTimeout(byte[] byteArr, int timeout) { 
		byte []minute_data_timeout = new byte[byteArr.length + 2]; 
		int m=0;
		for(byte val : byteArr) {
			minute_data_timeout[m]=val;
			m++;
			} 
		minute_data_timeout[m]=(byte)(timeout);
		m++;
		minute_data_timeout[m]=(byte)(timeout>> 8);
		
		return minute_data_timeout; 
		}
	
	/**
	 * Returns a new array holding minute_data1 followed by minute_data2.
	 */
	private byte[] mergeByteArrays(byte[] minute_data1, byte[] minute_data2) 
	{ 
		int aLen = minute_data1.length;
		int bLen = minute_data2.length; 
		byte[] merged= new byte[aLen+bLen];
		int i = 0; 
		for(i=0; i<(aLen) ; i++)
			{
			
				merged[i] = minute_data1[i]; 
			}
		// aLen is lowered by one here and one is added back in the bound, so the loop still stops
		// at the original aLen + bLen. Lengths 3 and 2 fill indexes 3 and 4 from the second array.
		aLen = aLen-1; 
		for(int j=0; i< (aLen+bLen+1); i=i+1, j=j+1)
			{
			merged[i] = minute_data2[j];
			} 
			return merged; 
		} 
	
	/**
	 * Sends 05 01 with no payload, the same group and command bytes as fuelguage_getBatterySOC. It
	 * returns the reply payload on success, or a one-byte status, or 0xFF.
	 */
	protected byte[] mach_reconnect() {
		
		isDataRecieved = false;
		
		byte[] status = new byte[1];
		
		byte dataFrame[] = new byte[9];
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x05;
		dataFrame[3] = (byte) 0x01;
		dataFrame[4] = (byte) 0x00;
		dataFrame[5] = (byte) 0x00;
		
		mSelectedAdapter.sendData(dataFrame);
		
		// Only 100 counted ms: ten 10 ms sleeps before giving up.
		long timeout = 100;
		long counter = 0;
				
		while(counter < timeout){
			if(isDataRecieved) break;
			else {
				counter = counter + 10;
				try {
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}
		
		if(isDataRecieved){
			onDataReceived(adapterID, recievedData);
			if(recievedData[3] == (byte) 0x00){
				byte[] fg_status = new byte[(recievedData.length) - 6];
				
				// Both bounds end on the same pass, because the array holds exactly length - 6
				// bytes.
				for(int i=0, j=6; (j< recievedData.length) & (i< fg_status.length); i++, j++)
				{
					fg_status[i]=recievedData[j];
				}
				
				return fg_status;
			}
			else {
				status[0] = recievedData[3];
			}
		}
		else
			status[0] = (byte)0xFF;
		
		return status;
	}
	
	
	//  ******************************************* FUEL GAUGE **********************************************************************
	public  byte[] fuelguage_soc_voltage () {
		
		// Sends 05 02 with no payload and waits up to 5000 counted ms. It returns the payload
		// after the 6-byte header on success, or a one-byte array with the status, 0xFF on
		// timeout.
		isDataRecieved = false;
		
		Log.d(TAG, "Fuel Gauge Voltage Retrieval Started ");
		
		byte[] status = new byte[1];
				
		byte dataFrame[] = new byte[9];
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x05;
		dataFrame[3] = (byte) 0x02;
		dataFrame[4] = (byte) 0x00;
		dataFrame[5] = (byte) 0x00;
		
		String packet = "";
		
		for(int i=0; i< dataFrame.length; i++){
			packet = packet + " " + String.valueOf(dataFrame[i]);
		}
		
		Log.d(TAG,"Packet sent : " + packet);

		mSelectedAdapter.sendData(dataFrame);
		long timeout = 5000;
		long counter = 0;
		
		Log.d(TAG, "Wait period of "+ timeout+" seconds set");		
		while(counter < timeout){
			if(isDataRecieved){
				Log.d(TAG, "Packet Received.");
				break;
			}
			else {
				try {
					Log.d(TAG, "Waiting.. : " + counter);
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			 }
		}
			
		if(isDataRecieved){
			onDataReceived(adapterID, recievedData);
			
			packet = "";
			
			for(int i=0; i< recievedData.length; i++){
				packet = packet + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, " ----> "+packet);
					
			if(recievedData[3] == (byte) 0x00){
				byte[] voltage = new byte[(recievedData.length) - 6];
				
				for(int i=0, j=6; (j< recievedData.length) & (i< voltage.length); i++, j++)
				{
					voltage[i]=recievedData[j];
				}
				// The returned array is the payload itself, so its length follows the reply: a
				// 10-byte reply gives 4 bytes.
				status = voltage;
			}
			else {
				status[0] = recievedData[3];
			}
		}
		else
		{
			Log.d(TAG, "Can't wait anymore. Timeout Out. " + packet);
			status[0] = (byte)0xFF;
		}
		
		// On success status[0] is the first payload byte, so the log shows only that byte.
		Log.d(TAG, "Fuel Gauge Retrieval Finished. Battery Voltage : " + status[0]);
		return status;		
		
	}
	
public  byte[] fuelguage_getBatterySOC() {
		
		// Sends 05 01, waiting 5000 counted ms, and returns the payload after byte 6 or a one-byte
		// status.
		isDataRecieved = false;
		
		Log.d(TAG, "Fuel Gauge Status Retrieval Started ");
		
		byte[] status = new byte[1];
				
		byte dataFrame[] = new byte[9];
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x05;
		dataFrame[3] = (byte) 0x01;
		dataFrame[4] = (byte) 0x00;
		dataFrame[5] = (byte) 0x00;
		
		String packet = "";
		
		for(int i=0; i< dataFrame.length; i++){
			packet = packet + " " + String.valueOf(dataFrame[i]);
		}
		
		Log.d(TAG,"Packet sent : "+ packet);
		
		mSelectedAdapter.sendData(dataFrame);
		
		long timeout = 5000;
		long counter = 0;
		
		Log.d(TAG, "Wait period of "+ timeout+" seconds set");	
				
		while(counter < timeout){
			if(isDataRecieved) 
				{
				Log.d(TAG, "Response Packet Received" );
				break;
				}
			else {
				try {
					Log.d(TAG, "Waiting.."+ counter );
					counter = counter + 10;
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}//while
		
		if(isDataRecieved){
			onDataReceived(adapterID, recievedData);
			
			packet = "";
			
			for(int i=0; i< recievedData.length; i++){
				packet = packet + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, "---->" + packet);
			
			if(recievedData[3] == (byte) 0x00){
				byte[] soc = new byte[(recievedData.length) - 6];
				
				
				for(int i=0, j=6; (j< recievedData.length) & (i< soc.length); i++, j++)
				{
					soc[i]=recievedData[j];
				}
				
				status = soc;
			}
			else if(recievedData[3] == MACHFuel.FG_TIMEOUT)
				status[0] = MACHFuel.FuelGuage_TimeOut_TJ;
			else {
				// A reply status equal to MACHFuel.FG_TIMEOUT becomes
				// MACHFuel.FuelGuage_TimeOut_TJ; any other failure status passes through
				// unchanged.
				status[0] = recievedData[3];
				
			}
		}
		else{
			Log.d(TAG, "Can't wait anymore. Timed Out ");
			status[0] = (byte)0xFF;
		}
		
		Log.d(TAG, "Fuel Gauge Retrieval Finished. Battery Status : " + status[0]);
		return status;
		
	}
		
	// **************************************** END FUEL GAUGE **********************************************************************
	
	// **************************************** MAGNETIC SWIPE **********************************************************************
	public byte magnetic_init()
	{	
		
		// Sends 03 01 with no payload, waiting up to 8000 counted ms at 10 per 10 ms sleep.
		isDataRecieved = false;
		
		byte dataFrame[] = new byte[9];
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x03;
		dataFrame[3] = (byte) 0x01;
		dataFrame[4] = (byte) 0x00;
		dataFrame[5] = (byte) 0x00;
		
		mSelectedAdapter.sendData(dataFrame);
		
		long timeout = 8000;
		long counter = 0;
				
		while(counter < timeout){
			if(isDataRecieved) break;
			else {
				counter = counter + 10;
				try {
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}
		
		byte status;
		
		if(isDataRecieved){
			onDataReceived(adapterID, recievedData);
			// Byte 3 is returned whatever the header, so 0x00 means success and 0xFF means either
			// no reply or that device status.
			status = recievedData[3];
		}
		else{
			status = (byte)0xFF;
		}
			
		return status;
	}
	
	
	/**
	 * Asks the reader for a swipe with a device-side timeout. On an OK status it returns the
	 * entire reply frame, header included, so track data starts at index 6 of the result;
	 * otherwise it returns a one-byte status array.
	 */
	public byte[] readTrack(int timeout_sec)
	{
		Log.d(TAG, "Magentic Read Track Started ");
		
		byte dataFrame[] = new byte[9];
		isDataRecieved = false;
		byte[] status = new byte[1];
		
		status[0] = (byte)0xFF;
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x03;
		dataFrame[3] = (byte) 0x03;
		dataFrame[4] = (byte) 0x02;
		dataFrame[5] = (byte) 0x00;
		// Timeout goes low byte first in bytes 6 and 7, the same as fingerprint_enroll; byte 8
		// stays 0.
		dataFrame[6] = (byte) (timeout_sec);
		dataFrame[7] = (byte) ((timeout_sec)>> 8);
		
		String frame = "";
		
		for(int i=0; i< dataFrame.length; i++){
			frame = frame + " " + String.valueOf(dataFrame[i]);
		}
		
		Log.d(TAG, "Data Frame sent : "+frame);
		
		mSelectedAdapter.sendData(dataFrame);

		// timeout_sec 20 gives 20000 + 8000 = 28000 counted ms at 10 per 10 ms sleep.
		long timeout_mili = (timeout_sec*1000)+8000;// 8 extra seconds
		
		long counter = 0;
		
		Log.d(TAG, "Wait period of "+ timeout_sec+" seconds set");		
		while(counter < (timeout_mili)){
			if(isDataRecieved){
				Log.d(TAG, "Data Recieved");
				break;				
			}
			else {
				try {
					Log.d(TAG, "Waiting.."+ counter);
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}	

		if(isDataRecieved){
			
			onDataReceived(adapterID, recievedData);
			frame = "";
			
			for(int i=0; i< recievedData.length; i++){
				frame = frame + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, "---->"+frame);
			
			
			if(recievedData[3] == (byte) 0x00){
				Log.d(TAG, "MSR OK " );
				// The reference returned is recievedData itself; a later callback replaces the
				// field without touching this array.
				return recievedData;
				
			}else {
				status[0] = recievedData[3];
				Log.d(TAG, "Not a good response from Controller. RC = " + status[0]);
			}
				
		}
		else{
			Log.d(TAG, "Can't wait anymore. Timed Out ");
			status[0] = (byte)0xFF;
		}
		
		Log.d(TAG, "Magnetic Read Track Task Completed : ");
		return status;
	}
	//************************************** MAGNETIC SWIPEEND ********************************************************************
	
	//**************************************SMARTCARD **************************************************************************	
	
	public byte smartcard_init ()
	{
		// Resets the shared power and selection state without talking to the device, and always
		// returns MACHSCR.SCR_OK. smartcard_presence and sam_presence call it first.
		PWR_UP_flag = 0x00;
		df_flag=0x00;
		ef_flag=0x00;
		Mode =0x00;
		return MACHSCR.SCR_OK;
	}
	
	
	
	/**
	 * Runs smartcard_isCardInserted and sends the 04 03 power-up frame only when that returns 0.
	 * Any other result is returned as a one-byte array. An OK reply returns the payload from byte
	 * 6 on; a failure returns a one-byte status.
	 */
	public byte[] smartcard_powerup_basic (byte slot_mode)
	{
		Log.d(TAG, "Smartcard Power Up Operation Started");
		
		byte[] statusdata = new byte[1];
		statusdata[0] = (byte) 0xFF;
		statusdata[0] = this.smartcard_isCardInserted(slot_mode);
		
		// smartcard_isCardInserted returns 0 when a 0x01 presence byte came back, so this is the
		// branch that powers the card up.
		if (statusdata[0] == 0x00)
		{
			Log.d(TAG, "Card not inserted in the slot "+ slot_mode);
			
			byte dataFrame[] = new byte[8];
			long timeout = 5000;
			long counter = 0;
			
			dataFrame[0] = (byte) 0xAD;
			dataFrame[1] = (byte) 0xDE;
			dataFrame[2] = (byte) 0x04;
			dataFrame[3] = (byte) 0x03;
			dataFrame[4] = (byte) 0x01;
			dataFrame[5] = (byte) 0x00;
			dataFrame[6] = slot_mode;
			
			// Cleared only after the insertion check, whose reply would otherwise end this wait at
			// once.
			isDataRecieved = false;
			
			String frame = "";
			
			for(int i=0; i< dataFrame.length; i++){
				frame = frame + " " + String.valueOf(dataFrame[i]);
			}
			
			Log.d(TAG, "Data Frame sent : "+frame);
			
			mSelectedAdapter.sendData(dataFrame);

			timeout = 5000;
			counter = 0;
			
			Log.d(TAG, "Wait period of "+ timeout+" seconds set");	
			while(counter < timeout){
				if(isDataRecieved){
					Log.d(TAG, "Data Received");
					break;				
				}
				else {
					try {
						Log.d(TAG, "Waiting for the response.." + counter);
						counter = counter + 10;					
						Thread.sleep(10);
					} catch (InterruptedException ex) {
						ex.printStackTrace();							
					}
				}
			}
			
			if(isDataRecieved){
				
				onDataReceived(adapterID, recievedData);
				frame = "";
				
				for(int i=0; i< recievedData.length; i++){
					frame = frame + " " + String.valueOf(recievedData[i]);
				}
				
				Log.d(TAG, "---->"+frame);
				
				if(recievedData[3] == (byte) 0x00){
					// The payload replaces the one-byte array; a 7-byte reply therefore gives a
					// one-byte result.
					statusdata = new byte[(recievedData.length) - 6];
					
					for(int i =0, z = 6; (z< recievedData.length) & (i< statusdata.length);i++, z++)
					{
						statusdata[i] = recievedData[z];
					}
				} else {
					statusdata[0] = recievedData[3];
					Log.d(TAG, "Not a good response from Controller. RC = " + statusdata[0]);
				}
					
			}
			else{
				Log.d(TAG, "Can't wait anymore. Timed Out");
				statusdata[0] = (byte)0xFF;
			}
			
			Log.d(TAG, "Smartcard Power up Operation Finished");
			return statusdata;
		}
		else
		{
			Log.d(TAG, "Card not inserted in the slot "+slot_mode);
			Log.d(TAG, "Smartcard Operation Finished");
			return statusdata;
		}
	}
		
	/**
	 * Wraps smartcard_powerup_basic and records the result in the shared flags. A result longer
	 * than one byte counts as powered up, setting PWR_UP_flag to 1 and Mode to the slot. A
	 * one-byte result is treated as a status and returned.
	 */
	public byte smartcard_powerup(byte slot_mode)
	{
		byte status = (byte)0xFF;
		
		// Each nested request clears the flag again before its own send.
		isDataRecieved = false;
		byte[] up_status = smartcard_powerup_basic(slot_mode);
		isDataRecieved = true;
		
		if (up_status.length > 1) {
			df_flag=(byte)0x00;
			ef_flag=(byte)0x00;
			PWR_UP_flag=0x01;
			Mode= slot_mode;
			status = (byte)0x00;
		}
		else {
			PWR_UP_flag=0x00;
			status = up_status[0];
		}
			
		return status;
		
	}
	
		
	/**
	 * Sends 04 04 for the slot. An OK reply clears PWR_UP_flag and the selection flags; on failure
	 * or timeout the flags stay as they were.
	 */
	public byte smartcard_powerdown(byte slot_mode)
	{
		Log.d(TAG, "Smartcard Powerdown Operation Started");
		
		long timeout = 5000;
		long counter = 0;
		
		byte status = (byte)0xFF;
		byte dataFrame[] = new byte[8];
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x04;
		dataFrame[3] = (byte) 0x04;
		dataFrame[4] = (byte) 0x01;
		dataFrame[5] = (byte) 0x00;
		dataFrame[6] = slot_mode;
		
		String frame = "";
		
		for(int i=0; i< dataFrame.length; i++){
			frame = frame + " " + String.valueOf(dataFrame[i]);
		}
		
		Log.d(TAG, "Data Frame sent : "+frame);

		isDataRecieved = false;
		
		mSelectedAdapter.sendData(dataFrame);
		
		timeout = 5000;
		counter = 0;
		
		Log.d(TAG, "Wait period of "+ timeout+" seconds set");			
		while(counter < timeout){
			if(isDataRecieved){
				Log.d(TAG, "Data Received");
				break;				
			}
			else {
				try {
					Log.d(TAG, "Waiting for the response.." + counter);
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}	
		
		if(isDataRecieved){
			
			onDataReceived(adapterID, recievedData);
			frame = "";
			
			for(int i=0; i< recievedData.length; i++){
				frame = frame + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, "---->"+frame);
			
			if(recievedData[3] == (byte) 0x00){
				
				status = (byte)0x00;
				PWR_UP_flag=0x00;

				df_flag=0x00;
				ef_flag=0x00;
				
			}
			else {
			
				status = recievedData[3];
				Log.d(TAG, "Not a good response from Controller. RC = "+status);
			}
		}
		
		else{
			Log.d(TAG, "Can't wait anymore. Timed out");
			status = (byte)0xFF;
		}
		Log.d(TAG, "Smartcard Powerd Down Operation Finished ");
		return status;	
	}
	
	//APDU execute command
	byte[] execute_apdu(byte[] data)
	{
		// Sends a command APDU as 04 05 frames split at 4096 bytes. It returns the reply payload
		// after byte 6, the status byte alone, or 0xFF on timeout. A 4-byte APDU goes in one AD DE
		// frame with length bytes 0x04, 0x00.
		Log.d(TAG, "Smartcard APDU Execution Started");
		String apdu_text="";
		
		for (int ii=0; ii<data.length; ii++)
		{
			apdu_text=apdu_text + " "+data[ii];
		}
		Log.d(TAG, "APDU to be sent : " +apdu_text);
		
		long timeout = 5000;
		long counter = 0;
		
				
		byte[] APDU_Packet = new byte[4096+6]; 
		// Same rounding as mach_flashing: 4097 bytes need 2 frames, and an empty array sends none.
		int packet_count = (data.length/4096) + 1;
		
		if(data.length%4096 ==0) packet_count = packet_count -1;
		
		int m = 0;
		for(int i=0; i<packet_count; i++){
			
			if (i == 0)
			{
				APDU_Packet[0] = (byte) 0xED;
				APDU_Packet[1] = (byte) 0xFE;
			}
			if (i == (packet_count-1)) {
				APDU_Packet[0] = (byte) 0xAD;
				APDU_Packet[1] = (byte) 0xDE;
			}
			
			APDU_Packet[2] =	(byte) 0x04;
			APDU_Packet[3] =	(byte) 0x05;
		
				
			int actual_data_length =  0;
			if(i==(packet_count -1)) 
			{
				actual_data_length = data.length - (i * 4096);
			}
			else {
				actual_data_length = 4096;
			}
			APDU_Packet[4] =	(byte)actual_data_length;
			APDU_Packet[5] =	(byte) (actual_data_length>> 8);
			
			
			for(int j=6; j<4102 && m < data.length; j++, m++){
						APDU_Packet[j] = data[m];
			}
				
			String frame = "";
			
			for(int n=0; n< APDU_Packet.length; n++){
				frame = frame + " " + String.valueOf(APDU_Packet[n]);
			}
			
			Log.d(TAG, "Data Frame sent : "+frame);

			
		
							
			// Cleared before every send, so only a reply that arrives after the last clear ends
			// the wait.
			isDataRecieved = false;
			
			mSelectedAdapter.sendData(APDU_Packet);
				
		}
		
		timeout = 5000;
		counter = 0;
		
		Log.d(TAG, "Wait period of "+ timeout+" seconds set");		
		while(counter < timeout){
			if(isDataRecieved){
				Log.d(TAG, "Data Received");
				break;				
			}
			else {
				try {
					Log.d(TAG, "Waiting for the response... "+ counter);
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}	

		byte[] apdu_response;
		
		if(isDataRecieved){
			
			onDataReceived(adapterID, recievedData);
			String frame = "";
			
			for(int i=0; i< recievedData.length; i++){
				frame = frame + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, "---->"+frame);
			
			if(recievedData[3] == (byte) 0x00){
				apdu_response = new byte[(recievedData.length) - 6];
				
				
				for(int i =0, z = 6; (z< recievedData.length) & (i< apdu_response.length);i++, z++)
				{
					apdu_response[i] = recievedData[z];
				}
				
			} else 
				apdu_response = new byte[]{recievedData[3]};
					
		}
		else{
			Log.d(TAG, "Can't wait anymore. Timed Out ");
			apdu_response = new byte[]{(byte)0xFF};
		}
		
		Log.d(TAG, "Execute APDU Operation Finished");
		return apdu_response;
	}
	
	public byte[] smartcard_presence(){
		
		// Resets the shared card state before asking, so any earlier power-up record is lost.
		smartcard_init();
		
		byte status[] = new byte[1];
		
		byte dataFrame[] = new byte[9];
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x04;
		dataFrame[3] = (byte) 0x01;
		dataFrame[4] = (byte) 0x00;
		dataFrame[5] = (byte) 0x00;
		isDataRecieved = false;

		mSelectedAdapter.sendData(dataFrame);
		
		long timeout = 5000;
		long counter = 0;
		
		while(counter < timeout){
			if(isDataRecieved) break;
			else {
				counter = counter + 10;
				try {
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}
			
		if(isDataRecieved){
			onDataReceived(adapterID, recievedData);
			if(recievedData[3] == (byte) 0x00){
				// The result is as long as the whole reply, with the payload at its start and
				// zeros after it: a 10-byte reply gives 4 payload bytes, then 6 zeros.
				status = new byte[(recievedData.length)];
			
				for(int i=0, j=6; (j< recievedData.length) & (i< status.length); i++, j++)
				{
					status[i]=recievedData[j];
				}
				return status;
			}
			else {
				status[0] = recievedData[3];
			}
		}
		else
			status[0] = (byte)0xFF;
		
		return status;
	}
	
	/**
	 * Sends 04 02 for the slot and scans the payload. The last byte equal to 0x00 gives
	 * SCR_CARD_NOT_AVAILABLE and the last equal to 0x01 gives 0; other values leave the result at
	 * 0xFF or at the last match.
	 */
	public byte smartcard_isCardInserted(byte slot_mode)
	{
		byte status = (byte)0xFF;
		
		// Cleared before asking, so any insertion check leaves the power flag at 0, even when a
		// card is found.
		PWR_UP_flag = 0x00;
		
		byte dataFrame[] = new byte[8];
		long timeout = 5000;
		long counter = 0;
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x04;
		dataFrame[3] = (byte) 0x02;
		dataFrame[4] = (byte) 0x01;
		dataFrame[5] = (byte) 0x00;
		dataFrame[6] = slot_mode;
		isDataRecieved = false;

		
		mSelectedAdapter.sendData(dataFrame);
		
		timeout = 5000;
		counter = 0;
		
		while(counter < timeout){
			if(isDataRecieved) break;
			else {
				counter = counter + 10;
				try {
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}
			
		if(isDataRecieved){
			onDataReceived(adapterID, recievedData);
			if(recievedData[3] == (byte) 0x00){
				byte[] statusdata = new byte[(recievedData.length) - 6];
				
				for(int i=0, z = 6; (z< recievedData.length) & (i< statusdata.length); i++, z++)
				{
					statusdata[i]=recievedData[z];
					
					// Later bytes overwrite earlier ones: payload {0x01} returns 0, while {0x01,
					// 0x00} returns SCR_CARD_NOT_AVAILABLE.
					if (statusdata[i] == 0x00){
						PWR_UP_flag = 0x00;
						status = MACHSCR.SCR_CARD_NOT_AVAILABLE;
					}
					else if (statusdata[i] == 0x01) 
					{
						status = (byte)0x00;
					}		
					}
				return status;
			}
			else {
				status = recievedData[3];
			}
		}
		else
		{
			status = (byte)0xFF;
		}
		
		return status;
	}
	
	
//*******************************SMARTCARD******************************************************************************	
	
	
	
	
	
// ****************************************** PRINTER ********************************************************************************	
	public byte check_printer_status()
	{
		// Sends 01 02 with no payload and returns 0 on an OK reply, the status byte otherwise, or
		// 0xFF after 8000 counted ms.
		Log.d(TAG, "Print Check Started");
		
		isDataRecieved = false;
		
		byte status = (byte) 0xFF;
		
		byte dataFrame[] = new byte[8];
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x01;
		dataFrame[3] = (byte) 0x02;
		dataFrame[4] = (byte) 0x00;
		dataFrame[5] = (byte) 0x00;
		
		String frame = "";
		
		for(int i=0; i< dataFrame.length; i++){
			frame = frame + " " + String.valueOf(dataFrame[i]);
		}
		
		Log.d(TAG, "Packet : "+frame);

		mSelectedAdapter.sendData(dataFrame);
		
		long timeout = 8000;
		long counter = 0;	
		
		Log.d(TAG, "Wait Response of "+ timeout+" set");
				
		while(counter < timeout){
			if(isDataRecieved) {
				
				Log.d(TAG, "Response Packet Received.");
				break;
			}
			else {
				try {
					Log.d(TAG, "Waiting..." + counter);
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}
					
		if(isDataRecieved){	
			
			onDataReceived(adapterID, recievedData);
			frame = "";
			
			for(int i=0; i< recievedData.length; i++){
				frame = frame + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, "Packet Recieved : "+frame.toCharArray());
	 
		if (recievedData[3] == (byte) 0x00) { 
			
				Log.d(TAG, "Printer Status OK");
			status = 0x00;
		}
		else 
		{
			status = recievedData[3];	
			Log.d(TAG, "Not a good response. RC = "+status);
		}
			
		}else{
			Log.d(TAG, "Can't wait anymore. Timed Out from Application = ");
			status = (byte)0xFF;
		}
			
		Log.d(TAG, "Printer Check Completed");
	return status;
	
	}

		/**
		 * Sends the 7-byte 01 01 frame and returns 0, the reply status, or 0xFF; the one-element
		 * array only carries that byte.
		 */
		public byte printer_init()
		{
			isDataRecieved = false;
			byte[] status = new byte[1];
			
			byte dataFrame[] = new byte[7];
			
			dataFrame[0] = (byte) 0xAD;
			dataFrame[1] = (byte) 0xDE;
			dataFrame[2] = (byte) 0x01;
			dataFrame[3] = (byte) 0x01;
			dataFrame[4] = (byte) 0x00;
			dataFrame[5] = (byte) 0x00;
			
			mSelectedAdapter.sendData(dataFrame);
			
			long timeout = 8000;
			long counter = 0;
					
			while(counter < timeout){
				if(isDataRecieved) break;
				else {
					counter = counter + 10;
					try {
						Thread.sleep(10);
					} catch (InterruptedException ex) {
						ex.printStackTrace();							
					}
				}
			}
			
			if(isDataRecieved){
				
				onDataReceived(adapterID, recievedData);
				
				if(recievedData[3]==0x00){
					status[0] = (byte)0x00;
					
			}
			else
				status[0] = recievedData[3];
		}
		else{
			status[0] = (byte)0xFF;
		}
		
		return status[0];
	}

	/**
	 * Prints text as 01 03 frames. The first frame holds seven style bytes from parameter at bytes
	 * 6 to 12, and every frame holds text from byte 14, up to 4088 text bytes each. It waits up to
	 * 80000 counted ms for one reply.
	 */
	public byte write(byte[] parameter, String stringData) {
		
		Log.d(TAG, "Print Job Started");
		
		isDataRecieved = false;
		
		byte status;
      
		// Each char keeps only its low 8 bits, and '\n' becomes '~': "AB\nC" is sent as 0x41 0x42
		// 0x7E 0x43.
		char[] chars = stringData.toCharArray();
		
        byte[]  data = new byte[chars.length];

		byte[] APDU_Packet = new byte[4096+6];
        for(int i=0; i<chars.length; i++)
        {
                char c = chars[i];
                if (c == '\n'){
                        data[i] = (byte) ('~' & 0x00ff);
                }else{
                        data[i] = (byte) (c & 0x00ff);
                }

       }
        // 4088 is the 4102-byte frame less the 14 bytes before the text: 5000 chars make 2 frames,
        // holding 4088 and then 912 chars.
        int packet_count = (data.length/4088) + 1;
		
		if(data.length%4088 ==0) packet_count = packet_count -1;
		

		int m = 0;
		for(int i=0; i<packet_count; i++){
			
			
			APDU_Packet[0] = (byte) 0xED;
			APDU_Packet[1] = (byte) 0xFE;
			
			if (i == (packet_count-1)) {
				APDU_Packet[0] = (byte) 0xAD;
				APDU_Packet[1] = (byte) 0xDE;
			}
			
			APDU_Packet[2] =	(byte) 0x01;	//printer command
			APDU_Packet[3] =	(byte) 0x03;	//write print command
		
				
			// Every frame carries the total text length plus 8, not its own share: 4 chars give
			// 12, sent as 0x0C, 0x00.
			int actual_data_length =  (data.length)+8;
			APDU_Packet[4] =	(byte)actual_data_length;
			APDU_Packet[5] =	(byte) (actual_data_length>> 8);
			//Adding word header, alignment, font and text enhancement styles
        	if (i == 0 )
        	{
        	// parameter must hold at least 7 bytes or this loop throws; byte 13 is never written
        	// and stays 0.
        	for (int j=6 ,h =0; h<7; h++, j++)
        	{
        		
			APDU_Packet[j] = parameter[h];
				
			Log.d(TAG, "DataFrame : "+APDU_Packet[j]);
			Log.d(TAG, "Parameter : "+parameter[h]);
			
        	}
        	}
              
			// Later frames reuse the array, so they still carry the first frame's style bytes at 6
			// to 12.
			for(int j=14; j<4102 && m < data.length; j++,m++){
						APDU_Packet[j] = data[m];
				
			}
						
				
		      for (int n=0; n<APDU_Packet.length; n++)
		      Log.i("Printer_DataFrame", "dataFrame : "+ APDU_Packet[n]+" n: "+n);

			
			mSelectedAdapter.sendData(APDU_Packet);}
		
		
		// 80000 counted ms at 10 per 10 ms sleep.
		long timeout =10000*8;
		long counter=0; 
		Log.d(TAG, "Wait Response of "+ timeout+" set");
		
		while(counter < timeout){
			if(isDataRecieved) {
				Log.d(TAG, "Response Packet Received.");
				
				break;
			}
			else {
				try {
					Log.d(TAG, "Waiting..." + counter );
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}
		
		
		if(isDataRecieved){
		
			onDataReceived(adapterID, recievedData);
			
			String packet = "";
			
			for(int i=0; i< recievedData.length; i++){
				packet = packet + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, "Packet Recieved : "+packet);
		
		if (this.recievedData[3] == (byte) 0x00) { 
			
				Log.d(TAG, "Print JOB OK");
							
			status = 0x00;
		}
		else{
			status = this.recievedData[3];
			Log.d(TAG, "Not a good response. RC = "+status);
		}
			
		}else{
			Log.d(TAG, "Can't wait anymore. Timed Out from Application");
			status = (byte)0xFF;
		}

		Log.d(TAG, "Print Job Completed");
	return status;
		
	}
	
	
	
	/**
	 * Decodes an image, turns it into a 1-bit bitmap 384 dots wide, and sends it as 01 0B frames
	 * split at 4096 bytes. It then waits up to 90000 counted ms for one reply. Images that are not
	 * exactly 384 pixels wide, or are taller than 300 rows, return THERMALPRINTER_IMG_LARGE_SIZE
	 * before anything is sent.
	 */
	public byte testPrint(byte[] imageByteArray)
        {

    		Log.d(TAG, "Print Test Job Started");
    		
    		isDataRecieved = false;
    		
    		byte status;
    		
    		if(imageByteArray == null) 
            {
                    Log.d(TAG, "Image not set");
    				Log.d(TAG, "Print Image Job Completed");
                    return MACHPrinter.THERMALPRINTER_IMAGE_EMPTY;
            }
            if(imageByteArray.length < 0)
            {
                    Log.d(TAG, "Image not set");
    				Log.d(TAG, "Print Image Job Completed");
                    return MACHPrinter.THERMALPRINTER_IMAGE_EMPTY;
            }

                    
            
            // Converting image to printer compatible binary format
            Bitmap image = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
            // Bytes that are not an image return 0xAC as well.
            if(image == null) return MACHPrinter.THERMALPRINTER_IMAGE_EMPTY;

            final int x_max = image.getWidth();
            final int y_max = image.getHeight();

            Log.d(TAG, "Image Width : "+ x_max+" Pixels");
            Log.d(TAG, "Image Height : "+ y_max+" Pixels");

            // Both tests are evaluated; 384 x 300 passes, while 383 x 10 and 384 x 301 do not.
            if(x_max != 384 | y_max > 300)
            {
                    Log.d(TAG, "Image Size is larger than expected");
    				Log.d(TAG, "Print Image Job Completed");
                    return MACHPrinter.THERMALPRINTER_IMG_LARGE_SIZE;
            }
            else
            Log.d(TAG, "Image OK. Converting to greyscale");

            // 48 bytes per row, one bit per dot: 300 rows give 14400 bytes.
            final int array_size = (384/8)*(y_max);
            byte[] arrayPixel = new byte[array_size];
            final int pixel_threashold = 0x444444;

            for (int y = 0; y < y_max; y++)
            {
                    int row_start = (y*(384/8));
                    for (int x = 0; x < x_max; x++)
                    {
                            int color = image.getPixel(x, y);
                            // Alpha is dropped, then the packed RGB value is compared as one
                            // number, so red weighs most. 0x202020 and 0x43FFFF count as dark;
                            // 0x808080 and 0x450000 do not.
                            color &= 0x00ffffff;
                            if (color < pixel_threashold)
                            {
                                    // A set bit is a dark dot, with the leftmost pixel in the high
                                    // bit: x = 10 sets bit 5 of byte row_start+1.
                                    int byte_index = row_start+(x/8);
                                    int bit_index = 7-(x%8);
                                    arrayPixel[byte_index] |=(1<<bit_index);
                            }
                    }
            }
            Log.d(TAG, "Greyscale Convertion Completed");

            byte[] data = arrayPixel;//WHAT WE HAVE TO SEND IS THIS BYTE ARRAY NOT imageByteArray.
            byte[] APDU_Packet = new byte[4096+6]; 
    		// 14400 bytes make 3 + 1 = 4 frames: three of 4096 bytes and one of 2112.
    		int packet_count = (data.length/4096) + 1;
    		
    		if(data.length%4096 ==0) packet_count = packet_count -1;


    		int m = 0;
    		for(int i=0; i<packet_count; i++){
    			
    			if (i == 0)
    			{
    				APDU_Packet[0] = (byte) 0xED;
    				APDU_Packet[1] = (byte) 0xFE;
    			}
    			if (i == (packet_count-1)) {
    				APDU_Packet[0] = (byte) 0xAD;
    				APDU_Packet[1] = (byte) 0xDE;
    			}
    			
    			APDU_Packet[2] =	(byte) 0x01;	//printer command
    			APDU_Packet[3] =	(byte) 0x0B;
    			
    				
    			// Each frame carries the total bitmap length, not its share: 14400 is 0x3840, sent
    			// as 0x40, 0x38.
    			int actual_data_length =  data.length;
    			APDU_Packet[4] =	(byte)actual_data_length;
    			APDU_Packet[5] =	(byte) (actual_data_length>> 8);
    					
    			for(int j=6; j<4102 && m < data.length; j++, m++){
    				APDU_Packet[j] = data[m];
    						}

    		mSelectedAdapter.sendData(APDU_Packet);
    		} //End for loop
    		long timeout = 9000*10; //90 seconds
    		long counter=0;
    		Log.d(TAG, "Wait Response of "+ timeout+" set");
                    while(counter < timeout){
                            if(isDataRecieved) {
                                    Log.d(TAG, "Response Packet Received.");
                                    break;
                            }
                            else {
                                    try {
                                        Log.d(TAG, "Waiting.."+ counter);
                                    counter = counter + 10;
                                    Thread.sleep(10);
                                    } catch (InterruptedException ex) {
                                            ex.printStackTrace();
                                    }
                            }
                    }


                    if(isDataRecieved){

                            onDataReceived(adapterID, recievedData);

            		String packet = "";
            			
            			for(int i=0; i< recievedData.length; i++){
            				packet = packet + " " + String.valueOf(recievedData[i]);
            			}
            			
            			Log.d(TAG, "Packet Received : "+packet);
            			

                    if (recievedData[3] == (byte) 0x00) {
                    	Log.d(TAG,"Packet Status OK ");
                            status=0x00;
                    }
                    else{
                            status = recievedData[3];
                            Log.d(TAG,"Not a good Response. RC =  "+status);
                    }

                    }
                    else{
                            status = (byte)0xFF;
                            Log.d(TAG,"Can't wait anymore. Timed Out.");
                    }
                  
                    Log.d(TAG, "Print Image Job Completed");
                    return status;
    		
            }
	
	/**
	 * Same conversion and framing as testPrint, but with command 01 04, a wait of 80000 counted
	 * ms, and no size check.
	 */
	public byte writeImage(byte[] imageByteArray)
	{
        
		Log.d(TAG, "Print Image Job Started");
		isDataRecieved = false;

		
		byte status;
       
		
		if(imageByteArray == null) 
                {
                        Log.d(TAG, "Image not set");
        				Log.d(TAG, "Print Image Job Completed");
                        return MACHPrinter.THERMALPRINTER_IMAGE_EMPTY;
                }
                if(imageByteArray.length < 0)
                {
                	
                        Log.d(TAG, "Image not set");
        				Log.d(TAG, "Print Image Job Completed");
                        return MACHPrinter.THERMALPRINTER_IMAGE_EMPTY;
                }
                else 
                {

                        // Converting image to printer compatible binary format
                        Bitmap image = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
                        if(image == null) return MACHPrinter.THERMALPRINTER_IMAGE_EMPTY;
                       
                        final int x_max = image.getWidth();
                        final int y_max = image.getHeight();

                        
                        Log.d(TAG, "Image Width : "+ x_max+" Pixels");
                        Log.d(TAG, "Image Height : "+ y_max+" Pixels");

                        Log.d(TAG, "Image OK. Converting to greyscale");

                        // Rows are packed at a fixed 48-byte stride as in testPrint, but any width
                        // or height is taken; pixels past the 384th of a row are left out.
                        final int array_size = (384/8)*(y_max);

                        // A 200-row image packs into 9600 bytes and is sent as 3 frames, the last
                        // holding 1408 bytes.
                        byte[] arrayPixel = new byte[array_size];
                        final int pixel_threashold = 0x444444;

 
                        for (int y = 0; y < y_max; y++)
                        {
                        	
                        	
                                int row_start = (y*(384/8));
                                
                                
                                for (int x = 0; x < x_max && x < 384; x++)
                                {
                                        int color = image.getPixel(x, y);
                                        
                                       
                                        color &= 0x00ffffff;
                                        if (color < pixel_threashold)
                                        {
                                                int byte_index = row_start+(x/8);
                                                int bit_index = 7-(x%8);
                                                arrayPixel[byte_index] |=(1<<bit_index);
                                        }
                                        
                                }
                        }
                           Log.d(TAG, "Greyscale Convertion Completed");

                            //WHAT WE HAVE TO SEND IS THIS BYTE ARRAY NOT imageByteArray.
                            byte[] data = arrayPixel;  
                            
                            
                    		byte[] APDU_Packet = new byte[4096+6]; 
                    		int packet_count = (data.length/4096) + 1;
                    		
                    		if(data.length%4096 ==0) packet_count = packet_count -1;


                    		int m = 0;
                    		for(int i=0; i<packet_count; i++){
                    			
                    			if (i == 0)
                    			{
                    				APDU_Packet[0] = (byte) 0xED;
                    				APDU_Packet[1] = (byte) 0xFE;
                    			}
                    			if (i == (packet_count-1)) {
                    				APDU_Packet[0] = (byte) 0xAD;
                    				APDU_Packet[1] = (byte) 0xDE;
                    			}
                    			
                    			APDU_Packet[2] =	(byte) 0x01;	//printer command
                    			APDU_Packet[3] =	(byte) 0x04;	//write image command
                    			
                    				
                    			int actual_data_length =  data.length;
                    			APDU_Packet[4] =	(byte)actual_data_length;
                    			APDU_Packet[5] =	(byte) (actual_data_length>> 8);
                    					
                    			for(int j=6; j<4102 && m < data.length; j++, m++){
                    				APDU_Packet[j] = data[m];
                    						}
                    		mSelectedAdapter.sendData(APDU_Packet);
                    		} //End for loop		
                    		// 80000 counted ms at 10 per 10 ms sleep.
                    		long timeout = 10000*8;   //80 seconds
                    		long counter=0; 
                    		Log.d(TAG, "Wait Response of "+ timeout+" set");
                                    while(counter < timeout){
                                            if(isDataRecieved) {
                                                    Log.d(TAG, "Response Packet Received.");
                                                    break;
                                            }
                                            else {
                                                    try {
                                                        Log.d(TAG, "Waiting.."+ counter);
                                                    counter = counter + 10;
                                                    Thread.sleep(10);
                                                    } catch (InterruptedException ex) {
                                                            ex.printStackTrace();
                                                    }
                                            }
                                    }


                                    if(isDataRecieved){

                                            onDataReceived(adapterID, recievedData);

                            		String packet = "";
                            			
                            			for(int i=0; i< recievedData.length; i++){
                            				packet = packet + " " + String.valueOf(recievedData[i]);
                            			}
                            			
                            			Log.d(TAG, "Packet Received : "+packet);

                                    if (recievedData[3] == (byte) 0x00) {
                                    	Log.d(TAG,"Packet Status OK ");
                                            status=0x00;
                                    }
                                    else{
                                            status = recievedData[3];
                                            Log.d(TAG,"Not a good Response. RC =  "+status);
                                    }

                                    }
                                    else{
                                            status = (byte)0xFF;
                                            Log.d(TAG,"Can't wait anymore. Timed Out.");
                                    }
                                  
                                    Log.d(TAG, "Print Image Job Completed");
                                    return status;
                    		
                }
        }
		
		
	//WRITE FILE
		public byte writeFile(byte [] vchPrintConf,File myFile)
		{	
			
			// Reads the file line by line, ending every line with '\n', the last one included, so
			// lines "a" and "b" become "a\nb\n". The text then goes to the String overload with
			// the same style bytes. A missing file or any exception while reading returns
			// THERMALPRINTER_FILE_EMPTY without sending anything.
			String content = "";
	    	try{
	    		if(myFile.exists())
	    		{
	    				// try-with-resources closes the reader even when readLine throws.
	    				try (BufferedReader br = new BufferedReader(new FileReader(myFile))) {
	    			
		    			String strLine;
		    			
		    			while ((strLine = br.readLine()) != null)   {
		    				content = content + strLine;
		    				content = content +'\n';
		    			  }
	    				}
	    				}
	    			else
	    			{
	    				Log.d(TAG, "File is empty or doesn't exist");
						Log.d(TAG, "Print File Job Completed");
	    				return MACHPrinter.THERMALPRINTER_FILE_EMPTY;
	    			}
	    				
	    		}catch (FileNotFoundException fnfe) {
	    			Log.d(TAG, "File is empty or doesn't exist");
					Log.d(TAG, "Print File Job Completed");
					return MACHPrinter.THERMALPRINTER_FILE_EMPTY;
	    		} catch (Exception e) {
	    			Log.d(TAG, "File is empty or doesn't exist");
					Log.d(TAG, "Print File Job Completed");
    				return MACHPrinter.THERMALPRINTER_FILE_EMPTY;
	    		}
		// An empty but existing file reaches the String overload with an empty string.
		return writeFile(vchPrintConf,content);
		}

			
	/**
	 * Sends text as 01 05 frames laid out like write, with style bytes at 6 to 12 of the first
	 * frame and text from byte 14. Characters keep their low 8 bits with no '\n' mapping, and the
	 * wait is 50000 counted ms.
	 */
	public byte writeFile(byte[] parameter, String stringData){ 
		
		Log.d(TAG, "Print File Job Started");
	
		isDataRecieved = false;
		
		byte status;
      
		char[] chars = stringData.toCharArray();
		
        byte[]  data = new byte[chars.length];

		byte[] APDU_Packet = new byte[4096+6];
        for(int i=0; i<chars.length; i++)
        {
        	
                char c = chars[i];
                
                        data[i] = (byte) (c & 0x00ff);

       }
        
        
        // As in write, 4088 text bytes fit per frame, and the length field holds the total length
        // plus 8.
        int packet_count = (data.length/4088) + 1;
		
		if(data.length%4088 ==0) packet_count = packet_count -1;
		

		int m = 0;
		
		for(int i=0; i<packet_count; i++){
			
			
			APDU_Packet[0] = (byte) 0xED;
			APDU_Packet[1] = (byte) 0xFE;
			 
			if (i == (packet_count-1)) {
				APDU_Packet[0] = (byte) 0xAD;
				APDU_Packet[1] = (byte) 0xDE;
			}
			
			APDU_Packet[2] =	(byte) 0x01;	//printer command
			APDU_Packet[3] =	(byte) 0x05;
		
				
			int actual_data_length =  (data.length)+8;
				
			APDU_Packet[4] =	(byte)actual_data_length;
			APDU_Packet[5] =	(byte) (actual_data_length>> 8);
			
			//Adding word header, alignment, font and text enhancement styles
        	if (i == 0 )
        	{
        	// parameter must hold at least 7 bytes, or this loop throws before anything is sent.
        	for (int j=6 ,h =0; h<7;h++,j++)
        	{
        		
			APDU_Packet[j] = parameter[h];			
			}
        	}
              
			for(int j=14; j<4102 && m < data.length; j++,m++){
						APDU_Packet[j] = data[m];
						
				
			}
						
			String packet = "";
			
			for(int r=0; r< APDU_Packet.length; r++){
				
			    packet = packet + " " + String.valueOf(APDU_Packet[r]);
			}
				
			Log.d(TAG, "Packet Sent : "+packet);
					

			
			mSelectedAdapter.sendData(APDU_Packet);}
	
		long timeout =5*10000;
		long counter=0; 
		
		Log.d(TAG, "Wait Response of "+ timeout+" set");
		
		while(counter < timeout){
			if(isDataRecieved) {
				Log.d(TAG, "Response Packet Received");
				break;
			}
			else {
				try {
					Log.d(TAG, "Waiting..." + counter);
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}
		
		
		if(isDataRecieved){
			
			onDataReceived(adapterID, recievedData);
			
			String packet = "";
			
			for(int i=0; i< recievedData.length; i++){
				packet = packet + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, "Packet Received : "+packet);
			
			if (recievedData[3] == (byte) 0x00) { 
			
				Log.d(TAG, "Packet Status OK");
				status=0x00;
			}
			else{
				status = recievedData[3];
				Log.d(TAG, "Not a good response. RC = "+status);
			}
			
		}
		else
		{
			Log.d(TAG, "Can't wait anymore. Timed Out");
			status = (byte)0xFF;
		}
	
		Log.d(TAG, "Print File Job Completed");
		return status;
		
	}
	
	
	//LINE FEED
	public byte lineFeed(int nosLineFeed)	{
		// Sends one 01 09 frame with no payload; the length field carries the number of feeds, so
		// 3 is sent as 0x03, 0x00.
		Log.d(TAG, "Line feed to printer Started");
		Log.d(TAG, "No of line feed requested = "+ nosLineFeed);

		isDataRecieved = false;
		byte status;
		byte[] APDU_Packet = new byte[4096+6];

		int packet_count=1;

		for(int i=0; i<packet_count; i++){
			if (i == 0)
			{
				APDU_Packet[0] = (byte) 0xED;
				APDU_Packet[1] = (byte) 0xFE;
			}
			// Both checks match the only frame, so it ends up with AD DE.
			if (i == 0) {
				APDU_Packet[0] = (byte) 0xAD;
				APDU_Packet[1] = (byte) 0xDE;
			}

			APDU_Packet[2] =	(byte) 0x01;	//printer command
			APDU_Packet[3] =	(byte) 0x09;


			int actual_data_length =  nosLineFeed;
			APDU_Packet[4] =	(byte)actual_data_length;
			APDU_Packet[5] =	(byte) (actual_data_length>> 8);

			String packet = "";

			for(int k=0; k< APDU_Packet.length; k++){
				packet = packet + " " + String.valueOf(APDU_Packet[k]);
			}

			Log.d(TAG, "Packet Sent : "+packet);
			mSelectedAdapter.sendData(APDU_Packet);
		}

		// 50000 counted ms at 10 per 10 ms sleep.
		long timeout =5*10000;
		long counter=0; 
		Log.d(TAG, "Wait Response of "+ timeout+" set");

		while(counter < timeout){
			if(isDataRecieved) {
				Log.d(TAG, "Response Packet Received");
				break;
			}
			else {
				try {
					Log.d(TAG, "Waiting..." + counter);
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}


		if(isDataRecieved){

			onDataReceived(adapterID, recievedData);

			String packet = "";

			for(int i=0; i< recievedData.length; i++){
				packet = packet + " " + String.valueOf(recievedData[i]);
			}

			Log.d(TAG, "Packet Received : "+packet);

			if (recievedData[3] == (byte) 0x00) { 

				Log.d(TAG, "Packet Status OK");
				status=0x00;
			}
			else{
				status = recievedData[3];
				Log.d(TAG, "Not a good response. RC = "+status);
			}

		}
		else
		{
			Log.d(TAG, "Can't wait anymore. Timed Out");
			status = (byte)0xFF;
		}

		Log.d(TAG, "Line feed to printer finished");
		return status;
	}

	/**
	 * Sends the text in frames whose command byte is the caller's barcode mode, each carrying the
	 * total length. It returns 0, the reply status, or 0xFF after 80000 counted ms.
	 */
	public byte writeBarcode (String stringData , byte which_barcode_Mode)
	{
		isDataRecieved = false;
		byte status;
		
		char[] chars = stringData.toCharArray();
		
	        byte[]  data = new byte[chars.length];

			byte[] APDU_Packet = new byte[4096+6];
	        for(int i=0; i<chars.length; i++)
	        {
	                char c = chars[i];
	                
	                // Chars keep only their low 8 bits, as in the printer text methods.
	                data[i] = (byte) (c & 0x00ff);

	       }
		 int packet_count = (chars.length/4096) + 1;
			if(chars.length%4096 ==0) packet_count = packet_count -1;
			int m = 0;
			for(int i=0; i<packet_count; i++)
			{
				if (i == 0)
				{
					APDU_Packet[0] = (byte) 0xED;
					APDU_Packet[1] = (byte) 0xFE;
				}
				if (i == (packet_count-1)) 
				{
					APDU_Packet[0] = (byte) 0xAD;
					APDU_Packet[1] = (byte) 0xDE;
				}
				
				APDU_Packet[2] =	(byte) 0x01;	//printer command
				APDU_Packet[3] =	which_barcode_Mode;
			
					
				int actual_data_length =  chars.length;
				
				APDU_Packet[4] =	(byte)actual_data_length;
				APDU_Packet[5] =	(byte) (actual_data_length>> 8);							
				for(int j=6; j<4102 && m < chars.length; j++,m++)
				{
							APDU_Packet[j] = data[m];

				}
							
				mSelectedAdapter.sendData(APDU_Packet);
			}
		
		long timeout =80000;
		long counter=0; 
		
		while(counter < timeout){                         
			if(isDataRecieved) break;
			else {
				counter = counter + 10;
				try {
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}
	
		if(isDataRecieved){
			onDataReceived(adapterID, recievedData);
			if (recievedData[3] == (byte) 0x00) { 
				status=0x00;//success
			}
			else {status = recievedData[3];}
		}
		else status = (byte) 0xFF;
		
		return status;
	}//writeBarCode
	//SAM CARD
	byte[] sam_execute_apdu(byte[] data)
	{
		// Same as execute_apdu, but with group byte 07 and command 05.
		Log.d(TAG, "SAM APDU Execution Started");
		String apdu_text="";
		
		for (int ii=0; ii<data.length; ii++)
		{
			apdu_text=apdu_text + " "+data[ii];
		}
		Log.d(TAG, "APDU to be sent : " +apdu_text);
		
		long timeout = 5000;
		long counter = 0;
		
		byte[] APDU_Packet = new byte[4096+6]; 
		int packet_count = (data.length/4096) + 1;
		
		if(data.length%4096 ==0) packet_count = packet_count -1;

		int m = 0;
		for(int i=0; i<packet_count; i++){
			
			if (i == 0)
			{
				APDU_Packet[0] = (byte) 0xED;
				APDU_Packet[1] = (byte) 0xFE;
			}
			if (i == (packet_count-1)) {
				APDU_Packet[0] = (byte) 0xAD;
				APDU_Packet[1] = (byte) 0xDE;
			}
			
			APDU_Packet[2] =	(byte) 0x07;
			APDU_Packet[3] =	(byte) 0x05;
		
				
			int actual_data_length =  0;
			if(i==(packet_count -1)) 
			{
				actual_data_length = data.length - (i * 4096);
			}
			else {
				actual_data_length = 4096;
			}
			APDU_Packet[4] =	(byte)actual_data_length;
			APDU_Packet[5] =	(byte) (actual_data_length>> 8);
			
			
			for(int j=6; j<4102 && m < data.length; j++, m++){
						APDU_Packet[j] = data[m];
			}
				
			String frame = "";
			
			for(int n=0; n< APDU_Packet.length; n++){
				frame = frame + " " + String.valueOf(APDU_Packet[n]);
			}
			
			Log.d(TAG, "Data Frame sent : "+frame);

			
		
							
			// Cleared before each send, so only a reply that arrives after the last clear ends the
			// wait.
			isDataRecieved = false;
			
			mSelectedAdapter.sendData(APDU_Packet);
				
		}
		
		timeout = 5000;
		counter = 0;
		
		Log.d(TAG, "Wait period of "+ timeout+" seconds set");		
		while(counter < timeout){
			if(isDataRecieved){
				Log.d(TAG, "Data Received");
				break;				
			}
			else {
				try {
					Log.d(TAG, "Waiting for the response... "+ counter);
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}	

		byte[] apdu_response;
		
		if(isDataRecieved){
			
			onDataReceived(adapterID, recievedData);
			String frame = "";
			
			for(int i=0; i< recievedData.length; i++){
				frame = frame + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, "---->"+frame);
			
			if(recievedData[3] == (byte) 0x00){
				apdu_response = new byte[(recievedData.length) - 6];
				
				
				for(int i =0, z = 6; (z< recievedData.length) & (i< apdu_response.length);i++, z++)
				{
					apdu_response[i] = recievedData[z];
				}
				
			} else 
				apdu_response = new byte[]{recievedData[3]};
					
		}
		else{
			Log.d(TAG, "Can't wait anymore. Timed Out ");
			apdu_response = new byte[]{(byte)0xFF};
		}
		
		Log.d(TAG, "Execute APDU Operation Finished");
		return apdu_response;
}
	
/**
 * Same scan as smartcard_isCardInserted, but with frame 07 02; a 0x00 byte gives
 * MACHSAM.SAM_CARD_NOT_AVAILABLE. It clears the shared PWR_UP_flag as well.
 */
public byte sam_isCardInserted(byte slot_mode)
{
	byte status = (byte)0xFF;
	
	PWR_UP_flag = 0x00;
	
	byte dataFrame[] = new byte[8];
	long timeout = 5000;
	long counter = 0;
	
	dataFrame[0] = (byte) 0xAD;
	dataFrame[1] = (byte) 0xDE;
	dataFrame[2] = (byte) 0x07;
	dataFrame[3] = (byte) 0x02;
	dataFrame[4] = (byte) 0x01;
	dataFrame[5] = (byte) 0x00;
	dataFrame[6] = slot_mode;
	isDataRecieved = false;
	
	mSelectedAdapter.sendData(dataFrame);
	
	timeout = 5000;
	counter = 0;
	
	while(counter < timeout){
		if(isDataRecieved) break;
		else {
			counter = counter + 10;
			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				ex.printStackTrace();							
			}
		}
	}
		
	if(isDataRecieved){
		onDataReceived(adapterID, recievedData);
		if(recievedData[3] == (byte) 0x00){
			byte[] statusdata = new byte[(recievedData.length) - 6];
			
			for(int i=0, z = 6; (z< recievedData.length) & (i< statusdata.length); i++, z++)
			{
				statusdata[i]=recievedData[z];
				
				if (statusdata[i] == 0x00){
					PWR_UP_flag = 0x00;
					status = MACHSAM.SAM_CARD_NOT_AVAILABLE;
				}
				else if (statusdata[i] == 0x01) 
				{
					status = (byte)0x00;
				}		
				}
			return status;
		}
		else {
			status = recievedData[3];
		}
	}
	else
	{
		status = (byte)0xFF;
	}
	
	return status;
}

/**
 * Mirrors smartcard_powerup_basic with frame 07 03, powering up only when sam_isCardInserted
 * returns 0.
 */
public byte[] sam_powerup_basic (byte slot_mode)
{
	Log.d(TAG, "SAM Power Up Operation Started");
	
	byte[] statusdata = new byte[1];
	statusdata[0] = (byte) 0xFF;
	statusdata[0] = this.sam_isCardInserted(slot_mode);
	
	if (statusdata[0] == 0x00)
	{
		Log.d(TAG, "Card not inserted in the slot "+ slot_mode);
		
		byte dataFrame[] = new byte[8];
		long timeout = 5000;
		long counter = 0;
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x07;
		dataFrame[3] = (byte) 0x03;
		dataFrame[4] = (byte) 0x01;
		dataFrame[5] = (byte) 0x00;
		dataFrame[6] = slot_mode;
		
		// Cleared only after the insertion check, so that check's reply does not end this wait.
		isDataRecieved = false;
		
		String frame = "";
		
		for(int i=0; i< dataFrame.length; i++){
			frame = frame + " " + String.valueOf(dataFrame[i]);
		}
		
		Log.d(TAG, "Data Frame sent : "+frame);
		
		mSelectedAdapter.sendData(dataFrame);

		timeout = 5000;
		counter = 0;
		
		Log.d(TAG, "Wait period of "+ timeout+" seconds set");	
		while(counter < timeout){
			if(isDataRecieved){
				Log.d(TAG, "Data Received");
				break;				
			}
			else {
				try {
					Log.d(TAG, "Waiting for the response.." + counter);
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}
		
		if(isDataRecieved){
			
			onDataReceived(adapterID, recievedData);
			frame = "";
			
			for(int i=0; i< recievedData.length; i++){
				frame = frame + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, "---->"+frame);
			
			if(recievedData[3] == (byte) 0x00){
				statusdata = new byte[(recievedData.length) - 6];
				
				for(int i =0, z = 6; (z< recievedData.length) & (i< statusdata.length);i++, z++)
				{
					statusdata[i] = recievedData[z];
				}
			} else {
				statusdata[0] = recievedData[3];
				Log.d(TAG, "Not a good response from Controller. RC = " + statusdata[0]);
			}
				
		}
		else{
			Log.d(TAG, "Can't wait anymore. Timed Out");
			statusdata[0] = (byte)0xFF;
		}
		
		Log.d(TAG, "SAM Power up Operation Finished");
		return statusdata;
	}
	else
	{
		Log.d(TAG, "Card not inserted in the slot "+slot_mode);
		Log.d(TAG, "Smartcard Operation Finished");
		return statusdata;
	}
}

/**
 * Sets the same shared flags as smartcard_powerup, so SAM and smartcard power-ups overwrite each
 * other's Mode and PWR_UP_flag.
 */
public byte sam_powerup(byte slot_mode)
{
	byte status = (byte)0xFF;
	
	isDataRecieved = false;
	byte[] up_status = sam_powerup_basic(slot_mode);
	isDataRecieved = true;
	
	if (up_status.length > 1) {
		df_flag=(byte)0x00;
		ef_flag=(byte)0x00;
		PWR_UP_flag=0x01;
		Mode= slot_mode;
		status = (byte)0x00;
	}
	else {
		PWR_UP_flag=0x00;
		status = up_status[0];
	}
		
	return status;
	
}

/**
 * The 07 04 counterpart of smartcard_powerdown; on success it clears the shared flags too.
 */
public byte sam_powerdown(byte slot_mode)
{
	Log.d(TAG, "SAM Powerdown Operation Started");
	
	long timeout = 5000;
	long counter = 0;
	
	byte status = (byte)0xFF;
	byte dataFrame[] = new byte[8];
	
	dataFrame[0] = (byte) 0xAD;
	dataFrame[1] = (byte) 0xDE;
	dataFrame[2] = (byte) 0x07;
	dataFrame[3] = (byte) 0x04;
	dataFrame[4] = (byte) 0x01;
	dataFrame[5] = (byte) 0x00;
	dataFrame[6] = slot_mode;
	
	String frame = "";
	
	for(int i=0; i< dataFrame.length; i++){
		frame = frame + " " + String.valueOf(dataFrame[i]);
	}
	
	Log.d(TAG, "Data Frame sent : "+frame);

	isDataRecieved = false;
	
	mSelectedAdapter.sendData(dataFrame);
	
	timeout = 5000;
	counter = 0;
	
	Log.d(TAG, "Wait period of "+ timeout+" seconds set");			
	while(counter < timeout){
		if(isDataRecieved){
			Log.d(TAG, "Data Received");
			break;				
		}
		else {
			try {
				Log.d(TAG, "Waiting for the response.." + counter);
				counter = counter + 10;					
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				ex.printStackTrace();							
			}
		}
	}	
	
	if(isDataRecieved){
		
		onDataReceived(adapterID, recievedData);
		frame = "";
		
		for(int i=0; i< recievedData.length; i++){
			frame = frame + " " + String.valueOf(recievedData[i]);
		}
		
		Log.d(TAG, "---->"+frame);
		
		if(recievedData[3] == (byte) 0x00){
			
			status = (byte)0x00;
			PWR_UP_flag=0x00;

			df_flag=0x00;
			ef_flag=0x00;
			
		}
		else {
		
			status = recievedData[3];
			Log.d(TAG, "Not a good response from Controller. RC = "+status);
		}
	}
	
	else{
		Log.d(TAG, "Can't wait anymore. Timed out");
		status = (byte)0xFF;
	}
	Log.d(TAG, "SAM Power Down Operation Finished ");
	return status;	
}

/**
 * The 07 01 counterpart of smartcard_presence, returning the same full-length array; it also
 * resets the shared flags through smartcard_init.
 */
public byte[] sam_presence(){
	
	smartcard_init();
	
	byte status[] = new byte[1];
	
	byte dataFrame[] = new byte[9];
	
	dataFrame[0] = (byte) 0xAD;
	dataFrame[1] = (byte) 0xDE;
	dataFrame[2] = (byte) 0x07;
	dataFrame[3] = (byte) 0x01;
	dataFrame[4] = (byte) 0x00;
	dataFrame[5] = (byte) 0x00;
	isDataRecieved = false;

	mSelectedAdapter.sendData(dataFrame);
	
	long timeout = 5000;
	long counter = 0;
	
	while(counter < timeout){
		if(isDataRecieved) break;
		else {
			counter = counter + 10;
			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				ex.printStackTrace();							
			}
		}
	}
		
	if(isDataRecieved){
		onDataReceived(adapterID, recievedData);
		if(recievedData[3] == (byte) 0x00){
			status = new byte[(recievedData.length)];
		
			for(int i=0, j=6; (j< recievedData.length) & (i< status.length); i++, j++)
			{
				status[i]=recievedData[j];
			}
			return status;
		}
		else {
			status[0] = recievedData[3];
		}
	}
	else
		status[0] = (byte)0xFF;
	
	return status;
}

	/**
	 * Writes two lowercase hex digits per byte after masking to 0..255: {0x0A, (byte)0xFF} gives
	 * "0aff", and an empty array gives an empty string.
	 */
	public static String byteArrayToHex(byte[] a) {
		   StringBuilder sb = new StringBuilder(a.length * 2);
		   for(byte b: a)
		      sb.append(String.format("%02x", b & 0xff));
		   return sb.toString();
		}
	
	
	

	/**
	 * Uses the same framing as fingerprint_raw but with an 8000-byte buffer. The returned array is
	 * the full buffer, or 0xFF alone as in fingerprint_raw.
	 */
	byte[] fingerprint_wsq()
	{	
		// Sends command 02 08 with the single payload byte 0x03.
		Log.d(TAG, "RAW Image capture has been started");
		
		isDataRecieved = false;
		
		byte[] data = new byte[1];
		data[0] = (byte) 0xFF;
		byte dataFrame[] = new byte[8];
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x02;
		dataFrame[3] = (byte) 0x08;
		dataFrame[4] = (byte) 0x01;
		dataFrame[5] = (byte) 0x00;
		dataFrame[6] = (byte) 0x03;
		
		mSelectedAdapter.sendData(dataFrame);
		
		long timeout = 5*60*1000; // 5 minutes wait
		
		long counter = 0;	
		int sequence = 1;
		byte[] data_array = null;
		int data_array_index = 0;
		boolean isMemAllocated = false;
		
		Log.d(TAG, "Timeout : " + timeout);
		
		
		
		// Sleeps 100 ms per pass while adding 10, so the limit allows up to 30000 passes; an
		// interrupt ends the wait.
		for(counter = 0; counter < timeout; counter = counter + 10)
		{
			try 
			{
				Thread.sleep(100);
			} 
			catch (InterruptedException ex) 
			{
				ex.printStackTrace();	
				break;
			}
			
			if(isDataRecieved)
			{
				Log.d(TAG, "Data Received : "+"Packet # "+ sequence);
				
				
				if(recievedData[3] == (byte) 0x00) 
				{ 
					Log.d(TAG, "Packet status is OK");
					
					
					if(recievedData[0] ==(byte) 0xAD && recievedData[1] == (byte) 0xDE )
					{
						if(!isMemAllocated)
						{
						Log.d(TAG, " DEAD Packet, No More packets to look for");
						data_array = new byte[8000];
						Log.d(TAG, "Memory allocated : ");
						}
						
						Log.d(TAG, " DEAD Packet, No More packets to look for");
						//copying to local memory
						Log.d(TAG, "Copying data to local memory");
						
						
						int length = recievedData[6] | recievedData[5] << 8;
						Log.d(TAG, "Length : "+ length);
						for(int i = 6; i < recievedData.length && data_array_index < data_array.length; i++)
						{
							
							data_array[data_array_index] = recievedData[i];
							data_array_index++;
						}
					
						Log.d(TAG, "Copy finished, latest value : "+data_array_index);
						isFEEDCompleted = true;
						break;
					}
					else
					{
						{
							Log.d(TAG, "HEADER === "+recievedData[0] +" |||||| "+recievedData[1]);
							Log.d(TAG, " FEED Packet. There are few packets to come");
							
							if(!isMemAllocated)
							{		
								data_array = new byte[8000];
								isMemAllocated = true;
								Log.d(TAG, " Memory Allocated");
							}			
							
							Log.d(TAG, "Copying data to local memory");
						
							// Partial frames add at most 1021 bytes each, so the 8000-byte buffer
							// fills after 7 partials plus 853 bytes of an eighth.
							for(int i = 6; i < 1027 && i < recievedData.length && data_array_index < data_array.length; i++)
							{
								data_array[data_array_index] = recievedData[i];
								data_array_index++;
							}
							Log.d(TAG, "Copy finished, latest value : "+data_array_index);
							isDataRecieved = false;		
							sequence++;						
						}
					}
				}
				else
				{
					Log.d(TAG, "waiting for the response");
				}
				Log.d(TAG, "Setting Datareceived false");
				isDataRecieved = false;
				}		
		}
		if(data_array == null) data_array = data;
		Log.d(TAG, "Finished, the length of raw data is :  "+ data_array.length);
	 
		
		return data_array; 
		}
	
	/**
	 * Requests command 02 09 and collects frames as fingerprint_wsq does. The buffer is 13000
	 * bytes when a partial frame arrives first and 8000 when the final frame is the first to
	 * arrive. It returns the whole buffer, or the one byte 0xFF.
	 */
	byte[] fingerprint_wsq_fmr()
	{	
		Log.d(TAG, "RAW Image capture has been started");
		
		isDataRecieved = false;
		
		byte[] data = new byte[1];
		data[0] = (byte) 0xFF;
		byte dataFrame[] = new byte[8];
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x02;
		dataFrame[3] = (byte) 0x09;
		dataFrame[4] = (byte) 0x01;
		dataFrame[5] = (byte) 0x00;
		dataFrame[6] = (byte) 0x03;
		
		mSelectedAdapter.sendData(dataFrame);
		
		long timeout = 5*60*1000; // 5 minutes wait
		
		long counter = 0;	
		int sequence = 1;
		byte[] data_array = null;
		int data_array_index = 0;
		boolean isMemAllocated = false;
		
		Log.d(TAG, "Timeout : " + timeout);
		
		
		
		for(counter = 0; counter < timeout; counter = counter + 10)
		{
			try 
			{
				Thread.sleep(100);
			} 
			catch (InterruptedException ex) 
			{
				ex.printStackTrace();	
				break;
			}
			
			if(isDataRecieved)
			{
				Log.d(TAG, "Data Received : "+"Packet # "+ sequence);
				
				
				if(recievedData[3] == (byte) 0x00) 
				{ 
					Log.d(TAG, "Packet status is OK");
					
					
					if(recievedData[0] ==(byte) 0xAD && recievedData[1] == (byte) 0xDE )
					{
						if(!isMemAllocated)
						{
						Log.d(TAG, " DEAD Packet, No More packets to look for");
						data_array = new byte[8000];
						Log.d(TAG, "Memory allocated : ");
						}
						
						Log.d(TAG, " DEAD Packet, No More packets to look for");
						//copying to local memory
						Log.d(TAG, "Copying data to local memory");
						
						
						int length = recievedData[6] | recievedData[5] << 8;
						Log.d(TAG, "Length : "+ length);
						for(int i = 6; i < recievedData.length && data_array_index < data_array.length; i++)
						{
							
							data_array[data_array_index] = recievedData[i];
							data_array_index++;
						}
					
						Log.d(TAG, "Copy finished, latest value : "+data_array_index);
						isFEEDCompleted = true;
						break;
					}
					else
					{
						{
							Log.d(TAG, "HEADER === "+recievedData[0] +" |||||| "+recievedData[1]);
							Log.d(TAG, " FEED Packet. There are few packets to come");
							
							if(!isMemAllocated)
							{		
								data_array = new byte[13000];
								isMemAllocated = true;
								Log.d(TAG, " Memory Allocated");
							}			
							
							Log.d(TAG, "Copying data to local memory");
						
							for(int i = 6; i < 1027 && i < recievedData.length && data_array_index < data_array.length; i++)
							{
								data_array[data_array_index] = recievedData[i];
								data_array_index++;
							}
							Log.d(TAG, "Copy finished, latest value : "+data_array_index);
							isDataRecieved = false;		
							sequence++;						
						}
					}
				}
				else
				{
					Log.d(TAG, "waiting for the response");
				}
				Log.d(TAG, "Setting Datareceived false");
				isDataRecieved = false;
				}		
		}
		if(data_array == null) data_array = data;
		Log.d(TAG, "Finished, the length of raw data is :  "+ data_array.length);
	 
		
		return data_array; 
		}
	
	//SAM CARD
	byte[] execute_apdu_sam(byte[] data)
	{
		// Same bytes and behaviour as sam_execute_apdu: 07 05 frames and a 5000 counted ms wait,
		// returning the payload, the status, or 0xFF.
		Log.d(TAG, "SAM APDU Execution Started");
		String apdu_text="";
		
		for (int ii=0; ii<data.length; ii++)
		{
			apdu_text=apdu_text + " "+data[ii];
		}
		Log.d(TAG, "APDU to be sent : " +apdu_text);
		
		long timeout = 5000;
		long counter = 0;
		
				
		byte[] APDU_Packet = new byte[4096+6]; 
		int packet_count = (data.length/4096) + 1;
		
		if(data.length%4096 ==0) packet_count = packet_count -1;
		
		int m = 0;
		for(int i=0; i<packet_count; i++){
			
			if (i == 0)
			{
				APDU_Packet[0] = (byte) 0xED;
				APDU_Packet[1] = (byte) 0xFE;
			}
			if (i == (packet_count-1)) {
				APDU_Packet[0] = (byte) 0xAD;
				APDU_Packet[1] = (byte) 0xDE;
			}
			
			APDU_Packet[2] =	(byte) 0x07;
			APDU_Packet[3] =	(byte) 0x05;
		
				
			int actual_data_length =  0;
			if(i==(packet_count -1)) 
			{
				actual_data_length = data.length - (i * 4096);
			}
			else {
				actual_data_length = 4096;
			}
			APDU_Packet[4] =	(byte)actual_data_length;
			APDU_Packet[5] =	(byte) (actual_data_length>> 8);
			
			
			for(int j=6; j<4102 && m < data.length; j++, m++){
						APDU_Packet[j] = data[m];
			}
				
			String frame = "";
			
			for(int n=0; n< APDU_Packet.length; n++){
				frame = frame + " " + String.valueOf(APDU_Packet[n]);
			}
			
			Log.d(TAG, "Data Frame sent : "+frame);

			
		
							
			isDataRecieved = false;
			
			mSelectedAdapter.sendData(APDU_Packet);
				
		}
		
		timeout = 5000;
		counter = 0;
		
		Log.d(TAG, "Wait period of "+ timeout+" seconds set");		
		while(counter < timeout){
			if(isDataRecieved){
				Log.d(TAG, "Data Received");
				break;				
			}
			else {
				try {
					Log.d(TAG, "Waiting for the response... "+ counter);
					counter = counter + 10;					
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}	

		byte[] apdu_response;
		
		if(isDataRecieved){
			
			onDataReceived(adapterID, recievedData);
			String frame = "";
			
			for(int i=0; i< recievedData.length; i++){
				frame = frame + " " + String.valueOf(recievedData[i]);
			}
			
			Log.d(TAG, "---->"+frame);
			
			if(recievedData[3] == (byte) 0x00){
				apdu_response = new byte[(recievedData.length) - 6];
				
				
				for(int i =0, z = 6; (z< recievedData.length) & (i< apdu_response.length);i++, z++)
				{
					apdu_response[i] = recievedData[z];
				}
				
			} else 
				apdu_response = new byte[]{recievedData[3]};
					
		}
		else{
			Log.d(TAG, "Can't wait anymore. Timed Out ");
			apdu_response = new byte[]{(byte)0xFF};
		}
		
		Log.d(TAG, "Execute APDU Operation Finished");
		return apdu_response;
	}
	
	
	/**
	 * Sends 02 09 with one payload byte taken from the argument, then reuses the same variable as
	 * the wait limit. It returns 0 for an OK reply with AD DE, else the status byte, or 0xFF.
	 */
	public byte fingerprint_orientation_set(long timeout){
		long counter = 0;
		
		isDataRecieved = false;
		
		byte status = (byte)0xFF;
	
		byte dataFrame[] = new byte[8];
		
		dataFrame[0] = (byte) 0xAD;
		dataFrame[1] = (byte) 0xDE;
		dataFrame[2] = (byte) 0x02;
		dataFrame[3] = (byte) 0x09;
		dataFrame[4] = (byte) 0x01;
		dataFrame[5] = (byte) 0x00;
		// The cast keeps the low 8 bits: 300 is sent as 0x2C.
		dataFrame[6] = (byte)timeout;
		
		mSelectedAdapter.sendData(dataFrame);
		
		
		// The argument is overwritten here: 5000 counted at 10 per 100 ms sleep allows up to 500
		// passes.
		timeout = 5000;
		counter = 0;
				
		while(counter < timeout){
			if(isDataRecieved) break;
			else {
				counter = counter + 10;
				try {
					Thread.sleep(100);
				} catch (InterruptedException ex) {
					ex.printStackTrace();							
				}
			}
		}
		
		
		if(isDataRecieved){
			onDataReceived(adapterID, recievedData);
						
			if(recievedData[3] == (byte) 0x00 && recievedData[0] == (byte) 0xAD && recievedData[1] == (byte) 0xDE){
				
				status = (byte)0x00;
				
			}
			else status = recievedData[3];
		}
		else status = (byte)0xFF;		
		
		
		return status;
	}
}
