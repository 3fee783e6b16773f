package com.fendano.hot.billing;

/**
 * Called only when premium state changes: true on gaining it, false on the timed downgrade.
 */
public interface PremiumCallback {
	/**
	 * premium状态变化时的回调
	 * @param isVIP true/false
	 */
	void onPremiumChanged(boolean isVIP);
}
