/*
 * Defines the local SQLite schema as twenty-five CREATE TABLE statements. Each statement is held
 * whole in one static final String and built by compile-time concatenation, so the text is fixed
 * and costs nothing at run time. The class has no methods, so whatever opens the database must
 * execute these strings itself. Only four statements say IF NOT EXISTS; the rest raise an error if
 * their table already exists, so they belong on a database that lacks them. No foreign keys are
 * declared, so the statements can run in any order and nothing in the schema ties an ID in one
 * table to a row in another.
 */
package com.evrolia.tsmdc.database;

/**
 * Serves only as a holder for constants: it has no state and only the default constructor, and the
 * fields have package access, so only classes in com.evrolia.tsmdc.database can read them.
 */
public class CreateTablesData
{

    /**
     * Because of IF NOT EXISTS, running this again on an existing database does nothing rather
     * than failing. RESPONSE_DATE falls back to SQLite's CURRENT_TIMESTAMP, which is the UTC time
     * as text in the form YYYY-MM-DD HH:MM:SS. With AUTOINCREMENT, AUTO_ID values only grow, and
     * an ID freed by a delete is never handed out again.
     */
    static final String SERVER_LOG_DETAILS="CREATE TABLE if not exists SERVER_LOG_DETAILS(AUTO_ID integer primary key autoincrement," +
            "ORDER_ID varchar(20)," +
            "REQ_PARAMS TEXT," +
            "RESPONSE TEXT," +
            "METHOD_NAME varchar(50),RESPONSE_DATE DATETIME DEFAULT CURRENT_TIMESTAMP);";


    /**
     * WORK_STARTDATE and CREATED_DATE declare no type, only a default, so SQLite gives them no
     * affinity and stores whatever an insert supplies unchanged; an insert that omits them gets
     * the UTC CURRENT_TIMESTAMP text. The tab after BANK_CODE is ordinary whitespace to the SQL
     * parser, so that column is still VARCHAR(10).
     */
    static final String SAND_BOATREG_DETAILS="CREATE TABLE SAND_BOATREG_DETAILS(AUTO_ID integer primary key autoincrement," +
            "DISTRICT_ID VARCHAR(5)," +
            "DISTRICT_DESCRIPTION VARCHAR(30),"+
            "MANDAL_ID VARCHAR(5)," +
            "MANDAL_DESCRIPTION VARCHAR(50)," +
            "PANCHAYAT_ID VARCHAR(10)," +
            "VILLAGE_ID VARCHAR(10)," +
            "REACH_ID VARCHAR(5)," +
            "REACH_NAME TEXT," +
            "BOAT_ID VARCHAR(10)," +
            "BOAT_NAME TEXT," +
            "BOAT_TYPE VARCHAR(30)," +
            "BOAT_OWNER_NAME TEXT," +
            "BOAT_OWNER_MOBILE_NO VARCHAR(15)," +
            "BOAT_CAPACITY VARCHAR(15)," +
            "WORK_STARTDATE default current_timestamp,"+
            "BAOT_REG_NO VARCHAR(30),"+
            "BANK_CODE\tVARCHAR(10),"+
            "BRANCH_CODE VARCHAR(10),"+
            "BANK_ACCOUNT_NO VARCHAR(30),"+
            "BOAT_OWNER_ADDRESS TEXT," +
            "BOAT_OWNER_PINCODE VARCHAR(10),"+
            "IS_ACTIVE VARCHAR(2)," +
            "CREATED_BY VARCHAR(30)," +
            "CREATED_DATE default current_timestamp);";


    /**
     * There is no key column, so nothing stops two rows with the same VEHICLE_TYPE_ID. Reloading
     * the table without deleting its rows first leaves each type listed twice. VEHICLE_CAPACITY
     * has text affinity, so ORDER BY on it puts '10' before '9' unless it is CAST to a number.
     */
    static final String SAND_VEHICLE_TYPE_MASTE="CREATE TABLE SAND_VEHICLE_TYPE_MASTE(VEHICLE_TYPE_ID VARCHAR(2),"
            +"VEHICLE VARCHAR(20),"
            +"VEHICLE_CAPACITY VARCHAR(3));";


    /**
     * CREATED_DATE is plain VARCHAR with no default, so it is NULL unless the insert supplies it.
     * VEHICLE_BLOCK_ID is not a key, so repeated inserts of the same vehicle give duplicate rows.
     */
    static final String SAND_BLOCKED_VEHICLE_DETAILS="CREATE TABLE if not exists SAND_BLOCKED_VEHICLE_DETAILS(VEHICLE_BLOCK_ID VARCHAR(3),"
            +"VEHICLE_NO VARCHAR(20),"
            +"CREATED_BY TEXT,"
            +"CREATED_DATE VARCHAR(30));";


