/*
 * Shows Song items in a RecyclerView, creating each row from ItemSongBinding and handing it to
 * SongsViewHolder for binding. Rows count as the same item when their paths match, and they are
 * rebound only when the songs differ by equality. Each holder loads its art through the shared
 * ArtRepository on the adapter's own scope. A row click passes the whole current list and the
 * row's position to itemCallback. Recycled holders cancel their pending art load.
 */
package com.facebook.kikrules.ui.songs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.ItemSongBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private val diffCallback = object : DiffUtil.ItemCallback<Song>() {
    override fun areItemsTheSame(old: Song, new: Song): Boolean {
        return old.path == new.path
    }

    override fun areContentsTheSame(old: Song, new: Song): Boolean {
        return old == new
    }
}

class SongsAdapter(val itemCallback: (List<Song>, position: Int) -> Unit, val artRepository: ArtRepository) : ListAdapter<Song, SongsViewHolder>(
    diffCallback
) {

    /**
     * SupervisorJob keeps one failed art load from cancelling the others, and Dispatchers.Main
     * lets holders set bitmaps directly on their views.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongsViewHolder {
        val binding = ItemSongBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SongsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SongsViewHolder, position: Int) {
        holder.binding.root.setOnClickListener {
            // The position is read when the click happens, so it reflects moves since binding. It
            // is NO_POSITION (-1) if the row has already been removed.
            itemCallback.invoke(currentList, holder.bindingAdapterPosition)
        }
        val item = currentList[position]
        holder.bind(artRepository, scope, item)
    }

    override fun onViewRecycled(holder: SongsViewHolder) {
        holder.clear()
    }
}
