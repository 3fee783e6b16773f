/*
 * Shows a dialog about insufficient points. The negative button calls startEarnPoints and the
 * positive button calls goPremium.
 */
package com.fendano.hot.monetization

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.futech.vpn.R

class MonetisationHelper {
	companion object
	{
		fun insufficientPoints(context: Context)
		{
			// This is the androidx AlertDialog, so the context needs an AppCompat theme.
			AlertDialog.Builder(context)
				.setTitle(R.string.title_insufficient_points)
				.setMessage(R.string.message_insufficient_points)
				.setNegativeButton(R.string.earn_points) { dialog, which ->
					startEarnPoints()
				}
				.setPositiveButton(R.string.go_premium) { dialog, which ->
					goPremium()
				}.show()
		}

		fun startEarnPoints() {

		}

		fun goPremium() {

		}
	}
}
