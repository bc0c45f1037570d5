/*
 * Binds one playlist row, showing its name, its song count and an icon picked by the favorites
 * flag. A tap on the row passes that playlist's songs to the callback supplied by the caller.
 */
package com.facebook.kikrules.ui.playlists

import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Playlist
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.databinding.ItemPlaylistBinding

class PlaylistViewHolder(
    val binding: ItemPlaylistBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(playlist: Playlist, itemCallback: (List<Song>) -> Unit) {
        binding.name.text = playlist.name
        binding.songsCount.text = "${playlist.songs.size} Songs"

        // Only the favorites playlist gets the favorite icon, whatever its name.
        if (playlist.isFavorites) {
            binding.icon.setImageResource(R.drawable.ic_favorite_outline)
        } else {
            binding.icon.setImageResource(R.drawable.ic_album)
        }

        // The listener is replaced on every bind, so a recycled row only ever reports the playlist
        // it currently shows.
        binding.root.setOnClickListener {
            itemCallback.invoke(playlist.songs)
        }
    }
}
