/*
 * Runs the home screen that starts and stops a Shadowsocks service, shows the connection status,
 * plays ads and lists a grid of sites. In onCreate it binds to the service through
 * ShadowsocksConnection, and the service callbacks all feed changeState. changeState stores the
 * state, updates the status views and, on Connected, runs an ad sequence that ends in onConnected.
 * Both the connect button and the site grid are gated on points, with EarnPointDialog offered when
 * points run out. The binding is released in onDestroy.
 */
package com.fendano.hot.ui

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.crashlytics.android.Crashlytics
import com.futech.vpn.R
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.preference.DataStore
import com.galvinex.solat.AnalysticsHelper
import com.galvinex.solat.ads.AdType
import com.galvinex.solat.general.WebFragment
import com.fendano.hot.browser.HotSites
import com.fendano.hot.browser.Website
import com.fendano.hot.monetization.BaseInterstitialAdActivity
import com.fendano.hot.rewards.EarnPointDialog
import com.fendano.hot.utils.UserBehaviorAnalysis

import galvinex.com.common.Methods
import galvinex.com.common.analysis.RemoteConfig
import galvinex.com.news.ads.BaseAdFragment

import kotlinx.android.synthetic.main.activity_home.*

class Home : BaseInterstitialAdActivity(), ShadowsocksConnection.Callback {

    companion object {
        var stateListener: ((BaseService.State) -> Unit)? = null
        private const val TAG = "ShadowsocksMainActivity"
        /**
         * Request code for the VPN permission screen; toggle also passes it straight to
         * onActivityResult when no permission prompt is needed.
         */
        private const val REQUEST_CONNECT = 1
    }

    lateinit var ubAnalysis: UserBehaviorAnalysis
    // Holds the last state given to changeState; toggle and the site grid read canStop from it to
    // decide whether the service is running.
    internal var state = BaseService.State.Idle
    private val handler = Handler()
    private val connection = ShadowsocksConnection(handler, true)

    // service.state arrives as an int used as an index into State.values(); a RemoteException
    // while reading it falls back to Idle.
    override fun onServiceConnected(service: IShadowsocksService) = changeState(try {
        BaseService.State.values()[service.state]
    } catch (_: RemoteException) {
        BaseService.State.Idle
    })

    override fun onServiceDisconnected() = changeState(BaseService.State.Idle)
    // Disconnecting before connecting again drops the dead binding so a fresh one replaces it.
    override fun onBinderDied() {
        log("onBinderDied")
        connection.disconnect(this)
        connection.connect(this, this)
    }

