/*
 * Binds artists to list rows, and DiffUtil works out row changes when a new list is submitted.
 * Every row gets the click callback, the art repository and one coroutine scope that all rows
 * share.
 */
package com.facebook.kikrules.ui.artists

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.facebook.kikrules.data.entities.Artist
import com.facebook.kikrules.data.storage.ArtRepository
import com.facebook.kikrules.databinding.ItemArtistBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Rows match by artist name, so two artists with the same name count as one row. Contents are
 * compared with equals.
 */
private val diffCallback = object : DiffUtil.ItemCallback<Artist>() {
    override fun areItemsTheSame(old: Artist, new: Artist): Boolean =
        old.name == new.name

    override fun areContentsTheSame(old: Artist, new: Artist): Boolean =
        old == new
}

class ArtistsAdapter(
    private val itemCallback: (Artist) -> Unit,
    private val artRepository: ArtRepository,
) : ListAdapter<Artist, ArtistsViewHolder>(diffCallback) {

    /**
     * SupervisorJob stops one failing child coroutine from cancelling the others, and
     * Dispatchers.Main runs them on the UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArtistsViewHolder {
        val binding = ItemArtistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ArtistsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ArtistsViewHolder, position: Int) {
        holder.bind(itemCallback, artRepository, scope, currentList[position])
    }

    /**
     * Runs when a row leaves the screen, before it is reused for another artist.
     */
    override fun onViewRecycled(holder: ArtistsViewHolder) {
        holder.clear()
    }
}
