/*
 * Shows the artist list screen: it inflates a view binding, registers an observer on the view
 * model's state and then asks the view model for artists. An empty result or an error fills the
 * shared state panel with matching texts, while a non-empty list is handed to the adapter. The
 * fragment itself is the adapter's row-click callback and opens the albums screen for the clicked
 * artist's name.
 */
package com.facebook.kikrules.ui.artists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Artist
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.FragmentArtistsBinding
import com.facebook.kikrules.ui.albums.AlbumsFragment
import com.facebook.kikrules.utils.embedAdView
import com.facebook.kikrules.utils.getMainActivity
import com.facebook.kikrules.utils.setVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ArtistsFragment : Fragment(), (Artist) -> Unit {
    private var _binding: FragmentArtistsBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so only touch it while the view
     * exists.
     */
    private val binding get() = _binding!!
    /**
     * Lazy, so the adapter is built on first use in setupAdapter, with this fragment as its click
     * callback and the injected repository for art loading.
     */
    private val adapter by lazy { ArtistsAdapter(this, art) }
    private val viewModel: ArtistViewModel by viewModel()
    private val art: ArtRepository by inject()

    companion object {
        fun newInstance() = ArtistsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentArtistsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.topbar.ads.embedAdView()
        setupTopbar()
        setupAdapter()
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed views go while the fragment instance may live
        // on.
        _binding = null
    }

    override fun invoke(artist: Artist) {
        val fragment = AlbumsFragment.newInstance(artist.name)
        // The safe call means nothing loads when getMainActivity returns null.
        getMainActivity()?.loadFragment(fragment)
    }

    private fun setupTopbar() {
        binding.topbar.back.apply {
            setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        }
        binding.topbar.screenName.text = getString(R.string.artists)
        binding.topbar.back setVisible true
    }

    private fun setupAdapter() {
        binding.artists.adapter = adapter
    }

    private fun setupObservers() {
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.viewState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is ArtistViewState.Artists -> setupArtists(uiState.artists)
                is ArtistViewState.Error -> setupError()
            }
        }
        // Called after the observer is registered so the resulting state reaches it.
        viewModel.requestArtists()
    }

    private fun setupArtists(artists: List<Artist>) {
        // An empty list only shows the state panel; the list's visibility is left unchanged here.
        if (artists.isEmpty()) {
            binding.state.description.setText(R.string.artists_state_description)
            binding.state.title.setText(R.string.artists_state_title)
            binding.state.root setVisible true
        } else {
            binding.artists setVisible true
            adapter.submitList(artists)
        }
    }

    private fun setupError() {
        binding.state.description.setText(R.string.state_error_description)
        binding.state.title.setText(R.string.state_error_title)
        binding.state.root setVisible true
    }
}
