/*
 * Holds integer ad-type codes as companion properties that any code can read but only this class
 * can reassign. The Context parameter is stored but not used here.
 */
package com.galvinex.solat.ads

import android.content.Context

class AdType(val context: Context) {

    companion object {
        var AD_UNIVERSAL_BANNER : Int = 3
            private set
        var AD_UNIVERSAL_INTERSTITIAL : Int = 2
            private set
        var AD_HOMEPAGE_BANNER : Int = 4
            private set
        var AD_HOMEPAGE_BANNER_VPN : Int = 5
            private set
        var AD_UNIVERSAL_INTERSTITIAL_VPN : Int = 6
            private set
        var AD_INTERSTITIAL_X : Int = 55
            private set
    }
}
