// Small replacement of the afinal library's AjaxParams, written for this project (see FinalHttp).
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a POST request, sent as an application/x-www-form-urlencoded UTF-8 body.
 */
public class AjaxParams {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	/** Adds a field; a null value leaves the field out. */
	public void put(String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
	}

	/** The fields as key=value pairs joined by '&', each part URL-encoded as UTF-8. */
	public String getParamString() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
