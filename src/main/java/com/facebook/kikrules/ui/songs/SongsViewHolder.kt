/*
 * Binds one song row. The artist and title are set at once, while the album art loads in a
 * coroutine on the scope the adapter passes in. Each holder keeps at most one load in job. Every
 * bind cancels the previous load before starting a new one, and clear cancels it when the row is
 * recycled.
 */
package com.facebook.kikrules.ui.songs

import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.ItemSongBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SongsViewHolder(val binding: ItemSongBinding) : RecyclerView.ViewHolder(binding.root) {

    private var job: Job? = null
    fun bind(artRepository: ArtRepository, scope: CoroutineScope, song: Song) {
        binding.artist.text = song.artist
        binding.name.text = song.title
        job?.cancel()
        job = scope.launch {
            // Holder is no longer bound to an item
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return@launch
            }
            // If getArtAsync returns null, the gray album drawable is shown instead, so the row
            // never keeps a recycled image.
            artRepository.getArtAsync(song.path)?.also { bitmap ->
                binding.image.setImageBitmap(bitmap)
            } ?: binding.image.setImageResource(R.drawable.ic_album_gray)
        }
    }

    fun clear() = job?.cancel()

}
