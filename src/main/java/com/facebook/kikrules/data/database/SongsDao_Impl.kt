/*
 * Implements SongsDao over a Room database whose data all lives in one songs table, turning each
 * call into SQL run on a connection from the database. The insert and the two deletes go through
 * performSuspending as writable work inside a transaction, while every read runs read-only without
 * one. Each read prepares a statement, binds any arguments by 1-based position, steps through the
 * rows into entity objects and closes the statement in a finally block. Artist and Album results
 * are not stored rows but aggregates that GROUP BY computes over songs.
 */
package com.facebook.kikrules.data.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.facebook.kikrules.data.entities.Album
import com.facebook.kikrules.data.entities.Artist
import com.facebook.kikrules.data.entities.Song
import kotlin.reflect.KClass

/**
 * Holds just two pieces of state, the database reference and one reusable insert adapter, both set
 * at construction and never reassigned.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:chain-wrapping")
class SongsDao_Impl(
    __db: RoomDatabase,
) : SongsDao {
    /**
     * Assigned once in init from the constructor argument, and handed to performSuspending by
     * every method to obtain a connection.
     */
    private val __db: RoomDatabase

    /**
     * Maps a Song onto the six positional parameters of the insert statement, so the bind indices
     * must stay in the same order as the column list in createQuery.
     */
    private val __insertAdapterOfSong: EntityInsertAdapter<Song> =
        object : EntityInsertAdapter<Song>() {
            // OR REPLACE means a row that collides with an existing unique or primary key is
            // removed and the new row is written, so inserting a song already present overwrites
            // it instead of raising a constraint error.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `songs` (`path`,`artist`,`duration`,`title`,`album`,`number`) VALUES (?,?,?,?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: Song,
            ) {
                statement.bindText(1, entity.path)
                statement.bindText(2, entity.artist)
                statement.bindLong(3, entity.duration)
                statement.bindText(4, entity.title)
                statement.bindText(5, entity.album)
                // number is an Int on the entity but is bound as a 64-bit integer, so it is
                // widened here and narrowed back with toInt when read.
                statement.bindLong(6, entity.number.toLong())
            }
        }

    init {
        this.__db = __db
    }

    override suspend fun insertSongs(songs: List<Song>) {
        // The flags are read-only false and in-transaction true, so the whole list is written
        // atomically and an exception partway through rolls back every row of this call.
        performSuspending(
            __db,
            false,
            true,
        ) { _connection: SQLiteConnection ->
            __insertAdapterOfSong.insert(_connection, songs)
        }
    }

    override suspend fun getAllPaths(): List<String> {
        // Only one column is selected, so each value is read by index 0 rather than looked up by
        // name.
        val _sql = "SELECT path FROM songs"
        return performSuspending(
            __db,
            true,
            false,
        ) { _connection: SQLiteConnection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _result = mutableListOf<String>()
                while (_stmt.step()) {
                    val _item: String
                    _item = _stmt.getText(0)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally releases the prepared statement even when stepping or mapping
                // throws, and every method below follows the same pattern.
                _stmt.close()
            }
        }
    }

    override suspend fun getAllSongs(): List<Song> {
        // SELECT * returns columns in table order, so the indices are looked up by name below
        // instead of being hard-coded.
        val _sql = "SELECT * FROM songs ORDER BY title"
        return performSuspending(
            __db,
            true,
            false,
        ) { _connection: SQLiteConnection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // getColumnIndexOrThrow fails at once if a column is absent from the result, and
                // all six lookups happen once before the row loop rather than on every row.
                val _columnIndexOfPath =
                    getColumnIndexOrThrow(
                        _stmt,
                        "path",
                    )
                val _columnIndexOfArtist =
                    getColumnIndexOrThrow(
                        _stmt,
                        "artist",
                    )
                val _columnIndexOfDuration =
                    getColumnIndexOrThrow(
                        _stmt,
                        "duration",
                    )
                val _columnIndexOfTitle =
                    getColumnIndexOrThrow(
                        _stmt,
                        "title",
                    )
                val _columnIndexOfAlbum =
                    getColumnIndexOrThrow(
                        _stmt,
                        "album",
                    )
                val _columnIndexOfNumber =
                    getColumnIndexOrThrow(
                        _stmt,
                        "number",
                    )
                val _result = mutableListOf<Song>()
                while (_stmt.step()) {
                    val _item: Song
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpArtist: String
                    _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpAlbum: String
                    _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
                    val _tmpNumber: Int
                    // getLong followed by toInt keeps only the low 32 bits, which round-trips any
                    // value the adapter wrote from the Int field.
                    _tmpNumber = _stmt.getLong(_columnIndexOfNumber).toInt()
                    _item =
                        Song(
                            _tmpPath,
                            _tmpArtist,
                            _tmpDuration,
                            _tmpTitle,
                            _tmpAlbum,
                            _tmpNumber,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getArtists(): List<Artist> {
        // Produces one row per distinct artist, where albumsCount counts distinct album names and
        // MIN(path) picks the lexicographically smallest path as a representative file. For
        // example, an artist with songs (a.mp3, album X), (b.mp3, album X) and (c.mp3, album Y)
        // yields albumsCount 2 and path a.mp3.
        val _sql =
            "SELECT artist as name, COUNT(DISTINCT album) as albumsCount, MIN(path) AS path FROM songs GROUP BY artist ORDER BY artist ASC"
        return performSuspending(
            __db,
            true,
            false,
        ) { _connection: SQLiteConnection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _result = mutableListOf<Artist>()
                while (_stmt.step()) {
                    val _item: Artist
                    val _tmpName: String
                    _tmpName = _stmt.getText(0)
                    val _tmpAlbumsCount: Int
                    _tmpAlbumsCount = _stmt.getLong(1).toInt()
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(2)
                    // The arguments follow the Artist constructor order of count, name and path,
                    // which differs from the column order of the SELECT.
                    _item =
                        Artist(
                            _tmpAlbumsCount,
                            _tmpName,
                            _tmpPath,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getArtistsAlbums(artist: String): List<Album> {
        // Returns one row per album of the given artist, with MIN(path) as the representative
        // file. Because the WHERE clause already fixes the artist, grouping also by artist does
        // not change the result.
        val _sql =
            "SELECT album AS name, artist AS artistName, MIN(path) AS path FROM songs WHERE artist = ? GROUP BY album, artist ORDER BY album ASC"
        return performSuspending(
            __db,
            true,
            false,
        ) { _connection: SQLiteConnection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                // The single placeholder receives the artist, and binding indices start at 1.
                _stmt.bindText(_argIndex, artist)
                val _result = mutableListOf<Album>()
                while (_stmt.step()) {
                    val _item: Album
                    val _tmpName: String
                    _tmpName = _stmt.getText(0)
                    val _tmpArtistName: String
                    _tmpArtistName = _stmt.getText(1)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(2)
                    // Album takes the artist name, the path and then the album name, so the order
                    // again differs from the selected columns.
                    _item =
                        Album(
                            _tmpArtistName,
                            _tmpPath,
                            _tmpName,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getAlbums(): List<Album> {
        // Uses the same grouping as getArtistsAlbums without the artist filter. An album title
        // shared by two artists therefore yields two rows, sorted by artist and then by album.
        val _sql =
            "SELECT album AS name, artist AS artistName, MIN(path) AS path FROM songs GROUP BY album, artist ORDER BY artist, album"
        return performSuspending(
            __db,
            true,
            false,
        ) { _connection: SQLiteConnection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _result = mutableListOf<Album>()
                while (_stmt.step()) {
                    val _item: Album
                    val _tmpName: String
                    _tmpName = _stmt.getText(0)
                    val _tmpArtistName: String
                    _tmpArtistName = _stmt.getText(1)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(2)
                    _item =
                        Album(
                            _tmpArtistName,
                            _tmpPath,
                            _tmpName,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getAlbumSongs(
        artist: String,
        album: String,
    ): List<Song> {
        // The expression (number = 0) evaluates to 1 for unnumbered tracks and 0 otherwise, so
        // unnumbered songs sort after numbered ones and among themselves by title. For track
        // numbers 2, 0 and 1, the order comes out as 1, 2, 0.
        val _sql =
            "SELECT * FROM songs WHERE album = ? AND artist = ? ORDER BY (number = 0), number ASC, title ASC"
        return performSuspending(
            __db,
            true,
            false,
        ) { _connection: SQLiteConnection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                // The placeholders follow the SQL order of album then artist, which is the reverse
                // of this method's parameter order.
                _stmt.bindText(_argIndex, album)
                _argIndex = 2
                _stmt.bindText(_argIndex, artist)
                val _columnIndexOfPath =
                    getColumnIndexOrThrow(
                        _stmt,
                        "path",
                    )
                val _columnIndexOfArtist =
                    getColumnIndexOrThrow(
                        _stmt,
                        "artist",
                    )
                val _columnIndexOfDuration =
                    getColumnIndexOrThrow(
                        _stmt,
                        "duration",
                    )
                val _columnIndexOfTitle =
                    getColumnIndexOrThrow(
                        _stmt,
                        "title",
                    )
                val _columnIndexOfAlbum =
                    getColumnIndexOrThrow(
                        _stmt,
                        "album",
                    )
                val _columnIndexOfNumber =
                    getColumnIndexOrThrow(
                        _stmt,
                        "number",
                    )
                val _result = mutableListOf<Song>()
                while (_stmt.step()) {
                    val _item: Song
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpArtist: String
                    _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpAlbum: String
                    _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
                    val _tmpNumber: Int
                    _tmpNumber = _stmt.getLong(_columnIndexOfNumber).toInt()
                    _item =
                        Song(
                            _tmpPath,
                            _tmpArtist,
                            _tmpDuration,
                            _tmpTitle,
                            _tmpAlbum,
                            _tmpNumber,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun searchSongs(query: String): List<Song> {
        // The same text fills four placeholders: the first three test case-insensitive containment
        // in title, artist or album, and the fourth ranks titles that start with the query ahead
        // of other matches. Ties are broken by title, and the result is capped at 50 rows. For the
        // query "lo", the title "Lovers" ranks 0 and the title "Hello" ranks 1.
        val _sql =
            "SELECT * FROM songs WHERE LOWER(title) LIKE '%' || LOWER(?) || '%' OR LOWER(artist) LIKE '%' || LOWER(?) || '%' OR LOWER(album) LIKE '%' || LOWER(?) || '%' ORDER BY CASE WHEN LOWER(title) LIKE LOWER(?) || '%' THEN 0 ELSE 1 END, title ASC LIMIT 50"
        return performSuspending(
            __db,
            true,
            false,
        ) { _connection: SQLiteConnection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                // Each ? in the statement needs its own binding, even though all four receive the
                // same string.
                _stmt.bindText(_argIndex, query)
                _argIndex = 2
                _stmt.bindText(_argIndex, query)
                _argIndex = 3
                _stmt.bindText(_argIndex, query)
                _argIndex = 4
                _stmt.bindText(_argIndex, query)
                val _columnIndexOfPath =
                    getColumnIndexOrThrow(
                        _stmt,
                        "path",
                    )
                val _columnIndexOfArtist =
                    getColumnIndexOrThrow(
                        _stmt,
                        "artist",
                    )
                val _columnIndexOfDuration =
                    getColumnIndexOrThrow(
                        _stmt,
                        "duration",
                    )
                val _columnIndexOfTitle =
                    getColumnIndexOrThrow(
                        _stmt,
                        "title",
                    )
                val _columnIndexOfAlbum =
                    getColumnIndexOrThrow(
                        _stmt,
                        "album",
                    )
                val _columnIndexOfNumber =
                    getColumnIndexOrThrow(
                        _stmt,
                        "number",
                    )
                val _result = mutableListOf<Song>()
                while (_stmt.step()) {
                    val _item: Song
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpArtist: String
                    _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpAlbum: String
                    _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
                    val _tmpNumber: Int
                    _tmpNumber = _stmt.getLong(_columnIndexOfNumber).toInt()
                    _item =
                        Song(
                            _tmpPath,
                            _tmpArtist,
                            _tmpDuration,
                            _tmpTitle,
                            _tmpAlbum,
                            _tmpNumber,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteSongsNotIn(paths: List<String>) {
        // The SQL is built on each call because the placeholder count depends on the list size, so
        // three paths give DELETE FROM songs WHERE path NOT IN (?,?,?).
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM songs WHERE path NOT IN (")
        val _inputSize: Int = paths.size
        appendPlaceholders(
            _stringBuilder,
            _inputSize,
        )
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Runs as a writable transaction, so every row whose path is absent from the list is
        // removed in one atomic step.
        performSuspending(
            __db,
            false,
            true,
        ) { _connection: SQLiteConnection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                // Binds each path to the next placeholder starting at 1, matching the count
                // appended when the SQL was built.
                for (_item: String in paths) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                // A DELETE returns no rows, so a single step executes it and its return value is
                // ignored.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteAllSongs() {
        // Removes every row with no condition, inside a write transaction like the other delete.
        val _sql = "DELETE FROM songs"
        performSuspending(
            __db,
            false,
            true,
        ) { _connection: SQLiteConnection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        /**
         * The empty list tells Room that none of these queries need a type converter, since every
         * column is read directly as text or an integer.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
