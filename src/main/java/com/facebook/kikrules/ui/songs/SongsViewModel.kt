package com.facebook.kikrules.ui.songs

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.kikrules.data.database.SongsDao
import com.facebook.kikrules.data.entities.Album
import com.facebook.kikrules.utils.TAG
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SongsViewModel(
    private val songsDao: SongsDao,
) : ViewModel() {

    private val _viewState = MutableLiveData<SongsViewState>()
    val viewState: LiveData<SongsViewState>
        get() = _viewState

    /**
     * A null album asks for all songs; otherwise only that album's songs.
     */
    fun requestSongs(album: Album?): Job = viewModelScope.launch {
        try {
            val songs = if (album != null) {
                songsDao.getAlbumSongs(album.artistName, album.name)
            } else songsDao.getAllSongs()
            _viewState.value = SongsViewState.Songs(songs)
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "")
            _viewState.value = SongsViewState.Error
        }
    }
}
