/*
 * Every field has a default, so JSON keys that are absent keep these values.
 */
package com.fendano.hot.browser

class Website(
	var name: String = "",
	var url: String = "",
	var icon: Int = 0,
	var availableWithoutVPN: Boolean = false
)
