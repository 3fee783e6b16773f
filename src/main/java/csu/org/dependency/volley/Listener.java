/*
 * Callback interfaces for a typed result and for an error message.
 */
package csu.org.dependency.volley;

public class Listener {
	public interface Response<T> {
		void onResponse(T response);
	}

	public interface Error {
		void onError(String message);
	}
}
