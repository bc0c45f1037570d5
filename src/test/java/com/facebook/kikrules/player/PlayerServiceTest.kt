package com.facebook.kikrules.player

import android.app.Notification
import android.app.NotificationManager
import android.media.AudioManager
import android.media.session.ISessionCallback
import android.media.session.MediaSession
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import com.facebook.kikrules.Device
import com.facebook.kikrules.data.database.QueueDao
import com.facebook.kikrules.data.entities.Queue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerServiceTest {

    @After
    fun tearDown() = stopKoin()

    private fun newService() = Robolectric.buildService(PlayerService::class.java).create().get()

    private val PlayerService.title get() = currentSong?.title

    private fun savedQueue(): Queue? = runBlocking { GlobalContext.get().get<QueueDao>().getQueue() }

    private fun notification(): Notification =
        shadowOf(Device.app.getSystemService(NotificationManager::class.java)).allNotifications.single()

    @Test
    fun pickedSongPlaysAndTheControlsMoveThroughTheQueue() {
        Device.boot()
        val service = newService()

        service.setQueue(songs("A", "B", "C"), 1)
        assertEquals("B", service.title)
        assertTrue(service.isPlaying)

        service.playPause()
        assertFalse(service.isPlaying)
        service.playPause()
        assertTrue(service.isPlaying)
        service.seekTo(60_000)
        Device.idleUntil { true }
        assertEquals(60_000, service.getCurrentPosition())

        service.next()
        assertEquals("C", service.title)
        service.prev()
        service.prev()
        service.prev()
        assertEquals("A", service.title)
    }

    @Test
    fun repeatCyclesOffOneAllAndDecidesWhatFollowsTheLastSong() {
        Device.boot()
        val service = newService()
        service.setQueue(songs("A", "B", "C", durationMs = 1_000), 2)
        val looper = shadowOf(Looper.getMainLooper())

        looper.idleFor(Duration.ofMillis(1_000))
        assertEquals("C", service.title)
        assertFalse(service.isPlaying)

        service.toggleRepeat()
        assertEquals(RepeatMode.ONE, service.repeatMode)
        service.next()
        assertEquals("C", service.title)
        assertTrue(service.isPlaying)

        service.toggleRepeat()
        assertEquals(RepeatMode.ALL, service.repeatMode)
        looper.idleFor(Duration.ofMillis(1_000))
        assertEquals("A", service.title)
        service.prev()
        assertEquals("C", service.title)

        service.toggleRepeat()
        assertEquals(RepeatMode.OFF, service.repeatMode)
    }

    @Test
    fun shufflePutsTheCurrentSongFirstAndOffRestoresTheOrder() {
        Device.boot()
        val service = newService()
        val songs = songs("A", "B", "C", "D", "E", "F", "G", "H")
        service.setQueue(songs, 2)
        Device.idleUntil { savedQueue()?.currentIndex == 2 }

        service.toggleShuffle()
        Device.idleUntil { savedQueue()?.currentIndex == 0 }
        val shuffled = savedQueue()!!.songs
        assertEquals("C", service.title)
        assertEquals(songs[2], shuffled.first())
        assertEquals(songs.toSet(), shuffled.toSet())

        service.next()
        Device.idleUntil { savedQueue()?.currentIndex == 1 }
        val current = service.currentSong!!
        service.toggleShuffle()
        Device.idleUntil { savedQueue()?.songs == songs }
        assertEquals(current, service.currentSong)
        assertEquals(songs.indexOf(current), savedQueue()!!.currentIndex)
    }

    @Test
    fun notificationShowsTheSongAndItsActionsDrivePlayback() {
        Device.boot()
        val service = newService()
        service.setQueue(songs("A", "B"), 0)

        val shown = notification()
        assertEquals("A", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Artist A", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(3, shown.actions.size)

        fun tap(action: Int) = service.onStartCommand(shadowOf(notification().actions[action].actionIntent).savedIntent, 0, 1)
        tap(1)
        assertFalse(service.isPlaying)
        tap(1)
        assertTrue(service.isPlaying)
        tap(2)
        assertEquals("B", service.title)
        tap(0)
        assertEquals("A", service.title)
    }

    @Test
    fun mediaSessionCommandsDrivePlayback() {
        Device.boot()
        val service = newService()
        service.setQueue(songs("A", "B"), 0)
        // The system's part: a controller's command arrives through the session's callback binder.
        val session = PlayerService::class.java.getDeclaredField("mediaSession")
            .apply { isAccessible = true }.get(service) as MediaSessionCompat
        val system = MediaSession::class.java.getDeclaredField("mCbStub")
            .apply { isAccessible = true }.get(session.mediaSession) as ISessionCallback
        fun send(command: ISessionCallback.() -> Unit) = system.command().also { Device.idleUntil { true } }
        val pkg = Device.app.packageName

        send { onPause(pkg, 0, 0) }
        assertFalse(service.isPlaying)
        send { onPlay(pkg, 0, 0) }
        assertTrue(service.isPlaying)
        send { onNext(pkg, 0, 0) }
        assertEquals("B", service.title)
        send { onSeekTo(pkg, 0, 0, 30_000) }
        assertEquals(30_000, service.getCurrentPosition())
        send { onPrevious(pkg, 0, 0) }
        assertEquals("A", service.title)
    }

    @Test
    fun audioFocusLossPausesDuckingLowersAndGainRestores() {
        Device.boot()
        var player: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        val service = newService()
        service.setQueue(songs("A"), 0)
        val focus = shadowOf(Device.app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.listener

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(service.isPlaying)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(service.isPlaying)

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        assertEquals(0.2f, player!!.leftVolume)
        assertTrue(service.isPlaying)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(1f, player!!.leftVolume)

        service.playPause()
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertFalse(service.isPlaying)
    }

    @Test
    fun savedQueueIsRestoredPausedWithoutSongsWhoseFilesAreGone() {
        Device.boot()
        val songs = songs("A", "B", "C")
        val first = Robolectric.buildService(PlayerService::class.java).create()
        first.get().setQueue(songs, 1)
        Device.idleUntil { savedQueue()?.currentIndex == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42))
        first.destroy()
        Device.idleUntil { savedQueue()?.playbackPosition == 42_000 }

        File(songs[2].path).delete()
        val second = newService()
        Device.idleUntil { second.currentSong != null }

        assertEquals("B", second.title)
        assertFalse(second.isPlaying)
        assertEquals(42_000, second.getCurrentPosition())
        Device.idleUntil { savedQueue()?.songs == songs.take(2) }
    }
}
