/*
 * Shows a list of tracks in a RecyclerView, with each row inflated from one of two layouts
 * depending on whether the hosting BaseActivity reports isAndroidAuto. setTracks swaps in a new
 * list and redraws all rows, and onBindViewHolder hands each track to its ViewHolder. The
 * ViewHolder fills in title and artist, shows the divider only on the first row and subscribes to
 * the track's embedded cover. Tapping a row passes the whole current list and the tapped position
 * to the constructor's listener.
 */
package com.facebook.kikrules.ui.library.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.R
import com.facebook.kikrules.data.models.Track
import com.facebook.kikrules.extensions.subscribeOnDefaultThread
import com.facebook.kikrules.ui.BaseActivity
import com.facebook.kikrules.utils.MediaMetadataUtils
import com.facebook.kikrules.utils.TypefaceUtils
import io.reactivex.disposables.Disposable

class TracksAdapter(private val listener: (List<Track>, Int) -> Unit) : RecyclerView.Adapter<TracksAdapter.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setTracks is called.
     */
    private var tracks: List<Track> = ArrayList()

    override fun getItemCount(): Int = tracks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(parent), parent, false)
        return ViewHolder(
            view
        )
    }

    /**
     * Requires the parent's context to be a BaseActivity, because the cast throws otherwise.
     */
    private fun getLayoutId(item: View) = if ((item.context as BaseActivity).isAndroidAuto())
        R.layout.android_auto_holder_library_full
    else
        R.layout.car_play_holder_library_full

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(tracks[position])
    }

    /**
     * Keeps the given list by reference and rebinds every visible row, with no per-item diffing.
     */
    fun setTracks(tracks: List<Track>) {
        this.tracks = tracks
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val divider: View? = itemView.findViewById(R.id.top_divider)
        private val title: TextView = itemView.findViewById(R.id.text_view_text)
        private val artist: TextView = itemView.findViewById(R.id.text_view_sub_text)
        val cover: ImageView = itemView.findViewById(R.id.image_view_cover)
        /**
         * Holds the pending cover subscription so the next bind on this holder can cancel it.
         */
        private var coverLoad: Disposable? = null

        fun bind(track: Track) {

            title.text = track.title
            artist.text = track.artist
            itemView.setOnClickListener {
                // Reads adapterPosition at tap time rather than capturing the bound position, so
                // the index matches the row's current place in the list.
                listener.invoke(tracks, adapterPosition)
            }

            // Only the first row keeps its top divider; a recycled holder gets it back at row 0.
            if (adapterPosition != 0) {
                divider?.visibility = View.GONE
            } else {
                divider?.visibility = View.VISIBLE
            }
            // Only the Android Auto layout gets Roboto Condensed, and the other layout keeps its
            // own typeface.
            if ((itemView.context as BaseActivity).isAndroidAuto()) {
                artist.typeface = TypefaceUtils.getRobotoCondensed(itemView.context)
                title.typeface = TypefaceUtils.getRobotoCondensed(itemView.context)
            }
            // The cover is loaded at size 80. A recycled holder drops the earlier row's load and
            // cover first, so neither shows on this row.
            coverLoad?.dispose()
            cover.setImageDrawable(null)
            coverLoad = MediaMetadataUtils.getEmbeddedPicture(itemView.context, track.path, 80).subscribeOnDefaultThread {
                cover.setImageBitmap(it)
            }

        }

    }
}
