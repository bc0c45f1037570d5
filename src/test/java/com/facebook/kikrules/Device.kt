package com.facebook.kikrules

import android.Manifest
import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Looper
import androidx.core.content.ContextCompat
import com.facebook.kikrules.player.PlayerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The host's part of a device under Robolectric: what the system does before the app runs
 * (process name, the manifest's content providers, mounted storage, the audio permission) and the media
 * information of audio files, which Robolectric cannot read from the files themselves.
 */
object Device {

    val app: CarPlayerApp get() = RuntimeEnvironment.getApplication() as CarPlayerApp

    /** The storage root that the app scans, as the system lays it out. */
    val storage: File
        get() = File(ContextCompat.getExternalFilesDirs(app, null)[0].path.split("/Android").first())

    fun boot(grantAudio: Boolean = true) {
        app.applicationInfo.processName = app.packageName
        ShadowEnvironment.setExternalStorageState(
            ContextCompat.getExternalFilesDirs(app, null)[0], Environment.MEDIA_MOUNTED
        )
        // The content providers of the manifest, which start WorkManager, ads and Firebase.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        if (grantAudio) shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
    }

    /**
     * The system's part of bindService(BIND_AUTO_CREATE): creates the player service, whose binder
     * every bind then receives.
     */
    fun startPlayerService(): PlayerService {
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PlayerService::class.java), service.onBind(null)
        )
        return service
    }

    fun addSong(
        name: String,
        title: String? = null,
        artist: String? = null,
        album: String? = null,
        track: String? = null,
        durationMs: Int = 180_000
    ): File {
        val file = File(storage, "Music/$name").apply { parentFile!!.mkdirs(); writeText(name) }
        mapOf(
            MediaMetadataRetriever.METADATA_KEY_TITLE to title,
            MediaMetadataRetriever.METADATA_KEY_ARTIST to artist,
            MediaMetadataRetriever.METADATA_KEY_ALBUM to album,
            MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER to track,
            MediaMetadataRetriever.METADATA_KEY_DURATION to durationMs.toString()
        ).forEach { (key, value) -> if (value != null) ShadowMediaMetadataRetriever.addMetadata(file.path, key, value) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(durationMs, 0))
        return file
    }

    /** Runs the main looper, with time for background work, until the condition holds. */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }
}
