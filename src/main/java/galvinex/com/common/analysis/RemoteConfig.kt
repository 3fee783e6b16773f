/*
 * Wraps Firebase Remote Config behind a lazily created shared RemoteConfig object whose companion
 * also holds the parameter key names. The first call to any getter, or to init, creates the
 * Firebase instance, applies settings and XML defaults, and starts one fetch; later calls reuse
 * the cached instance. Fetched values are activated only when that fetch succeeds, so until then
 * the getters see the XML defaults or values activated earlier. The typed getters fall back to "",
 * false or 0 if no Firebase instance is available.
 */
package galvinex.com.common.analysis

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.pridevik.Logger
import galvinex.com.common.Methods
import galvinex.com.common.R

class RemoteConfig {
    private var config: FirebaseRemoteConfig? = null

    companion object {

        /**
         * Parameter key names, assigned once in the init block below; the private setter lets only
         * the companion assign them, and callers pass them to the getters.
         */
        lateinit var AD_ENABLED_INTERSTITIAL : String private set
        lateinit var AD_GAP_INTERSTITIAL : String private set
        lateinit var TEST_FLAG : String private set
        lateinit var XAD_GAP_MINUTE : String private set
        lateinit var XAD_GAP_INIT_MINUTE : String private set
        lateinit var XAD_ENABLED : String private set
        lateinit var XAD_GAP_ADD_EXTRA_MINUTE : String private set
        lateinit var FORCE_SHOW_XAD : String private set
        lateinit var LOAD_AD_BEFORE_VPN_CONNECTED : String private set
        lateinit var LOAD_AD_AFTER_VPN_CONNECTED : String private set
        lateinit var FORCE_LOAD_AD_AFTER_VPN_CONNECTED : String private set
        lateinit var FORCE_SHOW_BEFORE_AD : String private set
        lateinit var DEFAULT_POINTS : String private set
        lateinit var DISPLAY_PREMIUM_SINGLE : String private set
        lateinit var DISPLAY_ORIGINAL_PRICE : String private set
        lateinit var DISPLAY_COUNT_DOWN : String private set
        lateinit var GOLD_TO_PREMIUM : String private set
        lateinit var AD_ID_UNIVERSAL_BANNER : String private set
        lateinit var AD_ID_HOME_BANNER : String private set
        lateinit var AD_ID_HOME_BANNER_VPN : String private set
        lateinit var AD_ID_REWARDED : String private set
        lateinit var AD_ID_UNIVERSAL_INTERSTITIAL : String private set
        lateinit var AD_ID_UNIVERSAL_INTERSTITIAL_VPN : String private set
        lateinit var AD_ID_HOME_INTERSTITIAL : String private set
        lateinit var AD_ID_XX : String private set
        lateinit var HOT_WEBSITES : String private set
        lateinit var HOT_WEBSITES_FROM_ADS : String private set
        lateinit var sHomepageInterstitialGap : String private set

        /**
         * Minimum cache age in seconds for fetch: 60 * 60 = 3600, so a non-test build fetches
         * again at most once an hour; test builds pass 0 instead.
         */
        private var INTERVAL = (60 * 60).toLong()

        init {
            AD_ENABLED_INTERSTITIAL = "adEnabledInterstitial"
            AD_GAP_INTERSTITIAL = "adGapInterstitial"
            AD_ID_HOME_BANNER = "ad_id_home_banner"
            AD_ID_HOME_BANNER_VPN = "ad_id_home_banner_vpn"
            AD_ID_HOME_INTERSTITIAL = "aihi"
            AD_ID_REWARDED = "ad_id_rewarded"
            AD_ID_UNIVERSAL_BANNER = "aiub"
            AD_ID_UNIVERSAL_INTERSTITIAL = "ad_id_interstitial"
            AD_ID_UNIVERSAL_INTERSTITIAL_VPN = "ad_id_interstitial_vpn"
            AD_ID_XX = "aixx"
            DEFAULT_POINTS = "init_default_points"
            DISPLAY_COUNT_DOWN = "displayCountDown"
            DISPLAY_ORIGINAL_PRICE = "displayOriginalPrice"
            DISPLAY_PREMIUM_SINGLE = "displayPremiumSingle"
            FORCE_LOAD_AD_AFTER_VPN_CONNECTED = "force_load_ad_after_connected"
            FORCE_SHOW_BEFORE_AD = "force_show_before_ad"
            FORCE_SHOW_XAD = "force_show_x_ad"
            GOLD_TO_PREMIUM = "goldToPremium"
            HOT_WEBSITES = "hot_sites"
            HOT_WEBSITES_FROM_ADS = "hot_sites_illegal"
            INTERVAL = (60 * 60).toLong()
            LOAD_AD_AFTER_VPN_CONNECTED = "load_ad_after_connected"
            LOAD_AD_BEFORE_VPN_CONNECTED = "load_ad_before_connected"
            TEST_FLAG = "test_flag"
            XAD_ENABLED = "xad_enabled"
            XAD_GAP_ADD_EXTRA_MINUTE = "xad_add_extra_in_minutes"
            XAD_GAP_INIT_MINUTE = "xad_init_gap_in_minutes"
            XAD_GAP_MINUTE = "xad_gap_in_minutes"
            sHomepageInterstitialGap = "ads_interstitial_homepage_gaps_minutes"
        }
        /**
         * Creates the RemoteConfig on first access and returns that same object afterwards.
         */
        val instance :RemoteConfig
            get() {
                if (inst == null) {
                    inst = RemoteConfig()
                }
                return inst!!
            }

        private var inst: RemoteConfig? = null
    }

