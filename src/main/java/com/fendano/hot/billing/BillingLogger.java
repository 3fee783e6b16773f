/*
 * Sends billing messages to Logger.d under the tag "BillingLogger".
 */
package com.fendano.hot.billing;

import com.pridevik.Logger;

public class BillingLogger {

	static void log(String log) {
		Logger.d("BillingLogger", log);
	}
}