    /**
     * SQLite parses the (1048576) size on the two BLOB columns but does not enforce it, so larger
     * files are stored as given. Registration and tender dates are VARCHAR(25), so comparing or
     * sorting them is text comparison. That matches date order only when the inserter writes a
     * fixed year-first format such as YYYY-MM-DD.
     */
    static final String SAND_AGENCY_MASTER="CREATE TABLE SAND_AGENCY_MASTER(AUTO_ID integer primary key autoincrement," +
            "STATE_ID VARCHAR(2)," +
            "DISTRICT_ID VARCHAR(2),"+
            "AGENCY_ID VARCHAR(15),"+
            "AGENCY_ST_ID VARCHAR(2)," +
            "AGENCY_DT_ID VARCHAR(2)," +
            "AGENCY_NAME TEXT," +
            "AGENCY_REG_NO VARCHAR(30)," +
            "DATE_OF_REG VARCHAR(25)," +
            "END_OF_REG VARCHAR(25)," +
            "TYPE_OF_REG VARCHAR(10)," +
            "REG_AUTHORITY VARCHAR(50)," +
            "AGENCY_TENDER_ST_DATE VARCHAR(25)," +
            "AGENCY_TENDER_END_DATE VARCHAR(25)," +
            "AGENCY_TENDER_COPY BLOB(1048576)," +
            "AGENCY_OWNER_NAME TEXT," +
            "AGENCY_MOBILE_NO_1 VARCHAR(15)," +
            "AGENCY_MOBILE_NO_2 VARCHAR(15)," +
            "AGENCY_EMAIL VARCHAR(50)," +
            "TIN_NUMBER VARCHAR(20)," +
            "TAN_NUMBER VARCHAR(20)," +
            "ADDRESS_1 TEXT," +
            "ADDRESS_2 TEXT," +
            "ADDRESS_3 TEXT," +
            "MANDAL_ID VARCHAR(5),"+
            "PIN_CODE VARCHAR(6)," +
            "CREATED_DATE VARCHAR(25)," +
            "CREATED_BY TEXT,"+
            "IS_ACTIVE VARCHAR(1)," +
            "NO_OF_VEHICLES VARCHAR(2)," +
            "AGENCY_REG_COPY BLOB(1048576)," +
            "RENEWAL VARCHAR(2)," +
            "SCHEME_NAME VARCHAR(20)," +
            "BANK_CODE VARCHAR(5)," +
            "IFSC_CODE VARCHAR(20)," +
            "BANK_ACC_NO VARCHAR(30));";


    /**
     * Has no AUTO_ID and no key, so each row is identified only by its VOID, SHGID and MEMBERID
     * values, and an identical row can be inserted twice.
     */
    static final String MACS_MASTER_DETAILS="CREATE TABLE MACS_MASTER_DETAILS(VOID VARCHAR(20)," +
            "VONAME TEXT," +
            "SHGID VARCHAR(20)," +
            "SHGNAME TEXT," +
            "MEMBERID VARCHAR(20)," +
            "MEMBERNAME TEXT," +
            "MEMBERMOBILE VARCHAR(15));";




    /**
     * Has no key, so several rows may share one CUSTOMER_ID. SQLite does not enforce the declared
     * VARCHAR lengths, so a value longer than its length is stored in full rather than cut or
     * rejected.
     */
    static final String SAND_CUSTOMER_ORDER_VEHICLE_DETAILS="CREATE TABLE SAND_CUSTOMER_ORDER_VEHICLE_DETAILS(CUSTOMER_ID VARCHAR(20),"
            +"VEHICLE_TYPE VARCHAR(10),"
            +"QUANTITY VARCHAR(10),"
            + "DISTRICT_ID VARCHAR(2),"
            + "REACH_ID VARCHAR(5),"
            + "STOCKPOINT_ID VARCHAR(3),"
            +"VEHICLE_REQUIRED VARCHAR(30),"
            +"CREATED_BY TEXT,"
            +"CREATED_DATE VARCHAR(30),"
            +"VEHICLE_ASSIGNED_STATUS VARCHAR(3),"
            +"VEHICLE_NO VARCHAR(2));";


     /**
      * Has the same eleven columns in the same order as SAND_CUSTOMER_ORDER_VEHICLE_DETAILS, so
      * INSERT INTO one SELECT * FROM the other copies rows directly. Unlike that table, it is
      * created with IF NOT EXISTS, so re-running it is harmless.
      */
     static final String SAND_CUSTOMER_ORDER_VEHICLE_SELECTION="CREATE TABLE if not exists SAND_CUSTOMER_ORDER_VEHICLE_SELECTION(CUSTOMER_ID VARCHAR(20),"
            +"VEHICLE_TYPE VARCHAR(10),"
            +"QUANTITY VARCHAR(10),"
            +"DISTRICT_ID VARCHAR(2),"
            +"REACH_ID VARCHAR(5),"
            +"STOCKPOINT_ID VARCHAR(3),"
            +"VEHICLE_REQUIRED VARCHAR(5),"
            +"CREATED_BY TEXT,"
            +"CREATED_DATE VARCHAR(30),"
            +"VEHICLE_ASSIGNED_STATUS VARCHAR(3),"
            +"VEHICLE_NO VARCHAR(15));";







