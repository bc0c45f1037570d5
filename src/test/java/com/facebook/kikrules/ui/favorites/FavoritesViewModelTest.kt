/*
 * Checks that toggling a favorite through PlayerViewModel shows up in FavoritesViewModel's list.
 * Both view models come from the same Koin context. Each request returns a Job, and the local
 * after helper waits for it before reading viewState, so each assertion sees the state that the
 * request finished with.
 */
package com.facebook.kikrules.ui.favorites

import com.facebook.kikrules.Device
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.ui.player.PlayerViewModel
import com.facebook.kikrules.ui.player.PlayerViewState
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoritesViewModelTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun favoriteToggleAddsThenRemovesTheSong() {
        Device.boot()
        val koin = GlobalContext.get()
        val player = koin.get<PlayerViewModel>()
        val favorites = koin.get<FavoritesViewModel>()
        // The song is built in memory and never added or synced, yet favorites must return an
        // equal Song.
        val song = Song("/Music/a.mp3", "Band", 180_000, "A", "First", 1)
        fun <T> after(job: Job, state: () -> T): T {
            Device.idleUntil { job.isCompleted }
            return state()
        }
        fun favoriteSongs() = after(favorites.requestFavorites()) { favorites.viewState.value }

        assertEquals(FavoritesViewState.Favorites(emptyList()), favoriteSongs())

        // The first toggle reports true for this path and adds the song; the second reports false
        // and removes it, leaving the list empty again.
        assertEquals(PlayerViewState.FavoriteToggled(song.path, true), after(player.toggleFavorite(song)) { player.viewState.value })
        assertEquals(FavoritesViewState.Favorites(listOf(song)), favoriteSongs())

        assertEquals(PlayerViewState.FavoriteToggled(song.path, false), after(player.toggleFavorite(song)) { player.viewState.value })
        assertEquals(FavoritesViewState.Favorites(emptyList()), favoriteSongs())
    }
}
