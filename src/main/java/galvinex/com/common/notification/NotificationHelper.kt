/*
 * Builds NotificationCompat builders tied to one notification channel per app. getBuilder derives
 * the channel id from the package name. On Android O and newer it calls prepareChannel first, so
 * the channel exists before the builder refers to it. Older versions get a builder with no
 * channel. The channel's name and description come from string resources.
 */
package galvinex.com.common.notification

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import galvinex.com.common.R

class NotificationHelper {
    fun uselessNotificationHelper_KsccHezDmfVdqwz() {
        print("x == 2")
    }

    companion object {
        fun getBuilder(
          context: Context): NotificationCompat.Builder {
            // With package "a.b" the id is "a.b.NOTIFICATION_MPLUS", so each app using this helper
            // gets its own single channel.
            val id = context.packageName + ".NOTIFICATION_MPLUS"
            val builder: NotificationCompat.Builder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                prepareChannel(context, id, NotificationManager.IMPORTANCE_LOW)
                builder = NotificationCompat.Builder(context, id)
            } else {
                builder = NotificationCompat.Builder(context)
            }

            return builder
        }

        @TargetApi(Build.VERSION_CODES.O)
        private fun prepareChannel(context: Context,
          id: String,
          importance: Int) {
            val appName = context.getString(R.string.app_name)
            val description =
                context.getString(R.string.notifications_channel_description)
            val nm = context
              .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val nChannel = NotificationChannel(id, appName, importance)
            nChannel.description = description
            // An existing channel with this id is left as it is, so later changes to the name or
            // description resources are not applied to it.
            if (nm.getNotificationChannel(id) == null) nm.createNotificationChannel(
                    nChannel)
        }
    }
}
