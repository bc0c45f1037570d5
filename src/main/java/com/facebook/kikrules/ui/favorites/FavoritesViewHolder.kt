/*
 * Row holder that sets a song's artist and title right away and loads its cover art in a
 * coroutine, keeping that job so a rebind or recycle can cancel it.
 */
package com.facebook.kikrules.ui.favorites

import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.ItemFavoriteBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FavoritesViewHolder(val binding: ItemFavoriteBinding) : RecyclerView.ViewHolder(binding.root) {

    private var job: Job? = null

    fun bind(artRepository: ArtRepository, scope: CoroutineScope, song: Song) {
        binding.artist.text = song.artist
        binding.name.text = song.title
        // Cancels the art load started for a previous song, so a late result cannot paint the
        // wrong cover on this reused row.
        job?.cancel()
        job = scope.launch {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return@launch
            }
            val art = artRepository.getArtAsync(song.path)
            if (art != null) {
                binding.image.setImageBitmap(art)
            } else {
                binding.image.setImageResource(R.drawable.ic_album_gray)
            }
        }
    }

    fun clear() = job?.cancel()

}
