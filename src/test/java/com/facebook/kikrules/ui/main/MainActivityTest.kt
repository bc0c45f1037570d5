/*
 * Drives MainActivity through its sidebar, library navigation, favorites and empty states under
 * Robolectric. setUp boots the app and starts the player service before each test. open builds the
 * activity and waits for a first screen, while restore simulates the process being ended and
 * builds a fresh activity from the saved state. The helpers screen, shows, list and tap always
 * work on the fragment currently in fragmentContainer and wait until its view or rows exist, so
 * each step after a click waits for the new screen before reading or tapping it.
 */
package com.facebook.kikrules.ui.main

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.Device
import com.facebook.kikrules.R
import com.facebook.kikrules.data.database.PlaylistDao
import com.facebook.kikrules.data.entities.Playlist
import com.facebook.kikrules.data.storage.SongsRepository
import com.facebook.kikrules.player.songs
import com.facebook.kikrules.ui.albums.AlbumsFragment
import com.facebook.kikrules.ui.artists.ArtistsFragment
import com.facebook.kikrules.ui.favorites.FavoritesFragment
import com.facebook.kikrules.ui.library.LibraryFragment
import com.facebook.kikrules.ui.player.PlayerFragment
import com.facebook.kikrules.ui.playlists.PlaylistsFragment
import com.facebook.kikrules.ui.search.SearchFragment
import com.facebook.kikrules.ui.settings.SettingsFragment
import com.facebook.kikrules.ui.songs.SongsFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Both fields are replaced by restore, so tests must not keep an old activity or view after
     * calling it.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        Device.boot()
        Device.startPlayerService()
    }

    @After
    fun tearDown() = stopKoin()

    private fun open() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        // setup alone may not yet have attached a fragment, so open waits until the container
        // holds one.
        Device.idleUntil { screen() != null }
    }

    /** The system ends the app in the background, then restores the activity from its saved state. */
    private fun restore() {
        // Pause, stop, save and destroy run in lifecycle order; the bundle filled by
        // saveInstanceState is then passed to setup of a new controller.
        val state = Bundle().also { controller.pause().stop().saveInstanceState(it).destroy() }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup(state)
        main = controller.get()
    }

    private fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private inline fun <reified T : Fragment> shows(): T {
        // Waits for both the right type and an inflated view, since a fragment can be in the
        // container before its view exists; the cast that follows cannot then fail.
        Device.idleUntil { screen() is T && screen()!!.view != null }
        return screen() as T
    }

    private fun list(id: Int, texts: (View) -> String): List<String> {
        val list = screen()!!.requireView().findViewById<RecyclerView>(id)!!
        // Only laid-out children are read, so a list longer than the screen returns just its
        // visible rows.
        Device.idleUntil { list.visibility == View.VISIBLE && list.childCount > 0 }
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    private fun tap(id: Int, position: Int) {
        val list = screen()!!.requireView().findViewById<RecyclerView>(id)!!
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so tapping
        // an off-screen position throws.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun sidebarOpensEachScreenAndMarksIt() {
        open()
        shows<PlayerFragment>()
        // On start the player button is selected, and the window carries the keep-screen-on flag.
        assertTrue(main.findViewById<View>(R.id.player)!!.isSelected)
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        listOf(
            R.id.library to LibraryFragment::class.java,
            R.id.search to SearchFragment::class.java,
            R.id.settings to SettingsFragment::class.java,
            R.id.player to PlayerFragment::class.java
        ).forEach { (button, screen) ->
            main.findViewById<View>(button)!!.performClick()
            Device.idleUntil { screen.isInstance(screen()) }
            // After each click exactly one sidebar button is selected: the one just clicked.
            listOf(R.id.library, R.id.search, R.id.settings, R.id.player).forEach {
                assertEquals(it == button, main.findViewById<View>(it)!!.isSelected)
            }
        }
    }

    @Test
    fun libraryLeadsFromAlbumsToTheirSongsToThePlayerAndBackStepByStep() {
        // Blue has tracks "2", none and "1/9". The songs screen must show First, Second, Bonus, so
        // numbered tracks come first in track order and the untracked song last.
        Device.addSong("b.mp3", title = "Second", artist = "Band", album = "Blue", track = "2")
        Device.addSong("a.mp3", title = "Bonus", artist = "Band", album = "Blue")
        Device.addSong("c.mp3", title = "First", artist = "Band", album = "Blue", track = "1/9")
        Device.addSong("d.mp3", title = "Other", artist = "Duo", album = "Red")
        runBlocking { GlobalContext.get().get<SongsRepository>().syncSongs() }
        open()

        main.findViewById<View>(R.id.library)!!.performClick()
        shows<LibraryFragment>().requireView().findViewById<View>(R.id.albums)!!.performClick()
        shows<AlbumsFragment>()
        assertEquals(listOf("Blue", "Red"), list(R.id.albums) { it.text(R.id.name) })
        tap(R.id.albums, 0)

        shows<SongsFragment>()
        assertEquals(listOf("First", "Second", "Bonus"), list(R.id.songs) { it.text(R.id.name) })
        // After restore, the songs screen and its album filter must come back from saved state
        // with the same three songs.
        restore()
        shows<SongsFragment>()
        assertEquals(listOf("First", "Second", "Bonus"), list(R.id.songs) { it.text(R.id.name) })
        // Row 1 is Second, so the player must show that song, not the first in the list.
        tap(R.id.songs, 1)
        val player = shows<PlayerFragment>()
        Device.idleUntil { player.requireView().text(R.id.title) == "Second" }

        // Each back press goes one screen back: player, then songs, albums and library.
        main.onBackPressedDispatcher.onBackPressed()
        shows<SongsFragment>()
        main.onBackPressedDispatcher.onBackPressed()
        shows<AlbumsFragment>()
        main.onBackPressedDispatcher.onBackPressed()
        shows<LibraryFragment>()
    }

    @Test
    fun artistsShowTheirAlbumCountAndLeadToTheirAlbums() {
        Device.addSong("a.mp3", title = "A", artist = "Band", album = "Blue")
        Device.addSong("b.mp3", title = "B", artist = "Band", album = "Green")
        Device.addSong("c.mp3", title = "C", artist = "Duo", album = "Red")
        runBlocking { GlobalContext.get().get<SongsRepository>().syncSongs() }
        open()
        // loadFragment opens the artists screen directly, without going through the sidebar.
        main.loadFragment(ArtistsFragment.newInstance())

        shows<ArtistsFragment>()
        assertEquals(
            listOf("Band 2 albums", "Duo 1 albums"),
            list(R.id.artists) { it.text(R.id.name) + " " + it.text(R.id.albumsCount) }
        )
        tap(R.id.artists, 0)
        shows<AlbumsFragment>()
        assertEquals(listOf("Blue", "Green"), list(R.id.albums) { it.text(R.id.name) })
        restore()
        shows<AlbumsFragment>()
        assertEquals(listOf("Blue", "Green"), list(R.id.albums) { it.text(R.id.name) })
    }

    @Test
    fun aFavoriteTappedAfterAnEarlierOneWasRemovedPlaysThatSong() {
        val dao = GlobalContext.get().get<PlaylistDao>()
        // Favorites are set up by inserting a playlist flagged isFavorites straight into the DAO.
        runBlocking { dao.insertPlaylist(Playlist(songs = songs("A", "B", "C"), isFavorites = true)) }
        open()
        main.loadFragment(FavoritesFragment.newInstance())
        shows<FavoritesFragment>()
        assertEquals(listOf("A", "B", "C"), list(R.id.favorites) { it.text(R.id.name) })

        tap(R.id.favorites, 0)
        val player = shows<PlayerFragment>().requireView()
        Device.idleUntil { player.text(R.id.title) == "A" }
        // Unfavoriting A from the player removes it, and the wait reads the DAO until two songs
        // remain.
        player.findViewById<View>(R.id.favorite)!!.performClick()
        Device.idleUntil { runBlocking { dao.getFavoritesPlaylist() }!!.songs.size == 2 }
        main.onBackPressedDispatcher.onBackPressed()
        shows<FavoritesFragment>()
        // Back on favorites the list must refresh to B and C. Tapping row 0 must then play B, the
        // song now at that position, not A, which was there before.
        Device.idleUntil { list(R.id.favorites) { it.text(R.id.name) } == listOf("B", "C") }
        tap(R.id.favorites, 0)
        val again = shows<PlayerFragment>().requireView()
        Device.idleUntil { again.text(R.id.title) == "B" }
    }

    @Test
    fun aTappedPlaylistOpensItsSongs() {
        open()
        main.loadFragment(PlaylistsFragment.newInstance())
        // invoke is called directly with a song list instead of tapping a row; the songs screen
        // keeps that order, Two before One, without sorting.
        shows<PlaylistsFragment>().invoke(songs("Two", "One"))
        shows<SongsFragment>()
        assertEquals(listOf("Two", "One"), list(R.id.songs) { it.text(R.id.name) })
    }

    @Test
    fun anEmptyLibraryShowsTheEmptyState() {
        open()
        main.loadFragment(SongsFragment.newInstance())
        val songs = shows<SongsFragment>().requireView()
        // With no synced songs, both screens show their state view and its texts, and the songs
        // list itself is hidden.
        Device.idleUntil { songs.findViewById<View>(R.id.state)!!.visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.songs_state_title), songs.text(R.id.title))
        assertEquals(View.GONE, songs.findViewById<View>(R.id.songs)!!.visibility)

        main.loadFragment(ArtistsFragment.newInstance())
        val artists = shows<ArtistsFragment>().requireView()
        Device.idleUntil { artists.findViewById<View>(R.id.state)!!.visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.artists_state_title), artists.text(R.id.title))
        assertEquals(main.getString(R.string.artists_state_description), artists.text(R.id.description))
    }
}
