/*
 * Forwards ad cache messages to the analytics helper under one fixed tag through a companion
 * function.
 */
package galvinex.com.news.ads.ie

import android.content.Context

import com.galvinex.solat.AnalysticsHelper

class AdCacheReporter {
    companion object {
        val TAG = "AdCacheReporterV2"
        fun report(context: Context, msg: String) {
            AnalysticsHelper.report(context, TAG, msg)
        }
    }
}
