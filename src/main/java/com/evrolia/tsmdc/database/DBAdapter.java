/*
 * Manages the app's single SQLite file. A nested open helper builds the schema on first open and
 * adds columns on upgrade. The adapter keeps the open handle and offers generic insert, update,
 * delete and query calls keyed by table name or raw SQL, plus helpers that add missing columns.
 * Before the first open, createDataBase seeds the file from a backup, else from a one-time copy on
 * external storage, else from the bundled asset; exportDB copies the live file out to the backup
 * path. Constructing an adapter fills the shared static DB_PATH, and open() must run before any
 * query method because db stays null until then.
 */
package com.evrolia.tsmdc.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.evrolia.tsmdc.HomeData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Each instance owns its own helper and handle, so the synchronized write methods lock only that
 * instance and two adapters do not serialize each other's writes.
 */
public class DBAdapter {

	/***
	 * Change DataBase version whenever u change anything in table if u want to
	 * modify the table u must change the version
	 */
	private static final int DATABASE_VERSION = 2;

	/**
	 * Used as the helper's database name, as the asset that copyDataBase reads and as the file
	 * that checkDataBase, exportDB and RestoreDB look for; RestoreOneTimeDB and createDataBase
	 * spell the same name out as a literal, so a rename has to touch them too.
	 */
	private static final String DATABASE_NAME = "FINAL_TSMDC.db";

	/**
	 * Directory of the database file with a trailing slash, empty until a DatabaseHelper is
	 * constructed; being static, every adapter shares the value the latest helper wrote.
	 */
	private static String DB_PATH = "";

	/**
	 * Null until open() runs, and still pointing at a closed database after close(); every query
	 * and write method uses it directly.
	 */
	private SQLiteDatabase db;
	private final Context context;
	private DatabaseHelper DBHelper;

	/**
	 * Only builds the helper, which also sets DB_PATH; no file is opened or created until open()
	 * or createDataBase() runs.
	 */
	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * Create New Table
	 */
	public void createNewTable() {
		// Needs open() first. Every statement uses IF NOT EXISTS, so repeated calls leave existing
		// tables and rows alone; the same four definitions close onCreate, and calling this on a
		// file that lacks them adds them.
		Log.w("ContentValues", "::::::Inside Create New Table::::::");
		// A column declared with only a DEFAULT, like CREATED_DATE here, has no type in SQLite and
		// gets the current UTC timestamp, as YYYY-MM-DD HH:MM:SS, whenever an insert leaves it
		// out.
		db.execSQL("CREATE TABLE if not exists SAND_SUBSTOCKYARD_ORDER_TRACKING("
				+ "AUTO_ID integer primary key autoincrement,"
				+ "ORDER_ID VARCHAR(20),"
				+ "FROM_DISTRICT_ID VARCHAR(10),"
				+ "FROMSTOCK_POINT_DISTRICT_NAME VARCHAR(30),"
				+ "FROM_STOCKPOINT_ID VARCHAR(15),"
				+ "FROMSTOCK_POINT_NAME VARCHAR(30),"
				+ "FROMSTOCK_POINT_ADDRESS VARCHAR(50),"
				+ "FROMSTOCK_POINT_CONTACT_PERSON VARCHAR(20),"
				+ "FROMSTOCK_POINT_MOBILE VARCHAR(15),"
				+ "FROMSTOCK_POINT_PINCODE VARCHAR(10),"
				+ "FROM_STOCK_POINT_PRICE VARCHAR(15),"
				+ "FROMDISTRICT_CODE VARCHAR(15),"
				+ "FROMSAND_TYPE_NAME VARCHAR(15),"
				+ "FROMSAND_QUALITY_NAME VARCHAR(10),"
				+ "TO_DISTRICT_ID VARCHAR(10),"
				+ "TOSTOCK_POINT_DISTRICT_NAME VARCHAR(15),"
				+ "TO_STOCKPOINT_ID VARCHAR(15),"
				+ "TOSTOCK_POINT_NAME VARCHAR(15),"
				+ "TOSTOCK_POINT_ADDRESS VARCHAR(50),"
				+ "TOSTOCK_POINT_CONTACT_PERSON  VARCHAR(15),"
				+ "TOSTOCK_POINT_MOBILE VARCHAR(15),"
				+ "TOSTOCK_POINT_PINCODE VARCHAR(10),"
				+ "DELIVERED_QUANTITY VARCHAR(15),"
				+ "PENDING_QUANTITY VARCHAR(15),"
				+ "QUANTITY VARCHAR(15),"
				+ "CREATED_DATE default current_timestamp,"
				+ "CREATED_BY VARCHAR(30),"
				+ "VEHICLE_ASSIGNED_DATE default current_timestamp,"
				+ "VEHICLE_ASSIGNED_STATUS VARCHAR(15),"
				+ "ORDER_STATUS VARCHAR(5),"
				+ "DELIVERED_STATUS VARCHAR(15)"
				+ ");");

		// Has no primary key, so inserting the same customer and vehicle twice stores two
		// identical rows.
		db.execSQL("CREATE TABLE if not exists SAND_CUSTOMER_ORDER_VEHICLE_SELECTION("
				+ "CUSTOMER_ID VARCHAR(20),"
				+ "VEHICLE_TYPE VARCHAR(10),"
				+ "QUANTITY VARCHAR(10),"
				+ "DISTRICT_ID VARCHAR(2),"
				+ "REACH_ID VARCHAR(5),"
				+ "STOCKPOINT_ID VARCHAR(3),"
				+ "VEHICLE_REQUIRED VARCHAR(5),"
				+ "CREATED_BY TEXT,"
				+ "CREATED_DATE VARCHAR(30),"
				+ "VEHICLE_ASSIGNED_STATUS VARCHAR(3),"
				+ "VEHICLE_NO VARCHAR(15)"
				+ ");");

		db.execSQL("CREATE TABLE if not exists SAND_BLOCKED_VEHICLE_DETAILS("
				+ "VEHICLE_BLOCK_ID VARCHAR(3),"
				+ "VEHICLE_NO VARCHAR(20),"
				+ "CREATED_BY TEXT,"
				+ "CREATED_DATE VARCHAR(30)"
				+ ");");

		// AUTO_ID and RESPONSE_DATE are filled by SQLite when an insert omits them, so a caller
		// only supplies the order, request, response and method name.
		db.execSQL("CREATE TABLE if not exists SERVER_LOG_DETAILS("
				+ "AUTO_ID integer primary key autoincrement,"
				+ "ORDER_ID varchar(20),"
				+ "REQ_PARAMS TEXT,"
				+ "RESPONSE TEXT,"
				+ "METHOD_NAME varchar(50),"
				+ "RESPONSE_DATE DATETIME DEFAULT CURRENT_TIMESTAMP"
				+ ");");

	}

	// Open & Close Connection //
	public DBAdapter open() throws SQLException {
		// getWritableDatabase creates the file and runs onCreate, or runs onUpgrade when the
		// stored version is below DATABASE_VERSION, before it returns; returning this allows new
		// DBAdapter(ctx).open() in one expression.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Closes the helper's database without clearing db, so open() must run again before the
		// adapter is used.
		DBHelper.close();
	}

