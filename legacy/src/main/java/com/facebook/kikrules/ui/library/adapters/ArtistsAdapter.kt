/*
 * Lists one row per Track showing its artist name and passes that name to the listener when the
 * row is tapped. setTracks replaces the list and rebinds all rows, and the row layout and typeface
 * depend on whether the hosting BaseActivity reports isAndroidAuto().
 */
package com.facebook.kikrules.ui.library.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.R
import com.facebook.kikrules.data.models.Track
import com.facebook.kikrules.ui.BaseActivity
import com.facebook.kikrules.utils.TypefaceUtils
import java.util.ArrayList

class ArtistsAdapter(private val listener: (String) -> Unit) : RecyclerView.Adapter<ArtistsAdapter.ViewHolder>() {

    /**
     * Each entry is its own row, so tracks sharing an artist appear once per track unless the
     * caller merges them.
     */
    private var tracks: List<Track> = ArrayList()

    override fun getItemCount(): Int {
        return tracks.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(getLayoutId(parent), parent, false)
        return ViewHolder(view)
    }

    private fun getLayoutId(parent: View): Int {
        return if ((parent.context as BaseActivity).isAndroidAuto())
            R.layout.android_auto_holder_library_single
        else
            R.layout.car_play_holder_library_single
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(tracks[position])
    }

    fun setTracks(tracks: List<Track>) {
        this.tracks = tracks
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val artist: TextView
        private val divider: View?

        init {

            artist = itemView.findViewById(R.id.text_view_text)
            this.divider = itemView.findViewById(R.id.top_divider)
        }

        fun bind(track: Track) {

            artist.text = track.artist
            // Rebound on each bind so a recycled holder reports the artist of the row it now
            // shows.
            itemView.setOnClickListener {
                listener(track.artist)
            }
            // Only position 0 shows the divider; setting both states undoes the state a recycled
            // holder carried over.
            if (this.adapterPosition != 0) {
                if (divider != null) {
                    divider.visibility = View.GONE
                }
            } else if (divider != null) {
                divider.visibility = View.VISIBLE
            }
            // Without this branch the layout's own typeface is kept.
            if ((itemView.context as BaseActivity).isAndroidAuto()) {
                this.artist.typeface = TypefaceUtils.getRobotoCondensed(itemView.context)
            }
        }
    }
}
