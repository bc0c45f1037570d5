/*
 * Shows favorite songs in a RecyclerView list, diffing each submitted list by song path, and
 * reports a tap to the callback with the full current list and the tapped index. Every holder
 * loads its cover art on one main-thread scope shared by all rows, and recycling a holder cancels
 * that load.
 */
package com.facebook.kikrules.ui.favorites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.ItemFavoriteBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class FavoritesAdapter(
    val itemCallback: (List<Song>, Int) -> Unit,
    val artRepository: ArtRepository
) : ListAdapter<Song, FavoritesViewHolder>(diffCallback) {

    /**
     * SupervisorJob keeps one failed art load from cancelling the shared scope, so the other rows
     * keep loading.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesViewHolder {
        val binding = ItemFavoriteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavoritesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FavoritesViewHolder, position: Int) {
        holder.binding.root.setOnClickListener {
            // Passes the whole current list with the tapped index, read at the tap, so the player
            // receives the full queue starting at that song even after rows moved.
            itemCallback.invoke(currentList, holder.bindingAdapterPosition)
        }
        val song = currentList[position]
        holder.bind(artRepository, scope, song)
    }

    override fun onViewRecycled(holder: FavoritesViewHolder) {
        holder.clear()
    }

}

private val diffCallback = object : DiffUtil.ItemCallback<Song>() {
    // Path is the identity key: the same path means the same row, so an edited title on one path
    // is shown as an update rather than a remove and add.
    override fun areItemsTheSame(old: Song, new: Song): Boolean = old.path == new.path
    override fun areContentsTheSame(old: Song, new: Song): Boolean = old == new
}
