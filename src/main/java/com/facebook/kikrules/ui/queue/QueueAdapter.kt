/*
 * Lists the songs of a playback queue. submitQueue stores the Queue and submits its songs for
 * diffing. Each bind hands the holder the art repository, a main-thread coroutine scope shared by
 * every row, the queue's current index and its song. A tap reports the whole current list with the
 * tapped position, and recycled holders are cleared.
 */
package com.facebook.kikrules.ui.queue

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.facebook.kikrules.data.entities.Queue
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.ItemQueueBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private val diffCallback = object : DiffUtil.ItemCallback<Song>() {
    override fun areItemsTheSame(old: Song, song: Song): Boolean {
        // Songs are matched by file path, so two entries with the same path are treated as one
        // item by the diff.
        return old.path == song.path
    }

    override fun areContentsTheSame(old: Song, song: Song): Boolean {
        return old == song
    }
}

class QueueAdapter(
    val itemCallback: (List<Song>, position: Int) -> Unit,
    val artRepository: ArtRepository
) : ListAdapter<Song, QueueViewHolder>(diffCallback) {

    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var queue = Queue()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueueViewHolder {
        val binding = ItemQueueBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return QueueViewHolder(binding)
    }

    override fun onBindViewHolder(holder: QueueViewHolder, position: Int) {
        holder.binding.root.setOnClickListener {
            itemCallback.invoke(currentList, position)
        }
        val currentIndex = queue.currentIndex
        val song = currentList[position]
        holder.bind(artRepository, scope, currentIndex, song)
    }

    override fun onViewRecycled(holder: QueueViewHolder) {
        holder.clear()
    }

    fun submitQueue(queue: Queue) {
        this.queue = queue
        submitList(queue.songs)
    }

}
