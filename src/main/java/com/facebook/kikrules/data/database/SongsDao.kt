package com.facebook.kikrules.data.database

import com.facebook.kikrules.data.entities.Album
import com.facebook.kikrules.data.entities.Artist
import com.facebook.kikrules.data.entities.Song

/**
 * Implemented by the committed SongsDao_Impl, so it carries no @Dao and Room generates no second
 * implementation.
 */
interface SongsDao {

    suspend fun insertSongs(songs: List<Song>)

    suspend fun getAllPaths(): List<String>

    suspend fun getAllSongs(): List<Song>

    suspend fun getArtists(): List<Artist>

    suspend fun getArtistsAlbums(artist: String): List<Album>

    suspend fun getAlbums(): List<Album>

    suspend fun getAlbumSongs(
        artist: String,
        album: String,
    ): List<Song>

    suspend fun searchSongs(query: String): List<Song>

    suspend fun deleteSongsNotIn(paths: List<String>)

    suspend fun deleteAllSongs()
}