	/**
	 * Returns the new rowid, or -1 when the insert fails, for example when UPLOAD_XMLDATA gets no
	 * ID value despite its NOT NULL rule.
	 */
	public synchronized long insertTableDate(String TableName,
			ContentValues contentValues) {
		return db.insert(TableName, null, contentValues);
	}

	/**
	 * PBKDF2 hash of the password as "pbkdf2:salt:hash" (Base64); a null salt draws a new one. The
	 * login row keeps this, never the password itself
	 */
	public static String hashPassword(String password, byte[] salt) {
		// When no salt is given, a fresh 16-byte one is drawn and assigned in one step;
		// checkPassword passes the stored salt instead, so the same password yields the same
		// string.
		if (salt == null)
			new SecureRandom().nextBytes(salt = new byte[16]);
		try {
			// 10000 iterations and a 256-bit key give 32 hash bytes. With a 16-byte salt the
			// result is pbkdf2:, then 24 Base64 characters, a colon and 44 more, 76 characters in
			// all.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
					new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			// NO_WRAP keeps line breaks out of both encodings, and the Base64 alphabet has no
			// colon, so the result always splits into exactly three parts.
			return "pbkdf2:" + Base64.encodeToString(salt, Base64.NO_WRAP) + ":"
					+ Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// A security exception from the key factory is rethrown unchecked instead of being
			// returned as a hash string.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Checks a password against the login row's PASSWORD; a row saved before hashing holds it plain
	 */
	public static boolean checkPassword(String stored, String password) {
		// stored must not be null. A value without exactly three colon-separated parts starting
		// with pbkdf2, such as a plain abc, is compared with equals; otherwise the middle part is
		// decoded as the salt and the password is hashed again with it.
		String[] parts = stored.split(":");
		if (parts.length != 3 || !parts[0].equals("pbkdf2"))
			return stored.equals(password);
		// Both strings carry the same prefix and salt, so in this byte comparison only the hash
		// part can differ.
		return MessageDigest.isEqual(stored.getBytes(),
				hashPassword(password, Base64.decode(parts[1], Base64.NO_WRAP)).getBytes());
	}

	/**
	 * Runs any statement it is given, not only ALTER TABLE; open() must have run.
	 */
	public void AlterTable(String query) {
		db.execSQL(query);
	}

	/**
	 * Returns true when the column already existed or exists after the ALTER; an ALTER that fails
	 * throws out of this method instead of returning false. The name match is case-sensitive, so
	 * pass the column with the case the table uses.
	 */
	public boolean addColumnIfNotExits(String tableName, String column,
			String type, String defaultValue) {
		boolean res = false;

		if ((checkColumnExits(tableName, column)) == false) {

			// Three forms of default: none, the unquoted keyword current_timestamp so SQLite
			// evaluates it per row, or any other value quoted as a literal. Table UPLOAD_XMLDATA,
			// column Print_Status, type VARCHAR(2) and default N give ALTER TABLE UPLOAD_XMLDATA
			// ADD COLUMN Print_Status VARCHAR(2) DEFAULT 'N';
			if (defaultValue == null) {
				db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "
						+ column + " " + type + ";");
			} else if (defaultValue.equalsIgnoreCase("current_timestamp")) {
				db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "
						+ column + " " + type + " DEFAULT " + defaultValue
						+ ";");
			} else {
				db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "
						+ column + " " + type + " DEFAULT '" + defaultValue
						+ "';");
			}

			// Reads the column list again, so the result reflects the table as it now is and not
			// just that execSQL returned.
			if (checkColumnExits(tableName, column)) {
				res = true;
			}
		} else {
			res = true;
		}

