/*
 * Contract for parsing a JSON string into an int status, with four named status codes.
 */
package com.evrolia.tsmdc.server;

import org.json.JSONException;

public interface ILGNGenericParser {

	int ksmiParseJSONFailure = 11;
	int ksmiParseJSONSuccess = 12;
	int ksmiParseWrongJSON = 13;
	int ksmiParseJSONSuccessSecond = 14;

	int parseJSON(String strJSON) throws JSONException;
}
