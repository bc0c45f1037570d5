/*
 * Three states for the settings screen: library refresh in progress, refresh finished, or refresh
 * failed.
 */
package com.facebook.kikrules.ui.settings

sealed class SettingsViewState {
    object RefreshingLibrary: SettingsViewState()
    object LibraryUpdated: SettingsViewState()
    object ErrorUpdating: SettingsViewState()
}