    fun init() {
        getConfig()
    }

    private fun getConfig():FirebaseRemoteConfig? {
        // The null check makes setup, defaults and the fetch run only once per RemoteConfig
        // object; every later call just returns the cached instance.
        if (config == null) {
            val isTestVersion = Methods.isTestVersion()
            config = FirebaseRemoteConfig.getInstance()
            if (config != null) {
                // Developer mode is turned on only in test builds, matching the zero cache age
                // used for their fetch below.
                config!!.setConfigSettings(FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(isTestVersion)
                        .build())
            }
            if (config != null) {
                // Defaults are set before fetching so that getters called before a fetch completes
                // still return the XML values instead of empty ones.
                config!!.setDefaults(R.xml.remote_config_defaults)
            }
            if (config != null) {
                val task = config!!.fetch(if (isTestVersion) 0L else INTERVAL)
                if (task != null) {
                    task.addOnCompleteListener(object : OnCompleteListener<Void> {
                        override fun onComplete(task: Task<Void>) {
                            if (task.isSuccessful) {
                                if (config != null) {
                                    // Fetched values become visible to the getters only after
                                    // activation, and only on a successful fetch; a failed fetch
                                    // leaves the defaults or the previously activated values in
                                    // place.
                                    config!!.activateFetched()
                                }
                            }
                        }
                    })
                }
            }
        }
        return config
    }

    /**
     * Returns "" when no config is available; each lookup is logged with its key and value.
     */
    fun getString(key: String):String {
        val config = getConfig()
        val s = config?.getString(key) ?: ""
        Logger.d("RemoteConfig", "getString: $key->$s")
        return s
    }

    /**
     * Returns false when no config is available.
     */
    fun getBoolean(key: String): Boolean {
        val config = getConfig()
        return config?.getBoolean(key) ?: false
    }

    /**
     * Reads the value as a Long and narrows it with toInt(), which keeps only the low 32 bits: a
     * stored 4294967297 comes back as 1.
     */
    fun getInt(key: String):Int {
        val config = getConfig()
        val i = if (config != null) config.getLong(key) else 0L
        Logger.d("RemoteConfig", "getInt: $key->$i")
        return i.toInt()
    }

    /**
     * Same lookup as getInt but returns the full Long without narrowing; 0 when no config is
     * available.
     */
    fun getLong(key: String):Long {
        val config = getConfig()
        val l = if (config != null) config.getLong(key) else 0L
        Logger.d("RemoteConfig", "getLong: $key->$l")
        return l
    }
}
