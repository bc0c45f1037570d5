package com.facebook.kikrules.data.entities

import java.io.Serializable

/**
 * SongsConverter builds this positionally as path, artist, duration, title, album, number, so keep
 * that order.
 */
data class Song(
    val path: String,
    val artist: String,
    val duration: Long,
    val title: String,
    val album: String,
    val number: Int
) : Serializable
