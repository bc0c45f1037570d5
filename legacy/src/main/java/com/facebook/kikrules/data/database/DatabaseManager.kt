/*
 * Implements DatabaseProvider over a local Room database of tracks, playlists and the play queue
 * by forwarding each call to the matching DAO. Reads hand back the DAO's Single unchanged. Writes
 * are wrapped in Single.create, so the DAO call runs only on subscription. All methods share one
 * lazily built database.
 */
package com.facebook.kikrules.data.database

import android.content.Context

import androidx.room.Room

import com.facebook.kikrules.data.models.Playlist
import com.facebook.kikrules.data.models.Queue
import com.facebook.kikrules.data.models.Track

import io.reactivex.Single
import io.reactivex.SingleEmitter

private const val DB_NAME = "carplayer.db"

class DatabaseManager(context: Context) : DatabaseProvider {

    /**
     * The database is built on first use, not in the constructor. fallbackToDestructiveMigration
     * drops and recreates the tables on a schema version change that has no migration, which loses
     * all stored data.
     */
    private val carPlayerDatabase by lazy {
        Room.databaseBuilder(context, CarPlayerDatabase::class.java, DB_NAME)
                .fallbackToDestructiveMigration().build()
    }

    override fun getTracks(): Single<List<Track>> = carPlayerDatabase.trackDao().getTracks()

    override fun getAlbums(): Single<List<Track>> = carPlayerDatabase.trackDao().getAlbums()

    override fun getAlbum(album: String): Single<List<Track>>  = carPlayerDatabase.trackDao().getAlbum(album)

    override fun getArtists(): Single<List<Track>> = carPlayerDatabase.trackDao().getArtists()

    override fun getArtistTracks(artist: String): Single<List<Track>> = carPlayerDatabase.trackDao().getArtistTracks(artist)

    override fun getGenres(): Single<List<Track>> = carPlayerDatabase.trackDao().getGenres()

    override fun getGenreTracks(genre: String): Single<List<Track>> = carPlayerDatabase.trackDao().getGenreTracks(genre)

    override fun getQueue(): Single<Queue> = carPlayerDatabase.queueDao().getQueue()

    override fun getPlaylists(): Single<List<Playlist>> =
            carPlayerDatabase.playlistDao().getPlaylists()

    /**
     * Each write below runs its DAO call on the subscribing thread, so subscribe off the main
     * thread, where Room refuses queries by default. A DAO exception reaches the subscriber as
     * onError; otherwise the result is always true.
     */
    override fun insertPlaylist(playlist: Playlist) = Single.create { emitter: SingleEmitter<Boolean> ->
        carPlayerDatabase.playlistDao().insertPlaylist(playlist)
        emitter.onSuccess(true)
    }

    override fun updatePlaylist(playlist: Playlist) = Single.create { emitter: SingleEmitter<Boolean> ->
        carPlayerDatabase.playlistDao().updatePlaylist(playlist)
        emitter.onSuccess(true)
    }

    override fun deletePlaylist(playlist: Playlist)  = Single.create { emitter: SingleEmitter<Boolean> ->
        carPlayerDatabase.playlistDao().deletePlaylist(playlist)
        emitter.onSuccess(true)
    }

    /**
     * Clears every queue row before inserting, so one queue remains after success. The steps run
     * as separate statements, so a failing insert leaves the table empty.
     */
    override fun updateQueue(queue: Queue) = Single.create { emitter: SingleEmitter<Boolean> ->
        carPlayerDatabase.queueDao().deleteQueue()
        carPlayerDatabase.queueDao().insertQueue(queue)
        emitter.onSuccess(true)
    }

    override fun insertTracks(tracks: List<Track>) = Single.create { emitter: SingleEmitter<Boolean> ->
        carPlayerDatabase.trackDao().insertTracks(tracks)
        emitter.onSuccess(true)
    }

    override fun insertTrack(track: Track) = Single.create { emitter: SingleEmitter<Boolean> ->
        carPlayerDatabase.trackDao().insertTrack(track)
        emitter.onSuccess(true)
    }

    override fun deleteTracks() = Single.create { emitter: SingleEmitter<Boolean> ->
        carPlayerDatabase.trackDao().deleteTracks()
        emitter.onSuccess(true)
    }

    override fun deleteQueue() = Single.create { emitter: SingleEmitter<Boolean> ->
        carPlayerDatabase.queueDao().deleteQueue()
        emitter.onSuccess(true)
    }
}
