/*
 * Checks how synced songs are grouped into artists, albums and song lists across three view models
 * taken from one Koin context. Five songs are added and the repository is synced once. Each view
 * model request returns a Job, and the after helper waits until that job completes before reading
 * the view state, so the cast to the expected state type only happens once loading has finished.
 */
package com.facebook.kikrules.ui.albums

import com.facebook.kikrules.Device
import com.facebook.kikrules.data.storage.SongsRepository
import com.facebook.kikrules.ui.artists.ArtistViewModel
import com.facebook.kikrules.ui.artists.ArtistViewState
import com.facebook.kikrules.ui.songs.SongsViewModel
import com.facebook.kikrules.ui.songs.SongsViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlbumsViewModelTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Reading the state before the job completes could see a loading or older state and fail the
     * cast.
     */
    private fun <T> after(job: Job, state: () -> T): T {
        Device.idleUntil { job.isCompleted }
        return state()
    }

    @Test
    fun artistsLeadToTheirAlbumsAndAlbumSongsInTrackOrder() {
        Device.boot()
        // Album First by Band has tracks "2", "1/10" and none. The expected order Yes, Maybe,
        // Aardvark shows that only the number before the slash counts and an untracked song sorts
        // after numbered ones.
        Device.addSong("a.mp3", title = "Maybe", artist = "Band", album = "First", track = "2")
        Device.addSong("b.mp3", title = "Yes", artist = "Band", album = "First", track = "1/10")
        Device.addSong("c.mp3", title = "Aardvark", artist = "Band", album = "First")
        Device.addSong("d.mp3", title = "Solo", artist = "Band", album = "Second", track = "1")
        Device.addSong("e.mp3", title = "Other", artist = "Crew", album = "First", track = "1")
        val koin = GlobalContext.get()
        // Sync runs once before any view model is queried, and all three read the synced data.
        runBlocking { koin.get<SongsRepository>().syncSongs() }

        val artists = koin.get<ArtistViewModel>()
        val byArtist = after(artists.requestArtists()) { artists.viewState.value as ArtistViewState.Artists }
        // Band has two distinct albums and Crew one; artists come out sorted by name.
        assertEquals(listOf("Band" to 2, "Crew" to 1), byArtist.artists.map { it.name to it.albumsCount })

        val albums = koin.get<AlbumsViewModel>()
        val bandAlbums = after(albums.requestAlbums("Band")) { albums.viewState.value as AlbumsViewState.Albums }
        // Filtering by artist keeps only Band's albums. With no argument every album is listed by
        // artist, then album name, so Crew's album also named First is a separate entry.
        assertEquals(listOf("Band" to "First", "Band" to "Second"), bandAlbums.albums.map { it.artistName to it.name })
        val allAlbums = after(albums.requestAlbums()) { albums.viewState.value as AlbumsViewState.Albums }
        assertEquals(
            listOf("Band" to "First", "Band" to "Second", "Crew" to "First"),
            allAlbums.albums.map { it.artistName to it.name }
        )

        val songs = koin.get<SongsViewModel>()
        val first = after(songs.requestSongs(bandAlbums.albums[0])) { songs.viewState.value as SongsViewState.Songs }
        assertEquals(listOf("Yes", "Maybe", "Aardvark"), first.songs.map { it.title })
        // Passing null lists every song sorted by title, with track numbers ignored.
        val all = after(songs.requestSongs(null)) { songs.viewState.value as SongsViewState.Songs }
        assertEquals(listOf("Aardvark", "Maybe", "Other", "Solo", "Yes"), all.songs.map { it.title })
    }
}
