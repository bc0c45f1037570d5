/*
 * Runs a library sync through SongsRepository and reports its progress as SettingsViewState:
 * RefreshingLibrary first, then LibraryUpdated or ErrorUpdating.
 */
package com.facebook.kikrules.ui.settings

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.kikrules.data.storage.SongsRepository
import com.facebook.kikrules.utils.getTAG
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SettingsViewModel(private val songsRepository: SongsRepository) : ViewModel() {
  /**
   * Has no initial value, so observers receive nothing until the first refresh.
   */
  private val _viewState = MutableLiveData<SettingsViewState>()
  fun getViewState(): LiveData<SettingsViewState> = _viewState

  fun refreshLibrary(): Job =
    viewModelScope.launch {
      try {
        _viewState.value = SettingsViewState.RefreshingLibrary
        songsRepository.syncSongs()
        _viewState.value = SettingsViewState.LibraryUpdated
      } catch (e: Exception) {
        // Any exception from syncSongs is logged and ends in ErrorUpdating, which lets the
        // fragment re-enable its button.
        Log.e(getTAG(), e.message.orEmpty())
        _viewState.value = SettingsViewState.ErrorUpdating
      }
    }
}
