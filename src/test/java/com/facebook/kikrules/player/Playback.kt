package com.facebook.kikrules.player

import com.facebook.kikrules.Device
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.ui.main.MainActivity
import com.facebook.kikrules.ui.player.PlayerFragment
import org.robolectric.Robolectric

/** Songs on the device's storage, known to the media player, as the library would list them. */
fun songs(vararg titles: String, durationMs: Int = 180_000): List<Song> = titles.map {
    val file = Device.addSong("$it.mp3", it, "Artist $it", durationMs = durationMs)
    Song(file.path, "Artist $it", durationMs.toLong(), it, "Album", 0)
}

/**
 * Opens the player bound to a started service with [songs] picked at [selected], as a list screen
 * does; returns once the song plays.
 */
fun openPlayer(songs: List<Song>, selected: Int): Pair<PlayerService, MainActivity> {
    val service = Device.startPlayerService()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.loadFragment(PlayerFragment.newInstance(songs, selected))
    Device.idleUntil { service.isPlaying }
    return service to activity
}
