/*
 * Shows a dialog where the user can earn points by watching a rewarded video ad, or buy the
 * premium in-app item instead. The constructor reads the stored point total and last-watch time,
 * wires the three buttons and draws the total. Earning runs in this order: load the ad, show it
 * once loaded, credit points in onRewarded, then animate the counter after the ad closes. If a
 * callback was registered, the dialog then dismisses itself and runs it. New point totals go out
 * as PointChangeEvent, and a finished purchase as PremiumChangeEvent, over the default EventBus.
 */
package com.fendano.hot.rewards

import android.app.Activity
import android.app.Dialog
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.futech.vpn.R
import com.pridevik.Logger
import com.fendano.hot.billing.BerrisPreference
import com.fendano.hot.billing.BillManagerWrap
import com.fendano.hot.billing.BillingConstants
import com.fendano.hot.billing.PurchaseAnalystics
import common.billing.bill.PremiumChangeEvent
import common.billing.bill.PurchaseItem
import common.billing.bill.PurchaseItemCallback
import common.billing.bill.ReadyCallback
import galvinex.com.common.analysis.RemoteConfig
import galvinex.com.news.ads.AdmobRewardedAd
import galvinex.com.news.ads.RewardedAdListener
import org.greenrobot.eventbus.EventBus

class EarnPointDialog(val activity: Activity, val from: String) : Dialog(activity, R.style.MGDialog) {
    /**
     * Runs after the earned-points animation finishes, but only once setPointsEarnedCallback has
     * set hasCallback.
     */
    private var pointsEarnedCallback: () -> Unit = {}
    private var hasCallback: Boolean = false
    /**
     * Cooldown between videos, in minutes, checked against the time since lastRewardVideoWatchedMs
     * before another ad is loaded.
     */
    private var minsToRewardVideo: Int = 0
    /**
     * Released through onDestroy whenever the dialog stops.
     */
    val rewardedAd = AdmobRewardedAd()
    private val preference: BerrisPreference = BerrisPreference(activity)
    private var points: Int = 0
    /**
     * Starts from the stored watch time and is overwritten in memory when a reward arrives, so it
     * gates the next click.
     */
    var lastRewardVideoWatchedMs: Long = 0

