@file:JvmName("CarPlayerGestureDetectorKt")

package com.facebook.kikrules.utils

/**
 * Minimum distance in pixels and speed in pixels per second for a fling to count as a swipe.
 */
const val SWIPE_THRESHOLD = 100
const val SWIPE_VELOCITY_THRESHOLD = 100