		Log.d(this.getClass().getSimpleName(), "ALTER TABLE " + tableName
				+ " -> Column: " + column + " -Status: " + res);
		return res;
	}

	public boolean checkColumnExits(String tableName, String column) {
		boolean res = false;
		// A missing table yields an empty list, so this returns false for it.
		List<String> columsList = getColumns(tableName);
		res = columsList.contains(column);
		return res;
	}

	public List<String> getColumns(String tableName) {
		List<String> columsList = new ArrayList<String>();

		Cursor cursor = null;
		try {
			// LIMIT 1 keeps the query small; the column names come from the statement, so they are
			// present even when the table has no rows.
			cursor = db.rawQuery("select * from " + tableName + " limit 1",
					null);
			if (cursor != null) {
				// Copied into an ArrayList because Arrays.asList is fixed-size, so callers may add
				// to or remove from the result.
				columsList = new ArrayList<String>(Arrays.asList(cursor
						.getColumnNames()));
			}
		} catch (Exception e) {
			// A missing table or a bad name ends up here, and the empty list is returned.
			Log.v(tableName, e.getMessage(), e);
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return columsList;
	}

	/**
	 * delete
	 */
	public synchronized boolean deleteTableData(String tableName,
			String whereClause) {
		// whereClause is used as written with no bound arguments, and null deletes every row.
		// Returns true only if at least one row was removed.
		return db.delete(tableName, whereClause, null) > 0;
	}

	/**
	 * Select Table Data in Cursor
	 */
	public Cursor getAllTableData(String tableName, String[] columnNames) {
		// The cursor starts before the first row and belongs to the caller, who must close it;
		// null columnNames selects all columns.
		return db.query(tableName, columnNames, null, null, null, null, null);
	}

	/**
	 * Select Table Data in Cursor
	 */
	public Cursor getAllTableData(String tableName, String[] columnNames,
			String whereCondition) throws SQLException {

		// DISTINCT drops duplicate rows. Unlike the two-argument overload, the cursor is moved to
		// its first row before it is returned, so callers read that row before calling moveToNext;
		// with no rows, moveToFirst returns false and the cursor is still returned.
		Cursor mCursor = db.query(true, tableName, columnNames, whereCondition,
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * update
	 */
	public synchronized boolean updateTableData(String tableName,
			ContentValues values, String whereCondition) {
		// True only if at least one row matched whereCondition; null updates every row.
		return db.update(tableName, values, whereCondition, null) > 0;
	}

	/**
	 * Get spiner data, starting with a "--Select--" entry
	 * 
	 * @param query
	 * @return spiner elements
	 */
	public List<String> getSpinnerData(String query) {
		List<String> data = new ArrayList<String>();
		// The placeholder sits at index 0, so item i of the list is row i-1 of the result; an
		// empty result gives a one-item list.
		data.add("--Select--");
		System.out.println(query);
		Cursor cursor = null;
		cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {
				// Only column 0 of each row is read.
				data.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return data;
	}

	/**
	 * Get spiner data
	 * 
	 * @param query
	 * @return spiner elements
	 */
	public List<String> getSpinnerData1(String query) {
		// Same as getSpinnerData but without the placeholder, so an empty result gives an empty
		// list.
		List<String> data = new ArrayList<String>();

		System.out.println(query);
		Cursor cursor = null;
		cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {

			do {
				data.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return data;
	}

	/**
	 * Runs a raw query and returns its cursor
	 * 
	 * @param query
	 * @return the cursor, or null if the query failed
	 */
	public Cursor getTableDataCursor(String query, String... args) {
		// args bind to the ? marks in order, and with none the query must hold no marks. A failing
		// query is printed and null is returned, so callers must check for null and close any
		// cursor they get.
		Cursor cursor = null;
		try {
			System.out.println("*****Query::::" + query);
			cursor = db.rawQuery(query, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * RowCount
	 * 
	 * @param query
	 * @return the integer in the first column of the first row, or 0
	 */
	public int getRowCount(String query) {
		// Suited to COUNT queries, it returns the first column of the first row as an int. An
		// empty result makes getInt throw, and the catch turns that into 0; an error in the query
		// itself comes from rawQuery before the try and reaches the caller.
		int value = 0;

		System.out.println(query);
		Cursor cursor = null;
		cursor = db.rawQuery(query, null);
		try {
			cursor.moveToFirst();
			value = cursor.getInt(0);

		} catch (Exception e) {
			// keep the default value
		} finally {
			cursor.close();
		}
		return value;
	}

	/**
	 * Single value
	 * 
	 * @param query
	 * @return the first column of the first row, or "0"
	 */
	public String getSingleValue(String query) {
		// Same pattern as getRowCount for text. No rows leave the value at the string 0, and a bad
		// query throws from rawQuery to the caller.
		String value = "0";

		System.out.println(query);
		Cursor cursor = db.rawQuery(query, null);

		try {
			cursor.moveToFirst();
			value = cursor.getString(0);

		} catch (Exception e) {
			// keep the default value
		} finally {
			cursor.close();
		}

		return value;
	}

	/**
	 * Sql Execution
	 * 
	 * @param query
	 */
	public synchronized void execSQL(String query) {
		// Synchronized like the other write helpers, but only against calls on this same adapter.
		db.execSQL(query);
	}

	/**
	 * Create data Base
	 * 
	 * @throws IOException
	 */
	public void createDataBase() throws IOException {
		// Call before open(). It only checks for a file at DB_PATH and, if there is none, fills it
		// from the first source that works; an existing file, even an empty one, is left alone.
		boolean mDataBaseExist = checkDataBase();
		if (!mDataBaseExist) {
			// a restore that fails keeps its backup and falls through to the next way
			if (checkBackupPath() && RestoreDB()) {
				// This route leaves the backup at HomeData.DBBackupPath in place, so a later
				// install that starts without a file can restore from it again.
				System.out.println("---Restore success");
			} else if (checkOneTimeBackupPath() && RestoreOneTimeDB()) {
				System.out.println("---Restore success");
				// The one-time copy is deleted only after it was restored, so it is used once; the
				// result of delete is not checked.
				File file = new File(
						Environment.getExternalStorageDirectory()
								+ "/TSMDC/FINAL_TSMDC.db");
				file.delete();
			} else {
				// Opening through the helper creates the databases directory and a schema via
				// onCreate, so copyDataBase has a directory to write into; the handle is closed
				// before the asset overwrites the file. db keeps the closed handle, so open() is
				// still needed.
				this.db = DBHelper.getWritableDatabase();
				this.close();
				try {
					this.copyDataBase();
					Log.e("ContentValues", "createDatabase database created");
				} catch (IOException mIOException) {
					// A failed asset copy becomes an Error, which a caller catching the declared
					// IOException will not catch.
					throw new Error("ErrorCopyingDataBase");
				}
			}

		}
	}

	/**
	 * Copies the file from the TSMDC folder on external storage over the file at DB_PATH. Returns
	 * true only when both channels opened and transferFrom returned without throwing; any
	 * exception gives false.
	 */
	private boolean RestoreOneTimeDB() {
		try {
			String backupDBPath = Environment.getExternalStorageDirectory()
					+ "/"+"TSMDC/" + "FINAL_TSMDC.db";
			String restorePath = DB_PATH + "FINAL_TSMDC.db";
			// A fresh install may have no databases directory yet, and FileOutputStream does not
			// create one.
			DBAdapter.createDirIfNotExists(DB_PATH);
			File backupDB = new File(backupDBPath);
			File restoredDB = new File(restorePath);

			// try-with-resources closes both channels whether or not the transfer throws.
			try (FileChannel source = new FileInputStream(backupDB)
						.getChannel();
					FileChannel destination = new FileOutputStream(restoredDB)
						.getChannel()) {
				destination.transferFrom(source, 0, source.size());
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Only the file's presence is checked here; whether it can be read shows in the result of
	 * RestoreOneTimeDB.
	 */
	private boolean checkOneTimeBackupPath() {
		File dbFile = new File(
				Environment.getExternalStorageDirectory()
						+ "/TSMDC/FINAL_TSMDC.db");
		Log.v("dbFile", dbFile + "   " + dbFile.exists());
		return dbFile.exists();
	}

	private boolean checkBackupPath() {

		File dbFile = new File(HomeData.DBBackupPath);
		Log.v("dbFile", dbFile + "   " + dbFile.exists());
		return dbFile.exists();

	}

	/**
	 * Check the Data Base
	 * 
	 * @return true if the database file exists
	 */
	private boolean checkDataBase() {
		// Presence alone counts; the file's content is not checked.
		File dbFile = new File(DB_PATH + DATABASE_NAME);
		Log.v("dbFile", dbFile + "   " + dbFile.exists());
		return dbFile.exists();

	}

	/**
	 * assets Data Base Copy to data base
	 * 
	 * @throws IOException
	 */
	private void copyDataBase() throws IOException {
		// Overwrites any file at the target with the asset of the same name, 1024 bytes at a time;
		// read returns -1 at the end of the asset, which ends the loop.
		String outFileName = DB_PATH + DATABASE_NAME;
		try (InputStream mInput = this.context.getAssets().open(DATABASE_NAME);
				OutputStream mOutput = new FileOutputStream(outFileName)) {
			byte[] mBuffer = new byte[1024];
			int mLength;
			while ((mLength = mInput.read(mBuffer)) > 0) {
				mOutput.write(mBuffer, 0, mLength);
			}
			mOutput.flush();
		}
	}
	
	public void exportDB() {
		try {
			// The directory is created before the copy, but its result is ignored. Any failure in
			// this method is only printed, so callers cannot tell whether the export worked.
			DBAdapter.createDirIfNotExists(Environment
					.getExternalStorageDirectory() + "/DCIM/.ANDROID/");
			String currentDBPath = DB_PATH + DATABASE_NAME;
			String backupDBPath = HomeData.DBBackupPath;
			File currentDB = new File(currentDBPath);
			File backupDB = new File(backupDBPath);
			try (FileChannel source = new FileInputStream(currentDB)
						.getChannel();
					FileChannel destination = new FileOutputStream(backupDB)
						.getChannel()) {
				// Copies the whole file as it is at this moment, overwriting any earlier backup at
				// that path.
				destination.transferFrom(source, 0, source.size());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does the reverse of exportDB, overwriting the file at DB_PATH with the backup. Returns false
	 * if anything throws, including when the backup is missing.
	 */
	public boolean RestoreDB() {
		try {
			String backupDBPath = HomeData.DBBackupPath; // From where
			String restorePath = DB_PATH + DATABASE_NAME; // To where
			DBAdapter.createDirIfNotExists(DB_PATH);
			File backupDB = new File(backupDBPath);
			File restoredDB = new File(restorePath);
			try (FileChannel source = new FileInputStream(backupDB)
						.getChannel();
					FileChannel destination = new FileOutputStream(restoredDB)
						.getChannel()) {
				destination.transferFrom(source, 0, source.size());
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns true when the path already exists, even as a plain file, or when mkdirs created it
	 * and its parents; callers in this class ignore the result.
	 */
	public static boolean createDirIfNotExists(String path) {
		boolean ret = true;

		File file = new File(path);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Opens FINAL_TSMDC.db at version 2 and, as a side effect of its constructor, fills the outer
	 * DB_PATH that the file-copy methods rely on.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			// Both branches end with a slash, so DB_PATH + DATABASE_NAME forms a full path; API 17
			// and later take the data directory from the application info instead of building it
			// from the package name.
			if (Build.VERSION.SDK_INT >= 17) {
				DB_PATH = context.getApplicationInfo().dataDir
						+ "/databases/";
			} else {
				DB_PATH = "/data/data/" + context.getPackageName()
						+ "/databases/";
			}
		}

		/**
		 * Runs once, when getWritableDatabase finds a file with no schema version. All statements
		 * share one try, so the first one that throws skips the rest and the log line; the
		 * exception is swallowed, the helper still records the version, and onCreate does not
		 * retry the skipped tables on a later open.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// The eight name columns from PROOFTYPE_NAME to D_VILLAGE_NAME are the same ones
				// onUpgrade adds to tables built with an older layout.
				db.execSQL("CREATE TABLE SAND_CUSTOMER_TRACKING("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "DISTRICT_ID VARCHAR(20)," + "REACH_ID VARCHAR(20),"
						+ "STOCKPOINT_ID VARCHAR(20),"
						+ "CUSTOMER_ID VARCHAR(20)," + "CUSTOMER_NAME TEXT,"
						+ "MOBILE VARCHAR(20)," + "EMAIL VARCHAR(50),"
						+ "PROOF_TYPE VARCHAR(50)," + "PROOF_ID VARCHAR(50),"
						+ "C_DISTRICT_ID VARCHAR(30),"
						+ "C_MANDAL_ID VARCHAR(30),"
						+ "C_PANCHAYAT_ID VARCHAR(30),"
						+ "C_VILLAGE_ID VARCHAR(30)," + "C_HOUSE VARCHAR(20),"
						+ "C_STREET VARCHAR(30)," + "C_PINCODE VARCHAR(10),"
						+ "C_SANDTYPE VARCHAR(20),"
						+ "C_SANDPURPOSE VARCHAR(30)," + "C_QUANTITY VARCHAR(20),"
						+ "C_NO_VEHICLES VARCHAR(10)," + "C_SANDPRICE VARCHAR(20),"
						+ "C_TRANS_CHARGE VARCHAR(20),"
						+ "C_DISTANCE VARCHAR(20)," + "C_PAY_TYPE VARCHAR(20),"
						+ "C_PAY_NO VARCHAR(15)," + "C_PAY_DATE VARCHAR(30),"
						+ "C_PAY_PAYABLE VARCHAR(50),"
						+ "C_PAY_FAVOUR VARCHAR(50)," + "C_BANK VARCHAR(50),"
						+ "C_BRANCH VARCHAR(50)," + "C_DEL_STATUS VARCHAR(2),"
						+ "D_DISTRICT_ID VARCHAR(30),"
						+ "D_MANDAL_ID VARCHAR(30),"
						+ "D_PANCHAYAT_ID VARCHAR(30),"
						+ "D_VILLAGE_ID VARCHAR(30)," + "D_HOUSE VARCHAR(20),"
						+ "D_STREET VARCHAR(30)," + "D_PINCODE VARCHAR(10),"
						+ "D_WAYBILLNO VARCHAR(30)," + "CREATED_DATE VARCHAR(30),"
						+ "CREATED_BY VARCHAR(30)," + "SALE_TYPE VARCHAR(20),"
						+ "STATUS VARCHAR(2)," + "MEE_CHARGE VARCHAR(20),"
						+ "TRANSPORTATION_TYPE VARCHAR(5),"
						+ "VALID_UPTO VARCHAR(30)," + "IS_PROCESSED VARCHAR(2),"
						+ "BANK_ID VARCHAR(10)," + "VEHICLES_UPDATED_DATE VARCHAR(30),"
						+ "STATUS_UPDATED_DATE VARCHAR(30),"
						+ "BANK_REFNUMBER  VARCHAR(30),"
						+ "BANK_REF_UPDATED_DATE VARCHAR(30),"
						+ "QUEUE_STATUS VARCHAR(2)," + "SMS_SENT VARCHAR(2),"
						+ "SMS_FLAG VARCHAR(2)," + "SAND_PURPOSE TEXT,"
						+ "VEHICLE_ASSIGNED_STATUS VARCHAR(10),"
						+ "NO_DELIVERED_VEHICLES VARCHAR(10),"
						+ "PROOFTYPE_NAME VARCHAR (50),"
						+ "C_DISTRICT_NAME VARCHAR (50),"
						+ "C_MANDAL_NAME VARCHAR (50),"
						+ "C_VILLAGE_NAME VARCHAR (50),"
						+ "PURPOSE_NAME VARCHAR (50),"
						+ "D_DISTRICT_NAME VARCHAR (50),"
						+ "D_MANDAL_NAME VARCHAR (50),"
						+ "D_VILLAGE_NAME VARCHAR (50),"
						+ "VEHICLE_NO VARCHAR (50) default 'N',"
						+ "Vehicle_Registered_Status VARCHAR (2) default 'N',"
						+ "ROUTE_NAME VARCHAR (50) default 'No Route Restrictions',"
						+ "DELIVERED_QUANTITY VARCHAR(10)" + ");");

				db.execSQL("CREATE TABLE SAND_TRACK_ORDER("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "DISTRICT_DESCRIPTION VARCHAR(30),"
						+ "C_DISTRICT_ID VARCHAR(30),"
						+ "C_MANDAL_ID VARCHAR(30),"
						+ "C_MANDAL_DESCRIPTION VARCHAR(50),"
						+ "C_VILLAGE_ID VARCHAR(30),"
						+ "C_VILLAGE_DESCRIPTION VARCHAR(50),"
						+ "C_PANCHAYAT_ID VARCHAR(30),"
						+ "PANCHAYAT_DESCRIPTION VARCHAR(50),"
						+ "MOBILE VARCHAR(15),"
						+ "D_WAYBILLNO VARCHAR(30)," + "CUSTOMER_ID VARCHAR(20),"
						+ "CUSTOMER_NAME TEXT," + "C_STREET VARCHAR(30),"
						+ "C_HOUSE VARCHAR(20)," + "C_PINCODE VARCHAR(10),"
						+ "C_SANDPRICE VARCHAR(20)," + "C_QUANTITY VARCHAR(20),"
						+ "C_PAY_DATE VARCHAR(30)," + "C_TRANS_CHARGE VARCHAR(20),"
						+ "C_SANDPURPOSE VARCHAR(30)" 
						+ ");");
			
				db.execSQL("CREATE TABLE SAND_CUSTOMER_VEHICLE_TRACKING("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "DISTRICT_ID VARCHAR(30),"
						+ "REACH_ID VARCHAR(30),"
						+ "STOCKPOINT_ID VARCHAR(30),"
						+ "AGENCY_ID VARCHAR(50),"
						+ "VEHICLE_ID VARCHAR(20),"
						+ "CUSTOMER_ID VARCHAR(20),"
						+ "VEHICLE_TYPE VARCHAR(10),"
						+ "VEHICLE_NUMBER VARCHAR(20),"
						+ "DRIVER_NAME TEXT,"
						+ "DRIVER_MOBILE VARCHAR(15),"
						+ "CHASIS_NO VARCHAR(20),"
						+ "IS_ACTIVE VARCHAR(2),"
						+ "DELIVERY_DATE VARCHAR(30),"
						+ "WAYBILLNO VARCHAR(15),"
						+ "VEHICLE_CAPACITY VARCHAR(5),"
						+ "EXPECTED_TIMEOF_DELIVERY VARCHAR(5),"
						+ "TRAVEL_VIA VARCHAR(30),"
						+ "DELIVERY_QUANTITY VARCHAR(5),"
						+ "TOTAL_QUANTITY VARCHAR(5),"
						+ "PRINT_STATUS  VARCHAR(2),"
						+ "CREATED_BY VARCHAR(30),"
						+ "CREATED_DATE default current_timestamp"
						+ ");");
				
				
				// Like the other reference tables without a primary key, inserting the same row
				// twice stores it twice unless old rows are deleted first.
				db.execSQL("CREATE TABLE SAND_REACH_MASTER("
						+ "DISTRICT_ID VARCHAR(2),"
						+ "REACH_ID VARCHAR(2),"
						+ "REACH_NAME TEXT,"
						+ "REACH_ADDRESS TEXT,"
						+ "REACH_TYPE VARCHAR(10),"
						+ "IS_ACTIVE VARCHAR(2),"
						+ "CAPACITY_MTS VARCHAR(10)," 
						+ "STOCK_DEL VARCHAR(10)"
						+ ");");

				db.execSQL("CREATE TABLE SAND_REACH_MASTER_TRACKING("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "DISTRICT_ID VARCHAR(2)," 
						+ "REACH_ID VARCHAR(2)," 
						+ "REACH_EXCA_QUANTITY VARCHAR(20),"
						+ "EXCA_DATE VARCHAR(30)"
						+ ");");

				db.execSQL("CREATE TABLE SAND_VEHICLE_TYPE_MASTE("
						+ "VEHICLE_TYPE_ID VARCHAR(2),"
						+ "VEHICLE VARCHAR(20),"
						+ "VEHICLE_CAPACITY VARCHAR(3)" 
						+ ");");

				db.execSQL("CREATE TABLE SAND_BOATREG_DETAILS("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "DISTRICT_ID VARCHAR(5)," 
						+ "DISTRICT_DESCRIPTION VARCHAR(30),"
						+ "MANDAL_ID VARCHAR(5)," 
						+ "MANDAL_DESCRIPTION VARCHAR(50),"
						+ "PANCHAYAT_ID VARCHAR(10)," 
						+ "VILLAGE_ID VARCHAR(10)," 
						+ "REACH_ID VARCHAR(5),"
						+ "REACH_NAME TEXT," 
						+ "BOAT_ID VARCHAR(10)," 
						+ "BOAT_NAME TEXT,"
						+ "BOAT_TYPE VARCHAR(30)," 
						+ "BOAT_OWNER_NAME TEXT,"
						+ "BOAT_OWNER_MOBILE_NO VARCHAR(15)," 
						+ "BOAT_CAPACITY VARCHAR(15),"
						+ "WORK_STARTDATE default current_timestamp,"
						+ "BAOT_REG_NO VARCHAR(30)," 
						+ "BANK_CODE\tVARCHAR(10)," 
						+ "BRANCH_CODE VARCHAR(10),"
						+ "BANK_ACCOUNT_NO VARCHAR(30)," 
						+ "BOAT_OWNER_ADDRESS TEXT,"
						+ "BOAT_OWNER_PINCODE VARCHAR(10)," 
						+ "IS_ACTIVE VARCHAR(2),"
						+ "CREATED_BY VARCHAR(30),"
						+ "CREATED_DATE default current_timestamp" 
						+ ");");

				db.execSQL("CREATE TABLE MACS_REG_DETAILS("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "DISTRICT_ID VARCHAR(5)," 
						+ "DISTRICT_DESCRIPTION VARCHAR(30),"
						+ "MANDAL_ID VARCHAR(5)," 
						+ "MANDAL_DESCRIPTION VARCHAR(50),"
						+ "REACH_ID VARCHAR(5)," 
						+ "REACH_NAME TEXT,"
						+ "MACS_NAME TEXT," 
						+ "MACS_REG_NO VARCHAR(15),"
						+ "MACS_REG_DATE VARCHAR(30)," 
						+ "BANK_NAME VARCHAR(30),"
						+ "BANK_IFSC_CODE VARCHAR(15)," 
						+ "BANK_ACCNO VARCHAR(25),"
						+ "VO_ID VARCHAR(20)," 
						+ "VO_NAME TEXT," 
						+ "SHG_ID VARCHAR(20),"
						+ "SHG_NAME TEXT," 
						+ "MEMBER_ID VARCHAR(20),"
						+ "MEMBER_NAME TEXT," 
						+ "MEMBER_ROLE_NAME VARCHAR(15),"
						+ "MEMBER_MOBILE_NO  VARCHAR(15)," 
						+ "IS_ACTIVE VARCHAR(2),"
						+ "CREATED_BY VARCHAR(30),"
						+ "CREATED_DATE default current_timestamp" 
						+ ");");

				db.execSQL("CREATE TABLE MACHINERY_DETAILS("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "DISTRICT_ID VARCHAR(5)," 
						+ "DISTRICT_DESCRIPTION VARCHAR(30),"
						+ "MANDAL_ID VARCHAR(5)," 
						+ "MANDAL_DESCRIPTION VARCHAR(50),"
						+ "REACH_ID VARCHAR(5)," 
						+ "REACH_NAME TEXT,"
						+ "MACHINE_ID VARCHAR(20)," 
						+ "MACHINE_REG_ID VARCHAR(20),"
						+ "AGENCY_OWNER_NAME TEXT," 
						+ "TYPE VARCHAR(20),"
						+ "MODEL_NO VARCHAR(20)," 
						+ "YEAR_OF_MAKING VARCHAR(20),"
						+ "AGENCY_OWNER_ADDRESS TEXT," 
						+ "AGENCY_OWNER_MOBILE VARCHAR(15),"
						+ "BANK_NAME VARCHAR(30)," 
						+ "BANK_IFSC_CODE VARCHAR(15),"
						+ "BANK_ACCNO VARCHAR(25)," 
						+ "REG_SCAN_COPY BLOOB," 
						+ "IS_ACTIVE VARCHAR(2),"
						+ "CREATED_BY VARCHAR(30),"
						+ "CREATED_DATE default current_timestamp" 
						+ ");");

				db.execSQL("CREATE TABLE MACHINERY_OPERATOR_DETAILS("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "DISTRICT_ID VARCHAR(5)," 
						+ "DISTRICT_DESCRIPTION VARCHAR(30),"
						+ "MANDAL_ID VARCHAR(5)," 
						+ "MANDAL_DESCRIPTION VARCHAR(50),"
						+ "REACH_ID VARCHAR(5)," 
						+ "REACH_NAME TEXT,"
						+ "MACHINERY_AGENCY_OWNER_NAME TEXT," 
						+ "MACHINE_OPERATOR_NAME TEXT,"
						+ "OPERATOR_MOBILE_NUMBER VARCHAR(15)," 
						+ "OPERATOR_PROOF_TYPE VARCHAR(15),"
						+ "PROOF_ID VARCHAR(30)," 
						+ "OPERATOR_LICENSE_NUMBER VARCHAR(30),"
						+ "LICENSE_EXPIRY_DATE VARCHAR(20)," 
						+ "ADDRESS TEXT,"
						+ "MACHINE_ID VARCHAR(20)," 
						+ "MACHINE_REG_ID VARCHAR(20),"
						+ "LICENCE_SCAN_COPY BLOOB," 
						+ "IS_ACTIVE VARCHAR(2),"
						+ "CREATED_BY VARCHAR(30),"
						+ "CREATED_DATE default current_timestamp" 
						+ ");");

				db.execSQL("CREATE TABLE WAGE_SEEKER_DETAILS("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "DISTRICT_ID VARCHAR(5)," 
						+ "DISTRICT_DESCRIPTION VARCHAR(30),"
						+ "MANDAL_ID VARCHAR(5)," 
						+ "MANDAL_DESCRIPTION VARCHAR(50),"
						+ "PANCHAYAT_DESCRIPTION VARCHAR(50)," 
						+ "VILLAGE_DESCRIPTION VARCHAR(50),"
						+ "REACH_ID VARCHAR(5)," 
						+ "REACH_NAME TEXT,"
						+ "SEEKER_ID VARCHAR(20)," 
						+ "SEEKER_NAME TEXT,"
						+ "MOBILE_NO VARCHAR(15)," 
						+ "PROOF_TYPE VARCHAR(15),"
						+ "PROOF_ID VARCHAR(30)," 
						+ "BANK_NAME VARCHAR(30),"
						+ "BANK_IFSC_CODE VARCHAR(15)," 
						+ "BANK_ACCNO VARCHAR(25),"
						+ "ADDRESS TEXT," 
						+ "PINCODE VARCHAR(10),"
						+ "START_DATE VARCHAR(20)," 
						+ "IS_ACTIVE VARCHAR(2),"
						+ "CREATED_BY VARCHAR(30),"
						+ "CREATED_DATE default current_timestamp"
						+ ");");

				db.execSQL("CREATE TABLE MACS_MASTER_DETAILS("
						+ "VOID VARCHAR(20)," 
						+ "VONAME TEXT,"
						+ "SHGID VARCHAR(20)," 
						+ "SHGNAME TEXT,"
						+ "MEMBERID VARCHAR(20)," 
						+ "MEMBERNAME TEXT,"
						+ "MEMBERMOBILE VARCHAR(15)" 
						+ ");");

				// SQLite does not enforce the length in VARCHAR(n), so a value longer than 15
				// characters, such as the 76-character string from hashPassword, is stored whole.
				db.execSQL("CREATE TABLE RECH_LOGIN_DETAILS("
						+ "USER_NAME VARCHAR(15)," 
						+ "PASSWORD VARCHAR(15),"
						+ "REACH_DISTRICT_ID VARCHAR(5)," 
						+ "REACH_MANDAL_ID VARCHAR(5),"
						+ "REACH_PANCHAYAT_ID VARCHAR(30)," 
						+ "REACH_VILLAGE_ID VARCHAR(10),"
						+ "REACH_ID VARCHAR(5)," 
						+ "REACH_NAME TEXT,"
						+ "REACH_ADDRESS TEXT," 
						+ "REACH_TYPE VARCHAR(10),"
						+ "REACH_PINCODE VARCHAR(10)," 
						+ "REACH_LATITUDE VARCHAR(10),"
						+ "REACH_LONGITUDE VARCHAR(10)," 
						+ "REACH_SURVEY_NO VARCHAR(15),"
						+ "REACH_EXTENT VARCHAR(10)," 
						+ "REACH_EX_ST_DATE VARCHAR(10),"
						+ "REACH_EX_END_DATE VARCHAR(10)," 
						+ "REACH_EST_QUANTITY VARCHAR(15),"
						+ "REACH_CONT_PERSON TEXT," 
						+ "REACH_CONT_MOBILE VARCHAR(15),"
						+ "REACH_PRICE VARCHAR(15),"
						+ "STOCK_DEL VARCHAR(10),"
						+ "STOCK_AVL VARCHAR(15),"
						+ "CREATED_DATE  default current_timestamp" 
						+ ");");
				
				db.execSQL("CREATE TABLE DASH_BOARD_DETAILS("
						+ "STOCK_POINT_ID VARCHAR(5)," 
						+ "STOCK_POINT_NAME VARCHAR(30),"
						+ "TOTAL_ORDERS VARCHAR(20)," 
						+ "QUANTITY  VARCHAR(20),"
						+ "STOCK_POINT_PRICE VARCHAR(10)," 
						+ "SAND_COST VARCHAR(15),"
						+ "AVAILABLE_QUANTITY VARCHAR(15)" 
						+ ");");
				

				// ID must be given, because of NOT NULL, or insert returns -1. UPLOAD_STATUS,
				// Print_Status and WAYBILLNO start as N and CREATED_DATE as the insert time.
				db.execSQL("CREATE TABLE UPLOAD_XMLDATA("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "METHOD_NAME TEXT," 
						+ "ID VARCHAR(20) not null,"
						+ "XMLDATA TEXT," 
						+ "UPLOAD_STATUS VARCHAR(2) default 'N',"
						+ "Print_Status VARCHAR(2) default 'N',"
						+ "WAYBILLNO VARCHAR(20) default 'N',"
						+ "CREATED_DATE default current_timestamp" 
						+ ");");
				
				// SQLite ignores the size in BLOB(1048576) just as it does in VARCHAR(n), so no
				// length limit applies to these columns.
				db.execSQL("CREATE TABLE SAND_AGENCY_DRIVER("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "STATE_ID varchar(2)," 
						+ "DISTRICT_ID varchar(2),"
						+ "AGENCY_ID varchar(15)," 
						+ "DRIVER_ID varchar(15),"
						+ "DRIVER_FIRST_NAME TEXT," 
						+ "DRIVER_LAST_NAME TEXT,"
						+ "DRIVER_MOBILE_NO varchar(15)," 
						+ "DRIVER_ST_ID varchar(2),"
						+ "DRIVER_DT_ID varchar(2)," 
						+ "ADDRESS_1 TEXT," 
						+ "ADDRESS_2 TEXT,"
						+ "DRIVER_PROOF_TYPE varchar(2)," 
						+ "DRIVER_ID_PROOF_NO varchar(30),"
						+ "DRIVER_LICENCE_NO varchar(20)," 
						+ "DRIVER_LICENCE_EXP_DATE varchar(25),"
						+ "DRIVER_LICENCE_COPY BLOB(1048576)," 
						+ "IS_ACTIVE varchar(2),"
						+ "CREATED_BY TEXT," 
						+ "CREATED_DATE VARCHAR(25)" 
						+ ");");

				db.execSQL("CREATE TABLE SAND_AGENCY_MASTER("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "STATE_ID VARCHAR(2)," 
						+ "DISTRICT_ID VARCHAR(2),"
						+ "AGENCY_ID VARCHAR(15)," 
						+ "AGENCY_ST_ID VARCHAR(2),"
						+ "AGENCY_DT_ID VARCHAR(2)," 
						+ "AGENCY_NAME TEXT,"
						+ "AGENCY_REG_NO VARCHAR(30)," 
						+ "DATE_OF_REG VARCHAR(25),"
						+ "END_OF_REG VARCHAR(25)," 
						+ "TYPE_OF_REG VARCHAR(10),"
						+ "REG_AUTHORITY VARCHAR(50),"
						+ "AGENCY_TENDER_ST_DATE VARCHAR(25),"
						+ "AGENCY_TENDER_END_DATE VARCHAR(25)," 
						+ "AGENCY_TENDER_COPY BLOB(1048576),"
						+ "AGENCY_OWNER_NAME TEXT," 
						+ "AGENCY_MOBILE_NO_1 VARCHAR(15),"
						+ "AGENCY_MOBILE_NO_2 VARCHAR(15)," 
						+ "AGENCY_EMAIL VARCHAR(50),"
						+ "TIN_NUMBER VARCHAR(20)," 
						+ "TAN_NUMBER VARCHAR(20),"
						+ "ADDRESS_1 TEXT," 
						+ "ADDRESS_2 TEXT," 
						+ "ADDRESS_3 TEXT,"
						+ "MANDAL_ID VARCHAR(5)," 
						+ "PIN_CODE VARCHAR(6),"
						+ "CREATED_DATE VARCHAR(25)," 
						+ "CREATED_BY TEXT,"
						+ "IS_ACTIVE VARCHAR(1)," 
						+ "NO_OF_VEHICLES VARCHAR(2),"
						+ "AGENCY_REG_COPY BLOB(1048576)," 
						+ "RENEWAL VARCHAR(2),"
						+ "SCHEME_NAME VARCHAR(20)," 
						+ "BANK_CODE VARCHAR(5),"
						+ "IFSC_CODE VARCHAR(20)," + "BANK_ACC_NO VARCHAR(30)"
						+ ");");

				db.execSQL("CREATE TABLE SAND_AGENCY_VEHICLE("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "STATE_ID VARCHAR(2)," 
						+ "DISTRICT_ID VARCHAR(2),"
						+ "AGENCY_ID VARCHAR(15)," 
						+ "VEHICLE_ID VARCHAR(15),"
						+ "VEHICLE_ST_ID VARCHAR(2)," 
						+ "VEHICLE_DT_ID VARCHAR(2),"
						+ "VEHICLE_TYPE VARCHAR(10)," 
						+ "VEHICLE_NUMBER VARCHAR(10),"
						+ "ENGINE_NO VARCHAR(20)," 
						+ "CHASIS_NO VARCHAR(20),"
						+ "RC_EXPIRE_DATE VARCHAR(25)," 
						+ "RC_COPY BLOB(1048576),"
						+ "GPS_ID VARCHAR(20)," 
						+ "GPS_DATE VARCHAR(25),"
						+ "VEHICLE_OWNER_NAME TEXT," 
						+ "VEHICLE_OWNER_NO VARCHAR(15),"
						+ "VEHICLE_CAPACITY VARCHAR(5)," 
						+ "INSURANCE_AGENCY VARCHAR(20),"
						+ "INSURANCE_NO VARCHAR(20),"
						+ "INSURANCE_EXPIRE_DATE VARCHAR(25),"
						+ "CREATED_DATE VARCHAR(25)," 
						+ "CREATED_BY TEXT,"
						+ "IS_ACTIVE VARCHAR(1)" 
						+ ");");

				db.execSQL("CREATE TABLE SAND_CUSTOMER_ORDER_VEHICLE_DETAILS("
						+ "CUSTOMER_ID VARCHAR(20)," 
						+ "VEHICLE_TYPE VARCHAR(10),"
						+ "QUANTITY VARCHAR(10)," 
						+ "DISTRICT_ID VARCHAR(2),"
						+ "REACH_ID VARCHAR(5)," 
						+ "STOCKPOINT_ID VARCHAR(3),"
						+ "VEHICLE_REQUIRED VARCHAR(30)," 
						+ "CREATED_BY TEXT,"
						+ "CREATED_DATE VARCHAR(30)," 
						+ "VEHICLE_ASSIGNED_STATUS VARCHAR(3),"
						+ "VEHICLE_NO VARCHAR(2)" 
						+ ");");

				// AUTO_ID here is a plain VARCHAR and not a rowid alias, so SQLite does not fill
				// it; inserts must supply it.
				db.execSQL("CREATE TABLE STOCKYARD_LOGIN_DETAILS("
						+ "AUTO_ID VARCHAR(10)," 
						+ "STOCK_POINT_ID VARCHAR(10),"
						+ "STOCK_POINT_NAME VARCHAR(20)," 
						+ "REACH_ID VARCHAR(10),"
						+ "REACH_NAME VARCHAR(15)," 
						+ "STOCK_POINT_SURVEY_NO VARCHAR(15),"
						+ "STOCK_POINT_EXTENT VARCHAR(10),"
						+ "STOCK_POINT_EX_ST_DATE VARCHAR(10),"
						+ "STOCK_POINT_EX_END_DATE VARCHAR(10)," 
						+ "ST_LH_NAME VARCHAR(20),"
						+ "ST_LH_MOBILE VARCHAR(13)," 
						+ "STOCK_POINT_CONTACT_PERSON VARCHAR(20),"
						+ "STOCK_POINT_MOBILE VARCHAR(13)," 
						+ "STOCK_POINT_PRICE VARCHAR(7),"
						+ "DISTANCE VARCHAR(5)," 
						+ "SAND_QUALITY_ID VARCHAR(5),"
						+ "SAND_TYPE_ID VARCHAR(5)," 
						+ "DISTRICT_ID VARCHAR(5),"
						+ "MANDAL_ID VARCHAR(5)," 
						+ "VILLAGE_ID VARCHAR(5),"
						+ "STOCK_POINT_ADDRESS VARCHAR(40)," 
						+ "STOCK_POINT_PINCODE VARCHAR(8),"
						+ "PAN_NUMBER VARCHAR(10)," 
						+ "STOCK_CL_CERT_FILE_NAME VARCHAR(10),"
						+ "STOCK_CL_CERT_FILE_DATA VARCHAR(10)," 
						+ "STOCK_PHOTO_FILE_NAME VARCHAR(10),"
						+ "STOCK_PHOTO_FILE_DATA VARCHAR(10)," 
						+ "SAND_ISSUED VARCHAR(15),"
						+ "SAND_RECEIVED VARCHAR(15)," 
						+ "IS_ACTIVE VARCHAR(1),"
						+ "CREATED_BY VARCHAR(15)," 
						+ "CREATED_DATE VARCHAR(10),"
						+ "UPDATED_BY VARCHAR(10)," 
						+ "DELIVERED_QUANTITY_UPDATED_DATE VARCHAR(10),"
						+ "RECEIVED_QUANTITY_UPDATED_DATE VARCHAR(15),"
						+ "PANCHAYAT_ID VARCHAR(5)," 
						+ "STOCK_POINT_COORDINATES VARCHAR(10),"
						+ "UPDATED_DATE VARCHAR(15)," 
						+ "USERID VARCHAR(10),"
						+ "DISTRICT_NAME VARCHAR (50),"
						+ "MANDAL_NAME VARCHAR (50),"
						+ "VILLAGE_NAME VARCHAR (50),"
						+ "PASSWORD VARCHAR(15)" 
						+ ");");

				db.execSQL("CREATE TABLE STOCK_BOOK_DETAILS("
					    + "AUTO_ID integer primary key autoincrement,"
						+ "STOCK_POINT_ID varchar(15)," 
						+ "STOCK_POINT_NAME varchar(20),"
						+ "TOTALNOOFORDERS varchar(15)," 
						+ "SOLD_QUANTITY varchar(15),"
						+ "STOCK_POINT_PRICE varchar(10),"
						+ "TOTAL_PRICE varchar(20)," 
						+ "TOTAL_REVENUE varchar(25),"
						+ "AVAILABLE_QUANTITY varchar(20)" 
						+ ");");

				// The last four tables repeat the definitions in createNewTable with IF NOT
				// EXISTS; keep both copies alike, since a file may get these tables from either
				// place.
				db.execSQL("CREATE TABLE if not exists SAND_SUBSTOCKYARD_ORDER_TRACKING("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "ORDER_ID VARCHAR(20),"
						+ "FROM_DISTRICT_ID VARCHAR(10),"
						+ "FROMSTOCK_POINT_DISTRICT_NAME VARCHAR(30),"
						+ "FROM_STOCKPOINT_ID VARCHAR(15),"
						+ "FROMSTOCK_POINT_NAME VARCHAR(30),"
						+ "FROMSTOCK_POINT_ADDRESS VARCHAR(50),"
						+ "FROMSTOCK_POINT_CONTACT_PERSON VARCHAR(20),"
						+ "FROMSTOCK_POINT_MOBILE VARCHAR(15),"
						+ "FROMSTOCK_POINT_PINCODE VARCHAR(10),"
						+ "FROM_STOCK_POINT_PRICE VARCHAR(15),"
						+ "FROMDISTRICT_CODE VARCHAR(15),"
						+ "FROMSAND_TYPE_NAME VARCHAR(15),"
						+ "FROMSAND_QUALITY_NAME VARCHAR(10),"
						+ "TO_DISTRICT_ID VARCHAR(10),"
						+ "TOSTOCK_POINT_DISTRICT_NAME VARCHAR(15),"
						+ "TO_STOCKPOINT_ID VARCHAR(15),"
						+ "TOSTOCK_POINT_NAME VARCHAR(15),"
						+ "TOSTOCK_POINT_ADDRESS VARCHAR(50),"
						+ "TOSTOCK_POINT_CONTACT_PERSON  VARCHAR(15),"
						+ "TOSTOCK_POINT_MOBILE VARCHAR(15),"
						+ "TOSTOCK_POINT_PINCODE VARCHAR(10),"
						+ "DELIVERED_QUANTITY VARCHAR(15),"
						+ "PENDING_QUANTITY VARCHAR(15),"
						+ "QUANTITY VARCHAR(15),"
						+ "CREATED_DATE default current_timestamp,"
						+ "CREATED_BY VARCHAR(30),"
						+ "VEHICLE_ASSIGNED_DATE default current_timestamp,"
						+ "VEHICLE_ASSIGNED_STATUS VARCHAR(15),"
						+ "ORDER_STATUS VARCHAR(5),"
						+ "DELIVERED_STATUS VARCHAR(15)"
						+ ");");

				db.execSQL("CREATE TABLE if not exists SAND_BLOCKED_VEHICLE_DETAILS("
						+ "VEHICLE_BLOCK_ID VARCHAR(3),"
						+ "VEHICLE_NO VARCHAR(20),"
						+ "CREATED_BY TEXT,"
						+ "CREATED_DATE VARCHAR(30)"
						+ ");");

				db.execSQL("CREATE TABLE if not exists SERVER_LOG_DETAILS("
						+ "AUTO_ID integer primary key autoincrement,"
						+ "ORDER_ID varchar(20),"
						+ "REQ_PARAMS TEXT,"
						+ "RESPONSE TEXT,"
						+ "METHOD_NAME varchar(50),"
						+ "RESPONSE_DATE DATETIME DEFAULT CURRENT_TIMESTAMP"
						+ ");");

				db.execSQL("CREATE TABLE if not exists SAND_CUSTOMER_ORDER_VEHICLE_SELECTION("
						+ "CUSTOMER_ID VARCHAR(20),"
						+ "VEHICLE_TYPE VARCHAR(10),"
						+ "QUANTITY VARCHAR(10),"
						+ "DISTRICT_ID VARCHAR(2),"
						+ "REACH_ID VARCHAR(5),"
						+ "STOCKPOINT_ID VARCHAR(3),"
						+ "VEHICLE_REQUIRED VARCHAR(5),"
						+ "CREATED_BY TEXT,"
						+ "CREATED_DATE VARCHAR(30),"
						+ "VEHICLE_ASSIGNED_STATUS VARCHAR(3),"
						+ "VEHICLE_NO VARCHAR(15)"
						+ ");");

				Log.d("ContentValues", "Table Successfully Created");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Runs from getWritableDatabase when the file's version is below 2. Columns are added
		 * first and then onCreate runs again; no table is dropped, so existing rows stay.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			Log.w("ContentValues", oldVersion + " to " + newVersion
					+ ", which will destroy all old data");
			if (newVersion > oldVersion) {
				try {
					// All ALTERs share one try, so if a column already exists SQLite throws and
					// the remaining ALTERs in the list are skipped.
					db.execSQL("alter table SAND_CUSTOMER_TRACKING add COLUMN PROOFTYPE_NAME VARCHAR (50);");
					db.execSQL("alter table SAND_CUSTOMER_TRACKING add COLUMN C_DISTRICT_NAME VARCHAR (50);");
					db.execSQL("alter table SAND_CUSTOMER_TRACKING add COLUMN C_MANDAL_NAME VARCHAR (50);");
					db.execSQL("alter table SAND_CUSTOMER_TRACKING add COLUMN C_VILLAGE_NAME VARCHAR (50);");
					db.execSQL("alter table SAND_CUSTOMER_TRACKING add COLUMN PURPOSE_NAME VARCHAR (50);");
					db.execSQL("alter table SAND_CUSTOMER_TRACKING add COLUMN D_DISTRICT_NAME VARCHAR (50);");
					db.execSQL("alter table SAND_CUSTOMER_TRACKING add COLUMN D_MANDAL_NAME VARCHAR (50);");
					db.execSQL("alter table SAND_CUSTOMER_TRACKING add COLUMN D_VILLAGE_NAME VARCHAR (50);");

					db.execSQL("alter table STOCKYARD_LOGIN_DETAILS add COLUMN DISTRICT_NAME VARCHAR (50);");
					db.execSQL("alter table STOCKYARD_LOGIN_DETAILS add COLUMN MANDAL_NAME VARCHAR (50);");
					db.execSQL("alter table STOCKYARD_LOGIN_DETAILS add COLUMN VILLAGE_NAME VARCHAR (50);");

					// These are added without the DEFAULT 'N' that onCreate declares, so on an
					// upgraded file both existing rows and new rows that omit them hold NULL.
					db.execSQL("alter table UPLOAD_XMLDATA add COLUMN Print_Status VARCHAR (2);");
					db.execSQL("alter table UPLOAD_XMLDATA add COLUMN WAYBILLNO VARCHAR (20);");

				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
			// On an upgraded file most tables already exist; onCreate's plain CREATE TABLE
			// statements throw on them, and onCreate catches that exception itself.
			onCreate(db);
		}
	}
}
