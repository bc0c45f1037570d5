/*
 * Shows a list of file paths as rows labelled by their last path segment, and hands a tapped row's
 * full path to the listener given to the constructor. The tap is passed on only when that path is
 * a directory on disk at the moment of the tap.
 */
package com.facebook.kikrules.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.R
import java.io.File

class MediaFolderAdapter(private val listener: (String)->Unit): RecyclerView.Adapter<MediaFolderAdapter.ViewHolder>() {

    /**
     * Replaced as a whole by setDirectories and never changed in place.
     */
    private var directories: List<String> = mutableListOf<String>()

    override fun getItemCount() = directories.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_default_folder, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ){
        holder.bind(directories[position], listener)
    }

    fun setDirectories(directories: List<String>){
        this.directories = directories
        // The list is swapped wholesale, so every row is redrawn rather than computing a diff.
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        private val folder = itemView.findViewById<TextView>(R.id.folder)

        fun bind(path: String, listener: (String) -> Unit){
            // Only the last segment is shown, e.g. "/storage/emulated/0/Music" is shown as
            // "Music".
            folder.text = File(path).name
            // Only directories can be opened further
            itemView.setOnClickListener {
                // The check runs when the row is tapped, so a path deleted after binding is
                // ignored.
                if (File(path).isDirectory) listener(path)
            }
        }
    }
}
