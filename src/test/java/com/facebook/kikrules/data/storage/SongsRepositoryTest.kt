package com.facebook.kikrules.data.storage

import android.content.ContextWrapper
import com.facebook.kikrules.Device
import com.facebook.kikrules.data.database.SongsDao
import com.facebook.kikrules.data.entities.Song
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SongsRepositoryTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun unreadableFileIsSkippedAndMissingTagsFallBack() {
        Device.boot()
        val broken = Device.addSong("broken.mp3", title = "Broken")
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.path), IllegalArgumentException("bad file"))
        val bare = Device.addSong("bare.m4a", track = "3/12")

        runBlocking { GlobalContext.get().get<SongsRepository>().syncSongs() }

        assertEquals(
            listOf(Song(bare.path, "UNKNOWN", 180_000, "bare.m4a", "UNKNOWN", 3)),
            runBlocking { GlobalContext.get().get<SongsDao>().getAllSongs() }
        )
    }

    @Test
    fun tracksScanSkipsAnUnavailableVolumeAndAnUnreadableFile() {
        Device.boot()
        val broken = Device.addSong("broken.mp3")
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.path), IllegalArgumentException("bad file"))
        val good = Device.addSong("good.mp3", title = "Good")
        val device = object : ContextWrapper(Device.app) {
            override fun getExternalFilesDirs(type: String?): Array<File?> = arrayOf(null, *super.getExternalFilesDirs(type))
        }

        assertEquals(listOf(good.path to "Good"), TracksManager(device).getTracks().blockingGet().map { it.path to it.title })
    }
}
