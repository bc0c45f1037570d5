/*
 * Shows the playlists screen: it inflates its layout, embeds an ad view in the top bar, sets up
 * the back button and title, and attaches the playlists adapter. The fragment itself is the
 * adapter's song-list callback, so tapping a playlist asks the main activity to load a songs
 * fragment holding that playlist's songs. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.facebook.kikrules.ui.playlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.databinding.FragmentPlaylistsBinding
import com.facebook.kikrules.ui.songs.SongsFragment
import com.facebook.kikrules.utils.embedAdView
import com.facebook.kikrules.utils.getMainActivity
import com.facebook.kikrules.utils.setVisible

class PlaylistsFragment : Fragment(), (List<Song>) -> Unit {

    private var _binding: FragmentPlaylistsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val adapter by lazy {
        PlaylistsAdapter(itemCallback = this)
    }

    companion object {
        fun newInstance() = PlaylistsFragment()
    }

    override fun invoke(songs: List<Song>) {
        // When getMainActivity yields null, the tap does nothing.
        getMainActivity()?.loadFragment(SongsFragment.newInstance(songs = songs))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlaylistsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.topbar.ads.embedAdView()
        setupToolbar()
        setupAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding views after they are
        // destroyed.
        _binding = null
    }

    private fun setupToolbar() {
        binding.topbar.back.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.topbar.screenName.text = getString(R.string.playlists)
        binding.topbar.back.setVisible(true)
    }

    private fun setupAdapter() {
        binding.playlists.adapter = adapter
    }

}
