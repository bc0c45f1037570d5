/*
 * Shows the stored play queue as a list under a top bar, and hands a picked song back to the main
 * activity before going back. onViewCreated sets up the top bar, the adapter and an observer, then
 * asks the view model to load the queue. The resulting view state either fills the adapter or
 * shows the empty or error panel. The fragment itself is the (List<Song>, Int) callback passed to
 * the adapter. The binding exists only between onCreateView and onDestroyView.
 */
package com.facebook.kikrules.ui.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Queue
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.FragmentSongsBinding
import com.facebook.kikrules.utils.embedAdView
import com.facebook.kikrules.utils.getMainActivity
import com.facebook.kikrules.utils.setVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class QueueFragment : Fragment(), (List<Song>, Int) -> Unit {

    private var _binding: FragmentSongsBinding? = null
    /**
     * Throws IllegalStateException if used before onCreateView or after onDestroyView, so view
     * access must stay within the view lifecycle.
     */
    private val binding get() = checkNotNull(_binding)

    private val viewModel: QueueViewModel by viewModel()
    private val artRepository: ArtRepository by inject()
    /**
     * Lazy, so one adapter per fragment instance is reused if the view is recreated.
     */
    private val adapter by lazy { QueueAdapter(this, artRepository) }

    companion object {

        fun newInstance() = QueueFragment()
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

    // Called by the adapter when a song in the queue is selected
    override fun invoke(songs: List<Song>, selected: Int) {
        // If there is no main activity or no callback set, the selection is dropped, but the
        // screen still closes on the next line.
        getMainActivity()?.queueCallback?.invoke(songs, selected)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun setupTopbar() {
        binding.topbar.back.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.topbar.screenName.text = getString(R.string.queue)
        binding.topbar.back.setVisible(true)
    }

    private fun setupAdapter() {
        binding.songs.adapter = adapter
    }

    private fun setupObservers() {
        // Tied to viewLifecycleOwner so updates stop once the view is destroyed and the binding is
        // null.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is QueueViewState.CurrentQueue -> setupQueue(viewState.queue)
                is QueueViewState.Error -> setupError()
            }
        }
        // Each new view starts a fresh load after the observer is registered.
        viewModel.requestQueue()
    }

    private fun setupQueue(queue: Queue) {
        // An empty queue leaves the list as it was and shows the state panel with the songs texts
        // instead.
        if (queue.songs.isEmpty()) {
            binding.state.description.setText(R.string.songs_state_description)
            binding.state.title.setText(R.string.songs_state_title)
            binding.state.root.setVisible(true)
        } else {
            binding.songs.setVisible(true)
            adapter.submitQueue(queue)
        }
    }

    private fun setupError() {
        binding.state.description.setText(R.string.state_error_description)
        binding.state.title.setText(R.string.state_error_title)
        binding.state.root.setVisible(true)
    }
}
