package com.cyvovel.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens the statistics database. Its only table is created from
 * StatisticsTableHolder.STATISTICS_TABLE_CREATE.
 */
public class MACHDBHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "machdiagonosys.db";
	public static final int DATABASE_VERSION = 1;
	
	private static final String TAG = "MACHDBHelper";
	
	private SQLiteDatabase mDatabase = null;
	
	public MACHDBHelper(Context context) {
		// The name passed here is an absolute path on external storage, not DATABASE_NAME.
		super(context, "/storage/sdcard0/machdiagonosys.db", null, DATABASE_VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
	
		Log.i(TAG, "Unable to create database file.");
		database.execSQL(StatisticsTableHolder.STATISTICS_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		  Log.w(MACHDBHelper.class.getName(),
			        "Upgrading database from version " + oldVersion + " to "
			            + newVersion + ", which will destroy all old data");
			    // Any version change drops the statistics table and recreates it empty, so all
			    // stored print counts are lost.
			    db.execSQL("DROP TABLE IF EXISTS " + StatisticsTableHolder.TABLE_STATISTICS);
			    onCreate(db);
	}
	
	public SQLiteDatabase open() throws SQLException
	{
		mDatabase = this.getWritableDatabase();
		return mDatabase;
	}
	
	/**
	 * Calls when downgrading the database. It will drop older tables and
	 * create empty table
	 * 
	 * @param db
	 *            reference to writable database
	 * @param oldVersion
	 *            The old database version
	 * @param newVersion
	 *            The new database version
	 * 
	 * @see SQLiteOpenHelper#onUpgrade(SQLiteDatabase, int, int)
	 */
	@Override
	public void onDowngrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		
			onUpgrade(db, oldVersion, newVersion);
		
	}
	
	@Override
	public void close()
	{
		// open() must have run first, because mDatabase stays null until then.
		if(mDatabase.isOpen())
		{
			mDatabase.close();
		}	
	}
	
	public void onDestroy()
	{
		close();	
	}
	
}
