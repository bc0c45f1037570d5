package com.facebook.kikrules.data.storage

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.core.os.EnvironmentCompat
import com.facebook.kikrules.data.models.Track
import io.reactivex.Single
import java.io.File
import java.util.Locale

/**
 * Split point that cuts app-specific dir paths back to their storage root.
 */
internal const val REGEX = "/Android"
internal const val UNKNOWN = "UNKNOWN"
internal const val EXT_3GP = ".3gp"
internal const val EXT_AAC = ".aac"
internal const val EXT_FLAC = ".flac"
internal const val EXT_M4A = ".m4a"
internal const val EXT_MP3 = ".mp3"
internal const val EXT_WAV = ".wav"

class TracksManager(private val context: Context) : TracksProvider {

    /**
     * Walks dir recursively and keeps files whose names end in a listed extension. A dir whose
     * listFiles() returns null adds nothing.
     */
    internal fun getSupportedFiles(dir: File): List<File> {
        val list = mutableListOf<File>()

        dir.listFiles()?.forEach {

            // Lowercased so that names like "SONG.MP3" also match.
            val path = it.name.toLowerCase(Locale.getDefault())
            if (it.isDirectory) {
                list.addAll(getSupportedFiles(it))
            } else if (
                path.endsWith(EXT_3GP)
                || path.endsWith(EXT_AAC)
                || path.endsWith(EXT_FLAC)
                || path.endsWith(EXT_M4A)
                || path.endsWith(EXT_MP3)
                || path.endsWith(EXT_WAV)
            ) {
                list.add(it)
            }
        }
        return list
    }

    override fun getTracks(): Single<List<Track>> {
        // Scans synchronously when subscribed. Emits an empty list if no supported files are
        // found; a file whose tags cannot be read is left out.
        return Single.create { emitter ->
            val files = mutableListOf<File>()
            getExternalDirectories().forEach {
                files.addAll(getSupportedFiles(File(it)))
            }

            val tracks = mutableListOf<Track>()
            files.forEach {
                runCatching { fileToTrack(it) }.onSuccess { track -> tracks.add(track) }
            }
            emitter.onSuccess(tracks)
        }
    }

    override fun getExternalDirectories(): List<String> {

        val directories = mutableListOf<String>()
        // A volume that is unavailable gives a null entry, which is skipped.
        ContextCompat.getExternalFilesDirs(context, null).filterNotNull().forEach { it ->
            val path = it.path.split(REGEX).first()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop onwards: if it is Removable => we can add it to list if not add only if it's mounted
                if (Environment.isExternalStorageRemovable(it)) directories.add(path)
                else if (Environment.MEDIA_MOUNTED == EnvironmentCompat.getStorageState(it)) directories.add(path)
            } else {
                if (Environment.MEDIA_MOUNTED == EnvironmentCompat.getStorageState(it))
                    directories.add(path)
            }
        }

        return directories
    }

    override fun getDirectories(path: String): List<String> {
        val directories = mutableListOf<String>()

        File(path).listFiles()?.forEach {
            directories.add(it.path)
        }
        return directories
    }

    /**
     * Missing artist, album, number and genre become UNKNOWN, and a missing title falls back to
     * the file name. The retriever is released after extraction, also when reading fails.
     */
    private fun fileToTrack(file: File): Track {

        val track = Track()
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(file.path)

            track.artist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) ?: UNKNOWN
            track.album = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM) ?: UNKNOWN
            track.title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE) ?: file.name
            track.number = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER) ?: UNKNOWN
            track.genre = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE) ?: UNKNOWN
            track.path = file.path
        } finally {
            mediaMetadataRetriever.release()
        }

        return track
    }

}
