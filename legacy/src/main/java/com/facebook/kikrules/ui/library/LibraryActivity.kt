/*
 * A library browser screen that shows one RecyclerView and swaps its adapter as the user moves
 * from categories into albums, artists or genres and then into tracks. A stack of earlier adapters
 * records the path: each step down pushes the adapter being left, and each back press pops one
 * until the stack is empty, after which the activity closes normally. Choosing a track finishes
 * the activity with the track list and position as its result. The layout and fonts depend on
 * isAndroidAuto, and the optional views are nullable and only reached through safe calls.
 */
package com.facebook.kikrules.ui.library

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.DigitalClock
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.kikrules.R
import com.facebook.kikrules.data.models.Track
import com.facebook.kikrules.extensions.subscribeOnDefaultThread
import com.facebook.kikrules.ui.BaseActivity
import com.facebook.kikrules.ui.ads.AdViewHelper
import com.facebook.kikrules.ui.library.adapters.AlbumsAdapter
import com.facebook.kikrules.ui.library.adapters.ArtistsAdapter
import com.facebook.kikrules.ui.library.adapters.CategoriesAdapter
import com.facebook.kikrules.ui.library.adapters.GenresAdapter
import com.facebook.kikrules.ui.library.adapters.TracksAdapter
import com.facebook.kikrules.utils.TypefaceUtils
import java.io.Serializable
import java.util.Stack

class LibraryActivity : BaseActivity() {

    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val titleView: TextView by lazy { findViewById<TextView>(R.id.title) }
    private val clock: DigitalClock? by lazy { findViewById<DigitalClock?>(R.id.clock) }
    private val banner: FrameLayout by lazy { findViewById<FrameLayout>(R.id.banner) }
    private val androidAutoBack: ImageView? by lazy { findViewById<ImageView?>(R.id.android_back) }
    private val carPlayBack: LinearLayout? by lazy { findViewById<LinearLayout?>(R.id.car_play_back) }
    private val carPlayerNavigateUp: ImageView? by lazy { findViewById<ImageView?>(R.id.up) }
    private val carPlayerNavigateDown: ImageView? by lazy { findViewById<ImageView?>(R.id.down) }

