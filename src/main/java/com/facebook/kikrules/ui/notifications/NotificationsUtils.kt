/*
 * Keeps a service in the foreground with an ongoing notification, and later replaces its content
 * with a custom layout for the current track. startForeground must run first, because it creates
 * the channel on Android O and later, builds the shared builder and posts it under ID.
 * updateNotification and update reuse that lateinit builder, so calling them earlier throws. Every
 * post uses the same ID, so each one replaces the current notification instead of adding a new
 * one.
 */
package com.facebook.kikrules.ui.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.facebook.kikrules.R
import com.facebook.kikrules.data.models.Track
import com.facebook.kikrules.extensions.subscribeOnDefaultThread
import com.facebook.kikrules.ui.splash.SplashActivity
import com.facebook.kikrules.utils.MediaMetadataUtils

const val CHANNEL = "car_player_channel"
private const val ID = 1982
private const val REQUEST_CODE = 200

/**
 * Manages the playback notification and shows the current track.
 */
class NotificationsUtils(private val service: Service) {

    private val notificationManager by lazy {
        service.getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Assigned only in startForeground, and reused by every later update.
     */
    private lateinit var builder: NotificationCompat.Builder

    fun startForeground() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created at high importance but with lights and vibration turned off.
            val channel = NotificationChannel(CHANNEL, service.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            channel.enableLights(false)
            channel.enableVibration(false)

            notificationManager.createNotificationChannel(channel)
        }

        // The priority starts at MIN and update raises it to LOW. setOnlyAlertOnce stops repeated
        // posts from alerting again.
        builder = NotificationCompat.Builder(service, CHANNEL)
            .setContentTitle("Car player is running in background")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setOnlyAlertOnce(true)
            .setOngoing(true)


        val intent = Intent(service, SplashActivity::class.java)

        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with the same request code and
        // refreshes its intent. Tapping the notification opens SplashActivity.
        builder.setContentIntent(PendingIntent.getActivity(service, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT))

        service.startForeground(ID, builder.build())
    }

    fun updateNotification(track: Track) {
        // Get the layout to use in the custom notification
        val notificationLayout = RemoteViews(service.packageName, R.layout.notification_control)
        notificationLayout.setTextViewText(R.id.title, track.title)
        notificationLayout.setTextViewText(R.id.artist, track.artist)
        // The notification is posted only after the cover load ends. On success it includes the
        // bitmap, and on error it shows text only.
        MediaMetadataUtils.getEmbeddedPicture(service, track.path, 92).subscribeOnDefaultThread({bitmap ->
            notificationLayout.setImageViewBitmap(R.id.cover, bitmap)
            update(notificationLayout)
        }, {
            update(notificationLayout)
        })
    }

    /**
     * Updates and re-posts the builder shared with startForeground, and returns the builder for
     * chaining.
     */
    private fun update(notificationLayout: RemoteViews) : NotificationCompat.Builder {
        builder.setCustomContentView(notificationLayout)
        builder.priority = NotificationCompat.PRIORITY_LOW
        notificationManager.notify(ID, builder.build())
        return builder
    }
}
