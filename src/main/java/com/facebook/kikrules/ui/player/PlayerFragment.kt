/*
 * Shows the now-playing screen and keeps it in step with PlayerService. It binds to the service in
 * onStart and unbinds in onStop, and while bound it is registered as a listener, so track,
 * play-state and progress callbacks redraw the views. Button clicks, swipes and seek-bar releases
 * are forwarded to the bound service and do nothing while playerService is null. The favorite icon
 * is driven by PlayerViewModel view states, which the fragment requests whenever the track
 * changes.
 */
package com.facebook.kikrules.ui.player

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.FragmentPlayerBinding
import com.facebook.kikrules.player.PlayerListener
import com.facebook.kikrules.player.PlayerService
import com.facebook.kikrules.player.RepeatMode
import com.facebook.kikrules.ui.main.MainActivity
import com.facebook.kikrules.ui.queue.QueueFragment
import com.facebook.kikrules.utils.CarPlayerGestureDetector
import com.facebook.kikrules.utils.OnSwipeListener
import com.facebook.kikrules.utils.SimpleOnSeekBarChangeListener
import com.facebook.kikrules.utils.embedAdView
import com.facebook.kikrules.utils.getMainActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class PlayerFragment : Fragment(), OnSwipeListener, PlayerListener {

    private var _binding: FragmentPlayerBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so every caller must run while a
     * view exists.
     */
    private val binding get() = _binding!!

    private val viewModel: PlayerViewModel by viewModel()
    private val artRepository: ArtRepository by inject()

    private lateinit var gestureDetector: GestureDetector
    private var playerService: PlayerService? = null
    /**
     * Set from the return value of bindService and cleared in onStop, so it records whether a bind
     * is outstanding rather than whether the service is connected.
     */
    private var bound = false

    /**
     * This field and songs are filled only by newInstance and are not saved in arguments, so a
     * fragment recreated by the system starts with an empty queue and index 0.
     */
    private var selected: Int = 0

    private var songs: List<Song> = emptyList()

    companion object {
        // For example, passing a list of five songs with selected 2 makes the first connection
        // start the service's queue at the third song.
        fun newInstance(
            songs: List<Song> = emptyList(),
            selected: Int = 0,
        ): PlayerFragment {
            val fragment = PlayerFragment()
            fragment.selected = selected
            fragment.songs = songs

            return fragment
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Assumes the binder is a PlayerService.PlayerBinder; any other binder makes this cast
            // throw.
            playerService = (service as PlayerService.PlayerBinder).getService()

            bound = true
            // The listener is registered before setQueue, so any callbacks that setQueue triggers
            // already reach this fragment.
            playerService?.addListener(this@PlayerFragment)

            if (songs.isNotEmpty()) {
                playerService?.setQueue(songs, selected)

                // Clearing the initial queue once it is handed over means later rebinds in onStart
                // keep whatever the service is already playing instead of restarting at the song
                // chosen when this fragment was created.
                songs = emptyList()
            }

            // These four steps bring the icons, texts and play button up to the service's current
            // state as soon as it connects, without waiting for the next callback.
            updateShuffleUI()
            updateRepeatUI()

            playerService?.currentSong?.let { onTrackChanged(it) }
            // A null service counts as not playing.
            onPlaybackStateChanged(playerService?.isPlaying == true)
        }

        // The binding stays registered, and onStop unbinds it; the system connects it again.
        override fun onServiceDisconnected(name: ComponentName?) = Unit
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        gestureDetector = CarPlayerGestureDetector(requireContext(), this)

        binding.topbar.ads.embedAdView()

        setupGestures()
        setupTopbar()
        setupListeners()
        setupSeekBar()
        setupObservers()

        // Queues chosen in the activity are passed on to the player service
        getMainActivity()?.setQueueCallback { songs, index ->
            playerService?.setQueue(songs, index)
        }
    }

    override fun onStart() {
        super.onStart()

        val intent = Intent(requireContext(), PlayerService::class.java)
        // If bindService returns false, bound stays false and onStop skips unbinding.
        bound = requireContext().bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()

        // Undoes the bind of onStart, also when the service has not connected yet or has
        // disconnected, so no connection is left behind.
        if (bound) {
            // The listener is removed first, so the service stops calling into views that
            // onDestroyView is about to release.
            playerService?.removeListener(this)
            context?.unbindService(connection)
            bound = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference means the fragment does not hold the view hierarchy after it is
        // destroyed.
        _binding = null
    }

    /**
     * A left swipe advances to the next track and a right swipe goes back.
     */
    override fun onSwipeLeft() {
        playerService?.next()
    }

    override fun onSwipeRight() {
        playerService?.prev()
    }

    private fun setupGestures() {
        binding.root.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            // Returning true consumes every touch on the root, so the gesture detector receives
            // whole touch sequences.
            true
        }
    }

    private fun setupTopbar() {
        binding.topbar.screenName.text = getString(R.string.app_name)
    }

    private fun setupListeners() {
        binding.playPause.setOnClickListener { playerService?.playPause() }

        binding.next.setOnClickListener { playerService?.next() }

        binding.prev.setOnClickListener { playerService?.prev() }

        binding.favorite.setOnClickListener { toggleFavorite() }

        binding.queue.setOnClickListener { getMainActivity()?.loadFragment(QueueFragment.newInstance()) }

        // The icon is refreshed by reading the state back from the service after the toggle, not
        // by flipping it locally.
        binding.shuffle.setOnClickListener {
            playerService?.toggleShuffle()
            updateShuffleUI()
        }

        binding.repeat.setOnClickListener {
            playerService?.toggleRepeat()
            updateRepeatUI()
        }
    }

    private fun setupSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(object : SimpleOnSeekBarChangeListener() {
            // The seek happens once, when the thumb is released, and not on every progress change
            // during the drag; a null seek bar seeks to 0.
            override fun onStopTrackingTouch(seekbar: SeekBar?) {
                playerService?.seekTo(seekbar?.progress ?: 0)
            }
        })
    }

    private fun setupObservers() {
        // Error states are ignored, and both favorite states only set the icon.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PlayerViewState.Error -> { /* noop */
                }

                is PlayerViewState.FavoriteState -> updateFavorite(state.isFavorite)

                is PlayerViewState.FavoriteToggled -> updateFavorite(state.isFavorite)
            }
        }
    }

    private fun updateFavorite(isFavorite: Boolean) {
        binding.favorite.setImageResource(
            if (isFavorite) R.drawable.ic_favorite_filled
            else R.drawable.ic_favorite_outline,
        )
    }

    private fun updateRepeatUI() {
        // With no service bound, the icon shows the OFF mode.
        val repeatIconRes = when (playerService?.repeatMode ?: RepeatMode.OFF) {
            RepeatMode.OFF -> R.drawable.ic_repeat
            RepeatMode.ONE -> R.drawable.ic_repeat_one
            RepeatMode.ALL -> R.drawable.ic_repeat_all
        }
        binding.repeat.setImageResource(repeatIconRes)
    }

    private fun updateShuffleUI() {
        binding.shuffle.setImageResource(
            if (playerService?.isShuffling == true) R.drawable.ic_shuffle_on
            else R.drawable.ic_shuffle,
        )
    }

    private fun toggleFavorite() {
        // When there is no current song, the tap does nothing.
        playerService?.currentSong?.let { song ->
            viewModel.toggleFavorite(song)
        }
    }

    override fun onTrackChanged(song: Song) {
        binding.title.text = song.title
        binding.artist.text = song.artist
        binding.album.text = song.album

        // The answer comes back asynchronously through viewState, and the observer then sets the
        // heart icon.
        viewModel.validateFavorite(song.path)

        // Tied to the view, so a cover that arrives after the view is gone is dropped.
        viewLifecycleOwner.lifecycleScope.launch {
            val bitmap = artRepository.getArtAsync(song.path)
            // A song without art gets the gray placeholder, so the previous song's cover is never
            // left in place.
            if (bitmap != null) binding.cover.setImageBitmap(bitmap)
            else binding.cover.setImageResource(R.drawable.ic_album_gray)
        }
    }

    override fun onPlaybackStateChanged(isPlaying: Boolean) {
        binding.playPause.setImageResource(
            if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play,
        )
    }

    /**
     * Called with the service's current position and track length.
     */
    override fun onProgress(position: Int, duration: Int) {
        binding.elapsedTime.text = formatTime(position)
        binding.totalTime.text = formatTime(duration)

        // Position and duration are both in milliseconds, the same scale seekTo receives from the
        // seek bar.
        // The maximum is set first, so the position is not clamped to the previous song's length.
        binding.seekBar.max = duration
        binding.seekBar.progress = position
    }

    private fun formatTime(ms: Int): String {
        // Integer division truncates, so 1999 ms shows as "00:01". Hours are not split out either:
        // 3,725,000 ms gives s = 3725, which becomes "62:05".
        val s = ms / 1000
        return "%02d:%02d".format(Locale.getDefault(), s / 60, s % 60)
    }
}
