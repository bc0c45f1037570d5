/*
 * Either the loaded album list or one shared error state.
 */
package com.facebook.kikrules.ui.albums

import com.facebook.kikrules.data.entities.Album

sealed class AlbumsViewState {
    data class Albums(val albums: List<Album>) : AlbumsViewState()
    object Error : AlbumsViewState()
}
