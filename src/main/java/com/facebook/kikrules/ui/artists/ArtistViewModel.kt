/*
 * Loads every artist from the songs DAO in viewModelScope and exposes the outcome as read-only
 * LiveData: Artists on success, or Error after logging any exception.
 */
package com.facebook.kikrules.ui.artists

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.kikrules.data.database.SongsDao
import com.facebook.kikrules.utils.TAG
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ArtistViewModel(
    private val songsDao: SongsDao,
) : ViewModel() {

    private val _viewState = MutableLiveData<ArtistViewState>()
    val viewState: LiveData<ArtistViewState>
        get() = _viewState

    /**
     * Each call launches a separate load and returns its Job. Overlapping calls each assign
     * viewState, so the result of whichever finishes last stays.
     */
    fun requestArtists(): Job = viewModelScope.launch {
        try {
            val artists = songsDao.getArtists()
            _viewState.value = ArtistViewState.Artists(artists)
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "")
            _viewState.value = ArtistViewState.Error
        }
    }
}
