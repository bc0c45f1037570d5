/*
 * Reads and clears the stored play queue; DatabaseManager clears the table before each insert, so
 * one row is kept.
 */
package com.facebook.kikrules.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters

import com.facebook.kikrules.data.models.Queue

import io.reactivex.Single

@Dao
@TypeConverters(Converters::class)
interface QueueDao {

    /**
     * Emits the lowest-id row. On an empty table, Room's Single fails with EmptyResultSetException
     * instead of emitting.
     */
    @Query("SELECT * FROM queue ORDER BY id LIMIT 1")
    fun getQueue(): Single<Queue>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQueue(queue: Queue)

    @Query("DELETE FROM queue")
    fun deleteQueue()
}