   /**
    * When an insert leaves them out, VEHICLE_NO and Vehicle_Registered_Status start as 'N' and
    * ROUTE_NAME starts as 'No Route Restrictions'. SQLite identifiers are case-insensitive, so
    * queries may write Vehicle_Registered_Status in any case. The C_ and D_ prefixes mark two
    * parallel address sets, and each set has both ID columns and later NAME columns. Quantities
    * and charges are text: SUM converts numeric-looking text, but comparisons and ORDER BY work on
    * text unless CAST, for example CAST(C_QUANTITY AS REAL).
    */
   static final String SAND_CUSTOMER_TRACKING="CREATE TABLE SAND_CUSTOMER_TRACKING(AUTO_ID integer primary key autoincrement," +
          "DISTRICT_ID VARCHAR(20)," +
          "REACH_ID VARCHAR(20)," +
          "STOCKPOINT_ID VARCHAR(20)," +
          "CUSTOMER_ID VARCHAR(20),"+
          "CUSTOMER_NAME TEXT," +
          "MOBILE VARCHAR(20)," +
          "EMAIL VARCHAR(50),"+
          "PROOF_TYPE VARCHAR(50)," +
          "PROOF_ID VARCHAR(50)," +
          "C_DISTRICT_ID VARCHAR(30),"+
          "C_MANDAL_ID VARCHAR(30)," +
          "C_PANCHAYAT_ID VARCHAR(30)," +
          "C_VILLAGE_ID VARCHAR(30)," +
          "C_HOUSE VARCHAR(20)," +
          "C_STREET VARCHAR(30),"+
          "C_PINCODE VARCHAR(10)," +
          "C_SANDTYPE VARCHAR(20)," +
          "C_SANDPURPOSE VARCHAR(30)," +
          "C_QUANTITY VARCHAR(20)," +
          "C_NO_VEHICLES VARCHAR(10)," +
          "C_SANDPRICE VARCHAR(20)," +
          "C_TRANS_CHARGE VARCHAR(20)," +
          "C_DISTANCE VARCHAR(20)," +
          "C_PAY_TYPE VARCHAR(20)," +
          "C_PAY_NO VARCHAR(15)," +
          "C_PAY_DATE VARCHAR(30)," +
          "C_PAY_PAYABLE VARCHAR(50)," +
          "C_PAY_FAVOUR VARCHAR(50)," +
          "C_BANK VARCHAR(50)," +
          "C_BRANCH VARCHAR(50)," +
          "C_DEL_STATUS VARCHAR(2)," +
          "D_DISTRICT_ID VARCHAR(30)," +
          "D_MANDAL_ID VARCHAR(30)," +
          "D_PANCHAYAT_ID VARCHAR(30)," +
          "D_VILLAGE_ID VARCHAR(30)," +
          "D_HOUSE VARCHAR(20)," +
          "D_STREET VARCHAR(30)," +
          "D_PINCODE VARCHAR(10)," +
          "D_WAYBILLNO VARCHAR(30)," +
          "CREATED_DATE VARCHAR(30)," +
          "CREATED_BY VARCHAR(30)," +
          "SALE_TYPE VARCHAR(20)," +
          "STATUS VARCHAR(2)," +
          "MEE_CHARGE VARCHAR(20)," +
          "TRANSPORTATION_TYPE VARCHAR(5)," +
          "VALID_UPTO VARCHAR(30)," +
          "IS_PROCESSED VARCHAR(2)," +
          "BANK_ID VARCHAR(10)," +
          "VEHICLES_UPDATED_DATE VARCHAR(30)," +
          "STATUS_UPDATED_DATE VARCHAR(30),"+
          "BANK_REFNUMBER  VARCHAR(30),"+
          "BANK_REF_UPDATED_DATE VARCHAR(30),"+
          "QUEUE_STATUS VARCHAR(2),"+
          "SMS_SENT VARCHAR(2),"+
          "SMS_FLAG VARCHAR(2),"+
          "SAND_PURPOSE TEXT," +
          "VEHICLE_ASSIGNED_STATUS VARCHAR(10)," +
          "NO_DELIVERED_VEHICLES VARCHAR(10)," +
          "PROOFTYPE_NAME VARCHAR (50)," +
          "C_DISTRICT_NAME VARCHAR (50)," +
          "C_MANDAL_NAME VARCHAR (50)," +
          "C_VILLAGE_NAME VARCHAR (50)," +
          "PURPOSE_NAME VARCHAR (50)," +
          "D_DISTRICT_NAME VARCHAR (50)," +
          "D_MANDAL_NAME VARCHAR (50)," +
          "D_VILLAGE_NAME VARCHAR (50)," +
           "VEHICLE_NO VARCHAR (50) default 'N',"+
          "Vehicle_Registered_Status VARCHAR (2) default 'N',"+
          "ROUTE_NAME VARCHAR (50) default 'No Route Restrictions',"+
          "DELIVERED_QUANTITY VARCHAR(10));";

