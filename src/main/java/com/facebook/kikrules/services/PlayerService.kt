package com.facebook.kikrules.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnPreparedListener
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.view.KeyEvent
import androidx.media.session.MediaButtonReceiver
import com.facebook.kikrules.data.models.MediaError
import com.facebook.kikrules.data.models.Track
import com.facebook.kikrules.ui.notifications.NotificationsUtils
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

private const val MILLISECONDS_REFRESH_INTERVAL = 100
private const val ZERO = 0
private val TAG = PlayerService::class.java.simpleName

/**
 * A small and simple [PlayerService] that handles [MediaPlayer]
 * and audio focus and makes sure the [MediaPlayer] will only be
 * active when the app in alive in the background
 * <p>
 * It also helps with giving update in a specific interval with
 * [listener] so the track information can be updated in the view
 */
class PlayerService : Service(), OnPreparedListener, OnErrorListener,
    OnCompletionListener, AudioManager.OnAudioFocusChangeListener {
    private var listener: OnPlayerServiceListener? = null
    var position = 0

    //The mediaPlayer instance is created and configured in onCreate
    private lateinit var mediaPlayer: MediaPlayer

    //Lazy notificationUtils which will helps us with notifications
    private val notificationsUtils by lazy {
        NotificationsUtils(this)
    }

    //binder is here to bind our Activity to this Service
    private val playerBinder: IBinder = PlayerBinder()
    /**
     * This is true until onPrepared sets it false, and again from each reset in prepareTrack, so a
     * track that fails to load is not taken for a prepared one. playPause reads it to choose
     * between resuming and preparing the current track again.
     */
    private var isMediaPlayerReleased = true

    var tracks: List<Track> = arrayListOf()

    //Lazy audioManager which will manage our playback focus
    private val audioManager: AudioManager by lazy {
        getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    //Lazy mediaSession which will use for sending MediaButton events to this Service
    //from the notification
    private val mediaSession: MediaSessionCompat by lazy {
        MediaSessionCompat(this, TAG)
    }
    private val timer: Timer by lazy {
        Timer()
    }

    override fun onCreate() {
        super.onCreate()
        // At this point tracks is still empty, so prepareTrack returns before touching
        // mediaPlayer, which is only created on the next line.
        requestAudioFocusAndMediaSession()
        initMediaPlayer()
        initTimer()

        //start foreground in order to keep alive in
        //the background
        notificationsUtils.startForeground()
    }

    private fun initMediaPlayer() {
        mediaPlayer = MediaPlayer().apply {
            // The partial wake lock keeps the CPU running while playing with the screen off.
            setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            setOnCompletionListener(this@PlayerService)
            setOnPreparedListener(this@PlayerService)
            setOnErrorListener(this@PlayerService)
        }
    }

    private fun initTimer() {
        //creating timer with logic to notify the listener about the track last value
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // This runs on the Timer's own thread, not the main thread, about every 100 ms
                // while playing.
                if (isPlaying) {
                    listener?.onProgressChanged(progress)
                }
            }
        }, ZERO.toLong(), MILLISECONDS_REFRESH_INTERVAL.toLong())
    }

    private fun requestAudioFocusAndMediaSession() {
        mediaSession.setCallback(object : MediaSessionCompat.Callback() {
            override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
                if (mediaButtonEvent != null) {
                    val event = mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                    // Each button press delivers both a down and an up event, so acting only on
                    // ACTION_UP handles a press once.
                    if (event != null && event.action == KeyEvent.ACTION_UP) {
                        when (event.keyCode) {
                            // Both PAUSE and PLAY toggle, so the current player state decides the
                            // result rather than the key.
                            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                                playPause()
                            }

                            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                                playPause()
                            }

                            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                                next()
                            }

                            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                                previous()
                            }
                        }
                    }
                }
                return super.onMediaButtonEvent(mediaButtonEvent)
            }
        })

        //Suppressing this error because we exactly doing the version check
        //if needed
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val focusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
                    setAudioAttributes(AudioAttributes.Builder().run {
                        setUsage(AudioAttributes.USAGE_MEDIA)
                        setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        build()
                    })
                    // With delayed gain allowed, focus may be granted later through
                    // onAudioFocusChange with AUDIOFOCUS_GAIN.
                    setAcceptsDelayedFocusGain(true)
                    setOnAudioFocusChangeListener(this@PlayerService)
                    build()
                }
            audioManager.requestAudioFocus(focusRequest)
            prepareTrack()
        } else {
            audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
            prepareTrack()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return playerBinder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        //every time the Service gets started, this method is
        //called. We want to send the current track into the player
        //then the player will notify the view that bind to, in order to
        //init the view before the first onProgressChange event
        listener?.onActivityResumed(tracks, position)
        // This forwards media button intents from the notification to the session callback above.
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // After release the player cannot be used again, so the service stops itself as well. The
        // timer is cancelled first, so that no later tick reads the released player.
        audioManager.abandonAudioFocus(this)
        timer.cancel()
        mediaPlayer.stop()
        mediaPlayer.release()
        stopForeground(true)
        stopSelf()
    }

    override fun onDestroy() {
        timer.cancel()
        mediaPlayer.release()
        mediaSession.release()
        super.onDestroy()
    }

    //Binder class to bind this service with
    inner class PlayerBinder : Binder() {
        fun getService(): PlayerService {
            return this@PlayerService
        }
    }

    //updates the list and position without play it.
    fun setList(tracks: List<Track>, position: Int) {
        this.tracks = tracks
        this.position = position
    }

    //saves a playlist, changes the active position and play it
    fun playListWithPosition(tracks: List<Track>, position: Int) {
        this.tracks = tracks
        this.position = position
        prepareTrack()
    }

    //updates the listener
    fun setListener(listener: OnPlayerServiceListener) {
        this.listener = listener
    }

    //seeks the current track according to the user request
    fun seekTo(position: Int) {
        // The argument is in the same 100 ms units that progress and duration report, so
        // seekTo(453) seeks to 45,300 ms.
        mediaPlayer.seekTo(position * MILLISECONDS_REFRESH_INTERVAL)
    }

    //Plays next song in the list, if there is no more songs, do nothing
    fun next() {
        // For example, with 3 tracks at position 2 nothing happens.
        if (tracks.size > position + 1) {
            position++
            prepareTrack()
        }
    }

    //Plays previous song in the list, if there is no more songs, do nothing
    fun previous() {
        if (position > 0) {
            position--
            prepareTrack()
        }
    }

    //plays or pause according to the current state of the media player
    fun playPause() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            listener?.onServicePaused()
        } else if (!mediaPlayer.isPlaying && !isMediaPlayerReleased) {
            mediaPlayer.start()
            listener?.onServicePlaying()
        } else if (!mediaPlayer.isPlaying && isMediaPlayerReleased) {
            prepareTrack()
        }
    }

    /**
     * The position must index into tracks, because only IOException is caught here. reset()
     * returns the player to the idle state that setDataSource requires.
     */
    private fun prepareTrack() {
        try {
            if (tracks.isEmpty()) return

            mediaPlayer.pause()
            mediaPlayer.reset()
            isMediaPlayerReleased = true
            mediaPlayer.setDataSource(tracks[position].path)
            mediaPlayer.prepare()
        } catch (e: IOException) {
            listener?.onError(MediaError.MEDIA_FILE_NOT_FOUND)
        }
    }

    val isPlaying: Boolean
        get() = mediaPlayer.isPlaying
    val duration: Int
        get() = if (!isMediaPlayerReleased) mediaPlayer.duration / MILLISECONDS_REFRESH_INTERVAL else {
            Log.i(TAG, "Media player is not prepared to get duration")
            ZERO
        }
    val progress: Int
        get() = if (!isMediaPlayerReleased) mediaPlayer.currentPosition / MILLISECONDS_REFRESH_INTERVAL else {
            Log.i(TAG, "Media player is not prepared to get current position")
            ZERO
        }

    override fun onCompletion(mp: MediaPlayer) {
        // At the last track the player is reset and marked released, so the next playPause
        // prepares the track at position 0 again.
        if (tracks.size > position + 1) {
            position++
            prepareTrack()
        } else {
            mediaPlayer.stop()
            mediaPlayer.reset()
            isMediaPlayerReleased = true
            listener?.onServicePaused()
            //We are resetting the position after the playlist if finished
            //to start the playlist from the first song again
            position = 0
        }
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        listener?.onError(MediaError.MEDIA_PLAYER_ERROR)
        // Returning false makes MediaPlayer call onCompletion next, so a failed track moves on
        // like a finished one.
        return false
    }

    override fun onPrepared(mp: MediaPlayer) {
        notificationsUtils.updateNotification(tracks[position])
        isMediaPlayerReleased = false
        mediaPlayer.start()
        listener?.onTrackChanged(position)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Each branch checks the state first, because playPause toggles and would otherwise
            // undo the intended state.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> {
                if (isPlaying) playPause()
            }

            // If the playlist had ended, this prepares the track at position 0 instead of
            // resuming.
            AudioManager.AUDIOFOCUS_GAIN -> if (!isPlaying) playPause()
        }
    }
}
