/*
 * Defines the data operations the app uses for tracks, playlists and the queue, implemented by
 * DatabaseManager. Reads emit models, and writes emit true once done.
 */
package com.facebook.kikrules.data.database

import com.facebook.kikrules.data.models.Playlist
import com.facebook.kikrules.data.models.Queue
import com.facebook.kikrules.data.models.Track

import io.reactivex.Single

interface DatabaseProvider {

    fun getTracks(): Single<List<Track>>

    fun getAlbums(): Single<List<Track>>

    fun getAlbum(album: String): Single<List<Track>>

    fun getArtists(): Single<List<Track>>

    fun getArtistTracks(artist: String): Single<List<Track>>

    fun getGenres(): Single<List<Track>>

    fun getGenreTracks(genre: String): Single<List<Track>>

    /**
     * In DatabaseManager this fails rather than emitting when no queue is stored.
     */
    fun getQueue(): Single<Queue>

    fun getPlaylists(): Single<List<Playlist>>

    fun insertPlaylist(playlist: Playlist): Single<Boolean>

    fun updatePlaylist(playlist: Playlist): Single<Boolean>

    fun deletePlaylist(playlist: Playlist): Single<Boolean>

    fun insertTracks(tracks: List<Track>): Single<Boolean>

    fun insertTrack(track: Track): Single<Boolean>

    fun deleteTracks(): Single<Boolean>

    fun deleteQueue(): Single<Boolean>

    /**
     * Replaces the stored queue as a whole rather than adding to it.
     */
    fun updateQueue(queue: Queue) : Single<Boolean>
}
