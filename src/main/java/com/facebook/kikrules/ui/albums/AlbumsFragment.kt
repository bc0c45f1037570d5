/*
 * Lists albums, either all of them or those of one artist, and opens a songs screen for the tapped
 * album. On view creation it sets up the top bar and attaches the adapter. It then observes the
 * view model before asking it for albums, so the result reaches the observer. An empty list or an
 * error shows the shared state panel instead of the list. The fragment itself is the row click
 * callback handed to the adapter.
 */
package com.facebook.kikrules.ui.albums

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Album
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.FragmentAlbumsBinding
import com.facebook.kikrules.ui.main.MainActivity
import com.facebook.kikrules.ui.songs.SongsFragment
import com.facebook.kikrules.utils.embedAdView
import com.facebook.kikrules.utils.getMainActivity
import com.facebook.kikrules.utils.setVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val ARTIST = "artist"

class AlbumsFragment : Fragment(), (Album) -> Unit {

    companion object {

        fun newInstance(artist: String? = null): AlbumsFragment {
            return AlbumsFragment().apply { arguments = bundleOf(ARTIST to artist) }
        }
    }

    // Kept in the arguments, so a fragment that the system recreates shows the same albums.
    private val artist: String? get() = arguments?.getString(ARTIST)
    private var _binding: FragmentAlbumsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because the backing field is null outside
     * that window and reading it then throws.
     */
    private val binding: FragmentAlbumsBinding
        get() = _binding!!
    /**
     * Created once per fragment instance and kept when the view is recreated, and setupAdapter
     * attaches it to each new list view.
     */
    private val adapter by lazy { AlbumsAdapter(this, art) }
    private val viewModel by viewModel<AlbumsViewModel>()
    private val art by inject<ArtRepository>()

    /**
     * Row click callback: the adapter calls it with the tapped album, and the songs screen for
     * that album is loaded through the main activity when one is attached.
     */
    override fun invoke(album: Album) {
        val fragment = SongsFragment.newInstance(album)
        getMainActivity()?.loadFragment(fragment)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAlbumsBinding.inflate(inflater, container, false)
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

    private fun setupTopbar() {
        binding.topbar.back.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.topbar.screenName.text = getString(R.string.albums)
        binding.topbar.back.setVisible(true)
    }

    private fun setupAdapter() {
        binding.albums.adapter = adapter
    }

    private fun setupObservers() {
        // Tied to the view lifecycle, so updates stop after onDestroyView and never touch binding
        // while it is null.
        viewModel.viewState.observe(viewLifecycleOwner) {
            when (it) {
                is AlbumsViewState.Albums -> setupAlbums(it.albums)
                is AlbumsViewState.Error -> setupError()
            }
        }
        viewModel.requestAlbums(artist)

    }

    private fun setupAlbums(albums: List<Album>) {
        if (albums.isEmpty()) {
            binding.state.description.setText(R.string.albums_state_description)
            binding.state.title.setText(R.string.albums_state_title)
            binding.state.root.setVisible(true)
            return
        }
        binding.albums.setVisible(true)
        adapter.submitList(albums)

    }

    private fun setupError() {
        binding.state.description.setText(R.string.state_error_description)
        binding.state.title.setText(R.string.state_error_title)
        binding.state.root.setVisible(true)
    }

}