    /**
     * RC_COPY is a BLOB whose declared size SQLite does not enforce. CREATED_DATE is VARCHAR with
     * no default, so it stays NULL unless supplied. IS_ACTIVE is declared one character wide, but
     * longer text is still accepted.
     */
    static final String SAND_AGENCY_VEHICLE="CREATE TABLE SAND_AGENCY_VEHICLE(AUTO_ID integer primary key autoincrement," +
            "STATE_ID VARCHAR(2)," +
            "DISTRICT_ID VARCHAR(2)," +
            "AGENCY_ID VARCHAR(15)," +
            "VEHICLE_ID VARCHAR(15)," +
            "VEHICLE_ST_ID VARCHAR(2)," +
            "VEHICLE_DT_ID VARCHAR(2)," +
            "VEHICLE_TYPE VARCHAR(10)," +
            "VEHICLE_NUMBER VARCHAR(10)," +
            "ENGINE_NO VARCHAR(20)," +
            "CHASIS_NO VARCHAR(20)," +
            "RC_EXPIRE_DATE VARCHAR(25)," +
            "RC_COPY BLOB(1048576)," +
            "GPS_ID VARCHAR(20)," +
            "GPS_DATE VARCHAR(25)," +
            "VEHICLE_OWNER_NAME TEXT," +
            "VEHICLE_OWNER_NO VARCHAR(15)," +
            "VEHICLE_CAPACITY VARCHAR(5)," +
            "INSURANCE_AGENCY VARCHAR(20)," +
            "INSURANCE_NO VARCHAR(20)," +
            "INSURANCE_EXPIRE_DATE VARCHAR(25)," +
            "CREATED_DATE VARCHAR(25)," +
            "CREATED_BY TEXT,"+
            "IS_ACTIVE VARCHAR(1));";

    /**
     * Each row pairs a source stock point (FROM columns) with a destination (TO columns). Both
     * CREATED_DATE and VEHICLE_ASSIGNED_DATE default to the insert time, so VEHICLE_ASSIGNED_DATE
     * records a later assignment only if an update writes it explicitly. The schema does not link
     * QUANTITY, DELIVERED_QUANTITY and PENDING_QUANTITY: values such as 10, 4 and 6 must be
     * written together by whoever updates the row.
     */
    static final String SAND_SUBSTOCKYARD_ORDER_TRACKING="CREATE TABLE if not exists SAND_SUBSTOCKYARD_ORDER_TRACKING(AUTO_ID integer primary key autoincrement," +
            "ORDER_ID VARCHAR(20)," +
            "FROM_DISTRICT_ID VARCHAR(10)," +
            "FROMSTOCK_POINT_DISTRICT_NAME VARCHAR(30)," +
            "FROM_STOCKPOINT_ID VARCHAR(15)," +
            "FROMSTOCK_POINT_NAME VARCHAR(30)," +
            "FROMSTOCK_POINT_ADDRESS VARCHAR(50)," +
            "FROMSTOCK_POINT_CONTACT_PERSON VARCHAR(20)," +
            "FROMSTOCK_POINT_MOBILE VARCHAR(15)," +
            "FROMSTOCK_POINT_PINCODE VARCHAR(10)," +
            "FROM_STOCK_POINT_PRICE VARCHAR(15)," +
            "FROMDISTRICT_CODE VARCHAR(15)," +
            "FROMSAND_TYPE_NAME VARCHAR(15)," +
            "FROMSAND_QUALITY_NAME VARCHAR(10)," +
            "TO_DISTRICT_ID VARCHAR(10)," +
            "TOSTOCK_POINT_DISTRICT_NAME VARCHAR(15)," +
            "TO_STOCKPOINT_ID VARCHAR(15)," +
            "TOSTOCK_POINT_NAME VARCHAR(15)," +
            "TOSTOCK_POINT_ADDRESS VARCHAR(50)," +
            "TOSTOCK_POINT_CONTACT_PERSON  VARCHAR(15)," +
            "TOSTOCK_POINT_MOBILE VARCHAR(15)," +
            "TOSTOCK_POINT_PINCODE VARCHAR(10)," +
            "DELIVERED_QUANTITY VARCHAR(15)," +
            "PENDING_QUANTITY VARCHAR(15)," +
            "QUANTITY VARCHAR(15)," +
            "CREATED_DATE default current_timestamp," +
            "CREATED_BY VARCHAR(30),"+
            "VEHICLE_ASSIGNED_DATE default current_timestamp," +
            "VEHICLE_ASSIGNED_STATUS VARCHAR(15)," +
            "ORDER_STATUS VARCHAR(5)," +
            "DELIVERED_STATUS VARCHAR(15));";




