/*
 * Sealed set of ad outcomes: invalid, completed, or error with message.
 */
package com.facebook.kikrules.ui.ads

sealed class AdsViewState {
    object Invalid : AdsViewState()
    object Completed : AdsViewState()
    data class Error(val message: String) : AdsViewState()
}
