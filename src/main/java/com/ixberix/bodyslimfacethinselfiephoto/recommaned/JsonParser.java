/*
 * Makes one blocking HTTP call and returns the response body parsed as a JSONObject. Because it
 * opens a network connection, it has to run off the main thread.
 */
package com.ixberix.bodyslimfacethinselfiephoto.recommaned;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Fetches a JSON object over HTTP.
 */
public class JsonParser {

    /*
     * Sends the request with the params in the query string; an empty object when it fails
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        // Whatever the method, the params go into the url as encoded query parameters and no
        // request body is sent. An IOException (including an error status when the input stream is
        // read) or a body that is not a JSON object yields an empty JSONObject, so callers cannot
        // tell a failure from an empty reply.
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                // The first parameter is prefixed with '?' unless the url already contains one;
                // the rest use '&'. So "x.php" with a=1 and b=2 becomes "x.php?a=1&b=2", and
                // "x.php?k=v" becomes "x.php?k=v&a=1&b=2".
                query.append(query.length() == 0 && url.indexOf('?') < 0 ? '?' : '&')
                        .append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
            connection.setRequestMethod(method);
            // Ten-second connect and read timeouts limit how long an unresponsive server can block
            // the caller.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so a newline is added back after each line; JSON
                // parsing ignores it.
                body.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(body.toString());
        } catch (IOException | JSONException e) {
            // The failure is only logged; callers just receive the empty object below.
            Log.e("JsonParser", "request to " + url + " failed: " + e);
            return new JSONObject();
        }
    }
}
