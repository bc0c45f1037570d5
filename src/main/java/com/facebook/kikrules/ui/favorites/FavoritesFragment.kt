/*
 * Screen that lists favorite songs: once the view exists it sets up the top bar, attaches the
 * adapter, observes the view model's state and then asks it to load favorites. A non-empty list
 * fills the adapter, while an empty list or an error shows the shared state panel with matching
 * texts. The fragment is itself the adapter's tap callback and opens the player at the tapped
 * song.
 */
package com.facebook.kikrules.ui.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.FragmentFavoritesBinding
import com.facebook.kikrules.ui.player.PlayerFragment
import com.facebook.kikrules.utils.embedAdView
import com.facebook.kikrules.utils.getMainActivity
import com.facebook.kikrules.utils.setVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoritesFragment : Fragment(), (List<Song>, Int) -> Unit {
    private var _binding: FragmentFavoritesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null there.
     */
    private val binding: FragmentFavoritesBinding
        get() = _binding!!

    /**
     * Lazy, so the adapter is built once per fragment and outlives view recreation; setupAdapter
     * attaches it to each new list view.
     */
    private val adapter by lazy { FavoritesAdapter(this, art) }
    private val viewModel: FavoritesViewModel by viewModel()
    private val art: ArtRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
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
        _binding = null
    }

    /**
     * Receives row taps from the adapter; for example, songs of size 5 with selected 2 passes all
     * five songs and index 2 to the player, which opens on the third song.
     */
    override fun invoke(songs: List<Song>, selected: Int) {
        val fragment = PlayerFragment.newInstance(songs, selected)
        getMainActivity()?.loadFragment(fragment)
    }

    private fun setupTopbar() {
        binding.topbar.back.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.topbar.screenName.setText(getString(R.string.favorites))
        binding.topbar.back.setVisible(true)
    }

    private fun setupAdapter() {
        binding.favorites.adapter = adapter
    }

    private fun setupObservers() {
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is FavoritesViewState.Favorites -> setupFavorites(viewState.songs)
                is FavoritesViewState.Error -> setupError()
            }
        }
        // The observer is attached first, then loading is triggered, and each newly created view
        // asks again.
        viewModel.requestFavorites()
    }

    private fun setupFavorites(favorites: List<Song>) {
        if (favorites.isEmpty()) {
            binding.state.description.setText(R.string.favorites_state_description)
            binding.state.title.setText(R.string.favorites_state_title)
            binding.state.root.setVisible(true)
        } else {
            binding.favorites.setVisible(true)
            adapter.submitList(favorites)
        }
    }

    private fun setupError() {
        binding.state.description.setText(R.string.state_error_description)
        binding.state.title.setText(R.string.state_error_title)
        binding.state.root.setVisible(true)
    }

    companion object {
        fun newInstance() = FavoritesFragment()
    }

}
