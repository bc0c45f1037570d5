package com.facebook.kikrules.ui.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.kikrules.R
import com.facebook.kikrules.databinding.FragmentLibraryBinding
import com.facebook.kikrules.ui.albums.AlbumsFragment
import com.facebook.kikrules.ui.artists.ArtistsFragment
import com.facebook.kikrules.ui.favorites.FavoritesFragment
import com.facebook.kikrules.ui.songs.SongsFragment
import com.facebook.kikrules.utils.embedAdView
import com.facebook.kikrules.utils.getMainActivity

class LibraryFragment : Fragment() {

    companion object {

        fun newInstance() = LibraryFragment()
    }

    private var _binding: FragmentLibraryBinding? = null
    private val binding: FragmentLibraryBinding
        get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLibraryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.topbar.ads.embedAdView()
        binding.topbar.screenName.text = getString(R.string.library)
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupListeners() {
        binding.albums.setOnClickListener {
            getMainActivity()?.loadFragment(AlbumsFragment.newInstance())
        }
        binding.artists.setOnClickListener {
            getMainActivity()?.loadFragment(ArtistsFragment.newInstance())
        }
        binding.favorites.setOnClickListener {
            getMainActivity()?.loadFragment(FavoritesFragment.newInstance())
        }
        binding.songs.setOnClickListener {
            getMainActivity()?.loadFragment(SongsFragment.newInstance())
        }
    }
}
