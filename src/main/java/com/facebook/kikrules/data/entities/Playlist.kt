package com.facebook.kikrules.data.entities

/**
 * Not Serializable, unlike Song; every field has a default, so Playlist() is valid.
 */
data class Playlist(
    val id: Int = 0,
    val songs: List<Song> = emptyList(),
    val isFavorites: Boolean = false,
    val name: String = ""
)
