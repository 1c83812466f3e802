// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE: POSTs a SOAP 1.1 request in the .NET
// style and reads the text of the method's Result element from the reply. The system property
// ksoap2.timeout (ms), when set, caps every timeout, so tests reach a timeout quickly.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {

	public boolean debug;
	final String url;
	final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		// Math.min lets the property only shorten the timeout: 20000 with ksoap2.timeout=500 gives
		// 500, and with 60000 it stays 20000; ksoap2 itself reads no such property.
		this.timeout = Math.min(timeout, Integer.getInteger("ksoap2.timeout", timeout));
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		byte[] body = request(env.bodyOut).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conn.setRequestProperty("SOAPAction", soapAction);
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + code);
			}
			try {
				// bodyIn becomes the plain result text here, whereas ksoap2 parses the reply into
				// SoapObject or SoapPrimitive objects.
				env.bodyIn = result(in);
			} finally {
				in.close();
			}
			if (env.bodyIn == null) {
				throw new IOException("HTTP " + code + ": no result in reply");
			}
		} finally {
			conn.disconnect();
		}
	}

	static String request(SoapObject so) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:d=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Header /><v:Body>");
		sb.append('<').append(so.name).append(" xmlns=\"").append(escape(so.namespace)).append("\">");
		for (int i = 0; i < so.names.size(); i++) {
			String n = so.names.get(i);
			Object v = so.values.get(i);
			if (v == null) {
				sb.append('<').append(n).append(" i:nil=\"true\" />");
			} else {
				sb.append('<').append(n).append('>').append(escape(v.toString())).append("</").append(n).append('>');
			}
		}
		sb.append("</").append(so.name).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// The text of the element two levels below Body (Body/MethodResponse/MethodResult); a Fault's
	// faultstring is thrown as an IOException.
	static String result(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory f = XmlPullParserFactory.newInstance();
		f.setNamespaceAware(true);
		XmlPullParser p = f.newPullParser();
		p.setInput(in, null);
		int bodyDepth = -1;
		boolean fault = false;
		for (int e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
			if (e != XmlPullParser.START_TAG) {
				continue;
			}
			if (p.getName().equals("Body")) {
				bodyDepth = p.getDepth();
			} else if (p.getName().equals("Fault")) {
				fault = true;
			} else if (bodyDepth > 0 && p.getDepth() == bodyDepth + 2) {
				// Only a text result is read: a result element with child elements makes nextText
				// throw XmlPullParserException, where ksoap2 would build a nested SoapObject.
				String text = p.nextText();
				if (fault && p.getName().equals("faultstring")) {
					throw new IOException("SOAP fault: " + text);
				}
				if (!fault) {
					return text;
				}
			}
		}
		return null;
	}
}
