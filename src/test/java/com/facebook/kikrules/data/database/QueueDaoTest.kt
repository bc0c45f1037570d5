package com.facebook.kikrules.data.database

import com.facebook.kikrules.Device
import com.facebook.kikrules.data.entities.Queue
import com.facebook.kikrules.data.entities.Song
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QueueDaoTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun insertQueueReplacesTheOneStoredQueue() = runBlocking {
        Device.boot()
        val queueDao = GlobalContext.get().get<QueueDao>()
        val a = Song("/Music/a.mp3", "Band", 180_000, "A", "First", 1)
        val b = Song("/Music/b.mp3", "Crew", 90_000, "B", "UNKNOWN", 0)
        assertNull(queueDao.getQueue())

        queueDao.insertQueue(Queue(songs = listOf(a, b), playbackPosition = 42_000, currentIndex = 1))
        assertEquals(Queue(1, listOf(a, b), 42_000, 1), queueDao.getQueue())

        queueDao.insertQueue(Queue(songs = listOf(b), playbackPosition = 0, currentIndex = 0))
        assertEquals(Queue(1, listOf(b), 0, 0), queueDao.getQueue())
    }
}
