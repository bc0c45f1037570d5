/*
 * Binds one queue row: sets the texts, highlights the row at the current index and loads album art
 * in a coroutine on the supplied scope. Each bind cancels the previous art job, so a recycled
 * holder does not get an image for a song it no longer shows. clear lets the owner cancel a
 * pending load.
 */
package com.facebook.kikrules.ui.queue

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.ItemQueueBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class QueueViewHolder(
    val binding: ItemQueueBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var job: Job? = null

    fun bind(
        artRepository: ArtRepository,
        scope: CoroutineScope,
        currentIndex: Int,
        song: Song
    ) {
        binding.artist.text = song.artist
        binding.name.text = song.title

        // With currentIndex 2, only the row at adapter position 2, the third row, gets the
        // highlight and primary text color.
        if (currentIndex == bindingAdapterPosition) {
            binding.root.setBackgroundResource(R.drawable.bg_card_highlight)
            binding.name.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
        } else {
            binding.root.setBackgroundResource(R.drawable.bg_card_single)
            binding.name.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
        }

        job?.cancel()
        job = scope.launch {
            // NO_POSITION means the holder is no longer tied to an adapter item, so no art is
            // loaded.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                val bitmap = artRepository.getArtAsync(song.path)
                if (bitmap != null) {
                    binding.image.setImageBitmap(bitmap)
                } else {
                    // A missing bitmap falls back to the gray album icon, so the row never keeps
                    // an image from its last use.
                    binding.image.setImageResource(R.drawable.ic_album_gray)
                }
            }
        }
    }

    fun clear() = job?.cancel()
}
