/*
 * Runs the search screen end to end. Two songs are written to the device, synced into the
 * repository, and the search button opens SearchFragment. Typing then drives three states: an
 * empty prompt for one letter, a no-results message for text that matches nothing, and a result
 * list for a match. A touch at the field's right edge must launch speech recognition, and the
 * recognized text replaces the query and narrows the list. Tapping the remaining result must open
 * the player showing that song.
 */
package com.facebook.kikrules.ui.search

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.speech.RecognizerIntent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.Device
import com.facebook.kikrules.R
import com.facebook.kikrules.data.storage.SongsRepository
import com.facebook.kikrules.ui.main.MainActivity
import com.facebook.kikrules.ui.player.PlayerFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun searchShowsItsStatesOpensTheResultAndTakesVoiceInput() {
        Device.boot()
        Device.startPlayerService()
        Device.addSong("a.mp3", title = "Hello", artist = "Band", album = "Blue")
        Device.addSong("b.mp3", title = "Love", artist = "Duo", album = "Red")
        runBlocking { GlobalContext.get().get<SongsRepository>().syncSongs() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.search)!!.performClick()
        Device.idleUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SearchFragment }
        val screen = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        val field = screen.findViewById<EditText>(R.id.search)!!
        val results = screen.findViewById<RecyclerView>(R.id.results)!!
        // This returns null while the state view is hidden, so it has a value only when a state
        // message shows instead of results.
        fun stateTitle() = screen.findViewById<View>(R.id.state)!!.takeIf { it.visibility == View.VISIBLE }
            ?.findViewById<TextView>(R.id.title)?.text?.toString()
        fun type(text: String) {
            field.setText(text)
            // Advancing the main looper clock 300 ms after each change lets work that the field
            // schedules with a delay of up to that long run.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        }

        // "l" occurs in both titles, yet the expected outcome is the empty prompt, so a one-letter
        // query does not search.
        type("l")
        Device.idleUntil { stateTitle() == main.getString(R.string.search_empty) }
        type("zz")
        Device.idleUntil { stateTitle() == main.getString(R.string.search_no_results) }
        type("lo")
        // "lo" matches both titles, and the expected order puts Love, which starts with the query,
        // before Hello, the reverse of alphabetical order.
        Device.idleUntil { results.visibility == View.VISIBLE && results.childCount == 2 }
        assertEquals(
            listOf("Love", "Hello"),
            (0 until 2).map { results.getChildAt(it).findViewById<TextView>(R.id.name)!!.text.toString() }
        )

        // This builds a raw ACTION_UP at x = width − 1, the field's last pixel column, vertically
        // centred; the test expects that touch alone to start speech recognition.
        val now = SystemClock.uptimeMillis()
        field.dispatchTouchEvent(
            MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.width - 1f, field.height / 2f, 0)
        )
        // Robolectric records activities started for result instead of launching them, so the
        // recorded intent is answered with RESULT_OK and a one-entry results list that should land
        // in the field.
        val voice = shadowOf(main).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.action)
        shadowOf(main).receiveResult(
            voice.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("hello"))
        )
        assertEquals("hello", field.text.toString())
        // The recognized text arrives as a field change, so the clock is advanced again for its
        // delayed search.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // "hello" matches only the title Hello, so the adapter must drop to exactly one item.
        Device.idleUntil {
            results.adapter!!.itemCount == 1 && results.findViewHolderForAdapterPosition(0)?.itemView
                ?.findViewById<TextView>(R.id.name)?.text?.toString() == "Hello"
        }

        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Device.idleUntil {
            (main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? PlayerFragment)
                ?.view?.findViewById<TextView>(R.id.title)?.text?.toString() == "Hello"
        }
    }
}
