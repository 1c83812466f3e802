/*
 * Holds one stock-point record (its reach, location, contact, file, sand-quantity, audit and login
 * values) as plain strings in class-level static fields. Every setter except setUSERID is an
 * instance method, yet each one writes a static field, and every getter is static. As a result,
 * all instances share a single set of values: a set call on any object changes what every other
 * object and every static getter returns. Nothing is parsed or checked, each value stays null
 * until its setter runs, and the last write wins. Code that fills an object and then reads it back
 * depends on no other write to the same field happening in between.
 */
package com.evrolia.tsmdc.entity;

/**
 * No constructor is declared, so the default one is used. It creates no per-object state, and an
 * instance serves only as a receiver for the instance setters.
 */
public class ReachDetails {

	/**
	 * Each field is static, so the class keeps exactly one copy of it, no matter how many objects
	 * exist.
	 */
	private static String AUTO_ID;
	private static String STOCK_POINT_ID;
	private static String STOCK_POINT_NAME;
	private static String REACH_ID;
	private static String REACH_NAME;
	private static String STOCK_POINT_SURVEY_NO;
	private static String STOCK_POINT_EXTENT;
	/**
	 * Start and end dates are kept as unparsed strings in whatever form the caller supplies. No
	 * ordering between them is enforced here.
	 */
	private static String STOCK_POINT_EX_ST_DATE;
	private static String STOCK_POINT_EX_END_DATE;
	private static String ST_LH_NAME;
	private static String ST_LH_MOBILE;
	private static String STOCK_POINT_CONTACT_PERSON;
	private static String STOCK_POINT_MOBILE;
	/**
	 * Price and distance are strings too, so any arithmetic on them needs parsing elsewhere. A
	 * non-numeric value is stored without complaint.
	 */
	private static String STOCK_POINT_PRICE;
	private static String DISTANCE;
	/**
	 * The ID fields hold identifiers only. The matching names for district, mandal and village are
	 * kept separately, in their own fields further down.
	 */
	private static String SAND_QUALITY_ID;
	private static String SAND_TYPE_ID;
	private static String DISTRICT_ID;
	private static String MANDAL_ID;
	private static String VILLAGE_ID;
	private static String STOCK_POINT_ADDRESS;
	private static String STOCK_POINT_PINCODE;
	private static String PAN_NUMBER;
	private static String STOCK_CL_CERT_FILE_NAME;
	/**
	 * File contents are stored as a string next to the file name. This class does no encoding,
	 * decoding or size check, so the whole payload stays in the shared static field until it is
	 * replaced.
	 */
	private static String STOCK_CL_CERT_FILE_DATA;
	private static String STOCK_PHOTO_FILE_NAME;
	private static String STOCK_PHOTO_FILE_DATA;
	/**
	 * Issued and received quantities are independent strings. Nothing here keeps them consistent
	 * with each other or with their update dates.
	 */
	private static String SAND_ISSUED;
	private static String SAND_RECEIVED;
	private static String IS_ACTIVE;
	private static String CREATED_BY;
	private static String CREATED_DATE;
	private static String UPDATED_BY;
	private static String DELIVERED_QUANTITY_UPDATED_DATE;
	private static String RECEIVED_QUANTITY_UPDATED_DATE;
	private static String PANCHAYAT_ID;
	private static String STOCK_POINT_COORDINATES;
	private static String UPDATED_DATE;
	/**
	 * USERID and PASSWORD sit in the same shared static storage as the stock-point values, so they
	 * share the same visibility and last-write-wins behaviour.
	 */
	private static String USERID;
	private static String PASSWORD;
	private static String DISTRICT_NAME;
	private static String MANDAL_NAME;
	private static String VILLAGE_NAME;

