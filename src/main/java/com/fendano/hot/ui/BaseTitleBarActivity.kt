/*
 * Keeps a title-bar points label in sync with stored points. onCreate registers with the default
 * EventBus and sets up the preference and billing objects, and onDestroy unregisters. Subclasses
 * call onContentViewSet once their layout holds the title-bar views. Later counts arrive as
 * PointChangeEvent posts, such as the one consumePoints sends.
 */
package com.fendano.hot.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.github.shadowsocks.R
import com.galvinex.solat.common.BaseActivity
import com.fendano.hot.billing.BerrisPreference
import com.fendano.hot.billing.BillManagerWrap
import com.fendano.hot.rewards.EarnPointDialog
import com.fendano.hot.rewards.PointChangeEvent
import common.AppThemeHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class BaseTitleBarActivity : BaseActivity() {

    lateinit var preference: BerrisPreference
    lateinit var billingManager: BillManagerWrap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration is required for onPointsChanged to receive events, and onDestroy undoes it.
        EventBus.getDefault().register(this)

        AppThemeHelper.immerseDark(this)

        preference = BerrisPreference(this)

        billingManager = BillManagerWrap(this)

        billingManager.init(this)


    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    // Shows the current points in the title bar and opens the earn-points dialog on tap.
    fun onContentViewSet() {
        displayPoints(preference.getPoints())

        findViewById<LinearLayout>(R.id.title_bar_points).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EarnPointDialog(this@BaseTitleBarActivity, "PointsClick").show()
            }
        })
    }

    /**
     * Runs for every PointChangeEvent posted while this activity is registered, including its own
     * consumePoints post.
     */
    @Subscribe
    public fun onPointsChanged(event: PointChangeEvent) {
        displayPoints(event.pts)
    }

    /**
     * The layout must contain title_bar_points_tv for this lookup to succeed.
     */
    fun displayPoints(pts: Int) {
        val view = findViewById<TextView>(R.id.title_bar_points_tv)
        view.text = pts.toString()
    }

    fun consumePoints() {
        // The count left after consuming is broadcast so every registered activity updates its
        // label.
        val pts = preference.consumePoints()
        EventBus.getDefault().post(PointChangeEvent(pts))
    }

    /**
     * Only a stored count above zero gives true.
     */
    fun checkPoints():Boolean{
        return if(preference.getPoints()>0){
            return true
        }else{
            false
        }
    }
}
