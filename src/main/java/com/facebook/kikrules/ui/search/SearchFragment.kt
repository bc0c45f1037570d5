/*
 * Shows a song search screen where typed or spoken text is debounced into SearchViewModel.search,
 * and the view model's state decides whether the results list or a titled message panel is
 * visible. Voice input comes from a speech-recognition activity, launched when a touch is released
 * over the search field's end icon. The recognized text is written back into the field, so it goes
 * through the same debounced path as typing. Tapping a result calls this fragment's invoke, which
 * opens the player. The binding exists only between onCreateView and onDestroyView.
 */
package com.facebook.kikrules.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.FragmentSearchBinding
import com.facebook.kikrules.ui.player.PlayerFragment
import com.facebook.kikrules.ui.songs.SongsAdapter
import com.facebook.kikrules.utils.embedAdView
import com.facebook.kikrules.utils.getMainActivity
import com.facebook.kikrules.utils.setVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * The fragment is itself the (List<Song>, Int) -> Unit callback that SongsAdapter receives for
 * taps on results.
 */
class SearchFragment : Fragment(), (List<Song>, Int) -> Unit {

    private var _binding: FragmentSearchBinding? = null
    /**
     * Throws if read outside the view's lifetime, once onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    private val contract = ActivityResultContracts.StartActivityForResult()

    /**
     * Built on first use in setupAdapter, and then reused by every view this fragment creates.
     */
    private val adapter: SongsAdapter by lazy {
        SongsAdapter(this, artRepository)
    }

    private val artRepository: ArtRepository by inject()

    /**
     * Holds the pending delayed search, so each new edit can cancel the previous one.
     */
    private var searchRunnable: Runnable? = null

    internal val viewModel: SearchViewModel by viewModel()

    // Опишем лаунчер, чтобы отработать голосовой ввод
    private val voiceLauncher = registerForActivityResult(contract) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Takes the first recognition candidate; a missing intent, extra or list gives an
            // empty string, which still replaces the field's text.
            val spokenText = result.data
                ?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                ?.firstOrNull()
                .orEmpty()
            binding.search.setText(spokenText)
            // Puts the caret after the inserted text; setText has already fired the TextWatcher,
            // which schedules the search.
            binding.search.setSelection(spokenText.length)
        }
    }

    override fun invoke(songs: List<Song>, selected: Int) {
        // For example, (songs, 2) opens the player at the third song; nothing happens if
        // getMainActivity returns null.
        getMainActivity()?.loadFragment(PlayerFragment.newInstance(songs, selected))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.topbar.ads.embedAdView()
        setupTopbar()
        setupAdapter()
        setupListeners()
        // Observers are attached last, so an emitted state finds the adapter and views already set
        // up.
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupTopbar() {
        binding.topbar.screenName.text = getString(R.string.search)
    }

    private fun setupAdapter() {
        binding.results.adapter = adapter
    }

    private fun setupListeners() {
        // Добавляем дебаунс чтобы не выполнялся поиск на каждой букве
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The text is captured now, so the delayed runnable searches for exactly what was
                // typed at this moment.
                val query = s.toString()
                // Typing "abc" quickly posts three runnables, but each removes the one before it,
                // so only search("abc") runs, 300 ms after the last key.
                searchRunnable?.let { binding.search.removeCallbacks(it) }
                searchRunnable = Runnable { viewModel.search(query) }
                binding.search.postDelayed(searchRunnable!!, 300)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        binding.search.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // compoundDrawables is ordered left, top, right, bottom.
                val drawableEnd =
                    binding.search.compoundDrawables[2] // 2 = end (при RTL 0 = end)
                if (drawableEnd != null) {
                    val margin = binding.search.paddingEnd
                    val drawableWidth = drawableEnd.bounds.width()
                    // Left edge of the icon's hit area: with width 1000, paddingEnd 40 and icon
                    // width 48 it is 912, so releases at x >= 912 start voice search.
                    val drawableStart = binding.search.width - margin - drawableWidth
                    if (event.x >= drawableStart) {
                        startVoiceSearch()
                        // The event is consumed so the EditText does not also handle this tap.
                        return@setOnTouchListener true
                    }
                }
            }
            // Every other touch falls through to the EditText's normal handling.
            false
        }
    }

    private fun startVoiceSearch() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            // Asks for recognition in the device's current locale.
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
            putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.search_voice_prompt))
        }
        voiceLauncher.launch(intent)
    }

    private fun setupObservers() = with(viewModel.viewState) {
        // Tied to viewLifecycleOwner, so states stop arriving once the view is destroyed and the
        // binding is null.
        observe(viewLifecycleOwner) { state ->
            when(state) {
                is SearchViewState.Empty -> setupState(
                    title = getString(R.string.search_empty),
                    description = getString(R.string.search_empty_desc)
                )
                is SearchViewState.Error -> setupState(
                    title = getString(R.string.state_error_title),
                    description = getString(R.string.state_error_description)
                )
                is SearchViewState.NoResults -> setupState(
                    title = getString(R.string.search_no_results),
                    description = getString(R.string.search_no_results_desc)
                )
                is SearchViewState.Results -> setupResults(state.songs)
            }
        }
    }

    private fun setupResults(songs: List<Song>) {
        // Hides the message panel and shows the list before submitting the songs.
        binding.state.root.setVisible(false)
        binding.results.setVisible(true)
        adapter.submitList(songs)
    }

    private fun setupState(title: String, description: String) {
        // Shows the message panel in place of the list; the list's previous contents stay in the
        // adapter.
        binding.state.root.setVisible(true)
        binding.results.setVisible(false)
        binding.state.description.text = description
        binding.state.title.text = title
    }


    companion object {
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }
}
