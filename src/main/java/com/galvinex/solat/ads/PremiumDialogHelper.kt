package com.galvinex.solat.ads

import android.app.Activity

class PremiumDialogHelper {

    fun uselessPremiumDialogHelper_FbiTmvQveqjzDgrxl() {
    }

    companion object {
        /** Loads the billing dialog by class name so this module has no compile-time dependency on it. */
        fun showDialogAnd(context: Activity, runnable: Runnable?) {
            try {
                // Any failure here, including a missing class or a failed cast, is caught below
                // and the dialog is silently skipped.
                val dialog = Class.forName("galvinex.com.mplus.billing.BillingDialog").newInstance() as IPremiumDialog
                dialog.showDialogAnd(context, runnable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
