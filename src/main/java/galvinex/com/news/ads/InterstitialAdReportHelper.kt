/*
 * Forwards interstitial ad analytics to AnalysticsHelper under the fixed event name
 * InterstitialAd, either as a single string value or as a map of parameters.
 */
package galvinex.com.news.ads

import android.content.Context

import com.galvinex.solat.AnalysticsHelper

class InterstitialAdReportHelper {

    fun uselessInterstitialAdReportHelper() {
        print("x == 2")
    }

    companion object {
        fun report(context: Context, value: String) {
            AnalysticsHelper.report(context, "InterstitialAd", value)
        }

        fun report(context: Context, params: HashMap<String, String>) {
            AnalysticsHelper.report(context, "InterstitialAd", params)
        }
    }
}
