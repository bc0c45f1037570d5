/*
 * Turns a text query into a SearchViewState. Each search call starts a coroutine in viewModelScope
 * that checks the query, asks SongsDao for matching songs and publishes one state to viewState for
 * the UI to observe.
 */
package com.facebook.kikrules.ui.search

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.kikrules.data.database.SongsDao
import com.facebook.kikrules.utils.getTAG
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel(private val songsDao: SongsDao) : ViewModel() {
  /**
   * Starts at Empty, so an observer sees the idle state before any search runs.
   */
  private val _viewState = MutableLiveData<SearchViewState>(SearchViewState.Empty)
  val viewState: LiveData<SearchViewState> get() = _viewState

  fun search(query: String): Job =
    viewModelScope.launch {
      try {
        // After trimming, queries under two characters, such as " a ", reset to Empty without a
        // DAO call.
        if (query.isBlank() || query.trim().length < 2) {
          _viewState.value = SearchViewState.Empty
          return@launch
        }

        val results = songsDao.searchSongs(query.trim())

        // An empty list from the DAO maps to NoResults and any other list maps to Results.
        _viewState.value =
          if (results.isNotEmpty()) {
            SearchViewState.Results(results)
          } else {
            SearchViewState.NoResults
          }
      } catch (e: CancellationException) {
        // A cancelled search sets no state, so it cannot overwrite a newer search's.
        throw e
      } catch (e: Exception) {
        Log.e(getTAG(), e.message.orEmpty())
        // Any other failure is logged and shown as Error, replacing earlier results.
        _viewState.value = SearchViewState.Error
      }
    }
}
