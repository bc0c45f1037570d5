/*
 * Keeps a single favorites playlist in step with the player screen. Each public call launches a
 * coroutine in the ViewModel's scope, reads the favorites playlist through the DAO, and posts the
 * result to viewState for observers. Any exception is logged and turned into
 * PlayerViewState.Error.
 */
package com.facebook.kikrules.ui.player

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.kikrules.data.database.PlaylistDao
import com.facebook.kikrules.data.entities.Playlist
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.utils.TAG
import kotlinx.coroutines.launch

private const val FAVORITES = "Favorites"

class PlayerViewModel(private val playlistDao: PlaylistDao) : ViewModel() {
    private val _viewState: MutableLiveData<PlayerViewState> = MutableLiveData<PlayerViewState>()
    val viewState: LiveData<PlayerViewState> get() = _viewState


    /**
     * Songs are matched by path rather than by whole-object equality. If a song is already
     * present, every entry with that path is removed; otherwise it is appended.
     */
    fun toggleFavorite(song: Song) = viewModelScope.launch {
        try {
            var favorites = playlistDao.getFavoritesPlaylist()

            // On the first toggle there is no favorites playlist yet, so one is created and
            // inserted before the update below.
            if (favorites == null) {
                favorites = Playlist(isFavorites = true, name = FAVORITES)
                playlistDao.insertPlaylist(favorites)
            }

            val updatedSongs = favorites.songs.toMutableList()

            if (updatedSongs.any { it.path == song.path }) {
                updatedSongs.removeAll { it.path == song.path }
            } else {
                updatedSongs.add(song)
            }

            playlistDao.updatePlaylist(favorites.copy(songs = updatedSongs))
            // The flag is read back from the updated list, so it is true after an add and false
            // after a remove.
            _viewState.value = PlayerViewState.FavoriteToggled(song.path, updatedSongs.any { it.path == song.path })
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "")
            _viewState.value = PlayerViewState.Error
        }
    }

    fun validateFavorite(songPath: String) = viewModelScope.launch {
        try {
            val favorites = playlistDao.getFavoritesPlaylist()
            // A missing playlist counts as not a favorite.
            val isFavorite = favorites?.songs?.any { it.path == songPath } ?: false
            _viewState.value = PlayerViewState.FavoriteState(isFavorite)
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "")
            _viewState.value = PlayerViewState.Error
        }
    }

}
