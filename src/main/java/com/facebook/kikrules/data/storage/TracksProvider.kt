/*
 * Contract for scanning tracks into a Single and listing storage directory paths directly.
 */
package com.facebook.kikrules.data.storage

import com.facebook.kikrules.data.models.Track
import io.reactivex.Single

interface TracksProvider {

    fun getTracks(): Single<List<Track>>

    fun getExternalDirectories(): List<String>

    fun getDirectories(path: String): List<String>
}
