/*
 * Room type converters that turn a song list into a JSON array string and back, so a List<Song>
 * can sit in one column. Both directions use the same six keys, and a JSON error is logged rather
 * than thrown.
 */
package com.facebook.kikrules.data.entities

import android.util.Log
import androidx.room.TypeConverter
import com.facebook.kikrules.utils.TAG
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SongsConverter {
    @TypeConverter
    fun convertListToString(songs: List<Song>): String {
        val jsonArray = JSONArray()
        // A song whose fields fail to go into JSON is logged and skipped, so the array can hold
        // fewer entries than the list.
        songs.forEach {
            try {
                val jsonObj = JSONObject()
                jsonObj.put("duration", it.duration)
                jsonObj.put("artist", it.artist)
                jsonObj.put("number", it.number)
                jsonObj.put("title", it.title)
                jsonObj.put("album", it.album)
                jsonObj.put("path", it.path)
                jsonArray.put(jsonObj)
            } catch (e: JSONException) {
                Log.e(TAG, e.message ?: "")
            }
        }
        // An empty list gives "[]".
        return jsonArray.toString()
    }

    @TypeConverter
    fun convertStringToList(string: String?): List<Song> {
        val songsList = mutableListOf<Song>()
        try {
            // Text that can't be parsed ends the loop, returning the songs read up to that point,
            // or an empty list if it fails at once.
            val jsonArray = JSONArray(string)
            for (i in 0 until jsonArray.length()) {
                val jsonObj = jsonArray.getJSONObject(i)
                // Missing keys take default values instead of failing, so a partial object still
                // yields a Song.
                val duration = jsonObj.optLong("duration")
                val artist = jsonObj.optString("artist")
                val title = jsonObj.optString("title")
                val album = jsonObj.optString("album")
                val number = jsonObj.optInt("number")
                val path = jsonObj.optString("path")

                songsList.add(Song(path, artist, duration, title, album, number))
            }
        } catch (e: JSONException) {
            Log.e(TAG, e.message ?: "")
        }
        return songsList
    }
}
