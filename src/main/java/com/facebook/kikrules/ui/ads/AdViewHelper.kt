/*
 * Adds a smart-banner ad to the given container when the stored advertising preference allows it;
 * the purchase screen sets that preference to false after a successful payment.
 */
package com.facebook.kikrules.ui.ads

import android.widget.FrameLayout
import androidx.preference.PreferenceManager
import com.facebook.kikrules.ui.buyapp.PREFERENCE_SHOW_ADVERTISING
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

object AdViewHelper {

    private const val AD_VIEW_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

    fun setupAdvertising(banner: FrameLayout) {
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(banner.context)
        // only show advertising if user is using free version
        if (defaultPrefs.getBoolean(PREFERENCE_SHOW_ADVERTISING, true)) {
            val adView = AdView(banner.context)
            adView.adUnitId = AD_VIEW_ID
            adView.adSize = AdSize.SMART_BANNER

            banner.addView(adView)

            val adRequest = AdRequest.Builder()
                .build()
            adView.loadAd(adRequest)
        }
    }

}
