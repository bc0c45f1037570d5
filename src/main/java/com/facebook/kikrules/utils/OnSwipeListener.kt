/*
 * Callbacks for a horizontal swipe, one for each direction.
 */
package com.facebook.kikrules.utils

interface OnSwipeListener {
    fun onSwipeRight()
    fun onSwipeLeft()
}
