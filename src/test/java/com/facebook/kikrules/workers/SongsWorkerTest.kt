/*
 * Runs SongsWorker through WorkManager and compares the stored songs with the files on the device.
 * Two audio files must be stored while a text file is skipped. The test then deletes one file and
 * adds another, and refreshes through the settings view model. The DAO must then hold the new file
 * and the remaining one, and no longer the deleted one.
 */
package com.facebook.kikrules.workers

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.facebook.kikrules.Device
import com.facebook.kikrules.data.database.SongsDao
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.ui.settings.SettingsViewModel
import com.facebook.kikrules.ui.settings.SettingsViewState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SongsWorkerTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun workerFillsTheLibraryAndRefreshDropsRemovedFilesAndAddsNew() {
        Device.boot()
        val one = Device.addSong("one.mp3", title = "One", artist = "Band", album = "First", track = "1", durationMs = 200_000)
        // The path lies in a subfolder and ends in upper-case ".FLAC", yet it is expected in the
        // library, while notes.txt below is not.
        val two = Device.addSong("Sub/two.FLAC", title = "Two", artist = "Crew", album = "Second", track = "2")
        Device.addSong("notes.txt", title = "Notes")
        val koin = GlobalContext.get()
        val songsDao = koin.get<SongsDao>()

        val workManager = koin.get<WorkManager>()
        val request = OneTimeWorkRequest.from(SongsWorker::class.java)
        workManager.enqueue(request)
        // Enqueuing only schedules the work, so the test idles until the request reports SUCCEEDED
        // before reading the DAO.
        Device.idleUntil { workManager.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }

        assertEquals(
            listOf(
                Song(one.path, "Band", 200_000, "One", "First", 1),
                Song(two.path, "Crew", 180_000, "Two", "Second", 2)
            ),
            runBlocking { songsDao.getAllSongs() }
        )

        one.delete()
        val three = Device.addSong("three.mp3", title = "Three", artist = "Band", album = "First", track = "3")
        val settings = koin.get<SettingsViewModel>()
        settings.refreshLibrary()
        Device.idleUntil { settings.getViewState().value == SettingsViewState.LibraryUpdated }

        // After the refresh the deleted file's row is gone and three comes before two.
        assertEquals(listOf(three.path, two.path), runBlocking { songsDao.getAllSongs() }.map { it.path })
    }
}
