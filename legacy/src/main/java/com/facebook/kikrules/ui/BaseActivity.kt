/*
 * Shared base for screens: it builds preference, audio, database and track helpers lazily on first
 * use, and collects Rx subscriptions so that onDestroy disposes them along with the activity.
 */
package com.facebook.kikrules.ui

import android.media.AudioManager
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.facebook.kikrules.R
import com.facebook.kikrules.data.database.DatabaseManager
import com.facebook.kikrules.data.storage.TracksManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseActivity : AppCompatActivity() {

    /**
     * True when the stored skin equals the android_auto string, or when no skin is stored, because
     * that string is also the default; it is read only once per activity instance.
     */
    val isAndroidAuto by lazy {
        getString(R.string.android_auto) == sharedPreferences.getString("PREFERENCE_SKIN", getString(R.string.android_auto))
    }

    val sharedPreferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    val audioManager by lazy { getSystemService(AUDIO_SERVICE) as AudioManager }

    val databaseProvider by lazy {
        DatabaseManager(this)
    }
    val tracksProvider by lazy {
        TracksManager(this)
    }

    private val composite = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        composite.dispose()
    }

    fun safeSubscription(disposable: Disposable) = composite.add(disposable)
}
