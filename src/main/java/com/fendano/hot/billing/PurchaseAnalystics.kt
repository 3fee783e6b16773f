/*
 * Sends purchase-flow analytics events, all under the "PurchaseFlowV2" name, with or without an
 * extra key.
 */
package com.fendano.hot.billing

import android.content.Context

import com.galvinex.solat.AnalysticsHelper

class PurchaseAnalystics {
    companion object {
        fun log(context: Context, msg: String) {
            AnalysticsHelper.report(context, "PurchaseFlowV2", msg)
        }

        fun log(context: Context, key: String, msg: String) {
            AnalysticsHelper.report(context, "PurchaseFlowV2", key, msg)
        }
    }
}
