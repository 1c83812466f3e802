package com.evrolia.tsmdc;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

public class CommonMethods {

	/**
	 * Appends msg as a line to TSMDC/TSMDC_Log.txt on external storage. Any error is dropped.
	 */
	public static void writeLog(String msg) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory() + "/TSMDC/");
			dir.mkdirs();
			try (FileWriter out = new FileWriter(new File(dir, "TSMDC_Log.txt"), true)) {
				out.write(msg + "\n");
			}
		} catch (Exception e) {
		}
	}
}
