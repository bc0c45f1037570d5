/*
 * Room database with the Song, Playlist and Queue tables, using SongsConverter for column types
 * Room cannot store directly. Room supplies the playlist and queue DAOs, and songs() returns a
 * single SongsDao_Impl.
 */
package com.facebook.kikrules.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.facebook.kikrules.data.entities.Playlist
import com.facebook.kikrules.data.entities.Queue
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.data.entities.SongsConverter

@Database(entities = [Song::class, Playlist::class, Queue::class], version = 1, exportSchema = false)
@TypeConverters(SongsConverter::class)
abstract class CarPlayerDatabase : RoomDatabase() {

    /**
     * Created on the first songs() call and reused after that for the life of this database
     * object.
     */
    private val songsDao: SongsDao by lazy { SongsDao_Impl(this) }

    abstract fun playlist(): PlaylistDao

    abstract fun queue(): QueueDao

    /**
     * Not abstract, so Room leaves it alone: the songs DAO is the committed SongsDao_Impl.
     */
    fun songs(): SongsDao = songsDao
}
