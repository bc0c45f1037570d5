/*
 * Loads albums from the songs DAO in viewModelScope and publishes the result through viewState.
 * Only this class writes the backing mutable field; observers see the read-only LiveData.
 */
package com.facebook.kikrules.ui.albums

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.kikrules.data.database.SongsDao
import com.facebook.kikrules.utils.TAG
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AlbumsViewModel(
    private val songsDao: SongsDao,
) : ViewModel() {

    private val _viewState = MutableLiveData<AlbumsViewState>()
    val viewState: LiveData<AlbumsViewState>
        get() = _viewState

    /**
     * Returns the launched Job so callers can wait on or cancel it. viewModelScope runs on the
     * main thread, so assigning value directly here is allowed.
     */
    fun requestAlbums(artist: String? = null): Job = viewModelScope.launch {
        try {
            // Falls back to all albums when there is no artist or no result for it
            val albums = if (artist != null) {
                // The fallback runs only when the artist query returns null.
                songsDao.getArtistsAlbums(artist) ?: songsDao.getAlbums()
            } else songsDao.getAlbums()
            _viewState.value = AlbumsViewState.Albums(albums)
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "")
            _viewState.value = AlbumsViewState.Error
        }
    }
}
