/*
 * Sends one HTTP request and returns the body parsed as a JSONObject. Each name/value pair is
 * URL-encoded in UTF-8 into the query string, whatever the method. The whole response is read into
 * memory, decoded as UTF-8 and parsed. Any exception becomes a null result.
 */
package com.selraren.nature.utilidades;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Hace la peticion HTTP a los WebServices y devuelve la respuesta como JSONObject.
 */
public class JSONParser {

	/**
	 * Los parametros van en la query de la url. Devuelve null si la peticion o la lectura del
	 * JSON fallan.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair p : params) {
				// The first pair starts the query with "?" and every later one with "&"; for
				// example (a,1),(b,"x y") gives "?a=1&b=x+y". The url must not already carry a
				// query.
				query.append(query.length() == 0 ? "?" : "&");
				query.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			HttpURLConnection con = (HttpURLConnection) new URL(url + query).openConnection();
			con.setRequestMethod(method);
			// A non-success status makes getInputStream throw an IOException, so the caller gets
			// null.
			InputStream in = con.getInputStream();
			ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4 KB chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				cuerpo.write(buffer, 0, n);
			}
			in.close();
			con.disconnect();
			// The body must be a JSON object; an array or malformed text throws JSONException,
			// which is caught and turned into null.
			return new JSONObject(cuerpo.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
