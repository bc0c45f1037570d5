/*
 * Holds the keys for stored preferences. Each value repeats its constant's name, so the keys stay
 * distinct as long as the names do, and each key maps to its own stored entry.
 */
package com.facebook.kikrules.utils

object PreferenceConstants {
  const val PREFERENCE_SKIN = "PREFERENCE_SKIN"
  const val PREFERENCE_FULL_SCREEN = "PREFERENCE_FULL_SCREEN"
  const val PREFERENCE_SCREEN_ON = "PREFERENCE_SCREEN_ON"
  const val PREFERENCE_MEDIA_FOLDER = "PREFERENCE_MEDIA_FOLDER"
  const val PREFERENCE_FIRST_LOAD = "PREFERENCE_FIRST_LOAD"
  const val PREFERENCE_BUY_APP = "PREFERENCE_BUY_APP"
  const val PREFERENCE_POLICY = "PREFERENCE_POLICY"
  const val PREFERENCE_FEEDBACK = "PREFERENCE_FEEDBACK"
  const val PREFERENCE_BUILD = "PREFERENCE_BUILD"
}
