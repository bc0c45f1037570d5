/*
 * Turns each incoming Firebase message into a local notification. On Android O and later it first
 * creates a notification channel whose id is the package name and whose name is the app label. It
 * then builds a big-text notification on that channel and posts it.
 */
package com.facebook.kikrules.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.facebook.kikrules.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class NotificationService: FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // A message with no notification payload still posts a notification, with an empty title
        // and body.
        showNotification(message.notification?.title ?: "", message.notification?.body ?: "")
    }

    private fun showNotification(title: String, body: String) {
        // Channels exist only from O on; creating one that already exists again is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = applicationInfo.loadLabel(packageManager).toString()
            val notificationChannel =
                NotificationChannel(packageName, name, NotificationManager.IMPORTANCE_DEFAULT)
                    .also {
                        it.enableLights(false)
                        it.enableVibration(true)
                        it.setShowBadge(false)
                    }

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // On O and later the channel's settings decide the sound, so this only takes effect on
        // older versions.
        var soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        with(
            NotificationCompat.Builder(
                this,
                "car_player_channel"
            ).run {
                setStyle(NotificationCompat.BigTextStyle().bigText(body))
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                setSound(soundUri)
                setSmallIcon(R.mipmap.ic_launcher)
                // Replaces the id given to the builder, so the notification goes to the channel
                // created above.
                setChannelId(packageName)
                setContentTitle(title)
                build()

            }
        ) {
            // The id comes from the current time truncated to Int, so each new notification gets
            // its own id instead of replacing the previous one.
            NotificationManagerCompat.from(this@NotificationService).notify(System.currentTimeMillis().toInt(), this)
        }
    }
}
