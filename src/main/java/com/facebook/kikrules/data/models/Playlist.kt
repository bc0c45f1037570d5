/*
 * Holds a named, serializable list of tracks; id defaults to zero.
 */
package com.facebook.kikrules.data.models

import java.io.Serializable

data class Playlist(
    val id: Int = 0,
    val name: String,
    val tracks: MutableList<Track> = mutableListOf()
) : Serializable
