/*
 * Reports activity and ad lifecycle events to AnalysticsHelper under the single name
 * "XActivityReports". The report methods pass either a bare value or a key and a value. The log*
 * helpers all go through log(), using the caller's id as the key and a fixed stage word such as
 * "load" or "click" as the value. This way all events for one id are grouped together.
 */
package com.galvinex.solat.parytime.alarm

import android.content.Context

import com.galvinex.solat.AnalysticsHelper

class XAnalysis {

    companion object {

        val KEY = "XActivityReports"

        fun report(context: Context, value: String) {
            AnalysticsHelper.report(context, KEY, value)
        }

        fun report(context: Context, key: String, value: String) {
            AnalysticsHelper.report(context, KEY, key, value)
        }

        fun reportOnPause(context: Context, value: String) {
            AnalysticsHelper.report(context, KEY, "onPause", value)
        }

        fun reportSecondsOnBackPressed(context: Context, value: String) {
            AnalysticsHelper.report(context, KEY, "BackPressed", value)
        }

        fun reportSecondsOnBackNotPressed(context: Context, value: String) {
            AnalysticsHelper.report(context, KEY, "BackNotPressed", value)
        }

        fun logDestroyBeforeDisplay(c: Context, id: String) =
                log(c, id, "destroyedB4Display")

        fun logTrigger(c: Context, id: String) =
            log(c, id, "trigger")

        fun logLoad(c: Context, id: String) =
                log(c, id, "load")

        fun logSucceed(c: Context, id: String) =
                log(c, id, "succeed")
        fun logDisplay(c: Context, id: String) =
                log(c, id, "display")

        fun logCallShowMethod(c: Context, id: String) =
                log(c, id, "callShowMethod")

        fun logClick(c: Context, id: String) =
                log(c, id, "click")

        /**
         * Unlike the other helpers, this one sends the error text itself as the value instead of a
         * fixed stage word.
         */
        fun logError(c: Context, id: String, error: String) =
                log(c, id, error)

        /**
         * Shared end point for every log* helper above; it returns whatever
         * AnalysticsHelper.report returns.
         */
        fun log(context: Context, id: String, value: String) =
                AnalysticsHelper.report(context, KEY, id, value)

    }

}
