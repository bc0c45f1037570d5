package com.facebook.kikrules.ui.albums

import androidx.recyclerview.widget.DiffUtil
import com.facebook.kikrules.data.entities.Album

internal val diffCallback = object : DiffUtil.ItemCallback<Album>() {
    // Albums are matched by name alone, so two albums sharing a name count as one item.
    override fun areItemsTheSame(old: Album, album: Album) = old.name == album.name
    override fun areContentsTheSame(old: Album, album: Album) = old == album
}
