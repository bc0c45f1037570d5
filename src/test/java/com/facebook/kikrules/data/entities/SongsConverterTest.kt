package com.facebook.kikrules.data.entities

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SongsConverterTest {

    private val converter = SongsConverter()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun roundTripKeepsEveryField() {
        val songs = listOf(
            Song("/Music/a \"b\".mp3", "Ünïcode, \"quoted\"", 5_000_000_000L, "Title: [x]", "Album {y}", 7),
            Song("/Music/c.mp3", "UNKNOWN", 0, "c.mp3", "UNKNOWN", 0)
        )

        assertEquals(songs, converter.convertStringToList(converter.convertListToString(songs)))
        assertEquals(emptyList<Song>(), converter.convertStringToList(converter.convertListToString(emptyList())))
    }

    @Test
    fun malformedJsonGivesNoSongs() {
        assertEquals(emptyList<Song>(), converter.convertStringToList("not json"))
        assertEquals(emptyList<Song>(), converter.convertStringToList("{\"path\":\"/a.mp3\"}"))
    }
}
