/*
 * Serializable value pairing an artist's name and path with an album count.
 */
package com.facebook.kikrules.data.entities

import java.io.Serializable

data class Artist(
    val albumsCount: Int,
    val name: String,
    val path: String
) : Serializable
