package com.facebook.kikrules.data.storage

import android.content.Context
import android.media.MediaMetadataRetriever
import com.facebook.kikrules.data.database.SongsDao
import com.facebook.kikrules.data.entities.Song
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class SongsRepository(
    private val context: Context,
    private val songsDao: SongsDao
) {

    /**
     * Removes the songs whose files are gone and adds the files not stored yet. A file whose tags
     * cannot be read is skipped.
     */
    suspend fun syncSongs() = withContext(Dispatchers.IO) {
        val tracksManager = TracksManager(context)
        val files = tracksManager.getExternalDirectories().flatMap { tracksManager.getSupportedFiles(File(it)) }

        songsDao.deleteSongsNotIn(files.map { it.path })

        val stored = songsDao.getAllPaths().toSet()
        val songs = files.filter { it.path !in stored }.mapNotNull { runCatching { fileToSong(it) }.getOrNull() }
        songsDao.insertSongs(songs)
    }

    /**
     * Missing artist and album become UNKNOWN, a missing title the file name, and a missing
     * duration or track number ("3/12" gives 3) 0.
     */
    private fun fileToSong(file: File): Song {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.path)
            return Song(
                path = file.path,
                artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) ?: UNKNOWN,
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L,
                title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE) ?: file.name,
                album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM) ?: UNKNOWN,
                number = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER)
                    ?.substringBefore('/')?.toIntOrNull() ?: 0
            )
        } finally {
            retriever.release()
        }
    }
}
