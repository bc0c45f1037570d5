/*
 * Shows a list of songs and opens the player at the song that is tapped. The songs either come
 * from the arguments or are loaded by SongsViewModel for an album. onViewCreated adds the ad to
 * the top bar and sets up the back button. It then attaches the adapter, observes viewState, and
 * either shows the given songs or calls requestSongs. The fragment itself is the adapter's click
 * callback. Empty results and errors share the state view and differ only in their texts.
 */
package com.facebook.kikrules.ui.songs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Album
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.FragmentSongsBinding
import com.facebook.kikrules.ui.player.PlayerFragment
import com.facebook.kikrules.utils.embedAdView
import com.facebook.kikrules.utils.getMainActivity
import com.facebook.kikrules.utils.setVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val ALBUM = "album"
private const val SONGS = "songs"

class SongsFragment : Fragment(), (List<Song>, Int) -> Unit {

    private var _binding: FragmentSongsBinding? = null
    /**
     * This is non-null only between onCreateView and onDestroyView. Reading it outside that window
     * throws NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel: SongsViewModel by viewModel()
    private val artRepository: ArtRepository by inject()

    // Kept in the arguments, so a fragment that the system recreates shows the same list.
    private val album: Album? get() = arguments?.getSerializable(ALBUM) as Album?
    @Suppress("UNCHECKED_CAST")
    private val songs: List<Song>? get() = arguments?.getSerializable(SONGS) as List<Song>?

    private val adapter: SongsAdapter by lazy { SongsAdapter(this, artRepository) }

    // Song click callback: opens the player at the selected song
    override fun invoke(songs: List<Song>, selected: Int) {
        // If getMainActivity returns null, the tap does nothing.
        getMainActivity()?.loadFragment(
            PlayerFragment.newInstance(
                songs,
                selected
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSongsBinding.inflate(inflater, container, false)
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
        // The back arrow goes through the activity's back dispatcher, so it behaves like the
        // system back action.
        binding.topbar.back.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.topbar.screenName.text = getString(R.string.songs)
        binding.topbar.back.setVisible(true)
    }

    private fun setupAdapter() {
        binding.songs.adapter = adapter
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not get duplicate callbacks.
        viewModel.viewState.observe(viewLifecycleOwner) {
            when (it) {
                is SongsViewState.Songs -> setupSongs(it.songs)
                is SongsViewState.Error -> setupError()
            }
        }
        // Runs on every view creation, so coming back to this screen reloads the list; a null
        // album is passed as is. Given songs are shown as they are.
        val songs = songs
        if (songs != null) setupSongs(songs) else viewModel.requestSongs(album)
    }

    private fun setupSongs(songs: List<Song>) {
        // An empty list fills the state view with its own texts instead of showing the list.
        if (songs.isEmpty()) {
            binding.state.description.setText(R.string.songs_state_description)
            binding.state.title.setText(R.string.songs_state_title)
            binding.state.root.setVisible(true)
        } else {
            binding.songs.setVisible(true)
            // submitList diffs against the previous list by path, so a reload rebinds only the
            // rows that changed.
            adapter.submitList(songs)
        }
    }

    private fun setupError() {
        binding.state.description.setText(R.string.state_error_description)
        binding.state.title.setText(R.string.state_error_title)
        binding.state.root.setVisible(true)
    }

    companion object {
        /**
         * The default null album is forwarded unchanged to requestSongs, unless songs are given.
         */
        fun newInstance(album: Album? = null, songs: List<Song>? = null) = SongsFragment().apply {
            // The songs are copied into an ArrayList so they can be stored as a Serializable,
            // which the songs getter reads back. A null stays null.
            arguments = bundleOf(ALBUM to album, SONGS to songs?.let(::ArrayList))
        }
    }
}
