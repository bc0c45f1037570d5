/*
 * Room entity for a named song list keyed by id, with a favorites flag; its song list needs a type
 * converter to be stored.
 */
package com.facebook.kikrules.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Playlist(
    @PrimaryKey val id: Int = 0,
    val songs: List<Song> = emptyList(),
    val isFavorites: Boolean = false,
    val name: String = ""
)
