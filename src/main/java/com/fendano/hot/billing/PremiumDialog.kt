/*
 * Shows a purchase dialog with two selectable cards, a single item and a VIP item, fills in live
 * prices from the billing manager, and starts the purchase for whichever card is selected. A VIP
 * discount runs until a deadline kept in shared preferences, and a per-second countdown shows the
 * time left. The shared `selection` field links the card highlight to the pay button. A successful
 * purchase posts a `PremiumChangeEvent` and is passed to the optional callback. A cancelled
 * purchase closes this dialog and opens a second dialog that offers points instead.
 */
package com.fendano.hot.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.text.Html
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import com.futech.vpn.R
import com.galvinex.solat.AnalysticsHelper
import com.pridevik.Logger
import com.fendano.hot.rewards.EarnPointDialog

import common.billing.bill.IBillManager
import common.billing.bill.PremiumChangeEvent
import common.billing.bill.PurchaseItem
import common.billing.bill.PurchaseItemCallback
import common.billing.bill.SkuItem
import common.billing.bill.SkusQueryCallback

import org.greenrobot.eventbus.EventBus

/**
 * Purchase results are forwarded to `callback` when it is non-null. If `callback` also implements
 * the nested `Callback`, it is told when the cancel button is pressed.
 */
class PremiumDialog @SuppressLint("InflateParams")
constructor(val activity: Activity, private val billingManager: IBillManager, val name: String, val callback: PurchaseItemCallback? = null) : Dialog(activity, R.style.MGDialog) {
    /**
     * Holds an epoch-millisecond deadline and stays 0 until `initPromotionEndTime` runs.
     * `isPromotionOver` and the countdown both compare it with `System.currentTimeMillis()`.
     */
    var promotionEndTime: Long = 0
    val bPref: BerrisPreference
    val sp: SharedPreferences

    /**
     * The in-app query fills this map, keyed by SKU id. It stays empty until that asynchronous
     * response arrives.
     */
    var SKUS : HashMap<String, SkuItem> = HashMap()

    /**
     * All three flags are fixed at true. If `displaySinglePurchase` were false, choosing the
     * single card would open the earn-points dialog instead of buying, and the single price would
     * never be filled in.
     */
    val displaySinglePurchase = true
    val displayOriginalPrice = true
    val displayCountDown = true

    /**
     * The order matters. The deadline must exist before `initInApp` runs, because its price
     * callback and pay button call `isPromotionOver`. The layout must be set first, because every
     * `findViewById` depends on it.
     */
    init {
        bPref = BerrisPreference(activity)
        sp = bPref.sp
        initPromotionEndTime()
        setContentView(R.layout.dialog_go_premium)
        setCanceledOnTouchOutside(true)
        AnalysticsHelper.report(context, "Invitations", "start_premium")

        initInApp()
    }

    /**
     * A stored value of 0 means no deadline has been saved, so a new one is written exactly once.
     * Later dialogs, even after a restart, reuse the same deadline, so the promotion never
     * restarts. The added offset is 14,400,000 + 720,000 + 30,000 = 15,150,000 ms.
     */
    private fun initPromotionEndTime() {
        promotionEndTime = sp.getLong("promotion_end_time", 0)
        if (promotionEndTime == 0L) {
            // the promotion runs for 4h 12m 30s from the first display
            promotionEndTime = System.currentTimeMillis() + 4 * 3600 * 1000 + 12 * 60 * 1000 + 30 * 1000
            sp.edit().putLong("promotion_end_time", promotionEndTime).apply()
        }
    }

    /**
     * 0 means the single card and 1 means the multiple card. In the subscription flow the value is
     * also the index into `list`, so it must stay 0 or 1.
     */
    var selection = 1
    /**
     * Sets up the monthly/yearly subscription variant of the same layout. It uses the same card
     * views and pay button that `initInApp` uses.
     */
    private fun initSubscription() {
        val s = findViewById<CardView>(R.id.premium_selection_single)
        val m = findViewById<CardView>(R.id.premium_selection_multiple)
        s.findViewById<TextView>(R.id.purchase_title).setText(R.string.title_subscribe_monthly)
        s.findViewById<TextView>(R.id.purchase_desc).setText(R.string.free_trial_3)
        s.findViewById<TextView>(R.id.purchase_price).setText(R.string.price_subscription_monthly)
        m.findViewById<TextView>(R.id.purchase_title).setText(R.string.title_subscribe_yearly)
        m.findViewById<TextView>(R.id.purchase_desc).setText(R.string.free_trial_3)
        m.findViewById<TextView>(R.id.purchase_price).setText(R.string.price_subscription_yearly)

        val listener = {v: View ->
            selection = if (v.id == R.id.premium_selection_multiple) 1 else 0
            select(selection)
        }
        s.setOnClickListener (listener)
        m.setOnClickListener (listener)

        // Preselects the multiple card, which matches the default `selection` of 1.
        select(1)

        val list = listOf(BillingConstants.SUB_MONTHLY, BillingConstants.SUB_YEARLY)
        // The response arrives asynchronously. Until it does, the cards show the price strings set
        // from resources above.
        billingManager.query(list, BillingConstants.SUBS, object : SkusQueryCallback{
            override fun onSkuDetailsResponse(skuDetailsList: List<SkuItem>?) {
                skuDetailsList?.let {
                    for (skuDetails in skuDetailsList) {
                        val price: String
                        val id : Int
                        // Any SKU that is not the monthly one is treated as yearly, so its price
                        // lands on the multiple card.
                        if (skuDetails.sku == BillingConstants.SUB_MONTHLY) {
                            price = context.getString(R.string.price_subscription_monthly, skuDetails.price)
                            id = R.id.premium_selection_single
                        } else {
                            price = context.getString(R.string.price_subscription_yearly, skuDetails.price)
                            id = R.id.premium_selection_multiple
                        }

                        if(id != 0){
                            findViewById<ViewGroup>(id).findViewById<TextView>(R.id.purchase_price).text = price
                        }
                    }
                }
            }
        })

        //Pay
        findViewById<View>(R.id.btn_go_premium).setOnClickListener { _ ->
            val orderId = if(selection == 0)  "MonthSub" else "YearSub"
            PurchaseAnalystics.log(activity, "start"+orderId)
            // The product bought is `list[selection]`, so `selection` 0 buys monthly and 1 buys
            // yearly.
            billingManager.startPurchase(list[selection], object : PurchaseItemCallback{
                override fun onPurchaseCancelled(it: PurchaseItem?, code: Int) {
                    PurchaseAnalystics.log(activity, "cancel"+orderId)
                    callback?.onPurchaseCancelled(it, code)
                }
                override fun onPurchasesUpdated(it: PurchaseItem?) {
                    PurchaseAnalystics.log(activity, "update"+orderId)
                    callback?.onPurchasesUpdated(it)
                    // The premium change is broadcast before the dialog closes, so subscribers
                    // learn about it even though the dialog is going away.
                    EventBus.getDefault().post(PremiumChangeEvent(true))
                    dismiss()
                }
            })
        }

        // `findViewById` returns null when the layout has no such view. In that case no listener
        // is attached.
        val c = findViewById<View>(com.ss.x.R.id.btn_cancel)
        if (c != null)
            c.setOnClickListener {
                // Because `callback` is a `val`, it is smart-cast here, so `onCancelClicked` can
                // be called without an explicit cast.
                if (callback is Callback) callback.onCancelClicked()
                dismiss()
            }
    }

    /**
     * Builds the one-time-purchase flow. It sets placeholder texts, queries four in-app SKUs, and
     * wires the cards and the pay button.
     */
    private fun initInApp() {
        val s = findViewById<CardView>(R.id.premium_selection_single)
        val m = findViewById<CardView>(R.id.premium_selection_multiple)
        s.findViewById<TextView>(R.id.purchase_title).setText(R.string.title_subscribe_single)
        s.findViewById<TextView>(R.id.purchase_desc).setText(R.string.access_single)
        s.findViewById<TextView>(R.id.purchase_price).setText(R.string.price_inapp_single)
        m.findViewById<TextView>(R.id.purchase_title).setText(R.string.title_subscribe_vip)
        m.findViewById<TextView>(R.id.purchase_desc).setText(R.string.access_vip)
        m.findViewById<TextView>(R.id.purchase_price).setText(R.string.price_inapp_vip)

        // `select` updates both the card colours and `selection`, which the pay button reads
        // later.
        val listener = {v: View -> if (v.id == R.id.premium_selection_multiple) select(1) else select(0) }

        s.setOnClickListener (listener)
        m.setOnClickListener (listener)

        select(1)

        // `INAPP_VIP_DISCOUNT` is queried and stored in `SKUS`, but the `when` below has no branch
        // for it.
        val list = listOf(BillingConstants.INAPP_SINGLE, BillingConstants.INAPP_VIP, BillingConstants.INAPP_VIP_DISCOUNT, BillingConstants.INAPP_VIP_ORIGINAL)

        billingManager.query(list, BillingConstants.INAPP, object : SkusQueryCallback{
            override fun onSkuDetailsResponse(skuDetailsList: List<SkuItem>?) {
                skuDetailsList?.let {
                    for (skuDetails in skuDetailsList) {
                        // The whole response is stored in the map first. Only after that does the
                        // second pass update the views.
                        SKUS[skuDetails.sku] = skuDetails
                    }

                    for (skuDetails in skuDetailsList) {
                        log("sku: " + skuDetails.sku)
                        // Which VIP price is shown depends on whether the promotion has ended at
                        // the moment the response arrives, not when the dialog opened.
                        when(skuDetails.sku){
                            BillingConstants.INAPP_SINGLE -> {
                                if (displaySinglePurchase) {
                                    findViewById<ViewGroup>(R.id.premium_selection_single).findViewById<TextView>(R.id.purchase_price).text = skuDetails.price
                                }
                            }

                            BillingConstants.INAPP_VIP -> {
                                // While the promotion runs, the multiple card shows the VIP price.
                                // Once it has ended, the `INAPP_VIP_ORIGINAL` branch writes its
                                // price there instead.
                                if (!isPromotionOver()) {
                                    findViewById<ViewGroup>(R.id.premium_selection_multiple).findViewById<TextView>(R.id.purchase_price).text = skuDetails.price
                                }
                            }

                            BillingConstants.INAPP_VIP_ORIGINAL -> {
                                val multiple = findViewById<ViewGroup>(R.id.premium_selection_multiple)
                                if (isPromotionOver()) {
                                    multiple.findViewById<TextView>(R.id.purchase_price).text = skuDetails.price
                                    if (displayCountDown) {
                                        val promotion = multiple.findViewById<TextView>(R.id.purchase_price_promotion)
                                        promotion.setText(R.string.promotion_is_over)
                                    }
                                } else {
                                    if (displayOriginalPrice) {
                                        // The original price is inserted into an HTML string
                                        // resource. `Html.fromHtml` renders that markup in the
                                        // separate original-price view.
                                        multiple.findViewById<TextView>(R.id.purchase_price_original).text = Html.fromHtml(context.getString(R.string.promotion_original_price, skuDetails.price))
                                    }
                                    if (displayCountDown) {
                                        // The countdown is started only while the promotion is
                                        // still running.
                                        startPromotionCountDown(multiple.findViewById(R.id.purchase_price_promotion))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        findViewById<View>(R.id.btn_go_premium).setOnClickListener { _ ->
            val orderId = if(selection == 0)  "Single" else "VIP"
            PurchaseAnalystics.log(activity, "start"+orderId)
            // The product id is chosen at click time. If the deadline passes while the dialog is
            // open, the VIP card buys `INAPP_VIP_ORIGINAL`.
            val id = if(selection == 0) {
                BillingConstants.INAPP_SINGLE
            } else if (isPromotionOver()) {
                BillingConstants.INAPP_VIP_ORIGINAL
            } else {
                BillingConstants.INAPP_VIP
            }

            // Wraps the purchase so both branches below can start it. When `startPurchase` returns
            // false, only a failure event is logged.
            val skip : () -> Unit = {
                val res = billingManager.startPurchase(id, object : PurchaseItemCallback {
                    override fun onPurchaseCancelled(it: PurchaseItem?, code: Int) {
                        log("cancelled: $code")
                        PurchaseAnalystics.log(activity, "cancel"+orderId)
                        PurchaseAnalystics.log(activity, "cancelCode", code.toString())
                        displayEarnPointsOnPurchaseCancelled()
                        callback?.onPurchaseCancelled(it, code)
                    }

                    // Both branches pass the item to `onInAppItemPurchased`. Buying the single
                    // item leaves this dialog open, while buying VIP dismisses it.
                    override fun onPurchasesUpdated(it: PurchaseItem) {
                        PurchaseAnalystics.log(activity, "update"+orderId)
                        callback?.onPurchasesUpdated(it)
                        EventBus.getDefault().post(PremiumChangeEvent(true))

                        if (selection == 0) {
                            onInAppItemPurchased(it)
                            displayPromotionDialog()
                        } else {
                            onInAppItemPurchased(it)
                            dismiss()
                        }
                    }
                })

                if (!res) {
                    PurchaseAnalystics.log(activity, "failed"+orderId)
                }
            }

            // Selection 1 always buys. Selection 0 buys only when `displaySinglePurchase` is true;
            // otherwise it opens the earn-points dialog.
            if(selection == 1){
                skip()
            }else if(!displaySinglePurchase){
                earnPoints("goEarnPoints2")
            }else{
                skip()
            }
        }

        val c = findViewById<View>(com.ss.x.R.id.btn_cancel)
        if (c != null) {
            c.setOnClickListener {
                if (callback is Callback) callback.onCancelClicked()
                dismiss()
            }
        }

        // Logs `"display"` joined with the `name` passed to the constructor.
        PurchaseAnalystics.log(activity, "display"+ name)
    }

    /**
     * Logs the given event name, then opens an `EarnPointDialog` with `"Premium"`.
     */
    internal fun earnPoints(event : String){
        PurchaseAnalystics.log(activity, event)
        EarnPointDialog(activity, "Premium").show()
    }

    internal fun displayPromotionDialog(){
    }

    /**
     * The comparison is strict. At exactly the deadline this returns false, while the countdown,
     * which computes 0 remaining, already shows the promotion as over.
     */
    private fun isPromotionOver(): Boolean {
        return promotionEndTime < System.currentTimeMillis()
    }

    @SuppressLint("StringFormatMatches")
    private fun msToTime(ms: Long): String {
        val totalSeconds = (ms / DateUtils.SECOND_IN_MILLIS).toInt()
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds - hours * 3600) / 60
        val seconds = totalSeconds % 60

        return formateNumber(hours) + ":" + formateNumber(minutes) + ":" + formateNumber(seconds)
    }

    /**
     * Values from 0 to 9 get a leading zero. The caller only passes non-negative parts, because
     * the countdown calls `msToTime` only when the remaining time is above 0.
     */
    private fun formateNumber(number: Int): String {
        return if (number >= 10)
            number.toString()
        else
            "0$number"
    }

    @SuppressLint("StringFormatMatches")
    private fun startPromotionCountDown(tv: TextView) {
        val handler = Handler()
        val run = object : Runnable {
            override fun run() {
                val time = promotionEndTime - System.currentTimeMillis()
                if (time > 0) {
                    tv.text = context.getString(R.string.promotion_ends_in, msToTime(time))
                    if (isShowing) {
                        handler.postDelayed(this, 1000)
                    }
                } else {
                    tv.setText(R.string.promotion_is_over)
                }
            }
        }
        run.run()
    }

    /**
     * Each access creates a new builder, so one dialog's settings never carry over to another.
     */
    private val dialogBuilder: AlertDialog.Builder
        get() = AlertDialog.Builder(context, com.ss.x.R.style.Base_Theme_AppCompat_Dialog)

    /**
     * An order id without the expected fixed prefix logs `"invalidOrderId"` and shows an alert.
     * Its positive button opens an email chooser. Any other order id goes on to
     * `displayVIPDialog`.
     */
    internal fun onInAppItemPurchased(it: PurchaseItem){
        val id = it.orderId
        if (!id.startsWith("GPA")){
            PurchaseAnalystics.log(activity, "invalidOrderId")
            dialogBuilder.setTitle(R.string.invalid_id).
                    setMessage(R.string.failed_to_purchase_invalid_id).
                    setPositiveButton(R.string.send_email) { it, _ ->
                        val emailIntent = Intent(Intent.ACTION_SENDTO)
                        emailIntent.type = "text/plain"
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                        emailIntent.putExtra(Intent.EXTRA_TITLE, "Aris Premium Invalid Order Id")
                        emailIntent.data = Uri.parse("mailto:support@premium.example")
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                        // Wrapping the intent in a chooser lets the user pick which mail app
                        // handles the `ACTION_SENDTO` intent.
                        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_email)))
                        it.dismiss()
                    }.show()
        }else{
            displayVIPDialog()
        }
    }

    /**
     * The follow-up dialog is shown before this one is dismissed. Its OK button logs an event and
     * opens the earn-points dialog, then closes itself.
     */
    internal fun displayEarnPointsOnPurchaseCancelled(){
        PurchaseAnalystics.log(activity, "displayEarnPointsOnPurchaseCancelled")
        val dialog = Dialog(context, R.style.MGDialog)
        dialog.setContentView(R.layout.dialog_go_invite_friend_on_purchase_failure)
        dialog.show()
        dialog.findViewById<View>(com.ss.x.R.id.btn_ok).setOnClickListener {
            earnPoints("earnPointsWhenFailed")
            dialog.dismiss()
        }
        dismiss()
    }

    private fun displayVIPDialog(){
        PurchaseAnalystics.log(activity, "displayVIPDialog")
    }

    /**
     * Returns `this`, so the caller can chain it with `setPremiumButton` before calling `show()`.
     */
    fun setPremiumTitle(id : Int) : PremiumDialog {
        findViewById<TextView>(R.id.go_premium_title).setText(id)
        return this
    }

    fun setPremiumButton(id : Int) : PremiumDialog {
        findViewById<TextView>(R.id.btn_go_premium).setText(id)
        return this
    }

    internal fun log(msg: String) {
        Logger.d("PremiumDialog", msg)
    }

    /**
     * Any value other than 0 highlights the multiple card. Either way, `i` is stored in
     * `selection` unchanged.
     */
    private fun select(i: Int) {
        val s = findViewById<CardView>(R.id.premium_selection_single)
        val m = findViewById<CardView>(R.id.premium_selection_multiple)
        if (i == 0) {
            s.setCardBackgroundColor(context.resources.getColor(R.color.blue))
            m.setCardBackgroundColor(context.resources.getColor(R.color.backgroundDialog))
        } else {
            s.setCardBackgroundColor(context.resources.getColor(R.color.backgroundDialog))
            m.setCardBackgroundColor(context.resources.getColor(R.color.blue))
        }
        selection = i
    }

    /**
     * View `a` fades out and slides right by its own width, while `b` is made visible and slides
     * in from the right. Views that have not been laid out yet have width 0, so they only fade.
     */
    private fun animate(a : View, b : View){
        a.animate()
                .setDuration(200)
                .alpha(0f)
                .setInterpolator(DecelerateInterpolator())
                .translationX(a.width.toFloat())
                .start()

        b.alpha = 0f
        b.translationX = b.width.toFloat()
        b.visibility = View.VISIBLE
        b.animate()
                .setDuration(200)
                .alpha(1f)
                .setInterpolator(DecelerateInterpolator())
                .translationX(0f)
                .start()
    }

    /**
     * Extends `PurchaseItemCallback`, so one object passed as `callback` receives both the
     * purchase results and cancel-button clicks.
     */
    interface Callback: PurchaseItemCallback {
        fun onCancelClicked()
    }
}
