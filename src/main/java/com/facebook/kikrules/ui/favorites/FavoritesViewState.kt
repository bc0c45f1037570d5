package com.facebook.kikrules.ui.favorites

import com.facebook.kikrules.data.entities.Song

/**
 * Sealed, so a when over the state covers Favorites and Error.
 */
sealed class FavoritesViewState {
    data class Favorites(val songs: List<Song>) : FavoritesViewState()
    object Error : FavoritesViewState()
}
