/*
 * Shows one row per Track, with its album title, artist and embedded cover art, and passes the
 * album title to the listener on a tap. setTracks swaps the list and rebinds every row. The layout
 * comes from asking the hosting BaseActivity isAndroidAuto(), and bindView fills a row, sets its
 * top divider and starts the cover load.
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
import java.util.ArrayList

private val TAG = AlbumsAdapter::class.java.simpleName

class AlbumsAdapter(private val listener: (String) -> Unit) : RecyclerView.Adapter<AlbumsAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setTracks runs; each entry becomes its own
     * row, and nothing here merges tracks that share an album.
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
        // The parent's context must be a BaseActivity, or this cast throws ClassCastException.
        return if ((parent.context as BaseActivity).isAndroidAuto())
            R.layout.android_auto_holder_library_full
        else
            R.layout.car_play_holder_library_full
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(tracks[position])
    }

    fun setTracks(tracks: List<Track>) {
        this.tracks = tracks
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val album: TextView
        private val artist: TextView
        private val divider: View?
        internal val cover: ImageView
        /**
         * Holds the load started by the latest bindView so the next bind on this holder can
         * dispose it.
         */
        private var coverLoad: Disposable? = null

        init {

            album = itemView.findViewById(R.id.text_view_text)
            this.artist = itemView.findViewById(R.id.text_view_sub_text)
            this.cover = itemView.findViewById(R.id.image_view_cover)
            this.divider = itemView.findViewById(R.id.top_divider)
        }

        fun bindView(track: Track) {

            album.text = track.album
            this.artist.text = track.artist
            // Set again on every bind because holders are recycled; the lambda captures this row's
            // track, so a reused holder reports the album it now shows.
            itemView.setOnClickListener {
                listener(track.album)
            }
            // Only position 0 shows the top divider, and an unbound holder (-1) counts as not
            // first. Both states are set because a recycled holder keeps whatever visibility it
            // had. The divider is null when the layout lacks top_divider.
            if (this.adapterPosition != 0) {
                if (divider != null) {
                    divider.visibility = View.GONE
                }
            } else if (divider != null) {
                divider.visibility = View.VISIBLE
            }
            if ((itemView.context as BaseActivity).isAndroidAuto()) {
                this.artist.typeface = TypefaceUtils.getRobotoCondensed(itemView.context)
                this.album.typeface = TypefaceUtils.getRobotoCondensed(itemView.context)
            }
            // The cover is requested at size 80. A recycled holder drops the earlier row's load and
            // cover first, so neither shows on this row.
            coverLoad?.dispose()
            cover.setImageDrawable(null)
            coverLoad = MediaMetadataUtils.getEmbeddedPicture(itemView.context, track.path, 80).subscribeOnDefaultThread { cover.setImageBitmap(it) }
        }
    }
}
