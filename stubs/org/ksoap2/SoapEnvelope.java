// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (ksoap2 is not served here): only the SOAP 1.1 version constant the app uses.
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
