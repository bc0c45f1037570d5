/*
 * Opens SettingsFragment from the main activity and checks the shown version. It then checks the
 * always-on switch, both in the saved preference and in the keep-screen-on flag of the current and
 * a newly built activity. It runs a library refresh whose database work is held back by the test,
 * so the loading state can be seen before the result toast. It also checks the support and privacy
 * intents, and that a failing refresh still gives the button back.
 */
package com.facebook.kikrules.ui.settings

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.facebook.kikrules.Device
import com.facebook.kikrules.R
import com.facebook.kikrules.data.database.CarPlayerDatabase
import com.facebook.kikrules.ui.main.MainActivity
import com.facebook.kikrules.utils.getPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun settingsShowTheVersionKeepTheScreenSwitchRefreshAndSendTheirIntents() {
        Device.boot()
        Device.startPlayerService()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(R.id.settings)!!.performClick()
        Device.idleUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SettingsFragment }
        val screen = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()

        assertEquals("1.0", screen.findViewById<TextView>(R.id.version)!!.text.toString())

        val alwaysOn = screen.findViewById<SwitchCompat>(R.id.alwaysOn)!!
        assertTrue(alwaysOn.isChecked)
        alwaysOn.performClick()
        // Reading with a default of true proves the switch stored false rather than leaving the
        // key absent.
        assertFalse(main.getPreferences().getBoolean(PREFERENCE_ALWAYS_ON, true))
        assertEquals(0, main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A freshly built activity also lacks the flag, so the stored preference is applied when
        // the activity starts, not only on the switch's click.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(0, again.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The test holds the database, so the refresh cannot end before its first state is checked.
        val database = GlobalContext.get().get<CarPlayerDatabase>().openHelper.writableDatabase
        val refresh = screen.findViewById<Button>(R.id.refresh)!!
        database.beginTransaction()
        refresh.performClick()
        // While the sync is blocked, the button shows the loading text and stays disabled, so a
        // second tap cannot start another refresh.
        assertEquals(main.getString(R.string.loading), refresh.text.toString())
        assertFalse(refresh.isEnabled)
        // Ending the open transaction releases the database so the refresh can finish; the test
        // wrote nothing inside it.
        database.endTransaction()
        Device.idleUntil { refresh.isEnabled }
        assertEquals(main.getString(R.string.library_updated), ShadowToast.getTextOfLatestToast())
        assertEquals(main.getString(R.string.refresh_library), refresh.text.toString())

        screen.findViewById<View>(R.id.support)!!.performClick()
        // nextStartedActivity removes the recorded intent, so the later check sees only the intent
        // from the privacy click.
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(main.getString(R.string.mailto_support), mail.dataString)
        screen.findViewById<View>(R.id.privacy)!!.performClick()
        val privacy = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals(main.getString(R.string.url_privacy), privacy.dataString)

        // A sync that fails (the database is gone) gives the button back as well.
        GlobalContext.get().get<CarPlayerDatabase>().close()
        refresh.performClick()
        Device.idleUntil { refresh.isEnabled }
        // On failure the button text goes back to the refresh label and the error toast replaces
        // the success one.
        assertEquals(main.getString(R.string.library_updated_error), ShadowToast.getTextOfLatestToast())
        assertEquals(main.getString(R.string.refresh_library), refresh.text.toString())
    }
}
