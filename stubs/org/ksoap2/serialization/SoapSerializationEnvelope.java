// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: holds the request and the reply's Result text.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;
	public SoapObject bodyOut;
	public Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	public Object getResponse() {
		return bodyIn;
	}
}
