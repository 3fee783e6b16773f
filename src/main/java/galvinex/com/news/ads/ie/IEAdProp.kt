/*
 * Resolves the ad id string for an ad type by reading the remote config key mapped to that type
 * and falling back to a bundled string resource when the remote value is empty. The two-argument
 * getAdId reads that string as ";"-separated "agent:id" entries and returns the id for one agent.
 * The ad agents split the same string to build their failover chains.
 */
package galvinex.com.news.ads.ie

import android.content.Context

import com.galvinex.solat.ads.AdType
import com.pridevik.Logger

import galvinex.com.ads.R
import galvinex.com.common.analysis.RemoteConfig

class IEAdProp(val context: Context){

    fun getAdId(type: Int): String {
        return let{
            // A type missing from this map gets "" as its key, and the fallback map below has no
            // entry for it either.
            var key = mapOf(
                AdType.AD_HOMEPAGE_BANNER to RemoteConfig.AD_ID_HOME_BANNER,
                AdType.AD_HOMEPAGE_BANNER_VPN to RemoteConfig.AD_ID_HOME_BANNER_VPN,
                AdType.AD_UNIVERSAL_INTERSTITIAL to RemoteConfig.AD_ID_UNIVERSAL_INTERSTITIAL,
                AdType.AD_UNIVERSAL_INTERSTITIAL_VPN to RemoteConfig.AD_ID_UNIVERSAL_INTERSTITIAL_VPN,
                AdType.AD_INTERSTITIAL_X to RemoteConfig.AD_ID_XX
            )[type] ?: ""

            val adId = RemoteConfig().getString(key)
            if (adId.isEmpty()) {
                // fall back to the ad ids bundled in resources
                mapOf(
                    AdType.AD_HOMEPAGE_BANNER to context.getString(R.string.ad_id_home_banner),
                    AdType.AD_HOMEPAGE_BANNER_VPN to context.getString(R.string.ad_id_home_banner_vpn),
                    AdType.AD_UNIVERSAL_INTERSTITIAL to context.getString(R.string.ad_id_interstitial),
                    AdType.AD_UNIVERSAL_INTERSTITIAL_VPN to context.getString(R.string.ad_id_interstitial_vpn),
                    AdType.AD_INTERSTITIAL_X to context.getString(R.string.ad_id_x)
                )[type] ?: ""
            } else {
                adId
            }
        }
    }

    private fun getInstalledTime(): Long {
        return context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
    }

    /**
     * Example: with "fb:111;ad:222" and agent "ad", the result is "222". Entries without exactly
     * one ":" are skipped, and if no entry matches, the whole unsplit string is returned.
     */
    fun getAdId(type: Int, agent: String): String {
        var adId: String = getAdId(type)
        Logger.d("getAdId", " -> $adId")
        for (entry in adId.split(";")) {
            val s = entry.split(":")
            if (s.size == 2) {
                if (s[0] == agent) {
                    adId = s[1]
                    break
                }
            }
        }
        return adId
    }

}
