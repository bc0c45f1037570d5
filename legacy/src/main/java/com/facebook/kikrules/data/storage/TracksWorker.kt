/*
 * Rescans storage for tracks as a WorkManager job, then replaces the stored tracks with the scan
 * result. Scan, delete and insert run in order in one Rx chain, so insertion starts only after
 * deletion succeeds, and any error becomes Result.failure().
 */
package com.facebook.kikrules.data.storage

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.facebook.kikrules.data.database.DatabaseManager
import com.facebook.kikrules.data.models.Track
import io.reactivex.Single

class TracksWorker(context: Context, workerParameters: WorkerParameters) : RxWorker(context, workerParameters) {

    private val tracksProvider: TracksManager by lazy { TracksManager(context) }
    private val databaseProvider: DatabaseManager by lazy { DatabaseManager(context) }

    override fun createWork(): Single<Result> {
        // Keeps the scan result past the delete step, whose own emission replaces it in the chain.
        val tracks = mutableListOf<Track>()
        return tracksProvider.getTracks()
            .flatMap {
                tracks.addAll(it)
                databaseProvider.deleteTracks()
            }
            .flatMap { databaseProvider.insertTracks(tracks) }
            .map { Result.success() }
            .onErrorReturn { Result.failure() }
    }
}
