/*
 * Checks that every screen's top bar holds one AdView while ads are shown and none once
 * PREFERENCE_SHOW_ADS holds a value. topBarAds loads each of ten fragments in turn into the same
 * activity and waits for its view. It then counts the AdView children directly under R.id.ads and
 * keys the result by fragment class name. It runs once before and once after the preference is
 * written.
 */
package com.facebook.kikrules.ui.main

import android.view.ViewGroup
import com.facebook.kikrules.Device
import com.facebook.kikrules.R
import com.facebook.kikrules.ui.ads.AdsFragment
import com.facebook.kikrules.ui.albums.AlbumsFragment
import com.facebook.kikrules.ui.artists.ArtistsFragment
import com.facebook.kikrules.ui.favorites.FavoritesFragment
import com.facebook.kikrules.ui.library.LibraryFragment
import com.facebook.kikrules.ui.player.PlayerFragment
import com.facebook.kikrules.ui.queue.QueueFragment
import com.facebook.kikrules.ui.search.SearchFragment
import com.facebook.kikrules.ui.settings.PREFERENCE_SHOW_ADS
import com.facebook.kikrules.ui.settings.SettingsFragment
import com.facebook.kikrules.ui.songs.SongsFragment
import com.facebook.kikrules.utils.getPreferences
import com.google.android.gms.ads.AdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopBarAdsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun everyScreenCarriesAnAdViewUntilAdsAreRemoved() {
        Device.boot()
        Device.startPlayerService()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Factories rather than instances, so the second pass loads new fragments instead of
        // reattaching those from the first.
        val screens = listOf(
            { PlayerFragment.newInstance() }, { LibraryFragment.newInstance() }, { AlbumsFragment.newInstance() },
            { ArtistsFragment.newInstance() }, { SongsFragment.newInstance() }, { FavoritesFragment.newInstance() },
            { QueueFragment.newInstance() }, { SearchFragment.newInstance() }, { SettingsFragment.newInstance() },
            { AdsFragment.newInstance() }
        )
        fun topBarAds() = screens.associate { open ->
            val fragment = open()
            activity.loadFragment(fragment)
            Device.idleUntil { fragment.view != null }
            val ads = fragment.requireView().requireViewById<ViewGroup>(R.id.ads)
            // Only direct children of the ads container are counted, not nested views.
            fragment.javaClass.simpleName to (0 until ads.childCount).count { ads.getChildAt(it) is AdView }
        }

        val before = topBarAds()
        // mapValues builds the expected map with the same keys, so every one of the ten screens
        // must have exactly one AdView.
        assertEquals(before.mapValues { 1 }, before)
        // commit writes synchronously, so the second pass sees the new value.
        activity.getPreferences().edit().putString(PREFERENCE_SHOW_ADS, "TX1").commit()
        assertEquals(0, topBarAds().values.sum())
    }
}
