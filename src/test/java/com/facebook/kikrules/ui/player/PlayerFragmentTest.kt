/*
 * Checks the player screen against the running PlayerService: buttons, swipes, elapsed time and
 * unbinding. openPlayer returns the service and an activity whose PlayerFragment plays a song from
 * the given list and start index. FragmentPlayerBinding is bound to that fragment's view to reach
 * its widgets. Icons are compared by the resource id Robolectric records when a drawable is
 * created from a resource, so each icon check names the expected drawable resource.
 */
package com.facebook.kikrules.ui.player

import android.content.ComponentName
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.Device
import com.facebook.kikrules.R
import com.facebook.kikrules.databinding.FragmentPlayerBinding
import com.facebook.kikrules.player.PlayerService
import com.facebook.kikrules.player.openPlayer
import com.facebook.kikrules.player.songs
import com.facebook.kikrules.ui.queue.QueueFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerFragmentTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Gives the resource id the image's drawable was created from, read through its Robolectric
     * shadow.
     */
    private val ImageView.icon get() = shadowOf(drawable).createdFromResId

    @Test
    fun pickedSongPlaysAndTheButtonsShowTheServiceState() {
        Device.boot()
        // Start index 1 picks B from A, B and C.
        val (service, activity) = openPlayer(songs("A", "B", "C"), 1)
        val ui = FragmentPlayerBinding.bind(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView())

        // The fragment must have started PlayerService explicitly, checked by the component's
        // class name.
        assertEquals(PlayerService::class.java.name, shadowOf(Device.app).nextStartedService.component?.className)
        assertEquals("B", ui.title.text)
        assertEquals(R.drawable.ic_pause, ui.playPause.icon)
        // The play/pause icon and service state change at once after the click, while the favorite
        // icon changes later and needs idleUntil.
        ui.playPause.performClick()
        assertFalse(service.isPlaying)
        assertEquals(R.drawable.ic_play, ui.playPause.icon)

        ui.favorite.performClick()
        Device.idleUntil { ui.favorite.icon == R.drawable.ic_favorite_filled }
        ui.favorite.performClick()
        Device.idleUntil { ui.favorite.icon == R.drawable.ic_favorite_outline }

        ui.next.performClick()
        assertEquals("C", ui.title.text)
        ui.prev.performClick()
        assertEquals("B", ui.title.text)
        // Repeat cycles through one, all and off in that order, starting from off.
        for (icon in listOf(R.drawable.ic_repeat_one, R.drawable.ic_repeat_all, R.drawable.ic_repeat)) {
            ui.repeat.performClick()
            assertEquals(icon, ui.repeat.icon)
        }
        ui.shuffle.performClick()
        assertTrue(service.isShuffling)
        assertEquals(R.drawable.ic_shuffle_on, ui.shuffle.icon)
    }

    @Test
    fun swipesChangeTheSongWhoseCoverAndTimesFollow() {
        Device.boot()
        val (service, activity) = openPlayer(songs("A", "B", "C"), 1)
        val ui = FragmentPlayerBinding.bind(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView())
        // Sends down, move to the midpoint, and up to the root view, 50 ms apart at a fixed y of
        // 300.
        fun swipe(fromX: Float, toX: Float) {
            val start = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to (fromX + toX) / 2, MotionEvent.ACTION_UP to toX)
                .forEachIndexed { i, (action, x) -> ui.root.dispatchTouchEvent(MotionEvent.obtain(start, start + 50L * i, action, x, 300f, 0)) }
        }

        // Clearing the cover first lets the wait below detect that the new song has set a
        // drawable.
        ui.cover.setImageDrawable(null)
        // A right-to-left swipe moves to the next song, and the left-to-right swipe below goes
        // back.
        swipe(600f, 100f)
        assertEquals("C", service.currentSong?.title)
        Device.idleUntil { ui.cover.drawable != null }
        // For C the cover falls back to the gray album icon.
        assertEquals(R.drawable.ic_album_gray, ui.cover.icon)
        swipe(100f, 600f)
        assertEquals("B", ui.title.text)

        // Advancing the main looper by 5.5 s shows 00:05, so elapsed time is shown in whole
        // seconds rounded down; B's total reads 03:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_500))
        assertEquals("00:05", ui.elapsedTime.text)
        assertEquals("03:00", ui.totalTime.text)
    }

    @Test
    fun leavingThePlayerUnbindsItAlsoAfterTheServiceWasReportedGone() {
        Device.boot()
        val (_, activity) = openPlayer(songs("A", "B"), 0)
        // Reports the single bound connection as disconnected, as the system does when the service
        // dies.
        shadowOf(Device.app).boundServiceConnections.single()
            .onServiceDisconnected(ComponentName(Device.app, PlayerService::class.java))

        activity.loadFragment(QueueFragment.newInstance())
        Device.idleUntil { activity.findViewById<RecyclerView>(R.id.songs)?.childCount == 2 }
        // After leaving the player for the queue, no connection may remain bound, even though the
        // disconnect was reported first.
        assertTrue(shadowOf(Device.app).boundServiceConnections.isEmpty())
    }
}
