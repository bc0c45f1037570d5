/*
 * Serializable track metadata, all text fields, so a no-argument Track() is constructible.
 */
package com.facebook.kikrules.data.models

import java.io.Serializable

data class Track(
    var path: String = "",
    var artist: String = "",
    var album: String = "",
    var title: String = "",
    var number: String = "",
    var genre: String = ""
) : Serializable