    /**
     * Reuses the C_ column names of SAND_CUSTOMER_TRACKING and adds DESCRIPTION columns, so one
     * row holds both an ID and its display text. Only AUTO_ID is unique, so loading the same order
     * twice gives two rows.
     */
    static final String SAND_TRACK_ORDER="CREATE TABLE SAND_TRACK_ORDER(AUTO_ID integer primary key autoincrement," +
            "DISTRICT_DESCRIPTION VARCHAR(30)," +
            "C_DISTRICT_ID VARCHAR(30)," +
            "C_MANDAL_ID VARCHAR(30)," +
            "C_MANDAL_DESCRIPTION VARCHAR(50)," +
            "C_VILLAGE_ID VARCHAR(30)," +
            "C_VILLAGE_DESCRIPTION VARCHAR(50)," +
            "C_PANCHAYAT_ID VARCHAR(30)," +
            "PANCHAYAT_DESCRIPTION VARCHAR(50)," +
            "MOBILE VARCHAR(15)," +
            "D_WAYBILLNO VARCHAR(30)," +
            "CUSTOMER_ID VARCHAR(20)," +
            "CUSTOMER_NAME TEXT," +
            "C_STREET VARCHAR(30)," +
            "C_HOUSE VARCHAR(20)," +
            "C_PINCODE VARCHAR(10)," +
            "C_SANDPRICE VARCHAR(20)," +
            "C_QUANTITY VARCHAR(20)," +
            "C_PAY_DATE VARCHAR(30)," +
            "C_TRANS_CHARGE VARCHAR(20)," +
            "C_SANDPURPOSE VARCHAR(30));";



    /**
     * The schema computes none of these totals. Order counts, quantities, prices and revenue are
     * stored as whatever text the inserter provides, and no key stops two rows for one
     * STOCK_POINT_ID.
     */
    static final String STOCK_BOOK_DETAILS="CREATE TABLE STOCK_BOOK_DETAILS(AUTO_ID integer primary key autoincrement," +
            "STOCK_POINT_ID varchar(15)," +
            "STOCK_POINT_NAME varchar(20)," +
            "TOTALNOOFORDERS varchar(15)," +
            "SOLD_QUANTITY varchar(15)," +
            "STOCK_POINT_PRICE varchar(10)," +
            "TOTAL_PRICE varchar(20)," +
            "TOTAL_REVENUE varchar(25)," +
            "AVAILABLE_QUANTITY varchar(20));";

    /**
     * ORDER_ID is not unique here, only AUTO_ID is. CREATED_DATE is declared fifteen characters
     * wide, but SQLite keeps longer timestamp text in full.
     */
    static final String STOCKYARD_NOTDELIVERED_DETAILS="CREATE TABLE STOCKYARD_NOTDELIVERED_DETAILS(AUTO_ID integer primary key autoincrement," +
            "ORDER_ID varchar(15)," +
            "CUSTOMER_NAME varchar(20)," +
            "ADDRESS varchar(100)," +
            "CREATED_DATE varchar(15)," +
            "QUANTITY varchar(10)," +
            "TOTAL_PRICE varchar(20)," +
            "PAYTYPE_NAME_MERGED varchar(20)," +
            "DELIVERED_STATUS varchar(20));";

    /**
     * Has no AUTO_ID or key, so one stock point can appear in several rows. SAND_COST and
     * AVAILABLE_QUANTITY are text, so they must be CAST before any numeric comparison.
     */
    static final String DASH_BOARD_DETAILS="CREATE TABLE DASH_BOARD_DETAILS(STOCK_POINT_ID VARCHAR(5)," +
            "STOCK_POINT_NAME VARCHAR(30)," +
            "TOTAL_ORDERS VARCHAR(20)," +
            "QUANTITY  VARCHAR(20)," +
            "STOCK_POINT_PRICE VARCHAR(10)," +
            "SAND_COST VARCHAR(15)," +
            "AVAILABLE_QUANTITY VARCHAR(15));";




