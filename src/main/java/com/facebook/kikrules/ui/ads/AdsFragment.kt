/*
 * Lets the user remove ads by entering a donation transaction id. On creation the view shows
 * either the entry card or, when an id is already stored under preference_show_ads, the verified
 * card with that id. The donation buttons log an analytics event and open a link. The verify
 * button hands the typed id to AdsViewModel, whose viewState decides between storing the id and
 * marking the field as invalid.
 */
package com.facebook.kikrules.ui.ads

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.facebook.kikrules.R
import com.facebook.kikrules.databinding.FragmentAdsBinding
import com.facebook.kikrules.utils.bundleOf
import com.facebook.kikrules.utils.embedAdView
import com.facebook.kikrules.utils.getMainActivity
import com.facebook.kikrules.utils.getPreferences
import com.facebook.kikrules.utils.openLink
import com.facebook.kikrules.utils.setVisible
import com.facebook.kikrules.utils.showToast
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdsFragment : Fragment() {

    private val viewModel: AdsViewModel by viewModel()

    private var _binding: FragmentAdsBinding? = null
    /**
     * Valid only after onCreateView has set _binding; reading it earlier throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAdsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.topbar.ads.embedAdView()
        setupTopbar()
        setupState()
        setupListeners()
        setupObservers()
    }

    private fun setupTopbar() {
        // Back goes through the activity's back dispatcher, so any registered back callbacks run
        // first.
        binding.topbar.back.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.topbar.screenName.text = getString(R.string.remove_ads)
        binding.topbar.back.setVisible(true)
    }

    private fun setupState() {
        // The value is the transaction id that validTransaction stored, so a non-empty one also
        // fills the verified card's text.
        val adsId = requireContext().getPreferences().getString("preference_show_ads", null)
        if (adsId.isNullOrEmpty()) { //ads not removed yet
            binding.transactionCard.setVisible(true)
            binding.verifiedCard.setVisible(false)
        } else { //ads removed
            binding.validTransactionId.text = getString(R.string.ads_id, adsId)
            binding.message.text = getString(R.string.donation_complete_message)
            binding.headerTwo.text = getString(R.string.ads_removed)
            binding.transactionCard.setVisible(false)
            binding.verifiedCard.setVisible(true)
        }
    }

    /**
     * The four donation buttons follow one pattern and differ only in the event name and link
     * resource.
     */
    private fun setupListeners() {
        binding.thanks.apply {
            setOnClickListener {
                Firebase.analytics.logEvent("action_select_thanks", null)
                requireContext().openLink(getString(R.string.url_paypal_thanks))
            }
        }

        binding.youRock.apply {
            setOnClickListener {
                Firebase.analytics.logEvent("action_select_you_rock", null)
                requireContext().openLink(getString(R.string.url_paypal_you_rock))
            }
        }

        binding.awesome.apply {
            setOnClickListener {
                Firebase.analytics.logEvent("action_select_awesome", null)
                requireContext().openLink(getString(R.string.url_paypal_awesome))
            }
        }

        binding.legend.apply {
            setOnClickListener {
                Firebase.analytics.logEvent("action_select_legend", null)
                requireContext().openLink(getString(R.string.url_paypal_legend))
            }
        }

        binding.verify.setOnClickListener {
            // The text goes to the view model exactly as typed, without trimming; the outcome
            // comes back later through viewState.
            viewModel.verifyTransaction(binding.transactionId.text.toString())
        }

        binding.transactionId.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Every edit clears a shown error first. The button is then enabled only while
                    // the field holds text, and it is drawn at half opacity when disabled.
                    cleanError()
                    if (editable?.length == 0) {
                        binding.verify.isEnabled = false
                        binding.verify.alpha = .5f
                    } else {
                        binding.verify.isEnabled = true
                        binding.verify.alpha = 1f
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
        }
    }

    private fun setupObservers() {
        // Error and Invalid get the same handling. LiveData gives each new observer its latest
        // value, so a recreated view runs the last handler again.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is AdsViewState.Completed -> validTransaction()
                is AdsViewState.Invalid -> invalidTransaction()
                is AdsViewState.Error -> invalidTransaction()
            }
        }
    }

    private fun validTransaction() {
        Firebase.analytics.logEvent("result_verify_transaction", bundleOf("valid" to true))
        binding.error.setVisible(false)

        // The saved id is read from the field when the result arrives; setupState later treats any
        // non-empty saved value as ads removed.
        requireContext().getPreferences()
            .edit()
            .putString("preference_show_ads", binding.transactionId.text.toString())
            .apply()

        requireContext().showToast(R.string.ads_removed)
        // The reload is skipped when getMainActivity returns null.
        getMainActivity()?.loadFragment()
    }

    private fun invalidTransaction() {
        Firebase.analytics.logEvent("result_verify_transaction", bundleOf("valid" to false))
        val infoDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_info)
        // The info icon goes at the end of the field at its intrinsic size; cleanError removes it
        // again.
        binding.transactionId.setCompoundDrawablesWithIntrinsicBounds(
            null, null, infoDrawable, null
        )
        binding.error.setVisible(true)
    }

    private fun cleanError() {
        // All four compound drawables are cleared, which also removes the icon set by
        // invalidTransaction.
        binding.transactionId.setCompoundDrawables(null, null, null, null)
        binding.error.setVisible(false)
    }

    companion object {
        fun newInstance() = AdsFragment()
    }
}
