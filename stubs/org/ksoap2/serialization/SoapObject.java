// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: a named request with ordered properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	public final String namespace;
	public final String name;
	/**
	 * The properties sit in two parallel public lists here; ksoap2 keeps them as PropertyInfo
	 * entries instead.
	 */
	public final List<String> names = new ArrayList<String>();
	public final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < names.size(); i++) {
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
