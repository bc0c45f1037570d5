package com.facebook.kikrules.ui.songs

import com.facebook.kikrules.data.entities.Song

/**
 * Sealed, so a when over the state covers Songs and Error.
 */
sealed class SongsViewState {
    data class Songs(val songs: List<Song>) : SongsViewState()
    object Error : SongsViewState()
}
