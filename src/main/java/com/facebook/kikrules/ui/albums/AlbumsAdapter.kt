/*
 * Shows albums in a RecyclerView list. Each row is inflated from ItemAlbumBinding and filled by
 * its holder, and the holder's art job is cancelled when the row is recycled. The diff callback
 * decides which rows change on each submitted list, and one main-thread scope is shared by all
 * holders for loading art.
 */
package com.facebook.kikrules.ui.albums

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.facebook.kikrules.data.entities.Album
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.ItemAlbumBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal val diffCallback = object : DiffUtil.ItemCallback<Album>() {
    // Items match by name only, so two albums with the same name count as one item for move and
    // change animations.
    override fun areItemsTheSame(old: Album, album: Album) = old.name == album.name
    override fun areContentsTheSame(old: Album, album: Album) = old == album
}

class AlbumsAdapter(
        private val itemCallback: (Album) -> Unit,
        private val artRepository: ArtRepository) : ListAdapter<Album, AlbumsViewHolder>(diffCallback) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumsViewHolder {
        val binding = ItemAlbumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AlbumsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AlbumsViewHolder, position: Int) {
        return holder.bind(itemCallback, artRepository, scope, getItem(position))
    }

    override fun onViewRecycled(holder: AlbumsViewHolder) {
        holder.clear()
    }
}
