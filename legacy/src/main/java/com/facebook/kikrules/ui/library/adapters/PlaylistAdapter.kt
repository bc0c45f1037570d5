/*
 * Lists playlists by name and passes the tapped playlist's name to the listener. Only the name of
 * each Playlist reaches the holder, so bind works on a plain string. setPlaylists replaces the
 * list and rebinds every row, and the layout and typeface follow the hosting BaseActivity's
 * isAndroidAuto().
 */
package com.facebook.kikrules.ui.library.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.R
import com.facebook.kikrules.data.models.Playlist
import com.facebook.kikrules.ui.BaseActivity
import com.facebook.kikrules.utils.TypefaceUtils
import java.util.ArrayList

class PlaylistAdapter(private val listener: (String) -> Unit) : RecyclerView.Adapter<PlaylistAdapter.ViewHolder>() {

    private var playlists: List<Playlist> = ArrayList()

    override fun getItemCount(): Int {
        return playlists.size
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
        // A list with repeated names gives repeated rows, and the listener cannot tell them apart
        // since it only receives the name.
        holder.bind(playlists[position].name)
    }

    fun setPlaylists(playlists: List<Playlist>) {
        this.playlists = playlists
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val category: TextView
        private val divider: View?

        init {

            category = itemView.findViewById(R.id.text_view_text)
            this.divider = itemView.findViewById(R.id.top_divider)
        }

        fun bind(category: String) {

            // The parameter shadows the field of the same name, so the TextView must be reached
            // through this.
            this.category.text = category
            // Reset on each bind so a tap reports the name of the row this holder now shows.
            itemView.setOnClickListener {
                listener(category)
            }
            // Position 0 alone shows the top divider; other positions, including an unbound -1,
            // hide it.
            if (this.adapterPosition != 0) {
                if (divider != null) {
                    divider.visibility = View.GONE
                }
            } else if (divider != null) {
                divider.visibility = View.VISIBLE
            }
            if ((itemView.context as BaseActivity).isAndroidAuto()) {
                this.category.typeface = TypefaceUtils.getRobotoCondensed(itemView.context)
            }
        }
    }
}
