package com.facebook.kikrules.ui.favorites

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.kikrules.data.database.PlaylistDao
import com.facebook.kikrules.utils.TAG
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FavoritesViewModel(
    private val playlistDao: PlaylistDao,
) : ViewModel() {

    private val _viewState = MutableLiveData<FavoritesViewState>()
    val viewState: LiveData<FavoritesViewState>
        get() = _viewState

    /**
     * No favorites playlist yet gives an empty list.
     */
    fun requestFavorites(): Job = viewModelScope.launch {
        try {
            val songs = playlistDao.getFavoritesPlaylist()?.songs ?: emptyList()
            _viewState.value = FavoritesViewState.Favorites(songs)
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "")
            _viewState.value = FavoritesViewState.Error
        }
    }
}