	/**
	 * Can be called without any instance. It returns the value most recently written through
	 * setAUTO_ID on any object, or null if nothing has been written.
	 */
	public static String getAUTO_ID() {
		return AUTO_ID;
	}
	/**
	 * The object this is called on is not otherwise touched. The assignment lands in the
	 * class-wide field, so a later call through a different object replaces this value for
	 * everyone.
	 */
	public void setAUTO_ID(String aUTO_ID) {
		AUTO_ID = aUTO_ID;
	}
	public static String getSTOCK_POINT_ID() {
		return STOCK_POINT_ID;
	}
	public void setSTOCK_POINT_ID(String sTOCK_POINT_ID) {
		STOCK_POINT_ID = sTOCK_POINT_ID;
	}
	public static String getSTOCK_POINT_NAME() {
		return STOCK_POINT_NAME;
	}
	public void setSTOCK_POINT_NAME(String sTOCK_POINT_NAME) {
		STOCK_POINT_NAME = sTOCK_POINT_NAME;
	}
	public static String getREACH_ID() {
		return REACH_ID;
	}
	public void setREACH_ID(String rEACH_ID) {
		REACH_ID = rEACH_ID;
	}
	public static String getREACH_NAME() {
		return REACH_NAME;
	}
	public void setREACH_NAME(String rEACH_NAME) {
		REACH_NAME = rEACH_NAME;
	}
	public static String getSTOCK_POINT_SURVEY_NO() {
		return STOCK_POINT_SURVEY_NO;
	}
	public void setSTOCK_POINT_SURVEY_NO(String sTOCK_POINT_SURVEY_NO) {
		STOCK_POINT_SURVEY_NO = sTOCK_POINT_SURVEY_NO;
	}
	public static String getSTOCK_POINT_EXTENT() {
		return STOCK_POINT_EXTENT;
	}
	public void setSTOCK_POINT_EXTENT(String sTOCK_POINT_EXTENT) {
		STOCK_POINT_EXTENT = sTOCK_POINT_EXTENT;
	}
	public static String getSTOCK_POINT_EX_ST_DATE() {
		return STOCK_POINT_EX_ST_DATE;
	}
	public void setSTOCK_POINT_EX_ST_DATE(String sTOCK_POINT_EX_ST_DATE) {
		STOCK_POINT_EX_ST_DATE = sTOCK_POINT_EX_ST_DATE;
	}
	public static String getSTOCK_POINT_EX_END_DATE() {
		return STOCK_POINT_EX_END_DATE;
	}
	public void setSTOCK_POINT_EX_END_DATE(String sTOCK_POINT_EX_END_DATE) {
		STOCK_POINT_EX_END_DATE = sTOCK_POINT_EX_END_DATE;
	}
	public static String getST_LH_NAME() {
		return ST_LH_NAME;
	}
	public void setST_LH_NAME(String sT_LH_NAME) {
		ST_LH_NAME = sT_LH_NAME;
	}
	public static String getST_LH_MOBILE() {
		return ST_LH_MOBILE;
	}
	public void setST_LH_MOBILE(String sT_LH_MOBILE) {
		ST_LH_MOBILE = sT_LH_MOBILE;
	}
	public static String getSTOCK_POINT_CONTACT_PERSON() {
		return STOCK_POINT_CONTACT_PERSON;
	}
	public void setSTOCK_POINT_CONTACT_PERSON(String sTOCK_POINT_CONTACT_PERSON) {
		STOCK_POINT_CONTACT_PERSON = sTOCK_POINT_CONTACT_PERSON;
	}
	public static String getSTOCK_POINT_MOBILE() {
		return STOCK_POINT_MOBILE;
	}
	public void setSTOCK_POINT_MOBILE(String sTOCK_POINT_MOBILE) {
		STOCK_POINT_MOBILE = sTOCK_POINT_MOBILE;
	}
	/**
	 * Like the other getters, this returns the shared string reference itself, so two readers
	 * always see the same value until the next set.
	 */
	public static String getSTOCK_POINT_PRICE() {
		return STOCK_POINT_PRICE;
	}
	public void setSTOCK_POINT_PRICE(String sTOCK_POINT_PRICE) {
		STOCK_POINT_PRICE = sTOCK_POINT_PRICE;
	}
	public static String getDISTANCE() {
		return DISTANCE;
	}
	public void setDISTANCE(String dISTANCE) {
		DISTANCE = dISTANCE;
	}
	public static String getSAND_QUALITY_ID() {
		return SAND_QUALITY_ID;
	}
	public void setSAND_QUALITY_ID(String sAND_QUALITY_ID) {
		SAND_QUALITY_ID = sAND_QUALITY_ID;
	}
	public static String getSAND_TYPE_ID() {
		return SAND_TYPE_ID;
	}
	public void setSAND_TYPE_ID(String sAND_TYPE_ID) {
		SAND_TYPE_ID = sAND_TYPE_ID;
	}
	public static String getDISTRICT_ID() {
		return DISTRICT_ID;
	}
	public void setDISTRICT_ID(String dISTRICT_ID) {
		DISTRICT_ID = dISTRICT_ID;
	}
	public static String getMANDAL_ID() {
		return MANDAL_ID;
	}
	public void setMANDAL_ID(String mANDAL_ID) {
		MANDAL_ID = mANDAL_ID;
	}
	public static String getVILLAGE_ID() {
		return VILLAGE_ID;
	}
	public void setVILLAGE_ID(String vILLAGE_ID) {
		VILLAGE_ID = vILLAGE_ID;
	}
	public static String getSTOCK_POINT_ADDRESS() {
		return STOCK_POINT_ADDRESS;
	}
	public void setSTOCK_POINT_ADDRESS(String sTOCK_POINT_ADDRESS) {
		STOCK_POINT_ADDRESS = sTOCK_POINT_ADDRESS;
	}
	public static String getSTOCK_POINT_PINCODE() {
		return STOCK_POINT_PINCODE;
	}
	public void setSTOCK_POINT_PINCODE(String sTOCK_POINT_PINCODE) {
		STOCK_POINT_PINCODE = sTOCK_POINT_PINCODE;
	}
	public static String getPAN_NUMBER() {
		return PAN_NUMBER;
	}
	public void setPAN_NUMBER(String pAN_NUMBER) {
		PAN_NUMBER = pAN_NUMBER;
	}
	public static String getSTOCK_CL_CERT_FILE_NAME() {
		return STOCK_CL_CERT_FILE_NAME;
	}
	public void setSTOCK_CL_CERT_FILE_NAME(String sTOCK_CL_CERT_FILE_NAME) {
		STOCK_CL_CERT_FILE_NAME = sTOCK_CL_CERT_FILE_NAME;
	}
	public static String getSTOCK_CL_CERT_FILE_DATA() {
		return STOCK_CL_CERT_FILE_DATA;
	}
	public void setSTOCK_CL_CERT_FILE_DATA(String sTOCK_CL_CERT_FILE_DATA) {
		STOCK_CL_CERT_FILE_DATA = sTOCK_CL_CERT_FILE_DATA;
	}
	public static String getSTOCK_PHOTO_FILE_NAME() {
		return STOCK_PHOTO_FILE_NAME;
	}
	public void setSTOCK_PHOTO_FILE_NAME(String sTOCK_PHOTO_FILE_NAME) {
		STOCK_PHOTO_FILE_NAME = sTOCK_PHOTO_FILE_NAME;
	}
	public static String getSTOCK_PHOTO_FILE_DATA() {
		return STOCK_PHOTO_FILE_DATA;
	}
	public void setSTOCK_PHOTO_FILE_DATA(String sTOCK_PHOTO_FILE_DATA) {
		STOCK_PHOTO_FILE_DATA = sTOCK_PHOTO_FILE_DATA;
	}
	public static String getSAND_ISSUED() {
		return SAND_ISSUED;
	}
	public void setSAND_ISSUED(String sAND_ISSUED) {
		SAND_ISSUED = sAND_ISSUED;
	}
	public static String getSAND_RECEIVED() {
		return SAND_RECEIVED;
	}
	public void setSAND_RECEIVED(String sAND_RECEIVED) {
		SAND_RECEIVED = sAND_RECEIVED;
	}
	/**
	 * IS_ACTIVE is a free-form string, not a boolean. Whatever flag text the caller stores is
	 * returned unchanged.
	 */
	public static String getIS_ACTIVE() {
		return IS_ACTIVE;
	}
	public void setIS_ACTIVE(String iS_ACTIVE) {
		IS_ACTIVE = iS_ACTIVE;
	}
	public static String getCREATED_BY() {
		return CREATED_BY;
	}
	public void setCREATED_BY(String cREATED_BY) {
		CREATED_BY = cREATED_BY;
	}
	public static String getCREATED_DATE() {
		return CREATED_DATE;
	}
	public void setCREATED_DATE(String cREATED_DATE) {
		CREATED_DATE = cREATED_DATE;
	}
	public static String getUPDATED_BY() {
		return UPDATED_BY;
	}
	public void setUPDATED_BY(String uPDATED_BY) {
		UPDATED_BY = uPDATED_BY;
	}
	/**
	 * The two quantity-update dates are set independently of SAND_ISSUED and SAND_RECEIVED.
	 * Writing a quantity does not touch its date, and writing a date does not touch its quantity.
	 */
	public static String getDELIVERED_QUANTITY_UPDATED_DATE() {
		return DELIVERED_QUANTITY_UPDATED_DATE;
	}
	public void setDELIVERED_QUANTITY_UPDATED_DATE(String dELIVERED_QUANTITY_UPDATED_DATE) {
		DELIVERED_QUANTITY_UPDATED_DATE = dELIVERED_QUANTITY_UPDATED_DATE;
	}
	public static String getRECEIVED_QUANTITY_UPDATED_DATE() {
		return RECEIVED_QUANTITY_UPDATED_DATE;
	}
	public void setRECEIVED_QUANTITY_UPDATED_DATE(String rECEIVED_QUANTITY_UPDATED_DATE) {
		RECEIVED_QUANTITY_UPDATED_DATE = rECEIVED_QUANTITY_UPDATED_DATE;
	}
	public static String getPANCHAYAT_ID() {
		return PANCHAYAT_ID;
	}
	public void setPANCHAYAT_ID(String pANCHAYAT_ID) {
		PANCHAYAT_ID = pANCHAYAT_ID;
	}
	public static String getSTOCK_POINT_COORDINATES() {
		return STOCK_POINT_COORDINATES;
	}
	public void setSTOCK_POINT_COORDINATES(String sTOCK_POINT_COORDINATES) {
		STOCK_POINT_COORDINATES = sTOCK_POINT_COORDINATES;
	}
	public static String getUPDATED_DATE() {
		return UPDATED_DATE;
	}
	public void setUPDATED_DATE(String uPDATED_DATE) {
		UPDATED_DATE = uPDATED_DATE;
	}
	public static String getUSERID() {
		return USERID;
	}
	/**
	 * Unlike every other setter, this one is static, so it can be called as
	 * ReachDetails.setUSERID(...) with no object. The effect on the shared field is the same as
	 * the instance setters.
	 */
	public static void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public static String getPASSWORD() {
		return PASSWORD;
	}
	/**
	 * Stores the given string as-is in the shared field, with no transformation before assignment.
	 */
	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}
	public static String getDISTRICT_NAME() {
		return DISTRICT_NAME;
	}
	public void setDISTRICT_NAME(String dISTRICT_NAME) {
		DISTRICT_NAME = dISTRICT_NAME;
	}
	public static String getMANDAL_NAME() {
		return MANDAL_NAME;
	}
	public void setMANDAL_NAME(String mANDAL_NAME) {
		MANDAL_NAME = mANDAL_NAME;
	}
	public static String getVILLAGE_NAME() {
		return VILLAGE_NAME;
	}
	/**
	 * As with every setter here, passing null clears the shared value, and every reader then gets
	 * null from the static getter.
	 */
	public void setVILLAGE_NAME(String vILLAGE_NAME) {
		VILLAGE_NAME = vILLAGE_NAME;
	}
}
