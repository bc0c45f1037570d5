/*
 * Turns horizontal flings into swipe callbacks: the built-in listener measures each fling and
 * calls the given OnSwipeListener right or left, marking the event handled only then.
 */
package com.facebook.kikrules.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.absoluteValue

const val SWIPE_THRESHOLD = 100
const val SWIPE_VELOCITY_THRESHOLD = 100

class CarPlayerGestureDetector(
    context: Context,
    listener: OnSwipeListener

) : GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        val diffX = e2.x - (e1?.x ?: 0f)
        val diffY = e2.y - (e1?.y ?: 0f)

        val velX = velocityX.absoluteValue

        val absX = diffX.absoluteValue

        // Example: a fling from x=300 to x=150 with y moving by 40 and velocityX of -300 passes
        // all three tests (150 > 40, 150 > 100, 300 > 100) and calls onSwipeLeft. Without a first
        // event the start is taken as 0.
        return if (absX > diffY.absoluteValue &&
            absX > SWIPE_THRESHOLD &&
            velX > SWIPE_VELOCITY_THRESHOLD
        ) {
            if (diffX > 0)
                listener.onSwipeRight()
            else
                listener.onSwipeLeft()

            true
        } else {
            false
        }
    }
})
