/*
 * Shows the settings screen and wires its controls: the always-on preference, four buttons and the
 * library-refresh state. Each button logs a Firebase Analytics event before it acts. Refresh hands
 * off to SettingsViewModel, whose LiveData then drives the refresh button's label and enabled
 * state. The view binding exists only between onCreateView and onDestroyView, and the state
 * observer is bound to the view lifecycle so it stops with the view.
 */
package com.facebook.kikrules.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.kikrules.R
import com.facebook.kikrules.databinding.FragmentSettingsBinding
import com.facebook.kikrules.ui.ads.AdsFragment
import com.facebook.kikrules.utils.bundleOf
import com.facebook.kikrules.utils.embedAdView
import com.facebook.kikrules.utils.getMainActivity
import com.facebook.kikrules.utils.getVersionName
import com.facebook.kikrules.utils.openLink
import com.facebook.kikrules.utils.setOnPreferenceListener
import com.facebook.kikrules.utils.showToast
import com.facebook.kikrules.utils.supportEmail
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import org.koin.androidx.viewmodel.ext.android.viewModel

const val PREFERENCE_SHOW_ADS = "preference_show_ads"

const val PREFERENCE_ALWAYS_ON = "preference_always_on"

class SettingsFragment : Fragment() {
  private var _binding: FragmentSettingsBinding? = null
  /**
   * Throws IllegalStateException if used while no view exists, that is before onCreateView or
   * after onDestroyView.
   */
  private val binding get() = checkNotNull(_binding)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = FragmentSettingsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    binding.topbar.ads.embedAdView()
    setupTopbar()
    setupListeners()
    setupObservers()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding lets the destroyed view be collected while the fragment instance lives
    // on.
    _binding = null
  }

  private fun setupTopbar() {
    binding.topbar.screenName.text = getString(R.string.settings)
  }

  private fun setupListeners() {
    // Set here although it is not a listener; it stays null when the fragment has no context.
    binding.version.text = context?.getVersionName()

    binding.alwaysOn.apply {
      // Bound to the PREFERENCE_ALWAYS_ON key with default true; on each change the new value is
      // logged and the main activity reapplies its always-on screen setting.
      setOnPreferenceListener(
        name = PREFERENCE_ALWAYS_ON,
        defaultValue = true,
        callback = {
          Firebase.analytics.logEvent(
            "action_always_on",
            bundleOf("enabled" to it),
          )
          getMainActivity()?.setupScreenAlwaysOn()
        },
      )
    }

    binding.removeAds.setOnClickListener {
      Firebase.analytics.logEvent("action_remove_ads", null)
      // If getMainActivity returns null, the click only logs the event.
      getMainActivity()?.loadFragment(AdsFragment.newInstance())
    }

    binding.refresh.setOnClickListener {
      Firebase.analytics.logEvent("action_refresh_library", null)
      viewModel.refreshLibrary()
    }

    binding.support.setOnClickListener {
      Firebase.analytics.logEvent("action_support", null)
      context?.supportEmail()
    }

    binding.privacy.setOnClickListener {
      Firebase.analytics.logEvent("action_privacy", null)
      context?.openLink(getString(R.string.url_privacy))
    }
  }

  private fun setupObservers() {
    // Observing with viewLifecycleOwner ends delivery at onDestroyView, so the handler never
    // reaches a null binding; a recreated view receives the latest state again.
    viewModel.getViewState().observe(viewLifecycleOwner) { state ->
      when (state) {
        is SettingsViewState.RefreshingLibrary -> {
          // The button stays disabled until LibraryUpdated or ErrorUpdating arrives, so this
          // button cannot start a second sync while one runs.
          binding.refresh.text = getString(R.string.loading)
          binding.refresh.isEnabled = false
        }
        is SettingsViewState.LibraryUpdated -> {
          context?.showToast(R.string.library_updated)
          binding.refresh.isEnabled = true
          binding.refresh.text = getString(R.string.refresh_library)
        }
        is SettingsViewState.ErrorUpdating -> {
          context?.showToast(R.string.library_updated_error)
          binding.refresh.isEnabled = true
          binding.refresh.text = getString(R.string.refresh_library)
        }
      }
    }
  }

  /**
   * Resolved lazily through Koin on first access, so its place after the methods that use it does
   * not matter.
   */
  private val viewModel by viewModel<SettingsViewModel>()

  companion object {
    fun newInstance() = SettingsFragment()
  }
}
