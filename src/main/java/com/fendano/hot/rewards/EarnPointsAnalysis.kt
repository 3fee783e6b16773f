/*
 * Sends earn-points flow steps to analytics, always under the "EarnPoints" category, either as a
 * single message or as a key with a value.
 */
package com.fendano.hot.rewards

import android.content.Context
import com.galvinex.solat.AnalysticsHelper

class EarnPointsAnalysis {
    companion object {
        fun log(context: Context, msg: String) {
            AnalysticsHelper.report(context, "EarnPoints", msg)
        }

        fun log(context: Context, key: String, msg: String) {
            AnalysticsHelper.report(context, "EarnPoints", key, msg)
        }
    }
}
