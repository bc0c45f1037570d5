/*
 * Fills one album row and loads its art on the shared scope, cancelling any earlier load so that a
 * reused row never shows the previous album's art.
 */
package com.facebook.kikrules.ui.albums

import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.R
import com.facebook.kikrules.data.entities.Album
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.ItemAlbumBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AlbumsViewHolder(val binding: ItemAlbumBinding) : RecyclerView.ViewHolder(binding.root) {

    private var job: Job? = null

    fun bind(itemCallback: (Album) -> Unit, artRepository: ArtRepository, scope: CoroutineScope, album: Album) {
        binding.root.setOnClickListener { itemCallback(album) }
        binding.artist.setText(album.artistName)
        binding.name.setText(album.name)
        // Cancels the load from an earlier bind, which could otherwise finish late and set the
        // wrong image on this reused row.
        job?.cancel()
        job = scope.launch {
            // Skip loading the art when the holder is no longer bound to an item
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@launch
            val art = artRepository.getArtAsync(album.path)
            if (art != null) {
                // Runs on the adapter's main dispatcher, so the image view is updated on the UI
                // thread.
                binding.image.setImageBitmap(art)
            } else {
                binding.image.setImageResource(R.drawable.ic_album_gray)
            }
        }
    }

    fun clear() = job?.cancel()
}
