/*
 * Declares an activity that adds nothing to the creation step it inherits from
 * BaseTerminalActivity.
 */
package com.fendano.hot.activity

import android.os.Bundle

import galvinex.com.common.base.BaseTerminalActivity

class TerminalActivity : BaseTerminalActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
