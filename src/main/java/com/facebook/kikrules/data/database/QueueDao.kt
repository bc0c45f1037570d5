package com.facebook.kikrules.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.facebook.kikrules.data.entities.Queue

@Dao
interface QueueDao {

    @Query("SELECT * FROM Queue WHERE id = 1")
    suspend fun getQueue(): Queue?

    /**
     * Queue ids default to 1, so each insert replaces the one stored queue.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertQueue(queue: Queue)
}