    /**
     * Back history, where the top is the adapter to restore next. Only the on*Selected handlers
     * push onto it, and only onBackPressed pops from it.
     */
    private val adapters = Stack<RecyclerView.Adapter<*>>()
    /**
     * Built from the categories string array. The click lambda passes the chosen label to
     * onCategorySelected, which matches it case-insensitively against the songs, albums, artists
     * and genres strings.
     */
    private val categoriesAdapter by lazy {
        CategoriesAdapter(resources.getStringArray(R.array.categories).toMutableList()) {
            onCategorySelected(it)
        }
    }
    private val tracksAdapter by lazy {
        TracksAdapter { tracks, position -> onTrackSelected(tracks, position) }
    }
    private val albumsAdapter by lazy {
        AlbumsAdapter { onAlbumSelected(it) }
    }
    private val artistsAdapter by lazy {
        ArtistsAdapter { onArtistSelected(it) }
    }
    private val genresAdapter by lazy {
        GenresAdapter { onGenreSelected(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Keep-screen-on is set at creation, and onResume then keeps or clears it from the stored
        // preference, which defaults to true.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Order matters here: setupContentView installs the LinearLayoutManager before
        // subscribeListeners casts the layout manager to that type, and that cast would fail on a
        // null manager.
        setupContentView()
        defineDefaultAdapter()
        subscribeListeners()

        AdViewHelper.setupAdvertising(banner)
    }

    private fun getLayoutId(): Int {
        return when {
            isAndroidAuto() -> R.layout.android_auto_activity_library
            else -> R.layout.car_play_activity_library
        }
    }

    override fun onResume() {
        super.onResume()
        if (sharedPreferences.getBoolean("PREFERENCE_SCREEN_ON", true)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onBackPressed() {
        // An empty stack means the screen is at its first level, so the default back behaviour
        // finishes the activity.
        if (!adapters.isEmpty()) {
            recyclerView.adapter = adapters.pop()
            // Adapters are reused rather than rebuilt, so the restored one is redrawn with the
            // data it last held.
            recyclerView.adapter?.notifyDataSetChanged()
        } else {
            super.onBackPressed()
        }
    }

    private fun setupContentView() {
        if (isAndroidAuto()) {
            titleView.typeface = TypefaceUtils.getRobotoCondensed(this)
            clock?.typeface = TypefaceUtils.getRobotoCondensed(this)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
    }


    private fun defineDefaultAdapter() {
        // The caller supplies the starting list under "tracks". An empty list opens the
        // categories. A non-empty one goes straight to the tracks with an empty stack, so back
        // then finishes the activity.
        val tracks = intent.getSerializableExtra("tracks") as MutableList<Track>

        if (tracks.isEmpty()) {
            recyclerView.adapter = categoriesAdapter
        } else {
            setTracks(tracks)
        }
    }

    private fun subscribeListeners() {
        androidAutoBack?.setOnClickListener { onBackPressed() }
        carPlayBack?.setOnClickListener { onBackPressed() }

        val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)

        carPlayerNavigateUp?.setOnClickListener {
            // Moves one row above the first visible item, e.g. if the first visible item is 5, the
            // list scrolls to 4.
            recyclerView.layoutManager?.scrollToPosition(layoutManager.findFirstVisibleItemPosition() - 1)
        }

        carPlayerNavigateDown?.setOnClickListener {
            // Moves one row past the last visible item, e.g. if the last visible item is 9, the
            // list scrolls to 10.
            recyclerView.layoutManager?.scrollToPosition(layoutManager.findLastVisibleItemPosition() + 1)
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    internal fun onCategorySelected(category: String) {
        if (category.equals(resources.getString(R.string.songs), true)) {
            databaseProvider.tracks.subscribeOnDefaultThread {
                setTracks(it)
            }
            // For songs, the push runs right after subscribing. For the other categories, it runs
            // inside the callback once the data arrives.
            adapters.push(categoriesAdapter)
        } else if (category.equals(resources.getString(R.string.albums), true)) {
            databaseProvider.albums.subscribeOnDefaultThread {
                recyclerView.adapter = albumsAdapter
                albumsAdapter.setTracks(it)
                adapters.push(categoriesAdapter)
            }
        } else if (category.equals(resources.getString(R.string.artists), true)) {
            // The artists branch, like the genres branch, is fed from the albums stream and passes
            // that same data to its own adapter through setTracks.
            databaseProvider.albums.subscribeOnDefaultThread {
                recyclerView.adapter = artistsAdapter
                artistsAdapter.setTracks(it)
                adapters.push(categoriesAdapter)
            }
        } else if (category.equals(resources.getString(R.string.genres), true)) {
            databaseProvider.albums.subscribeOnDefaultThread {
                recyclerView.adapter = genresAdapter
                genresAdapter.setTracks(it)
                adapters.push(categoriesAdapter)
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    internal fun onTrackSelected(tracks: List<Track>, position: Int): Intent {
        // The tracks travel as a Serializable array together with the position under RESULT_OK.
        // The activity then finishes, and the same intent is also returned to the caller.
        val intent = Intent()
        intent.putExtra("tracks", tracks.toTypedArray() as Serializable)
        intent.putExtra("position", position)
        setResult(Activity.RESULT_OK, intent)
        finish()

        return intent
    }

    @Suppress("MemberVisibilityCanBePrivate")
    internal fun onAlbumSelected(album: String) {
        databaseProvider.getAlbum(album).subscribeOnDefaultThread {
            setTracks(it)
        }
        // Pushing albumsAdapter makes back return to the album list. The push happens before the
        // track data arrives.
        adapters.push(albumsAdapter)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    internal fun onArtistSelected(artist: String) {
        databaseProvider.getArtistTracks(artist).subscribeOnDefaultThread {
            setTracks(it)
        }
        adapters.push(artistsAdapter)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    internal fun onGenreSelected(genre: String) {
        databaseProvider.getGenreTracks(genre).subscribeOnDefaultThread {
            setTracks(it)
        }
        adapters.push(genresAdapter)
    }

    private fun setTracks(tracks: List<Track>) {
        // Every path into a track list goes through here, so tracksAdapter is attached before its
        // data is replaced.
        recyclerView.adapter = tracksAdapter
        tracksAdapter.setTracks(tracks)
    }
}