    /**
     * AUTO_ID is VARCHAR(10), not INTEGER PRIMARY KEY, so SQLite neither makes it an alias for
     * rowid nor generates it. The inserter must supply it, and duplicate values are allowed. No
     * column has a default, so every omitted value, the dates included, is stored as NULL.
     */
    static final String STOCKYARD_LOGIN_DETAILS="CREATE TABLE STOCKYARD_LOGIN_DETAILS(AUTO_ID VARCHAR(10),"+
        "STOCK_POINT_ID VARCHAR(10),"+
        "STOCK_POINT_NAME VARCHAR(20),"+
        "REACH_ID VARCHAR(10),"+
        "REACH_NAME VARCHAR(15),"
        +"STOCK_POINT_SURVEY_NO VARCHAR(15),"+"STOCK_POINT_EXTENT VARCHAR(10)," +
        "STOCK_POINT_EX_ST_DATE VARCHAR(10),"+
        "STOCK_POINT_EX_END_DATE VARCHAR(10),"+
        "ST_LH_NAME VARCHAR(20),"
        +"ST_LH_MOBILE VARCHAR(13),"+
        "STOCK_POINT_CONTACT_PERSON VARCHAR(20),"+
        "STOCK_POINT_MOBILE VARCHAR(13),"
        +"STOCK_POINT_PRICE VARCHAR(7),"+
        "DISTANCE VARCHAR(5),"+
        "SAND_QUALITY_ID VARCHAR(5),"+
        "SAND_TYPE_ID VARCHAR(5),"+
        "DISTRICT_ID VARCHAR(5),"+
        "MANDAL_ID VARCHAR(5),"+
        "VILLAGE_ID VARCHAR(5),"
        +"STOCK_POINT_ADDRESS VARCHAR(40),"
        +"STOCK_POINT_PINCODE VARCHAR(8),"
        +"PAN_NUMBER VARCHAR(10),"+
        "STOCK_CL_CERT_FILE_NAME VARCHAR(10),"+
        "STOCK_CL_CERT_FILE_DATA VARCHAR(10),"+
        "STOCK_PHOTO_FILE_NAME VARCHAR(10),"+
        "STOCK_PHOTO_FILE_DATA VARCHAR(10),"+
        "SAND_ISSUED VARCHAR(15),"+
        "SAND_RECEIVED VARCHAR(15),"+
        "IS_ACTIVE VARCHAR(1),"+
        "CREATED_BY VARCHAR(15),"+
        "CREATED_DATE VARCHAR(10),"+
        "UPDATED_BY VARCHAR(10),"+
        "DELIVERED_QUANTITY_UPDATED_DATE VARCHAR(10),"+
        "RECEIVED_QUANTITY_UPDATED_DATE VARCHAR(15),"
        +"PANCHAYAT_ID VARCHAR(5),"
        +"STOCK_POINT_COORDINATES VARCHAR(10),"+
        "UPDATED_DATE VARCHAR(15),"+
        "USERID VARCHAR(10),"
        +"DISTRICT_NAME VARCHAR (50),"+
        "MANDAL_NAME VARCHAR (50),"+
        "VILLAGE_NAME VARCHAR (50),"+
        "PASSWORD VARCHAR(15));";

    /**
     * ID is NOT NULL, so an insert that omits it or binds null fails with a constraint error and
     * writes no row. UPLOAD_STATUS, Print_Status and WAYBILLNO all start as 'N', so rows not yet
     * updated can be selected with a test such as UPLOAD_STATUS = 'N'. CREATED_DATE takes the UTC
     * insert time.
     */
    static final String UPLOAD_XMLDATA="CREATE TABLE UPLOAD_XMLDATA(AUTO_ID integer primary key autoincrement,"
        +"METHOD_NAME TEXT,"
        +"ID VARCHAR(20) not null,"
        +"XMLDATA TEXT,"
        +"UPLOAD_STATUS VARCHAR(2) default 'N',"
        +"Print_Status VARCHAR(2) default 'N',"
        +"WAYBILLNO VARCHAR(20) default 'N',"
        +"CREATED_DATE default current_timestamp);";

    /**
     * Has no key, so a REACH_ID can repeat within a district or across districts. CAPACITY_MTS and
     * STOCK_DEL are text and sort as text unless CAST.
     */
    static final String SAND_REACH_MASTER="CREATE TABLE SAND_REACH_MASTER(DISTRICT_ID VARCHAR(2),"
        +"REACH_ID VARCHAR(2),"
         +"REACH_NAME TEXT,"
         +"REACH_ADDRESS TEXT,"
         +"REACH_TYPE VARCHAR(10),"
         +"IS_ACTIVE VARCHAR(2),"
         +"CAPACITY_MTS VARCHAR(10),"
         +"STOCK_DEL VARCHAR(10));";


   /**
    * AUTO_ID gives each excavation entry its own row, so one REACH_ID can have many entries.
    * REACH_EXCA_QUANTITY is text, so SUM converts it but MAX compares it as text.
    */
   static final String SAND_REACH_MASTER_TRACKING="CREATE TABLE SAND_REACH_MASTER_TRACKING(AUTO_ID integer primary key autoincrement,"
        +"DISTRICT_ID VARCHAR(2),"
        +"REACH_ID VARCHAR(2),"
        +"REACH_EXCA_QUANTITY VARCHAR(20),"
        +"EXCA_DATE VARCHAR(30));";

