package com.facebook.kikrules.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.databinding.ActivityMainBinding
import com.facebook.kikrules.player.PlayerService
import com.facebook.kikrules.ui.library.LibraryFragment
import com.facebook.kikrules.ui.player.PlayerFragment
import com.facebook.kikrules.ui.search.SearchFragment
import com.facebook.kikrules.ui.settings.PREFERENCE_ALWAYS_ON
import com.facebook.kikrules.ui.settings.SettingsFragment
import com.facebook.kikrules.utils.embedAdView
import com.facebook.kikrules.utils.getPreferences

/**
 * Hosts every screen in fragmentContainer. Sidebar screens replace the whole back stack; screens
 * opened from them go on it, so the top-bar back buttons return step by step.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * Set by the player screen, invoked by the queue screen with the queue and the picked index.
     */
    var queueCallback: ((List<Song>, Int) -> Unit)? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ads.embedAdView()
        setupScreenAlwaysOn()
        setupSidebar()

        // Started, not only bound, so playback and its notification outlive the player screen.
        ContextCompat.startForegroundService(this, Intent(this, PlayerService::class.java))

        if (savedInstanceState == null) {
            loadRoot(binding.player, PlayerFragment.newInstance())
        }
    }

    /**
     * Shows the start screen (the player) on an empty back stack, with the ad view embedded anew.
     */
    fun loadFragment() {
        binding.ads.removeAllViews()
        binding.ads.embedAdView()
        loadRoot(binding.player, PlayerFragment.newInstance())
    }

    fun loadFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun setQueueCallback(callback: (List<Song>, Int) -> Unit) {
        queueCallback = callback
    }

    fun setupScreenAlwaysOn() {
        if (getPreferences().getBoolean(PREFERENCE_ALWAYS_ON, true)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun setupSidebar() {
        binding.library.setOnClickListener { loadRoot(it, LibraryFragment.newInstance()) }
        binding.player.setOnClickListener { loadRoot(it, PlayerFragment.newInstance()) }
        binding.search.setOnClickListener { loadRoot(it, SearchFragment.newInstance()) }
        binding.settings.setOnClickListener { loadRoot(it, SettingsFragment.newInstance()) }
    }

    private fun loadRoot(button: View, fragment: Fragment) {
        listOf(binding.library, binding.player, binding.search, binding.settings).forEach {
            it.isSelected = it == button
        }
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }
}
