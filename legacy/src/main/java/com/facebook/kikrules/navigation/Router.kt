/*
 * Starts each screen of the app from a given context. The splash, skin selector and player methods
 * cast the context to BaseActivity and call finishAffinity after starting, so the new screen
 * replaces the whole task stack. The library screen gets the track list as an extra and is started
 * for a result with request code 200. The buy, verify and settings screens open on top of the
 * current stack.
 */
package com.facebook.kikrules.navigation

import android.content.Context
import android.content.Intent
import com.facebook.kikrules.data.models.Track
import com.facebook.kikrules.ui.BaseActivity
import com.facebook.kikrules.ui.buyapp.BuyAppActivity
import com.facebook.kikrules.ui.library.LibraryActivity
import com.facebook.kikrules.ui.player.PlayerActivity
import com.facebook.kikrules.ui.settings.SettingsActivity
import com.facebook.kikrules.ui.skinselector.SkinSelectorActivity
import com.facebook.kikrules.ui.splash.SplashActivity
import com.facebook.kikrules.ui.verify.VerifyTransactionActivity
import java.io.Serializable

object Router {
    fun startSplashActivity(context: Context): Intent {
        return Intent(context, SplashActivity::class.java).let {
            context.startActivity(it)
            (context as BaseActivity).finishAffinity()
            // Returns the same Intent that was used to start the splash screen.
            it
        }
    }

    fun startSkinSelectorActivity(context: Context) {
        context.startActivity(Intent(context, SkinSelectorActivity::class.java))
        (context as BaseActivity).finishAffinity()
    }

    fun startPlayerActivity(context: Context) {
        context.startActivity(Intent(context, PlayerActivity::class.java))
        (context as BaseActivity).finishAffinity()
    }

    fun startLibraryActivity(context: Context, array: List<Track>) {
        Intent(context, LibraryActivity::class.java).let {
            // The list must be a Serializable implementation, or this cast throws.
            it.putExtra("tracks", array as Serializable)
            (context as BaseActivity).startActivityForResult(it, 200)
        }
    }

    fun startBuyAppActivity(context: Context, value: String) {
        context.startActivity(
            Intent(context, BuyAppActivity::class.java).also {
                it.putExtra("os0", value)
            }
        )
    }

    fun startVerifyTransactionActivity(context: Context) {
        context.startActivity(Intent(context, VerifyTransactionActivity::class.java))
    }

    fun startSettingsActivity(context: Context) {
        context.startActivity(Intent(context, SettingsActivity::class.java))
    }
}
