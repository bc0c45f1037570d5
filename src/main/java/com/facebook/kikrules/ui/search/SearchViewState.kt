/*
 * Four states of a song search screen; only Results carries data, the songs found.
 */
package com.facebook.kikrules.ui.search

import com.facebook.kikrules.data.entities.Song

sealed class SearchViewState {
  object Empty : SearchViewState()

  data class Results(val songs: List<Song>) : SearchViewState()

  object NoResults : SearchViewState()

  object Error : SearchViewState()
}
