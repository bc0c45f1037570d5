/*
 * Fills one artist row with its name, album count and click handler, then loads the artist's art
 * in the supplied coroutine scope. At most one load runs per holder, because each bind and each
 * clear cancels the previous job.
 */
package com.facebook.kikrules.ui.artists

import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Artist
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.ItemArtistBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ArtistsViewHolder(val binding: ItemArtistBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private var job: Job? = null

    fun bind(
        itemCallback: (Artist) -> Unit,
        artRepository: ArtRepository,
        scope: CoroutineScope,
        artist: Artist
    ) {
        binding.apply {
            val context = root.context
            albumsCount.text = context.getString(R.string.number_albums, artist.albumsCount)
            root.setOnClickListener { itemCallback(artist) }
            name.text = artist.name
            // A recycled holder may still be loading art for its previous artist; without
            // cancelling, that bitmap could land on this row.
            job?.cancel()
            this@ArtistsViewHolder.job = scope.launch {
                // Skips the load once the holder is no longer tied to an adapter position.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@launch
                val art = artRepository.getArtAsync(artist.path)
                if (art != null) {
                    image.setImageBitmap(art)
                } else {
                    image.setImageResource(R.drawable.ic_album_gray)
                }
            }
        }
    }

    fun clear() = job?.cancel()
}
