package com.fendano.hot.utils

import android.content.Context
import android.content.SharedPreferences
import com.galvinex.solat.AnalysticsHelper

/**
 * Reports at most five behaviour messages per install, numbered Index0 to Index4, and keeps the
 * count in its own preferences file.
 */
class UserBehaviorAnalysis(val context: Context) {

    val sp: SharedPreferences = context.getSharedPreferences("user_behavior", Context.MODE_PRIVATE)

    val TAG = "UserBehaviors"

    fun log(msg: String) {
        var index = sp.getInt("index", 0)
        // Once the stored index reaches 5, further calls do nothing.
        if (index < 5) {
            AnalysticsHelper.report(context, TAG, "Index$index", msg)
            sp.edit().putInt("index", ++index).apply()
        }
    }

}
