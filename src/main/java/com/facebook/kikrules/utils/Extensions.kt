/*
 * Small Android helpers used across the app, mostly extension functions. They cover toasts, view
 * visibility, the default shared preferences, an optional banner ad, opening links and email, the
 * version name, a switch tied to a boolean preference, class-name tags and a Bundle builder.
 */
package com.facebook.kikrules.utils

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import com.facebook.kikrules.R
import com.facebook.kikrules.ui.main.MainActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

fun Context.showToast(@StringRes resId: Int) =
    showToast(getString(resId))

fun Context.showToast(message: String) =
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()

/**
 * Null when the fragment is detached or its host is not MainActivity.
 */
fun Fragment.getMainActivity() = activity as? MainActivity

/**
 * Uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
 */
infix fun View.setVisible(visible: Boolean) = setVisibility(
    if (visible) View.VISIBLE else View.GONE
)

fun Context.getPreferences(): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(this)

fun FrameLayout.embedAdView() {
    val context = context
    // A non-empty value stored under this key disables the ad
    val hasPremium = !context.getPreferences().getString("preference_show_ads", null).isNullOrEmpty()

    if (!hasPremium) {
        AdView(context).apply {
            adUnitId = "YOUR_AD_UNIT_ID"
            adSize = AdSize.FLUID
            loadAd(AdRequest.Builder().build())
            // The ad is added after any children the layout already has.
            this@embedAdView.addView(this)
        }
    }
}

fun Context.openLink(url: String) {
    Intent(Intent.ACTION_VIEW, Uri.parse(url)).let {
        startActivity(it)
    }
}

fun Context.supportEmail() {
    // The mailto URI is read from a string resource, and ACTION_SENDTO with it is answered by
    // email apps.
    val uri = Uri.parse(getString(R.string.mailto_support))

    Intent(Intent.ACTION_SENDTO, uri).let {
        startActivity(it)
    }
}

fun Context.getVersionName(): String =
    with(packageManager.getPackageInfo(packageName, 0)) {
        // versionName can be null, and then an empty string is returned.
        versionName.orEmpty()
}

fun SwitchCompat.setOnPreferenceListener(
    name: String,
    defaultValue: Boolean = false,
    callback: (value: Boolean) -> Unit
) {
    // The saved value is set before the listener is attached, so this first load neither writes
    // the preference back nor fires the callback.
    this.isChecked = context.getPreferences().getBoolean(name, defaultValue)

    this.setOnCheckedChangeListener { _, isChecked ->
        context.getPreferences().edit {
            putBoolean(name, isChecked)
        }

        callback.invoke(isChecked)
    }
}

fun Any.getTAG(): String = this::class.java.simpleName

/**
 * JvmName stops this getter from clashing on the JVM with the getTAG function, which would compile
 * to the same signature.
 */
@get:JvmName("getTagProperty")
val Any.TAG: String get() = getTAG()

fun bundleOf(vararg pairs: Pair<String, Any>): Bundle {
    val bundle = Bundle()
    // Types not listed are stored as their toString text. When a key repeats, the later pair
    // overwrites the earlier one.
    pairs.forEach { (key, value) ->
        when (value) {
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            else -> bundle.putString(key, value.toString())
        }
    }
    return bundle
}
