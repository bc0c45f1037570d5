/*
 * Queries the tracks table for full, album, artist and genre listings. The grouped queries return
 * one representative track per distinct value. The filtered queries return that value's tracks
 * sorted by title.
 */
package com.facebook.kikrules.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.facebook.kikrules.data.models.Track

import io.reactivex.Single

@Dao
interface TrackDao {
    @Query("SELECT * FROM tracks ORDER BY title")
    fun getTracks(): Single<List<Track>>

    /**
     * With SELECT * and GROUP BY, SQLite picks which track of each album fills the row, so only
     * the album column is reliable. NULL albums form one group.
     */
    @Query("SELECT * FROM tracks GROUP BY album ORDER BY album")
    fun getAlbums(): Single<List<Track>>

    @Query("SELECT * FROM tracks WHERE album = :album ORDER BY title")
    fun getAlbum(album: String): Single<List<Track>>

    @Query("SELECT * FROM tracks GROUP BY artist ORDER BY artist")
    fun getArtists(): Single<List<Track>>

    @Query("SELECT * FROM tracks WHERE artist = :artist ORDER BY title")
    fun getArtistTracks(artist: String): Single<List<Track>>

    @Query("SELECT * FROM tracks GROUP BY genre ORDER BY genre")
    fun getGenres(): Single<List<Track>>

    @Query("SELECT * FROM tracks WHERE genre = :genre ORDER BY title")
    fun getGenreTracks(genre: String): Single<List<Track>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTracks(tracks: List<Track>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTrack(track: Track)

    @Query("DELETE FROM tracks")
    fun deleteTracks()
}
