/*
 * Outcomes the player ViewModel posts: a toggle result, a queried favorite state, or failure.
 */
package com.facebook.kikrules.ui.player

sealed class PlayerViewState {
    data class FavoriteToggled(val songPath: String, val isFavorite: Boolean) : PlayerViewState()
    data class FavoriteState(val isFavorite: Boolean) : PlayerViewState()
    object Error : PlayerViewState()
}
