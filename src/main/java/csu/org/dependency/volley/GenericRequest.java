/*
 * Volley request that deserializes a JSON response into an instance of a given class. Public POST
 * constructors either take a prebuilt body string or serialize an object with Gson, then delegate
 * to the private POST constructor. A separate constructor issues a GET with an empty body. Both
 * paths wrap the error listener to log and report the error class before forwarding, and they set
 * clazz for parseNetworkResponse, which parses through getGson.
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

public class GenericRequest<T> extends JsonRequest<T> {

	private final Class<T> clazz;

	private boolean muteRequest = false;
	private static final String TAG = "HttpRequest";


	/**
	 * The body object is serialized by a default Gson, not the one getGson returns, so final
	 * fields are sent here even though they are excluded when responses are parsed.
	 */
	public GenericRequest(String url, Class<T> clazz, Object body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(clazz, url, new Gson().toJson(body), listener, errorListener);
		
	}

	public GenericRequest(String url, Class<T> clazz, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(clazz, url, requestBody, listener, errorListener);
	}

	/**
	 * muteRequest is assigned after delegation because the private constructor leaves it false;
	 * when it is true, parsing skips the body.
	 */
	public GenericRequest(String url, Class<T> clazz, Object body, Response.Listener<T> listener, Response.ErrorListener errorListener, boolean muteRequest) {
		this(clazz, url, new Gson().toJson(body), listener, errorListener);
		this.muteRequest = muteRequest;
	}

	public GenericRequest(String url, Class<T> clazz, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener, boolean muteRequest) {
		this(clazz, url, requestBody, listener, errorListener);
		this.muteRequest = muteRequest;
	}

	public GenericRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// GET requests pass an empty body and log only the URL.
		super(Method.GET, url, "", listener, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorClass = error.getClass().getSimpleName();
				Logger.e(TAG, errorClass);
				BaseAnalysisHelper.reportRequestError(url,errorClass);
				if (errorListener != null) {
					errorListener.onErrorResponse(error);
				}

			}
		});

		Logger.d(TAG, "url:" + url);

		this.clazz = clazz;

		configureRequest();

	}


	public GenericRequest(String url, Class<T> clazz, String requestBody, Response.Listener<T> listener) {
		this(clazz, url, requestBody, listener, null);
	}


	/**
	 * Taking clazz before url keeps this private overload distinct from the public (url, clazz,
	 * String, ...) constructors, which use the same parameter types.
	 */
	private GenericRequest(Class<T> clazz, String url, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, requestBody, listener, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorClass = error.getClass().getSimpleName();
				Logger.e(TAG, errorClass);
				BaseAnalysisHelper.reportRequestError(url,errorClass);
				if (errorListener != null) {
					errorListener.onErrorResponse(error);
				}

			}
		});
		Logger.d(TAG, "url:" + url);
		Logger.d(TAG, "params:" + requestBody);

		this.clazz = clazz;

		configureRequest();
	}

	private void configureRequest() {


	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {


		// Muted requests skip the body and only report success for 2xx responses
		if (muteRequest){

			if (response.statusCode>=200&&response.statusCode<=299) {
				return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				return null;
			}
		}

		try {
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			Logger.d(TAG, jsonString);
			// Gson returns null for empty input; that is logged as "parse null" and still
			// delivered as a success.
			T parsed = getGson().fromJson(jsonString, clazz);
			Logger.d(TAG, parsed == null ? "parse null" : parsed.toString());
			return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}

	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {

		// Builds a fresh empty map on each call, so no custom headers are attached.
		Map<String, String> headers = new HashMap<>();

		return headers;

	}

	/**
	 * Protected so subclasses can supply their own Gson; the default builds a fresh instance per
	 * call that skips final, transient and static fields.
	 */
	protected Gson getGson() {
		return GsonHelper.getGson();
	}
}
