/*
 * Lists one row per Track showing its genre and hands that genre string to the listener when the
 * row is tapped. setTracks swaps in a new list and redraws every row. getLayoutId and bind both
 * cast the context to BaseActivity and check isAndroidAuto() to choose the layout and typeface.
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

class GenresAdapter(private val listener: (String) -> Unit) : RecyclerView.Adapter<GenresAdapter.ViewHolder>() {

    /**
     * Starts empty, so no rows appear until setTracks; tracks with the same genre each get their
     * own row.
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
        // Throws ClassCastException if the RecyclerView sits in a context that is not a
        // BaseActivity.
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

        private val genre: TextView
        private val divider: View?

        init {

            genre = itemView.findViewById(R.id.text_view_text)
            this.divider = itemView.findViewById(R.id.top_divider)
        }

        fun bind(track: Track) {

            genre.text = track.genre
            itemView.setOnClickListener {
                listener(track.genre)
            }
            // The divider appears above the first row only, and it is reset on every bind because
            // recycled holders keep the visibility they had.
            if (this.adapterPosition != 0) {
                if (divider != null) {
                    divider.visibility = View.GONE
                }
            } else if (divider != null) {
                divider.visibility = View.VISIBLE
            }
            if ((itemView.context as BaseActivity).isAndroidAuto()) {
                this.genre.typeface = TypefaceUtils.getRobotoCondensed(itemView.context)
            }
        }
    }
}
