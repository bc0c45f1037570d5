/*
 * Reads the cover picture embedded in an audio file and decodes it into a Bitmap, either on the
 * caller's thread or on the IO dispatcher from a coroutine.
 */
package com.facebook.kikrules.data.storage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArtRepository {

    /**
     * The file's embedded picture, or null when it has none or cannot be read.
     */
    fun getArt(path: String): Bitmap? = try {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            retriever.embeddedPicture?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        } finally {
            // Runs whether decoding returned or threw, so the retriever is released before the
            // outer catch turns the failure into null.
            retriever.release()
        }
    } catch (e: Exception) {
        null
    }

    suspend fun getArtAsync(path: String): Bitmap? = withContext(Dispatchers.IO) { getArt(path) }
}
