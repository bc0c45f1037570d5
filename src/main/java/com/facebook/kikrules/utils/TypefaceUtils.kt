/*
 * Loads the condensed Roboto typeface from the app's assets on each call; a missing file makes
 * creation throw.
 */
package com.facebook.kikrules.utils

import android.content.Context
import android.graphics.Typeface

object TypefaceUtils {
  private const val ROBOTO_CONDENSED = "fonts/Roboto-Condensed.ttf"
  fun getRobotoCondensed(context: Context): Typeface =
      Typeface.createFromAsset(context.assets, ROBOTO_CONDENSED)
}
