/*
 * Covers both ways SplashActivity can go on audio permission. When permission is granted, the
 * library is synced and the test waits for the activity to start MainActivity and finish itself.
 * It then checks that the DAO holds the one song on the device. When permission is refused, the
 * test answers the recorded request itself and checks the shown message and hidden progress. It
 * also checks that tapping the message makes a new request.
 */
package com.facebook.kikrules.ui.splash

import android.content.pm.PackageManager
import android.view.View
import com.facebook.kikrules.Device
import com.facebook.kikrules.R
import com.facebook.kikrules.data.database.SongsDao
import com.facebook.kikrules.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun grantedPermissionSyncsTheLibraryAndOpensMain() {
        Device.boot()
        Device.addSong("one.mp3", title = "One", artist = "Band", album = "First")

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The start of MainActivity is awaited because it follows the sync, which runs off the
        // calling thread.
        Device.idleUntil { shadowOf(splash).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
        val songs = runBlocking { GlobalContext.get().get<SongsDao>().getAllSongs() }
        assertEquals(listOf("One"), songs.map { it.title })
    }

    @Test
    fun refusedPermissionSaysSoAndAsksAgainOnTap() {
        // With audio permission withheld, the splash requests it, and Robolectric records the
        // request for the test to answer.
        Device.boot(grantAudio = false)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val request = shadowOf(splash).lastRequestedPermission
        splash.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )

        val text = splash.findViewById<android.widget.TextView>(R.id.text)!!
        assertEquals(View.VISIBLE, text.visibility)
        // startsWith is used because the refusal text only has to begin with the never-ask
        // message.
        assertTrue(text.text.startsWith(splash.getString(R.string.storage_permission_never_ask)))
        assertEquals(View.GONE, splash.findViewById<View>(R.id.progress)!!.visibility)

        text.performClick()
        // assertNotSame passes only if the tap recorded a new permission request replacing the
        // answered one.
        assertNotSame(request, shadowOf(splash).lastRequestedPermission)
    }
}
