/*
 * Runs the queue screen end to end under Robolectric. The player is opened on songs A, B and C at
 * index 1, and the test waits until the stored queue reports that index. It then opens the queue
 * from the player's queue button and checks each row's name and card background. Finally it taps
 * the third row and expects the player to return playing that song. Koin is stopped after each
 * test so the next boot builds a fresh container.
 */
package com.facebook.kikrules.ui.queue

import com.facebook.kikrules.Device
import com.facebook.kikrules.R
import com.facebook.kikrules.data.database.QueueDao
import com.facebook.kikrules.databinding.FragmentPlayerBinding
import com.facebook.kikrules.databinding.FragmentSongsBinding
import com.facebook.kikrules.player.openPlayer
import com.facebook.kikrules.player.songs
import com.facebook.kikrules.ui.player.PlayerFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QueueFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun queueShowsTheCurrentSongAndATapPlaysAnotherBackInThePlayer() {
        Device.boot()
        val (service, activity) = openPlayer(songs("A", "B", "C"), 1)
        // This is a lambda rather than a value because the fragment in the container changes with
        // each navigation, and calling it again picks up whichever fragment is current.
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!! }
        // Waiting for the persisted queue to reach index 1 (song "B") makes sure the queue screen,
        // built from that state, highlights the right row.
        Device.idleUntil { runBlocking { GlobalContext.get().get<QueueDao>().getQueue() }?.currentIndex == 1 }

        FragmentPlayerBinding.bind(screen().requireView()).queue.performClick()
        Device.idleUntil { screen() is QueueFragment }
        val list = FragmentSongsBinding.bind(screen().requireView()).songs
        // Rows exist only after the RecyclerView lays them out, so all three children must be
        // present before view holders are looked up by position.
        Device.idleUntil { list.childCount == 3 }
        val rows = (0..2).map { (list.findViewHolderForAdapterPosition(it) as QueueViewHolder).binding }
        assertEquals(listOf("A", "B", "C"), rows.map { it.name.text.toString() })
        // Only the current song at index 1 gets the highlight card, so the expected backgrounds
        // run single, highlight, single.
        assertEquals(
            listOf(R.drawable.bg_card_single, R.drawable.bg_card_highlight, R.drawable.bg_card_single),
            rows.map { shadowOf(it.root.background).createdFromResId }
        )

        rows[2].root.performClick()
        Device.idleUntil { screen() is PlayerFragment }
        // The service switches song before the player view redraws, so the title is awaited with
        // idleUntil instead of being asserted at once.
        assertEquals("C", service.currentSong?.title)
        Device.idleUntil { FragmentPlayerBinding.bind(screen().requireView()).title.text == "C" }
    }
}
