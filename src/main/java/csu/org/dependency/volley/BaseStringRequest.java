/*
 * Volley POST request that sends a preformatted JSON string body and hands the response body back
 * as a raw string. Every constructor funnels into the four-argument one. That constructor logs the
 * URL and body, then wraps the caller's error listener so each failure is logged by error class
 * name and reported through BaseAnalysisHelper before being forwarded. Response bytes are decoded
 * with the charset named in the response headers.
 */
package csu.org.dependency.volley;

import com.galnovel.BaseAnalysisHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pridevik.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class BaseStringRequest extends JsonRequest<String> {

	private boolean muteRequest = false;
	private final Gson gson = new Gson();
	private static final String TAG = "HttpRequest";

	public BaseStringRequest(String url, String requestBody, Response.Listener listener) {
		this(url, requestBody, listener, null);
	}


	/**
	 * Supplies a no-op success listener and no error listener, so the request's outcome is only
	 * logged and reported.
	 */
	public BaseStringRequest(String url, String requestBody) {
		this(url, requestBody, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

			}
		}, null);
	}

	public BaseStringRequest(String url, String requestBody, Response.Listener listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, requestBody, listener, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorClass = error.getClass().getSimpleName();
				Logger.e(TAG, errorClass);
				BaseAnalysisHelper.reportRequestError(url,errorClass);
				// The caller's error listener is optional; with a null one, handling ends after
				// the report.
				if (errorListener != null) {
					errorListener.onErrorResponse(error);
				}
			}
		});
		Logger.d(TAG, "url:" + url);
		Logger.d(TAG, "params:" + requestBody);
		configureRequest();
	}


	private void configureRequest() {
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {

		// Muted requests skip the body and only report success for 2xx responses
		if (muteRequest){

			if (response.statusCode>=200&&response.statusCode<=299) {
				return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				return null;
			}
		}

		try {
			// Decodes with the header charset, and Response.success attaches Volley cache metadata
			// parsed from the same response.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			Logger.d(TAG, jsonString);
			return Response.<String> success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}

	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {

		// Builds a new empty map on each call, so no custom headers are added here.
		Map<String, String> headers = new HashMap<String, String>();

		return headers;

	}

}
