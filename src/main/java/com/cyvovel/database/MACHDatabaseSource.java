/*
 * Counts uses of a feature in the statistics table, one row per recorded second. Each static
 * method builds its own helper, opens a writable database into the shared static dbWrite, runs one
 * query or write, and closes it, so dbWrite only holds the handle of the latest call.
 * insertStatistics drives the flow: ifdataExits chooses between first use and later use,
 * getNoOfPrints reads the stored count, and insert writes the new row.
 */
package com.cyvovel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MACHDatabaseSource {
	private static final String TAG = "MACHDatabaseSource";
	/**
	 * Reassigned by each method below and closed before that method returns.
	 */
	public static SQLiteDatabase dbWrite = null;
	public static SQLiteDatabase dbRead = null;

	/**
	 * Opens a fresh handle on each call, so callers need no prior open().
	 */
	protected static boolean insert(Context mcontext, ContentValues values,
			String tablename) {
		MACHDBHelper machdbHelper = new MACHDBHelper(mcontext);
		dbWrite = machdbHelper.getWritableDatabase();
		// A row whose key (the time to the second) is already there is replaced, so two prints
		// within one second keep the later count.
		long val = dbWrite.replace(tablename, null, values);
		dbWrite.close();

		// SQLiteDatabase.replace returns -1 on failure, so a rejected insert gives false.
		return val > 0 ? true : false;
	}
	
	/**
	 * The result becomes true as soon as moveToFirst finds a row, and the loop then only advances
	 * to the end. A SQLiteException yields false, and the finally block still closes the cursor
	 * and the database.
	 */
	public static boolean ifdataExits(Context context, String databaseTable) {
		boolean hasRows = false;
		Cursor c = null;
		MACHDBHelper machddHelper = new MACHDBHelper(context);
		dbWrite = machddHelper.getWritableDatabase();
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT ");
			sql.append("* from ");
			sql.append(databaseTable);
			c = dbWrite.rawQuery(sql.toString(), null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						hasRows = true;
					} while (c.moveToNext());
				}
			}
		} catch (SQLiteException se) {
			return hasRows;
		} finally {
			if (dbWrite != null || dbWrite.isOpen()) {
				Log.d("getNoOfPrinter", "Closing database");
			}
			if (c != null) {
				c.close();
			}
			dbWrite.close();
		}
		return hasRows;
	}
	
	/**
	 * Matches rows where fieldname equals filedvalue, which is bound as the ? argument. Returns
	 * the number of rows changed, which is 0 when none match.
	 */
	public static int update(Context applicationContext, ContentValues cv,
			String databaseTable, String fieldname, String filedvalue) {
		int rowsUpdated = 0;
		MACHDBHelper machdbHelper = new MACHDBHelper(applicationContext);
		dbWrite = machdbHelper.getWritableDatabase();
		rowsUpdated = dbWrite.update(databaseTable, cv, fieldname + "  = ?",
				new String[] { filedvalue });
		dbWrite.close();
		return rowsUpdated;
	}
	
	// To get number of prints from the database.
	public static int getNoOfPrints(Context context, String databaseTable) {
		int noOfprints = 0;
		Cursor c = null;
		MACHDBHelper machdbHelper = new MACHDBHelper(context);
		dbWrite = machdbHelper.getWritableDatabase();
		Log.i(TAG, "No of prints method. ");
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT ");
			sql.append("no_of_transaction ");
			sql.append("from ");
			sql.append(databaseTable);
			c = dbWrite.rawQuery(sql.toString(), null);
			Log.i(TAG, "No of prints method query exceution. " +c.getCount());
			if (c != null) {
				// moveToLast sits on the final row, so the do-while body runs once and the result
				// is the count from the last row the query returns. An empty table leaves the
				// result at 0.
				if (c.moveToLast()) {
					do {
						noOfprints = c.getInt(c
								.getColumnIndex(StatisticsTableHolder.COLUMN_NO_OF_TRANS));
					} while (c.moveToNext());
				}
			}
		} catch (SQLiteException se) {
			Log.i(TAG, "No of prints method. query error " +se.getMessage());
			return noOfprints;
		} finally {
			if (dbWrite != null || dbWrite.isOpen()) {
				Log.d("getNoOfPrinter", "Closing database");
			}
			if (c != null) {
				c.close();
			}
			dbWrite.close();
		}
		return noOfprints;
	}
	
	/**
	 * Builds the next statistics row for the printer feature and writes it through insert,
	 * returning insert's result.
	 */
	public static boolean insertStatistics(Context mcontext, String strFeature) {
		Log.i(TAG, "db insert method. ");
		ContentValues cv = new ContentValues();
		// Timestamps have one-second resolution and form the primary key, so a second insert
		// within the same second replaces the first row.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy - HH:mm:ss");
		if (strFeature.equalsIgnoreCase(StatisticsTableHolder.PRINTER)) {
			Log.i(TAG, "db exists or not checking. ");
			if(ifdataExits(mcontext, StatisticsTableHolder.TABLE_STATISTICS)){
				Log.i(TAG, "db exists. ");
				int iNoOfPrints = getNoOfPrints(mcontext, StatisticsTableHolder.TABLE_STATISTICS);
				Log.i(TAG, "No of printed stored in db : "+iNoOfPrints);
				
				// Example: a stored count of 5 gives a row with feature printer, count 6 and the
				// current time as its key.
				if (iNoOfPrints != 0) { // For subsequent printing, data is accumulated and stored to DB.
					cv.put(StatisticsTableHolder.COLUMN_FEATURE, StatisticsTableHolder.PRINTER);
					cv.put(StatisticsTableHolder.COLUMN_NO_OF_TRANS, iNoOfPrints+1);
					String currentDateandTime = sdf.format(new Date());
					cv.put(StatisticsTableHolder.COLUMN_LAST_DATE, currentDateandTime);
					Log.i(TAG, "Inserting db dynamic data : " + cv.toString());
				}
			} else {
				// For first time, need to populate the feature and set the count to 1.
				cv.put(StatisticsTableHolder.COLUMN_FEATURE, StatisticsTableHolder.PRINTER);
				// The text "1" goes into an integer column, which SQLite's integer affinity stores
				// as the number 1, so later getInt reads return 1.
				cv.put(StatisticsTableHolder.COLUMN_NO_OF_TRANS, "1");
				String currentDateandTime = sdf.format(new Date());
				cv.put(StatisticsTableHolder.COLUMN_LAST_DATE, currentDateandTime);
				Log.i(TAG, "Inserting db static first time data : " + cv.toString());
			}			
		}
		Log.i(TAG, "Inserting db data : " + cv.toString());
		return insert(mcontext, cv, StatisticsTableHolder.TABLE_STATISTICS);
	}
}
