/*
 * Feeds playlists into a RecyclerView list that DiffUtil diffs when a new list is submitted. Each
 * holder gets its own inflated row binding, and on bind it receives its playlist together with the
 * one song-list callback the adapter was built with.
 */
package com.facebook.kikrules.ui.playlists

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.facebook.kikrules.data.entities.Playlist
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.databinding.ItemPlaylistBinding

private val diffCallback = object : DiffUtil.ItemCallback<Playlist>() {
    // Rows are matched by id, so a playlist whose other fields change is updated in place rather
    // than removed and inserted.
    override fun areItemsTheSame(old: Playlist, playlist: Playlist): Boolean {
        return old.id == playlist.id
    }

    override fun areContentsTheSame(old: Playlist, playlist: Playlist): Boolean {
        // Relies on Playlist's equals, so what counts as a content change is decided by that type.
        return old == playlist
    }
}

class PlaylistsAdapter(
    val itemCallback: (List<Song>) -> Unit
) : ListAdapter<Playlist, PlaylistViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        val binding = ItemPlaylistBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PlaylistViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val playlist = currentList[position]
        holder.bind(playlist, itemCallback)
    }

}
