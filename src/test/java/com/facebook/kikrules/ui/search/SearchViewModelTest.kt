/*
 * Calls the search view model directly after syncing three songs into the repository. Each query's
 * returned job is awaited before the published view state is read. This ties every assertion to
 * that query rather than an earlier one.
 */
package com.facebook.kikrules.ui.search

import com.facebook.kikrules.Device
import com.facebook.kikrules.data.storage.SongsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun shortQueryIsEmptyMatchGivesResultsElseNoResults() {
        Device.boot()
        Device.addSong("a.mp3", title = "Hello", artist = "Band", album = "First")
        Device.addSong("b.mp3", title = "Lonely", artist = "Crew", album = "Second")
        Device.addSong("c.mp3", title = "Quiet", artist = "Other", album = "Third")
        val koin = GlobalContext.get()
        runBlocking { koin.get<SongsRepository>().syncSongs() }
        val search = koin.get<SearchViewModel>()

        fun stateFor(query: String): SearchViewState {
            val job = search.search(query)
            // Until this job completes, viewState may still hold the previous query's result.
            Device.idleUntil { job.isCompleted }
            return search.viewState.value!!
        }

        // " LO " matching "Lonely" and "Hello" shows the query is trimmed and compared without
        // case. "THIRD" matches only the album of "Quiet", so album names are searched as well.
        assertEquals(listOf("Lonely", "Hello"), (stateFor(" LO ") as SearchViewState.Results).songs.map { it.title })
        assertEquals(listOf("Quiet"), (stateFor("THIRD") as SearchViewState.Results).songs.map { it.title })
        // "l" gives Empty rather than results although it appears in titles, while "zz" gives
        // NoResults.
        assertEquals(SearchViewState.Empty, stateFor("l"))
        assertEquals(SearchViewState.NoResults, stateFor("zz"))
    }
}
