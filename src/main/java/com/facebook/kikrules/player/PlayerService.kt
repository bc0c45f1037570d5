/*
 * Plays a queue of local audio files from a bound foreground service and mirrors playback to a
 * media session, a media-style notification, registered listeners and a saved database row.
 * Commands arrive from binder callers, notification intents through onStartCommand, media session
 * callbacks and the player's completion listener, and they all go through playAt, playPause, next
 * or prev. Those methods then refresh session state, the notification and the listeners. The
 * shared state is songs plus currentIndex, with originalQueue keeping the unshuffled order. On
 * creation the saved queue is read on an IO thread and applied back on the main thread.
 */
package com.facebook.kikrules.player

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.facebook.kikrules.R
import com.facebook.kikrules.data.database.QueueDao
import com.facebook.kikrules.data.entities.Queue
import com.facebook.kikrules.data.entities.Song
import com.facebook.kikrules.data.storage.ArtRepository
import java.io.File
import org.koin.android.ext.android.inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val CHANNEL_ID = "car_player_channel"
/**
 * One notification id is shared by startForeground and updateNotification, so each song
 * notification replaces the placeholder shown for the foreground start.
 */
private const val ID = 1982
private const val NAME = "Car Player"

/**
 * Milliseconds between progress ticks, which gives about 20 onProgress callbacks per second while
 * audio plays.
 */
private const val UPDATE_INTERVAL = 50L
/**
 * These strings serve both as Intent actions handled in onStartCommand and, through hashCode, as
 * request codes, so each button gets its own PendingIntent.
 */
private const val COMMAND_ACTION_PLAY = "ACTION_PLAY"
private const val COMMAND_ACTION_PAUSE = "ACTION_PAUSE"
private const val COMMAND_ACTION_NEXT = "ACTION_NEXT"
private const val COMMAND_ACTION_PREV = "ACTION_PREV"

/**
 * Callers bind to this service and call it directly through PlayerBinder, and it also runs as a
 * started service for notification buttons.
 */
class PlayerService : Service() {

    private val queueDao: QueueDao by inject()
    private val art: ArtRepository by inject()

    private var mediaPlayer: MediaPlayer? = null
    private lateinit var audioManager: AudioManager
    private lateinit var focusRequest: AudioFocusRequest
    private lateinit var mediaSession: MediaSessionCompat

    private val handler = Handler(Looper.getMainLooper())

    /**
     * This is the order to return to when shuffle is turned off; it is replaced on each setQueue
     * and each time shuffle turns on.
     */
    private var originalQueue: List<Song> = emptyList()
    /**
     * Set only when a focus loss paused audio that was actually playing, so regaining focus never
     * starts a song the user had paused.
     */
    private var wasPlayingBeforeFocusLoss = false

    private val binder = PlayerBinder()
    /**
     * Being a set, it ignores a duplicate add, and it notifies listeners in the order they
     * registered.
     */
    private val listeners = LinkedHashSet<PlayerListener>()

    var repeatMode = RepeatMode.OFF
        private set

    var isShuffling = false
        private set

    /**
     * The current play order, which is the shuffled order while isShuffling is true; currentIndex
     * indexes into this list.
     */
    private var songs: List<Song> = emptyList()
    /**
     * A value of -1 means there is no current song, and currentSong is then null.
     */
    private var currentIndex = -1

    /**
     * Reposts itself on every tick whether or not audio plays, so polling runs from onCreate until
     * onDestroy removes it; a 3-minute song yields about 3600 onProgress calls.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (isPlaying) {
                listeners.forEach {
                    it.onProgress(getCurrentPosition(), getDuration())
                }
            }

            handler.postDelayed(this, UPDATE_INTERVAL)
        }
    }

    /**
     * A new listener is not sent the current state and hears only from the next event.
     */
    fun addListener(listener: PlayerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PlayerListener) {
        listeners.remove(listener)
    }

    /**
     * Every client gets the same binder, and getService hands it this instance for direct
     * in-process calls.
     */
    override fun onBind(intent: Intent?): IBinder = binder

    inner class PlayerBinder : Binder() {
        fun getService(): PlayerService = this@PlayerService
    }

