/*
 * Hides the soft keyboard for the focused view, returning null when nothing has focus or no
 * InputMethodManager is available.
 */
package com.facebook.kikrules.extensions

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

fun Activity.hideKeyboard(): Boolean? {
    return currentFocus?.let { currentFocus ->
        return (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }
}
