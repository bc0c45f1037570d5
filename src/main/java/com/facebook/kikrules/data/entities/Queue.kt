package com.facebook.kikrules.data.entities

import java.io.Serializable

/**
 * Queue id defaults to 1, not 0; songs and positions are mutable.
 */
data class Queue(
    val id: Int = 1,
    var songs: List<Song> = emptyList(),
    var playbackPosition: Int = 0,
    var currentIndex: Int = 0
) : Serializable
