/*
 * Room entity for the play queue, holding its songs, the current song index and the playback
 * position, with id defaulting to 1.
 */
package com.facebook.kikrules.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class Queue(
    @PrimaryKey val id: Int = 1,
    var songs: List<Song> = emptyList(),
    var playbackPosition: Int = 0,
    var currentIndex: Int = 0
) : Serializable
