/*
 * Declares one call that shows a dialog from an Activity, taking an optional Runnable.
 */
package com.galvinex.solat.ads

import android.app.Activity

interface IPremiumDialog {
    fun showDialogAnd(context : Activity, runnable : Runnable?)
}
