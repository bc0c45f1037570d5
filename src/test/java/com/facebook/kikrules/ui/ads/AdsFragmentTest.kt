/*
 * Drives the ad-removal screen end to end against a MockWebServer in place of the billing API.
 * startMain boots the app and installs a dispatcher whose replies depend on the mutable saleState
 * and tokenCode fields. It then overrides the service binding in Koin so Retrofit points at the
 * mock server, and navigates to Settings, from where openAds opens AdsFragment. Tests change the
 * fields before or between clicks, then check the recorded requests, the stored
 * PREFERENCE_SHOW_ADS value, the error view and how many AdView instances remain in the window.
 */
package com.facebook.kikrules.ui.ads

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.facebook.kikrules.Device
import com.facebook.kikrules.R
import com.facebook.kikrules.data.network.PayPalService
import com.facebook.kikrules.ui.main.MainActivity
import com.facebook.kikrules.ui.player.PlayerFragment
import com.facebook.kikrules.ui.settings.PREFERENCE_SHOW_ADS
import com.facebook.kikrules.ui.settings.SettingsFragment
import com.facebook.kikrules.utils.getPreferences
import com.google.android.gms.ads.AdView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class AdsFragmentTest {

    /**
     * JUnit creates a new test instance per test, so each test gets its own server, and tearDown
     * shuts it down.
     */
    private val server = MockWebServer()

    /** What the billing server reports: unpaid unless a test says otherwise. */
    private var saleState = "pending"
    /**
     * HTTP status returned by the token endpoint; setting it to 401 makes the token step fail.
     */
    private var tokenCode = 200

    @After
    fun tearDown() {
        // Clears the global Koin context, including the module loaded in startMain, so the next
        // test can boot again.
        stopKoin()
        server.shutdown()
    }

    private fun startMain(): MainActivity {
        Device.boot()
        Device.startPlayerService()
        // Matching is on the path suffix only: a path ending in oauth2/token gets tokenCode with a
        // fixed access token, and every other path gets a sale body. saleState and tokenCode are
        // read when each request arrives, so changes made between clicks take effect on the next
        // request.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.endsWith("oauth2/token")) {
                    MockResponse().setResponseCode(tokenCode).setBody("""{"access_token":"tok"}""")
                } else {
                    MockResponse().setBody("""{"id":"TX","state":"$saleState"}""")
                }
        }
        // The trailing slash matters because Retrofit rejects a base URL that does not end in '/'.
        val url = server.url("/v1/")
        // Loaded after boot, this definition replaces the app's binding for the service interface,
        // so all its calls reach the mock server.
        loadKoinModules(module {
            single {
                Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build()
                    .create(PayPalService::class.java)
            }
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The ads screen is reached through Settings, so startMain ends on SettingsFragment and
        // openAds clicks removeAds from there.
        activity.requireViewById<View>(R.id.settings).performClick()
        Device.idleUntil { screen(activity) is SettingsFragment }
        return activity
    }

    private fun openAds(activity: MainActivity) {
        activity.requireViewById<View>(R.id.removeAds).performClick()
        Device.idleUntil { screen(activity) is AdsFragment }
    }

    private fun screen(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /**
     * Counts AdView instances anywhere in the tree by recursing through every ViewGroup; an AdView
     * counts as one and its children are not searched.
     */
    private fun adViews(view: View): Int = when (view) {
        is AdView -> 1
        is ViewGroup -> (0 until view.childCount).sumOf { adViews(view.getChildAt(it)) }
        else -> 0
    }

    @Test
    fun completedSaleIsStoredAndReloadsWithoutAds() {
        saleState = "completed"
        val activity = startMain()
        openAds(activity)
        // Before verification the window holds two AdViews; after a completed sale it must hold
        // none.
        assertEquals(2, adViews(activity.window.decorView))

        activity.requireViewById<EditText>(R.id.transactionId).setText("TX1")
        activity.requireViewById<View>(R.id.verify).performClick()
        Device.idleUntil { screen(activity) is PlayerFragment }

        // takeRequest returns requests in arrival order, so the token call must precede the sale
        // lookup. The lookup then carries the dispatcher's fixed token as a Bearer header.
        val token = server.takeRequest()
        assertEquals("POST /v1/oauth2/token", "${token.method} ${token.path}")
        assertEquals("grant_type=client_credentials", token.body.readUtf8())
        val sale = server.takeRequest()
        assertEquals("GET /v1/payments/sale/TX1", "${sale.method} ${sale.path}")
        assertEquals("Bearer tok", sale.getHeader("Authorization"))
        // The stored preference value is the transaction id itself, not a flag.
        assertEquals("TX1", activity.getPreferences().getString(PREFERENCE_SHOW_ADS, null))
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.ads_removed)))
        assertEquals(0, adViews(activity.window.decorView))
    }

    @Test
    fun unpaidOrFailedCheckShowsErrorAndKeepsAds() {
        val activity = startMain()
        openAds(activity)
        val id = activity.requireViewById<EditText>(R.id.transactionId)
        val verify = activity.requireViewById<View>(R.id.verify)
        val error = activity.requireViewById<View>(R.id.error)
        // Verify stays disabled while the id field is empty and turns on as soon as text is
        // entered; clearing the field disables it again.
        assertFalse(verify.isEnabled)
        id.setText("TX2")
        assertTrue(verify.isEnabled)

        verify.performClick()
        Device.idleUntil { error.visibility == View.VISIBLE }
        // The first request is the token call and is discarded; the second shows the sale lookup
        // used the typed id.
        server.takeRequest()
        assertEquals("/v1/payments/sale/TX2", server.takeRequest().path)

        // The dispatcher reads tokenCode per request, so the next token call fails. Editing the id
        // also hides the previous error.
        tokenCode = 401
        id.setText("TX3")
        assertEquals(View.GONE, error.visibility)
        verify.performClick()
        Device.idleUntil { error.visibility == View.VISIBLE }
        // Three requests in total: token and sale for TX2, then only the rejected token call for
        // TX3, so no sale lookup follows a failed token.
        assertEquals(3, server.requestCount)

        id.setText("")
        assertFalse(verify.isEnabled)
        // Neither a pending sale nor a failed token stores anything. The screen stays on
        // AdsFragment and both AdViews remain.
        assertNull(activity.getPreferences().getString(PREFERENCE_SHOW_ADS, null))
        assertTrue(screen(activity) is AdsFragment)
        assertEquals(2, adViews(activity.window.decorView))
    }

    @Test
    fun donationButtonsOpenTheirLinks() {
        val activity = startMain()
        val started = shadowOf(activity)
        openAds(activity)
        val links = mapOf(
            R.id.thanks to R.string.url_paypal_thanks,
            R.id.youRock to R.string.url_paypal_you_rock,
            R.id.awesome to R.string.url_paypal_awesome,
            R.id.legend to R.string.url_paypal_legend
        )
        // Each click must start one ACTION_VIEW activity whose data is that button's URL;
        // nextStartedActivity consumes started intents one at a time.
        links.forEach { (button, url) ->
            activity.requireViewById<View>(button).performClick()
            val intent = started.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(activity.getString(url), intent.dataString)
        }
        // Donation buttons only open links and send nothing to the billing server.
        assertEquals(0, server.requestCount)
    }
}
