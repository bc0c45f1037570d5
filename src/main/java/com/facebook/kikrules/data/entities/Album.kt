/*
 * Serializable value holding an album's artist name, path and name.
 */
package com.facebook.kikrules.data.entities

import java.io.Serializable

data class Album(
    val artistName: String,
    val path: String,
    val name: String
) : Serializable
