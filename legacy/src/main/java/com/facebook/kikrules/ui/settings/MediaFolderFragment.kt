/*
 * Lets the user browse folders in a dialog and choose one as the media folder. Browsing starts
 * from tracksProvider's external directories. Each tap on a folder pushes its path onto pathStack
 * and the list being shown onto listStack, then shows that folder's subdirectories. Back pops both
 * stacks to go up one level. Select asks for confirmation, saves the path on top of pathStack (or
 * null at the top level) to the default shared preferences, and then starts the splash screen
 * through Router.
 */
package com.facebook.kikrules.ui.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.R
import com.facebook.kikrules.data.storage.TracksManager
import com.facebook.kikrules.navigation.Router
import java.io.File
import java.util.Stack

class MediaFolderFragment: DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): MediaFolderFragment {
            return MediaFolderFragment()
        }
    }

    /**
     * Kept in step with pathStack, one entry per folder entered. For example, going from the top
     * level into Music and then Albums leaves pathStack as [Music, Albums] and listStack as
     * [top-level list, Music list].
     */
    private val listStack = Stack<List<String>>()
    private var currentList: List<String> = mutableListOf<String>()
    private val pathStack = Stack<String>()

    private val tracksProvider: TracksManager by lazy {
        TracksManager(requireContext())
    }
    private val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(requireContext())
    }
    private val adapter: MediaFolderAdapter by lazy {
        // Descend into the chosen folder, remembering the previous level for "back"
        MediaFolderAdapter {
            pathStack.push(it)
            listStack.push(currentList)
            val directories = tracksProvider.getDirectories(it)
            // The adapter is referenced inside its own lazy initializer. This works because the
            // lambda runs only on a tap, after initialization has finished.
            adapter.setDirectories(directories)
            currentList = directories
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_media_folder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )

        tracksProvider.getExternalDirectories().let {
            adapter.setDirectories(it)
            currentList = it
        }

        requireView().findViewById<Button>(R.id.cancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<Button>(R.id.back).setOnClickListener {
            // At the top level both stacks are empty, so Back leaves the list unchanged.
            if(listStack.isNotEmpty()) {
                currentList = listStack.pop()
                adapter.setDirectories(currentList)
            }
            if(pathStack.isNotEmpty()){
                pathStack.pop()
            }
        }

        requireView().findViewById<Button>(R.id.select).setOnClickListener {

            val builder = AlertDialog.Builder(requireContext())
            builder.setCancelable(false)
            builder.setTitle(R.string.alert)
            builder.setMessage(String.format(
                getString(R.string.media_folder_text),
                if(pathStack.isEmpty()) getString(R.string.all_media) else File(pathStack.peek()).name))
            builder.setNegativeButton(R.string.cancel, null)
            builder.setPositiveButton(R.string.confirm) { _, _ ->
                preferences.edit()
                    .putString(
                        "PREFERENCE_MEDIA_FOLDER",
                        if(pathStack.isEmpty()) null else pathStack.peek()
                    )
                    .apply()
                // Runs only after the new choice has been handed to the editor with apply.
                Router.startSplashActivity(requireContext())
            }
            builder.show()
        }
    }
}
