/*
 * Callbacks that the player service sends to its listener: restored track list and position, track
 * changes, progress, errors, and play or pause state.
 */
package com.facebook.kikrules.services

import com.facebook.kikrules.data.models.MediaError
import com.facebook.kikrules.data.models.Track

interface OnPlayerServiceListener {

    fun onActivityResumed(tracks: List<Track>, position: Int)

    fun onTrackChanged(position: Int)

    fun onError(error: MediaError)

    fun onProgressChanged(progress: Int)

    fun onServicePlaying()

    fun onServicePaused()
}