    init {
        points = preference.getPoints()
        lastRewardVideoWatchedMs = preference.getLastRewardVideoWatchTime()
        EarnPointsAnalysis.log(activity, "from", from)
        EarnPointsAnalysis.log(activity, "start")
        setContentView(R.layout.dialog_insufficient_points)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        findViewById<View>(R.id.btn_earn_points).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // While the cooldown runs, the click does nothing and shows nothing; for example,
                // a minsToRewardVideo of 5 needs 300000 ms to have passed.
                val time = System.currentTimeMillis() - lastRewardVideoWatchedMs
                val mils = minsToRewardVideo * DateUtils.MINUTE_IN_MILLIS
                if (time >= mils) {
                    loadRewardVideo()
                }
            }
        })

        findViewById<View>(R.id.btn_go_premium).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startForwardPremium()
            }
        })

        findViewById<View>(com.ss.x.R.id.btn_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })

        // Must come after setContentView, because it looks up views in the inflated layout.
        refreshPoints(points)
    }

    private fun startForwardPremium() {
        EarnPointsAnalysis.log(activity, "GoPremium")
        // Each click makes a new billing wrapper, and the purchase starts only when its ready
        // callback fires.
        val billingManager = BillManagerWrap(activity)
        billingManager.init(activity, null, object : ReadyCallback {
            override fun ready(runnable: Runnable?) {
                startPurchase(billingManager)
            }
        })
    }

    internal fun startPurchase(billingManager: BillManagerWrap) {
        // A false status means the purchase flow did not start; the code only logs it.
        val status = billingManager.startPurchase(BillingConstants.INAPP_VIP, object : PurchaseItemCallback {
            override fun onPurchaseCancelled(purchase: PurchaseItem?, code: Int) {
                log("cancelled: " + code)
                PurchaseAnalystics.log(activity, "cancel")
                PurchaseAnalystics.log(activity, "cancelCode", code.toString())
            }

            override fun onPurchasesUpdated(purchase: PurchaseItem) {
                PurchaseAnalystics.log(activity, "succeed")
                // Other screens learn about premium through this event, and then the dialog
                // closes.
                EventBus.getDefault().post(PremiumChangeEvent(true))
                dismiss()
            }
        })

        if (!status) {
            PurchaseAnalystics.log(activity, "failed")
        }
    }

    /**
     * Returns this so the call can be chained after the constructor; registering also makes the
     * dialog dismiss itself after the points animation.
     */
    fun setPointsEarnedCallback(callback: () -> Unit): EarnPointDialog {
        hasCallback = true
        pointsEarnedCallback = callback
        return this
    }

    private fun msToTime(ms: Long): String {
        val secs = (ms / DateUtils.SECOND_IN_MILLIS).toInt()
        val hour = secs / 3600
        val minute = (secs - 3600 * hour) / 60
        val second = secs % 60
        return formateNumber(hour) + ":" + formateNumber(minute) + ":" + formateNumber(second)
    }

    private fun formateNumber(n: Int): String {
        return if (n >= 10) n.toString() else "0" + n
    }

    private fun loadRewardVideo() {
        EarnPointsAnalysis.log(activity, "loadVideo")
        // Keeps the button disabled so no repeat loads start until resumeButtonStatus runs on load
        // or on failure.
        findViewById<View>(R.id.btn_earn_points).isEnabled = false
        findViewById<View>(R.id.progress_earn_point).visibility = View.VISIBLE

        var adId = RemoteConfig().getString(RemoteConfig.AD_ID_REWARDED)
        log("loading..." + adId)

        // Fall back to the bundled ad unit id when remote config has none
        rewardedAd.load(activity, if (adId.isEmpty()) context.getString(R.string.admob_reward_ad_id) else adId,
            object : RewardedAdListener {
                // Set in onRewarded and cleared on close, so the counter animation plays once,
                // after the ad is gone.
                var hasReward = false

                override fun onRewardedVideoAdLoaded() {
                    log("onRewardedVideoAdLoaded")
                    resumeButtonStatus()
                    EarnPointsAnalysis.log(activity, "showVideo")
                    // The ad is shown as soon as it loads; nothing keeps a loaded ad for a later
                    // click.
                    rewardedAd.show()
                }

                override fun onRewardedVideoAdOpened() {
                    log("onRewardedVideoAdOpened")
                }

                override fun onRewardedVideoStarted() {
                    log("onRewardedVideoStarted")
                }

                override fun onRewardedVideoAdClosed() {
                    log("onRewardedVideoAdClosed")
                    if (hasReward) {
                        hasReward = false
                        animateRefreshPoints()
                    }
                }

                override fun onRewarded(amount: Int) {
                    EarnPointsAnalysis.log(activity, "getRewards")
                    lastRewardVideoWatchedMs = System.currentTimeMillis()
                    log("onRewarded:" + amount)
                    hasReward = true
                    // Credits the fixed BillingConstants.REWARD_AMOUNT, while the amount passed in
                    // is only logged; addPoints returns the new total, which is broadcast and
                    // drawn.
                    points = preference.addPoints(BillingConstants.REWARD_AMOUNT)
                    EventBus.getDefault().post(PointChangeEvent(points))
                    refreshPoints(points)
                }

                override fun onRewardedVideoAdLeftApplication() {
                    log("onRewardedVideoAdLeftApplication")
                }

                override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                    log("onRewardedVideoAdFailedToLoad:" + errorCode)
                    EarnPointsAnalysis.log(activity, "loadAdFailed")
                    // Re-enables the button before the toast so the user can try again.
                    resumeButtonStatus()
                    Toast.makeText(context, R.string.fail_to_load_video, Toast.LENGTH_LONG).show()
                }

                override fun onRewardedVideoCompleted() {
                    log("onRewardedVideoCompleted")
                }

            })
    }

    private fun resumeButtonStatus() {
        findViewById<View>(R.id.btn_earn_points).isEnabled = true
        findViewById<View>(R.id.progress_earn_point).visibility = View.GONE
    }

    /**
     * Picks the text by balance: 0 or less shows the insufficient-points title and message, and
     * any positive total shows the earn-more text.
     */
    private fun refreshPoints(points: Int) {
        findViewById<com.fendano.hot.views.NumberView>(R.id.text_point).setNumberText(points)

        if (points > 0) {
            findViewById<TextView>(R.id.earn_points_title).setText(R.string.earn_points)
            findViewById<TextView>(R.id.earn_points_content).setText(R.string.message_earn_points)
        } else {
            findViewById<TextView>(R.id.earn_points_title).setText(R.string.title_insufficient_points)
            findViewById<TextView>(R.id.earn_points_content).setText(R.string.message_insufficient_points)
        }
    }

    private fun animateRefreshPoints() {
        findViewById<com.fendano.hot.views.NumberView>(R.id.text_point).play(object :
            com.fendano.hot.views.NumberView.AnimationFinishCallback {
            override fun onAnimationFinished() {
                // With no registered callback, the dialog stays open after the animation.
                if (hasCallback) {
                    dismiss()
                    pointsEarnedCallback.invoke()
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()
        log("onStop")
        // Releases the ad each time the dialog stops, which includes after dismiss.
        rewardedAd.onDestroy(context)
    }

    private fun log(msg: String) {
        Logger.d("EarnPointDialog", msg)
    }
}
