/*
 * Repeat choices: off, replay the current song, or loop the queue.
 */
package com.facebook.kikrules.player

enum class RepeatMode {
    OFF, ONE, ALL
}
