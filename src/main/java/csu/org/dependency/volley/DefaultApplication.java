package csu.org.dependency.volley;

import android.app.Application;

/**
 * Application that keeps its running instance for code without a Context at hand.
 */
public class DefaultApplication extends Application {

	private static DefaultApplication instance;

	public static DefaultApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate, so code run from there already finds it; null before
		// onCreate.
		instance = this;
		super.onCreate();
	}
}