    /**
     * Focus and the player are set up before restoreQueue because the restore touches both. Its
     * main-thread part is dispatched after onCreate returns, so mediaSession is ready by then.
     */
    override fun onCreate() {
        super.onCreate()

        handler.post(progressRunnable)

        initAudioFocus()
        initMediaPlayer()
        createNotificationChannel()

        restoreQueue()

        initMediaSession()
    }

    /**
     * The save comes before the player is released because saveQueue reads the playback position
     * from mediaPlayer synchronously.
     */
    override fun onDestroy() {
        handler.removeCallbacks(progressRunnable)

        saveQueue()

        mediaSession.release()
        mediaPlayer?.release()

        audioManager.abandonAudioFocusRequest(focusRequest)

        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {

        // Each start command re-enters the foreground with the placeholder, and the next
        // updateNotification overwrites it under the same id.
        startForeground(
            ID,
            buildEmptyNotification()
        )

        // PLAY and PAUSE both toggle, so the action only names the button pressed and the player's
        // real state decides the outcome.
        intent?.action?.let {

            when (it) {
                COMMAND_ACTION_PLAY -> playPause()
                COMMAND_ACTION_PAUSE -> playPause()
                COMMAND_ACTION_NEXT -> next()
                COMMAND_ACTION_PREV -> prev()
            }
        }

        return START_STICKY
    }

    /**
     * When the task is swiped away the service keeps going only while audio is playing.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {

        if (!isPlaying) {
            stopSelf()
        }

        super.onTaskRemoved(rootIntent)
    }

    /*
     * AUDIO FOCUS
     */

    private fun initAudioFocus() {

        audioManager = getSystemService(
            AUDIO_SERVICE
        ) as AudioManager

        focusRequest =
            AudioFocusRequest.Builder(
                AudioManager.AUDIOFOCUS_GAIN
            )
                .setOnAudioFocusChangeListener {

                    when (it) {

                        // Restores full volume after any ducking, then resumes only if a focus
                        // loss had paused playback.
                        AudioManager.AUDIOFOCUS_GAIN -> {

                            mediaPlayer?.setVolume(
                                1f,
                                1f
                            )

                            resumeIfNeeded()
                        }

                        // Permanent and transient losses are treated alike, pausing through
                        // pauseInternal, which marks playback for resumption.
                        AudioManager.AUDIOFOCUS_LOSS,
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {

                            pauseInternal()
                        }

                        // Ducks to 20% volume and keeps playing.
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {

                            mediaPlayer?.setVolume(
                                0.2f,
                                0.2f
                            )
                        }
                    }
                }
                .build()
    }

    /**
     * Any result other than granted makes callers skip starting playback.
     */
    private fun requestFocus(): Boolean {

        return audioManager.requestAudioFocus(
            focusRequest
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /*
     * MEDIA PLAYER
     */

    private fun initMediaPlayer() {

        mediaPlayer = MediaPlayer().apply {

            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(
                        AudioAttributes.USAGE_MEDIA
                    )
                    .setContentType(
                        AudioAttributes.CONTENT_TYPE_MUSIC
                    )
                    .build()
            )

            // A natural end of a track goes through next, so repeat modes apply just as for a
            // skip.
            setOnCompletionListener {
                next()
            }
        }
    }

    /*
     * MEDIA SESSION
     */

    private fun initMediaSession() {

        mediaSession =
            MediaSessionCompat(
                this,
                getString(R.string.app_name)
            )

        // onPlay and onPause both toggle, so a session play request while audio already plays
        // pauses it.
        mediaSession.setCallback(
            object :
                MediaSessionCompat.Callback() {

                override fun onPlay() {
                    playPause()
                }

                override fun onPause() {
                    playPause()
                }

                override fun onSkipToNext() {
                    next()
                }

                override fun onSkipToPrevious() {
                    prev()
                }

                // The session position in milliseconds is narrowed to Int for MediaPlayer.
                override fun onSeekTo(pos: Long) {
                    seekTo(pos.toInt())
                }
            }
        )

        mediaSession.isActive = true
    }

    /*
     * PUBLIC CONTROLS
     */

    fun setQueue(
        songs: List<Song>,
        startIndex: Int
    ) {

        // A new queue always starts with repeat off and shuffle off.
        this.songs = songs

        repeatMode = RepeatMode.OFF
        isShuffling = false

        originalQueue = songs.toList()

        // If startIndex is out of range the new list is stored but nothing starts playing.
        playAt(startIndex)
    }

    /**
     * The method returns without changing currentIndex when the index is out of range or focus is
     * denied; otherwise it loads the file synchronously and starts it.
     */
    fun playAt(index: Int) {

        if (
            index !in songs.indices
        ) return

        if (
            !requestFocus()
        ) return

        // Set before updateAll so the saved row and currentSong already refer to the new track.
        currentIndex = index

        val song =
            songs[index]

        mediaPlayer?.let {

            it.reset()

            it.setDataSource(
                song.path
            )

            // prepare blocks the calling thread until the file is ready to play.
            it.prepare()

            it.start()
        }

        updateAll(
            song,
            true
        )
    }

    /**
     * Pausing also releases focus. Starting needs focus, and if focus is denied nothing plays but
     * the state is still republished.
     */
    fun playPause() {

        val player = mediaPlayer ?: return

        if (player.isPlaying) {

            player.pause()

            // With focus abandoned on a user pause, no later focus gain can resume playback.
            audioManager.abandonAudioFocusRequest(
                focusRequest
            )

        } else if (requestFocus()) {

            player.start()
        }

        updatePlaybackState()
        updateNotification()

        notifyPlayback()
    }

    /**
     * With repeat ONE the current track restarts. Otherwise, with 5 songs at index 4, OFF only
     * refreshes state without playing and ALL jumps to index 0. With an empty queue the last
     * branch runs and the notification stays unchanged because there is no song.
     */
    fun next() {

        if (repeatMode == RepeatMode.ONE) {
            playAt(currentIndex)
            return
        }

        when {
            currentIndex < songs.lastIndex ->
                playAt(currentIndex + 1)

            repeatMode == RepeatMode.ALL ->
                playAt(0)

            // The end of the queue is reached with the player already finished, so the refresh
            // reports a paused state.
            currentIndex == songs.lastIndex -> {

                updateNotification()
                updatePlaybackState()
                notifyPlayback()
            }
        }
    }

    /**
     * At index 0 with repeat OFF the first song restarts, and with ALL it wraps to the last song.
     */
    fun prev() {

        if (repeatMode == RepeatMode.ONE) {
            playAt(currentIndex)
            return
        }

        when {
            currentIndex > 0 ->
                playAt(currentIndex - 1)

            repeatMode == RepeatMode.ALL ->
                playAt(songs.lastIndex)

            else ->
                playAt(0)
        }
    }

    /**
     * Updates the session position and persists it, but the notification is not rebuilt.
     */
    fun seekTo(pos: Int) {

        mediaPlayer?.seekTo(pos)

        updatePlaybackState()

        saveQueue()
    }

    fun toggleShuffle() {

        // The flag flips even when there is no current song, and in that case the order is left as
        // is.
        isShuffling = !isShuffling

        val current =
            currentSong ?: return

        if (isShuffling) {

            originalQueue = songs.toList()

            val shuffled =
                songs.toMutableList().apply {
                    // The current song is pulled out and put first, so the playing track continues
                    // uninterrupted; [A,B,C,D] playing C becomes C followed by A, B and D in
                    // random order, with index 0.
                    remove(current)
                    shuffle()
                }

            songs =
                listOf(current) + shuffled

            currentIndex = 0

        } else {

            // Turning shuffle off finds the playing song in the saved order, so C in [A,B,C,D]
            // resumes at index 2.
            val index =
                originalQueue.indexOf(current)

            songs = originalQueue.toList()

            currentIndex = index
        }

        // The saved row holds the shuffled order but no shuffle flag.
        saveQueue()
    }

    /**
     * Cycles OFF, ONE, ALL and back to OFF. The change takes effect at the next next or prev call
     * and is neither saved nor announced to listeners.
     */
    fun toggleRepeat() {

        repeatMode = when (repeatMode) {

            RepeatMode.OFF ->
                RepeatMode.ONE

            RepeatMode.ONE ->
                RepeatMode.ALL

            RepeatMode.ALL ->
                RepeatMode.OFF
        }
    }

    /*
     * INTERNAL
     */

    private fun updateAll(
        song: Song,
        isPlaying: Boolean
    ) {

        // Metadata reads its duration from the player, so this has to run after prepare.
        updateMetadata(song)
        updatePlaybackState()
        updateNotification()

        saveQueue()

        // The isPlaying argument is passed through rather than read from the player, so a restored
        // queue is reported as not playing.
        listeners.forEach {

            it.onTrackChanged(song)
            it.onPlaybackStateChanged(isPlaying)
        }
    }

    /**
     * Unlike updateAll, this reads the player's live state.
     */
    private fun notifyPlayback() {

        listeners.forEach {

            it.onPlaybackStateChanged(
                isPlaying
            )
        }
    }

    /**
     * Keeps audio focus and tells no listeners; it only pauses when audio is actually playing.
     */
    private fun pauseInternal() {

        val player = mediaPlayer

        if (player != null && player.isPlaying) {

            wasPlayingBeforeFocusLoss = true

            player.pause()
        } else return

        updatePlaybackState()
        updateNotification()
    }

    private fun resumeIfNeeded() {

        if (wasPlayingBeforeFocusLoss) {

            mediaPlayer?.start()

            wasPlayingBeforeFocusLoss = false

            updatePlaybackState()
            updateNotification()
        }
    }

    /*
     * GETTERS
     */

    val isPlaying: Boolean
        get() =
            mediaPlayer?.isPlaying == true

    /**
     * Null when currentIndex is -1 or outside songs.
     */
    val currentSong: Song?
        get() = songs.getOrNull(currentIndex)

    /**
     * Position in milliseconds, or 0 when there is no player.
     */
    fun getCurrentPosition(): Int =
        mediaPlayer?.currentPosition ?: 0

    fun getDuration(): Int =
        mediaPlayer?.duration ?: 0

    /*
     * NOTIFICATION
     */

    private fun buildEmptyNotification(): Notification {

        // A placeholder that satisfies startForeground before any song is known.
        return NotificationCompat.Builder(
            this,
            CHANNEL_ID
        )
            .setContentTitle(
                getString(R.string.app_name)
            )
            .setContentText(
                getString(R.string.loading)
            )
            .setSmallIcon(R.drawable.ic_logo)
            .build()
    }

    private fun buildNotification(
        song: Song
    ): Notification {

        // The middle button is chosen from the live player state at build time, so the
        // notification must be rebuilt after each play or pause.
        val playAction =

            if (isPlaying) {

                NotificationCompat.Action(
                    R.drawable.ic_pause,
                    getString(R.string.pause),
                    getPendingIntent(COMMAND_ACTION_PAUSE)
                )

            } else {

                NotificationCompat.Action(
                    R.drawable.ic_play,
                    getString(R.string.play),
                    getPendingIntent(COMMAND_ACTION_PLAY)
                )
            }

        // Album art is fetched synchronously on every rebuild, using the song's file path.
        return NotificationCompat.Builder(
            this,
            CHANNEL_ID
        )
            .setContentTitle(
                song.title
            )
            .setContentText(
                song.artist
            )
            .setLargeIcon(
                art.getArt(
                    song.path
                )
            )
            .setSmallIcon(
                R.drawable.ic_logo
            )
            .setAutoCancel(false)
            .addAction(
                R.drawable.ic_prev,
                getString(R.string.prev),
                getPendingIntent(
                    COMMAND_ACTION_PREV
                )
            )
            .addAction(
                playAction
            )
            .addAction(
                R.drawable.ic_next,
                getString(R.string.next),
                getPendingIntent(
                    COMMAND_ACTION_NEXT
                )
            )
            .setStyle(
                MediaStyle()
                    .setMediaSession(
                        mediaSession.sessionToken
                    )
            )
            .setOnlyAlertOnce(true)
            .build()
    }

    /**
     * With no current song, the notification shown so far is left in place.
     */
    private fun updateNotification() {

        val song =
            songs.getOrNull(
                currentIndex
            ) ?: return

        val manager =
            getSystemService(
                NOTIFICATION_SERVICE
            ) as NotificationManager

        manager.notify(
            ID,
            buildNotification(song)
        )
    }

    /*
     * MEDIA STATE
     */

    private fun updatePlaybackState() {

        // Only PLAYING and PAUSED are reported, so a finished queue appears as paused.
        val state =
            if (isPlaying)
                PlaybackStateCompat.STATE_PLAYING
            else
                PlaybackStateCompat.STATE_PAUSED

        val playbackState =
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_SEEK_TO or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                )
                .setState(
                    state,
                    getCurrentPosition().toLong(),
                    1f
                )
                .build()

        mediaSession.setPlaybackState(
            playbackState
        )
    }

    private fun updateMetadata(
        song: Song
    ) {

        val metadata =
            MediaMetadataCompat.Builder()
                .putLong(
                    MediaMetadataCompat.METADATA_KEY_DURATION,
                    getDuration().toLong()
                )
                .putString(
                    MediaMetadataCompat.METADATA_KEY_ARTIST,
                    song.artist
                )
                .putString(
                    MediaMetadataCompat.METADATA_KEY_TITLE,
                    song.title
                )
                .build()

        mediaSession.setMetadata(
            metadata
        )
    }

    /*
     * PENDING INTENTS
     */

    private fun getPendingIntent(
        action: String
    ): PendingIntent {

        // Each intent comes back to this service's onStartCommand with the button's action set.
        val intent =
            Intent(
                this,
                PlayerService::class.java
            ).apply {
                this.action = action
            }

        // FLAG_UPDATE_CURRENT reuses one PendingIntent per request code, and FLAG_IMMUTABLE stops
        // receivers from altering the intent.
        return PendingIntent.getService(
            this,
            action.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )
    }

    /*
     * CHANNEL
     */

    private fun createNotificationChannel() {

        // Low importance shows the notification without sound.
        val channel =
            NotificationChannel(
                CHANNEL_ID,
                NAME,
                NotificationManager.IMPORTANCE_LOW
            )

        getSystemService(
            NotificationManager::class.java
        )?.createNotificationChannel(
            channel
        )
    }

    /*
     * DB
     */

    private fun saveQueue() {

        // The position is read here so the player is touched only on the calling thread.
        val pos =
            getCurrentPosition()

        // A fresh scope per call is not tied to the service, so a save launched from onDestroy can
        // still complete.
        CoroutineScope(
            Dispatchers.IO
        ).launch {

            queueDao.insertQueue(
                Queue(
                    songs = songs,
                    playbackPosition =
                    pos,
                    currentIndex =
                    currentIndex
                )
            )
        }
    }

    /**
     * Reads the saved queue off the main thread, drops missing files and applies the rest on the
     * main thread as a paused, prepared track.
     */
    private fun restoreQueue() {

        CoroutineScope(
            Dispatchers.IO
        ).launch {

            val saved =
                queueDao.getQueue()
                    ?: return@launch

            val valid =
                saved.songs.filter {
                    // Songs whose files are gone are removed. Saved as 5 songs at index 4 with two
                    // files missing, the queue keeps 3 songs and the index is clamped to 2.
                    File(it.path).exists()
                }

            if (
                valid.isEmpty()
            ) return@launch

            // Back on the main thread because the player, the session and the listeners are used
            // there.
            withContext(
                Dispatchers.Main
            ) {
                // A queue picked while the saved one was read is newer: it stays.
                if (currentIndex != -1) return@withContext

                songs = valid

                currentIndex =
                    saved.currentIndex.coerceAtMost(
                        valid.lastIndex
                    )

                // The track is prepared and seeked to the saved position but never started, so
                // playback resumes only on a play command.
                mediaPlayer?.let {

                    it.reset()

                    it.setDataSource(
                        songs[currentIndex].path
                    )

                    it.prepare()

                    it.seekTo(
                        saved.playbackPosition
                    )
                }

                // Passing false tells listeners that nothing is playing, and the call also
                // re-saves the filtered queue.
                updateAll(
                    songs[currentIndex],
                    false
                )
            }
        }
    }
}
