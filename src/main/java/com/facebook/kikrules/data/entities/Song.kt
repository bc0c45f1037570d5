/*
 * Room entity stored in the songs table and keyed by path, so two songs with the same path map to
 * one row.
 */
package com.facebook.kikrules.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "songs")
data class Song(
    @PrimaryKey val path: String,
    val artist: String,
    val duration: Long,
    val title: String,
    val album: String,
    val number: Int
) : Serializable
