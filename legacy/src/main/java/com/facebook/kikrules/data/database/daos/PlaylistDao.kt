/*
 * Maps playlist reads and writes onto Room operations on the playlist table, which DatabaseManager
 * calls and wraps for its callers.
 */
package com.facebook.kikrules.data.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import androidx.room.Update

import com.facebook.kikrules.data.models.Playlist

import io.reactivex.Single

@Dao
@TypeConverters(Converters::class)
interface PlaylistDao {

    @Query("SELECT * FROM playlist")
    fun getPlaylists(): Single<List<Playlist>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPlaylist(playlist: Playlist)

    /**
     * Room matches the row by primary key; if no row matches, nothing changes and no error is
     * raised.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updatePlaylist(playlist: Playlist)

    @Delete
    fun deletePlaylist(playlist: Playlist)
}
