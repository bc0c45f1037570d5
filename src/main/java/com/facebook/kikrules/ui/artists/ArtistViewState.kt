/*
 * Result of an artist load: the artist list or one shared error object.
 */
package com.facebook.kikrules.ui.artists

import com.facebook.kikrules.data.entities.Artist

sealed class ArtistViewState {
    data class Artists(val artists: List<Artist>) : ArtistViewState()
    object Error : ArtistViewState()
}
