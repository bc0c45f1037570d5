/*
 * Converts track lists to and from a JSON array string, one object per track with six string keys,
 * logging rather than throwing on JSON errors.
 */
package com.facebook.kikrules.data.models

import android.util.Log
import com.facebook.kikrules.utils.TAG
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TrackConverter {
    fun convertListToString(tracks: MutableList<Track>) : String {
        val jsonArray = JSONArray()
        for(track in tracks) {
            try {
                val jsonTrack = JSONObject()
                jsonTrack.put("path", track.path)
                jsonTrack.put("artist", track.artist)
                jsonTrack.put("album", track.album)
                jsonTrack.put("title", track.title)
                jsonTrack.put("number", track.number)
                jsonTrack.put("genre", track.genre)
                jsonArray.put(jsonTrack)
            } catch (e: JSONException) {
                Log.e(TAG, e.message ?: "")
            }
        }
        return jsonArray.toString()
    }

    fun convertStringToList(string: String?) : MutableList<Track>? {
        val tracks = mutableListOf<Track>()
        try {
            // Malformed input throws here, yielding an empty list.
            val jsonArray = JSONArray(string)
            for(i in 0 until jsonArray.length()) {
                val jsonTrack = jsonArray.getJSONObject(i)
                val track = Track()
                // optString fills missing keys with an empty string instead of throwing.
                track.path = jsonTrack.optString("path")
                track.artist = jsonTrack.optString("artist")
                track.album = jsonTrack.optString("album")
                track.title = jsonTrack.optString("title")
                track.number = jsonTrack.optString("number")
                track.genre = jsonTrack.optString("genre")
                tracks.add(track)
            }
        } catch (e: JSONException) {
            Log.e(TAG, e.message ?: "")
        }
        // Never null despite the nullable return type.
        return tracks
    }
}