    // Pushed state changes take the same path as the bind callbacks, so the UI and ad logic run in
    // one place.
    override fun stateChanged(state: BaseService.State, profileName: String?,
                              msg: String?) {
        log("stateChanged")
        changeState(state, msg, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        onContentViewSet()
        ubAnalysis = UserBehaviorAnalysis(this)
        btn_connect.setOnClickListener {
            toggle()
        }

        AnalysticsHelper.report(this, "Test")
        // The status shows idle until the binding completes and onServiceConnected reports the
        // service's real state.
        changeState(BaseService.State.Idle) // reset everything to init state
        connection.connect(this, this)
        initWebsitesData()

        // The interstitial is preloaded here only when this remote flag is on.
        if (RemoteConfig().getBoolean(RemoteConfig.LOAD_AD_BEFORE_VPN_CONNECTED)) {
            loadInterstitialAd()
        }

        // Once the state becomes Connected, changeState swaps this banner for the VPN banner in
        // the same placeholder.
        displayAdBanner(AdType.AD_HOMEPAGE_BANNER)
    }

    override fun onDestroy() {
        super.onDestroy()
        connection.disconnect(this)
    }

    private fun displayAdBanner(type: Int) {
        log("display banner: $type")
        // Using replace keeps one banner fragment in the placeholder, so each call swaps out the
        // previous banner.
        supportFragmentManager.beginTransaction()
                .replace(R.id.ad_place_holder, BaseAdFragment.getInstance(type))
                .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CONNECT) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK comes either from the system VPN permission screen or from toggle's
                // direct call when permission was already granted.
                Core.startService()
            } else {
                Toast.makeText(this, R.string.vpn_permission_denied, Toast.LENGTH_LONG).show()
                Crashlytics.log(Log.ERROR, TAG, "Failed to start VpnService from onActivityResult: $data")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // In test builds the service and the points check are skipped: the state goes to Connecting,
    // then to Connected 1000 ms later, which still runs the full Connected ad path.
    private fun toggleOnTestMode() {
        changeState(BaseService.State.Connecting)
        Handler().postDelayed({
            changeState(BaseService.State.Connected)
        }, 1000)
    }

    private fun toggle() {
        if (Methods.isTestVersion()) {
            toggleOnTestMode()
            return
        }
        // With zero or fewer points, a dialog is shown whose callback calls toggle again, so the
        // points check runs a second time after earning.
        if (preference.getPoints() > 0) {
            AnalysticsHelper.report(this, "doToggle")
            // A running service is stopped; otherwise a start is attempted according to the
            // configured service mode.
            if (state.canStop) {
                log("toggle: stop")
                Core.stopService()
            } else {
                // Only "vpn" mode needs the VpnService permission; any other mode starts the
                // service directly.
                when (DataStore.serviceMode) {
                    "vpn" -> {
                        ubAnalysis.log("bindService")
                        // prepare returns null when permission is already held, so both branches
                        // end in onActivityResult with RESULT_OK and then Core.startService.
                        val intent = VpnService.prepare(this)
                        if (intent != null) {
                            log("toggle: startActivityForResult")
                            startActivityForResult(intent, REQUEST_CONNECT)
                        } else {
                            log("toggle: onActivityResult")
                            onActivityResult(REQUEST_CONNECT, Activity.RESULT_OK, null)
                        }
                    }
                    else -> {
                        log("toggle: start service")
                        ubAnalysis.log("startService")
                        Core.startService()
                    }
                }
            }
        } else {
            EarnPointDialog(this, "Home").setPointsEarnedCallback {
                toggle()
            }.show()
        }

    }

    // Last step of the Connected ad sequence; the Connected status text is set only here, not in
    // changeState's else branch.
    internal fun onConnected() {
        log("connected")
        spin_kit.visibility = View.GONE
        background_button_connected.visibility = View.VISIBLE
        displayState(BaseService.State.Connected)
    }

    private fun onConnecting() {
        log("connecting")
        background_button_connected.visibility = View.INVISIBLE
        spin_kit.visibility = View.VISIBLE
    }

    private fun changeState(state: BaseService.State, msg: String? = null, animate: Boolean = false) {
        AnalysticsHelper.report(this, "ChangeState", state.toString())
        // Moving to Stopping from Idle or Stopped is reported as an error, but the state is still
        // applied.
        if (state == BaseService.State.Stopping && (this.state == BaseService.State.Idle || this.state == BaseService.State.Stopped)) {
            log("oh that's weird")
            AnalysticsHelper.report(this, "StatusError")
        }
        this.state = state
        log("changeState: $state")

        if (state == BaseService.State.Connecting) {
            onConnecting()
        }
        if (state == BaseService.State.Connected) {
            log("state changed to connected, load ads")
            displayAdBanner(AdType.AD_HOMEPAGE_BANNER_VPN)
            val shouldLoadAfterConnectedAd = RemoteConfig().getBoolean(RemoteConfig.LOAD_AD_AFTER_VPN_CONNECTED)
            val forceShowBeforeAd = RemoteConfig().getBoolean(RemoteConfig.FORCE_SHOW_BEFORE_AD)
            log("should display after connected ad? -> $shouldLoadAfterConnectedAd, $forceShowBeforeAd")

            // The flags choose among three cases: with after-connect off, the plain interstitial
            // is shown and then onConnected runs; with both flags on, the plain interstitial comes
            // first and then the after-connect ad; with only after-connect on, the after-connect
            // ad is requested directly.
            if (shouldLoadAfterConnectedAd) {
                // With both flags on, the plain interstitial is shown first and the after-connect
                // ad is requested from its callback.
                if (forceShowBeforeAd) {
                    displayAd {
                        loadAndDisplayAfterConnectionAd(state)
                    }
                } else {
                    loadAndDisplayAfterConnectionAd(state)
                }
            } else {
                displayAd {
                    onConnected()
                }
            }

        } else {
            displayState(state)
        }

    }

    // If the VPN interstitial loads, onConnected follows. If it fails, the plain interstitial is
    // tried, and onConnected still runs in either case.
    private fun loadAndDisplayAfterConnectionAd(state: BaseService.State) {
        loadInterstitialAd(AdType.AD_UNIVERSAL_INTERSTITIAL_VPN, true) { loaded ->
            if (loaded) {
                onConnected()
            } else {
                displayAd {
                    onConnected()
                }
            }
        }
    }

    // Idle and any state not listed here show the idle string.
    private fun displayState(state: BaseService.State) {
        status_text.text = getString(
                when (state) {
                    BaseService.State.Connecting -> R.string.connecting
                    BaseService.State.Connected -> R.string.connected
                    BaseService.State.Stopped -> R.string.stopped
                    BaseService.State.Stopping -> R.string.stopping
                    else -> R.string.idle
                })
    }


    private fun initWebsitesData() {
        // The site grid has four columns.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        val sites = HotSites.getSites(this)
        recyclerView.adapter = object : BaseQuickAdapter<Website, BaseViewHolder>(R.layout.item_website, sites) {
            override fun convert(helper: BaseViewHolder, item: Website) {
                helper.setText(R.id.website_button, item.name)
            }
        }
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // position indexes the same sites list handed to the adapter, so the clicked cell
                // and the site stay in step.
                val website = sites[position]
                ubAnalysis.log(website.name)
                AnalysticsHelper.report(this@Home, "Referrer", "visit", website.name)
                // Points are consumed before the ad is tried, so a click that opens a site always
                // costs points.
                if (checkPoints()) {
                    consumePoints()
                    log("try display ad on item clicked")
                    // The site opens whether or not the ad was shown. When no ad was shown and the
                    // after-connect flag is on, the VPN interstitial is also loaded for later.
                    displayAd { loaded ->
                        if (!loaded) {
                            log("ad not displayed")
                            if (RemoteConfig().getBoolean(RemoteConfig.LOAD_AD_AFTER_VPN_CONNECTED)) {
                                log("load interstitial ad")
                                loadInterstitialAd(AdType.AD_UNIVERSAL_INTERSTITIAL_VPN, false)
                            } else {
                                log("do not load interstitial ad")
                            }
                            WebFragment.start(this@Home, website.url)

                        } else {
                            log("ad displayed")
                            WebFragment.start(this@Home, website.url)
                        }
                    }
                } else {
                    // With insufficient points, a running service is stopped before the dialog
                    // appears. After points are earned, they are consumed and the site opens
                    // without an ad.
                    if (state.canStop) {
                        Core.stopService()
                    }
                    EarnPointDialog(this@Home, "Insufficient").setPointsEarnedCallback {
                        consumePoints()
                        WebFragment.start(this@Home, website.url)
                    }.show()
                }
            }

        })

    }

    // While isAdDisplayed is true, the callback gets false at once, so callers keep going instead
    // of waiting on a second ad.
    internal fun displayAd(then: (loaded: Boolean) -> Unit) {
        if (!isAdDisplayed) {
            displayAd(AdType.AD_UNIVERSAL_INTERSTITIAL) {
                then(it)
            }
        } else {
            then(false)
        }
    }

}
