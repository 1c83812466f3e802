/*
 * Names the statistics table and its columns, and holds the create statement that MACHDBHelper
 * runs in onCreate and again after dropping the table on upgrade.
 */
package com.cyvovel.database;

public class StatisticsTableHolder {
	
	public static final String TABLE_STATISTICS = "statistics";

	protected static final String COLUMN_ID = "_id";
	protected static final String COLUMN_FEATURE = "feature";
	protected static final String COLUMN_NO_OF_TRANS = "no_of_transaction";
	protected static final String COLUMN_LAST_DATE = "last_trans_date";
	
	public static final String PRINTER = "printer";
	
	/**
	 * last_trans_date alone is the primary key, so rows differ only by time, and COLUMN_ID is not
	 * a column of this table.
	 */
	protected static final String STATISTICS_TABLE_CREATE = "create table " + StatisticsTableHolder.TABLE_STATISTICS + "("
			   + StatisticsTableHolder.COLUMN_FEATURE + " text," 
			   + StatisticsTableHolder.COLUMN_NO_OF_TRANS + " integer,"		
			   + StatisticsTableHolder.COLUMN_LAST_DATE + " text, primary key(" + StatisticsTableHolder.COLUMN_LAST_DATE + "));";

}
