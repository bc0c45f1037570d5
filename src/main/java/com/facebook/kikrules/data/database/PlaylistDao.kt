/*
 * Room DAO that reads the one favorites playlist, inserts new playlists and updates stored ones,
 * matching them by primary key.
 */
package com.facebook.kikrules.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.facebook.kikrules.data.entities.Playlist

@Dao
interface PlaylistDao {

    @Query("SELECT * FROM Playlist WHERE isFavorites = 1 LIMIT 1")
    suspend fun getFavoritesPlaylist(): Playlist?

    @Insert
    suspend fun insertPlaylist(playlist: Playlist)

    @Update
    suspend fun updatePlaylist(playlist: Playlist)
}
