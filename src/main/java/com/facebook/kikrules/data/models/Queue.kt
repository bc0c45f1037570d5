/*
 * Serializable queue of tracks with a mutable position and float date.
 */
package com.facebook.kikrules.data.models

import java.io.Serializable

data class Queue(
    var date: Float = 0f,
    var position : Int = 0,
    var tracks: MutableList<Track> = mutableListOf()
) : Serializable
