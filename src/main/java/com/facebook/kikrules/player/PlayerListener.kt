/*
 * Callbacks for track changes, play or pause state, and playback progress.
 */
package com.facebook.kikrules.player

import com.facebook.kikrules.data.entities.Song

interface PlayerListener {
    fun onTrackChanged(song: Song)
    fun onPlaybackStateChanged(isPlaying: Boolean)
    fun onProgress(position: Int, duration: Int)
}