    /**
     * USER_NAME is neither a key nor unique, so two rows can share a user name, and a lookup by
     * name alone may return more than one row. CREATED_DATE defaults to the UTC insert time.
     */
    static final String RECH_LOGIN_DETAILS="CREATE TABLE RECH_LOGIN_DETAILS(USER_NAME VARCHAR(15),"
            +"PASSWORD VARCHAR(15),"
            +"REACH_DISTRICT_ID VARCHAR(5)," +
            "REACH_MANDAL_ID VARCHAR(5),"
            +"REACH_PANCHAYAT_ID VARCHAR(30)," +
            "REACH_VILLAGE_ID VARCHAR(10)," +
            "REACH_ID VARCHAR(5),"+
            "REACH_NAME TEXT,"
            +"REACH_ADDRESS TEXT," +
            "REACH_TYPE VARCHAR(10)," +
            "REACH_PINCODE VARCHAR(10)," +
            "REACH_LATITUDE VARCHAR(10)," +
            "REACH_LONGITUDE VARCHAR(10)," +
            "REACH_SURVEY_NO VARCHAR(15)," +
            "REACH_EXTENT VARCHAR(10),"+
            "REACH_EX_ST_DATE VARCHAR(10)," +
            "REACH_EX_END_DATE VARCHAR(10)," +
            "REACH_EST_QUANTITY VARCHAR(15),"
            +"REACH_CONT_PERSON TEXT,"
            +"REACH_CONT_MOBILE VARCHAR(15)," +
            "REACH_PRICE VARCHAR(15)," +
            "STOCK_DEL VARCHAR(10)," +
            "STOCK_AVL VARCHAR(15)," +
            "CREATED_DATE  default current_timestamp);";

    /**
     * START_DATE is stored as plain text, while CREATED_DATE defaults to the UTC insert time.
     * SEEKER_ID is not unique, so re-registering a seeker adds a second row.
     */
    static final String WAGE_SEEKER_DETAILS="CREATE TABLE WAGE_SEEKER_DETAILS(AUTO_ID integer primary key autoincrement," +
        "DISTRICT_ID VARCHAR(5)," +
        "DISTRICT_DESCRIPTION VARCHAR(30)," +
        "MANDAL_ID VARCHAR(5)," +
        "MANDAL_DESCRIPTION VARCHAR(50)," +
        "PANCHAYAT_DESCRIPTION VARCHAR(50)," +
        "VILLAGE_DESCRIPTION VARCHAR(50)," +
        "REACH_ID VARCHAR(5)," +
        "REACH_NAME TEXT," +
        "SEEKER_ID VARCHAR(20)," +
        "SEEKER_NAME TEXT," +
        "MOBILE_NO VARCHAR(15)," +
        "PROOF_TYPE VARCHAR(15)," +
        "PROOF_ID VARCHAR(30)," +
        "BANK_NAME VARCHAR(30)," +
        "BANK_IFSC_CODE VARCHAR(15)," +
        "BANK_ACCNO VARCHAR(25)," +
        "ADDRESS TEXT," +
        "PINCODE VARCHAR(10)," +
        "START_DATE VARCHAR(20)," +
        "IS_ACTIVE VARCHAR(2)," +
        "CREATED_BY VARCHAR(30)," +
        "CREATED_DATE default current_timestamp);";


    /**
     * Each row repeats the society's registration and bank data alongside one member's VO, SHG and
     * member fields, so a society with several members is stored once per member.
     */
    static final String MACS_REG_DETAILS="CREATE TABLE MACS_REG_DETAILS(AUTO_ID integer primary key autoincrement," +
            "DISTRICT_ID VARCHAR(5)," +
            "DISTRICT_DESCRIPTION VARCHAR(30)," +
            "MANDAL_ID VARCHAR(5)," +
            "MANDAL_DESCRIPTION VARCHAR(50)," +
            "REACH_ID VARCHAR(5)," +
            "REACH_NAME TEXT," +
            "MACS_NAME TEXT," +
            "MACS_REG_NO VARCHAR(15)," +
            "MACS_REG_DATE VARCHAR(30)," +
            "BANK_NAME VARCHAR(30)," +
            "BANK_IFSC_CODE VARCHAR(15)," +
            "BANK_ACCNO VARCHAR(25)," +
            "VO_ID VARCHAR(20)," +
            "VO_NAME TEXT," +
            "SHG_ID VARCHAR(20)," +
            "SHG_NAME TEXT," +
            "MEMBER_ID VARCHAR(20)," +
            "MEMBER_NAME TEXT," +
            "MEMBER_ROLE_NAME VARCHAR(15)," +
            "MEMBER_MOBILE_NO  VARCHAR(15)," +
            "IS_ACTIVE VARCHAR(2)," +
            "CREATED_BY VARCHAR(30)," +
            "CREATED_DATE default current_timestamp);";


