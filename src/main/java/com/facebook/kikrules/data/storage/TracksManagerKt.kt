package com.facebook.kikrules.data.storage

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
