package com.galvinex.solat.parytime.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateUtils
import com.galvinex.solat.ads.AdType
import com.galvinex.solat.common.BaseActivity
import galvinex.com.common.analysis.RemoteConfig
import galvinex.com.news.ads.AbsInterstitialAd
import galvinex.com.news.ads.ie.IEInterstitialAdsAgent

/**
 * Popup started by an alarm: it loads the X interstitial, shows it, and finishes when the ad
 * closes, cannot be shown or fails to load. Reports go through XAnalysis under the alarm's `from`.
 */
class XActivity : BaseActivity() {

    companion object {
        /** GeneralStorage boolean: the install came from a Facebook campaign. */
        const val KEY_FROM_FB = "x_from_fb"
        const val EXTRA_FROM = "from"

        /** Sets the alarm XAD_GAP_MINUTE minutes (remote config) from now. */
        fun setAlarm(context: Context, from: String) {
            // Minutes times MINUTE_IN_MILLIS: a gap of 30 gives 1,800,000 ms.
            setAlarm(context, RemoteConfig().getInt(RemoteConfig.XAD_GAP_MINUTE) * DateUtils.MINUTE_IN_MILLIS, from)
        }

        fun setAlarm(context: Context, delayMs: Long, from: String) {
            val intent = Intent(context, XActivity::class.java)
                .putExtra(EXTRA_FROM, from)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Same activity and request code 0 give an equal PendingIntent, so a new alarm
            // replaces the pending one, and FLAG_UPDATE_CURRENT puts the newest `from` into it.
            val pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // ELAPSED_REALTIME counts from boot, so wall-clock changes do not move the alarm; it
            // does not wake the device and fires at the next wake.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayMs, pending)
            XAnalysis.report(context, "setAlarm", from)
        }
    }

    private lateinit var from: String
    private val agent = IEInterstitialAdsAgent()
    private var displayed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes "", so reports always get a string.
        from = intent.getStringExtra(EXTRA_FROM) ?: ""
        XAnalysis.logTrigger(this, from)
        agent.init(this, AdType.AD_INTERSTITIAL_X)
        XAnalysis.logLoad(this, from)
        agent.loadAd(object : AbsInterstitialAd.AbsInterstitialAdListener {
            override fun onInterstitialAdError(msg: String) {
                XAnalysis.logError(this@XActivity, from, msg)
                finish()
            }

            override fun onInterstitialAdLoaded(ad: AbsInterstitialAd) {
                // A load that lands after the popup was closed is neither reported nor shown.
                if (isFinishing || isDestroyed) return
                XAnalysis.logSucceed(this@XActivity, from)
                show()
            }
        })
    }

    private fun show() {
        XAnalysis.logCallShowMethod(this, from)
        // Shown through the chain agent, so it knows the ad was displayed and does not cache it.
        val shown = agent.show(object : AbsInterstitialAd.AbsInterstitialEventListener {
            override fun onInterstitialAdClicked(ad: AbsInterstitialAd) {
                XAnalysis.logClick(this@XActivity, from)
            }

            override fun onInterstitialAdClosed() {
                finish()
            }

            override fun onInterstitialAdShow(ad: AbsInterstitialAd) {
                displayed = true
                XAnalysis.logDisplay(this@XActivity, from)
            }
        })
        // With no ad shown, the popup finishes rather than stay empty.
        if (!shown) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reported when onInterstitialAdShow never fired: a load error, an unshowable ad or an
        // early close.
        if (!displayed) {
            XAnalysis.logDestroyBeforeDisplay(this, from)
        }
        agent.destroy()
    }
}
