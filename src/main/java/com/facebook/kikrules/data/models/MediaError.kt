/*
 * Enumerates the two kinds of media failure a caller can report.
 */
package com.facebook.kikrules.data.models

enum class MediaError {
    MEDIA_PLAYER_ERROR,
    MEDIA_FILE_NOT_FOUND
}
