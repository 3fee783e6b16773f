/*
 * Forwards ad-activity events to AnalysticsHelper under one tag. The tag differs between test and
 * regular builds, so their reports stay apart. The onPause and back-press variants add a fixed
 * sub-key before the value.
 */
package com.galvinex.solat.parytime.alarm

import android.content.Context

import com.galvinex.solat.AnalysticsHelper

import galvinex.com.common.Methods

class XActivityTrack {

    companion object {

        /**
         * Chosen once, when the companion object is first used, and then fixed for the life of the
         * process.
         */
        val TAG = if (Methods.isTestVersion()) {
            "XAdTrackTest"
        } else {
            "XAdTracker"
        }

        fun report(context: Context, value: String) {
            AnalysticsHelper.report(context, TAG, value)
        }

        fun reportOnPause(context: Context, value: String) {
            AnalysticsHelper.report(context, TAG, "onPause", value)
        }

        fun reportSecondsOnBackPressed(context: Context, value: String) {
            AnalysticsHelper.report(context, TAG, "BackPressed", value)
        }

        fun reportSecondsOnBackNotPressed(context: Context, value: String) {
            AnalysticsHelper.report(context, TAG, "BackNotPressed", value)
        }
    }
}