    /**
     * MACHINE_ID and MACHINE_REG_ID also appear in MACHINERY_OPERATOR_DETAILS. Since no foreign
     * key links the tables, matching these values is the only way to relate an operator row to a
     * machine row.
     */
    static final String MACHINERY_DETAILS="CREATE TABLE MACHINERY_DETAILS(AUTO_ID integer primary key autoincrement," +
            "DISTRICT_ID VARCHAR(5)," +
            "DISTRICT_DESCRIPTION VARCHAR(30)," +
            "MANDAL_ID VARCHAR(5)," +
            "MANDAL_DESCRIPTION VARCHAR(50)," +
            "REACH_ID VARCHAR(5)," +
            "REACH_NAME TEXT," +
            "MACHINE_ID VARCHAR(20)," +
            "MACHINE_REG_ID VARCHAR(20)," +
            "AGENCY_OWNER_NAME TEXT," +
            "TYPE VARCHAR(20)," +
            "MODEL_NO VARCHAR(20)," +
            "YEAR_OF_MAKING VARCHAR(20)," +
            "AGENCY_OWNER_ADDRESS TEXT," +
            "AGENCY_OWNER_MOBILE VARCHAR(15)," +
            "BANK_NAME VARCHAR(30)," +
            "BANK_IFSC_CODE VARCHAR(15)," +
            "BANK_ACCNO VARCHAR(25)," +
            "REG_SCAN_COPY BLOOB," +
            "IS_ACTIVE VARCHAR(2)," +
            "CREATED_BY VARCHAR(30)," +
            "CREATED_DATE default current_timestamp);";


    /**
     * LICENSE_EXPIRY_DATE is text, so checking whether it has passed depends on the inserter
     * writing a format in which text order matches date order.
     */
    static final String MACHINERY_OPERATOR_DETAILS="CREATE TABLE MACHINERY_OPERATOR_DETAILS(AUTO_ID integer primary key autoincrement," +
            "DISTRICT_ID VARCHAR(5)," +
            "DISTRICT_DESCRIPTION VARCHAR(30)," +
            "MANDAL_ID VARCHAR(5)," +
            "MANDAL_DESCRIPTION VARCHAR(50)," +
            "REACH_ID VARCHAR(5)," +
            "REACH_NAME TEXT," +
            "MACHINERY_AGENCY_OWNER_NAME TEXT," +
            "MACHINE_OPERATOR_NAME TEXT," +
            "OPERATOR_MOBILE_NUMBER VARCHAR(15)," +
            "OPERATOR_PROOF_TYPE VARCHAR(15)," +
            "PROOF_ID VARCHAR(30)," +
            "OPERATOR_LICENSE_NUMBER VARCHAR(30)," +
            "LICENSE_EXPIRY_DATE VARCHAR(20)," +
            "ADDRESS TEXT," +
            "MACHINE_ID VARCHAR(20)," +
            "MACHINE_REG_ID VARCHAR(20)," +
            "LICENCE_SCAN_COPY BLOOB," +
            "IS_ACTIVE VARCHAR(2)," +
            "CREATED_BY VARCHAR(30)," +
            "CREATED_DATE default current_timestamp);";



    /**
     * DRIVER_LICENCE_COPY is a BLOB whose (1048576) size SQLite parses but does not enforce.
     * CREATED_DATE is VARCHAR(25) with no default, so it is NULL unless supplied. DRIVER_ID is not
     * unique, so only AUTO_ID tells rows apart.
     */
    static final String SAND_AGENCY_DRIVER="CREATE TABLE SAND_AGENCY_DRIVER(AUTO_ID integer primary key autoincrement," +
            "STATE_ID varchar(2),"+
            "DISTRICT_ID varchar(2)," +
            "AGENCY_ID varchar(15)," +
            "DRIVER_ID varchar(15)," +
            "DRIVER_FIRST_NAME TEXT," +
            "DRIVER_LAST_NAME TEXT," +
            "DRIVER_MOBILE_NO varchar(15)," +
            "DRIVER_ST_ID varchar(2)," +
            "DRIVER_DT_ID varchar(2)," +
            "ADDRESS_1 TEXT," +
            "ADDRESS_2 TEXT," +
            "DRIVER_PROOF_TYPE varchar(2)," +
            "DRIVER_ID_PROOF_NO varchar(30)," +
            "DRIVER_LICENCE_NO varchar(20)," +
            "DRIVER_LICENCE_EXP_DATE varchar(25)," +
            "DRIVER_LICENCE_COPY BLOB(1048576)," +
            "IS_ACTIVE varchar(2)," +
            "CREATED_BY TEXT," +
            "CREATED_DATE VARCHAR(25));";





}
