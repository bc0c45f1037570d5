/*
 * Checks that a push message handed to NotificationService ends up as exactly one posted
 * notification. The test boots the app, creates the service through Robolectric, passes it a
 * RemoteMessage built from a raw Bundle, then reads back what the shadow NotificationManager
 * recorded. Koin is stopped after each test so the next boot starts with an empty global context.
 */
package com.facebook.kikrules.services

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.facebook.kikrules.Device
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun pushMessageIsShownAsNotification() {
        Device.boot()
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        // The keys use the prefix RemoteMessage reads for its notification part, so title and body
        // arrive as notification fields, not as data.
        val payload = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Road closed")
            putString("gcm.n.body", "Take the next exit")
        }

        service.onMessageReceived(RemoteMessage(payload))

        val manager = service.getSystemService(NotificationManager::class.java)!!
        // single() fails the test if the service posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Road closed", notification.extras.getString(Notification.EXTRA_TITLE))
        // The body is read from the big-text extra rather than EXTRA_TEXT, so the notification
        // must carry its body in an expanded big-text style.
        assertEquals("Take the next exit", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        // A null here means the notification names a channel that was never created.
        assertNotNull(manager.getNotificationChannel(notification.channelId))
    }
}
