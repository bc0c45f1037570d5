/*
 * Syncs songs in the background. doWork asks the Koin-injected repository to sync and reports
 * success, or logs the error message and asks for a retry if any Exception is thrown.
 */
package com.facebook.kikrules.workers

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.facebook.kikrules.data.storage.SongsRepository
import com.facebook.kikrules.utils.getTAG

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SongsWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    private val songsRepository: SongsRepository by inject()

    override suspend fun doWork(): Result {
        return try {
            songsRepository.syncSongs()
            Result.success()

        } catch (e: Exception) {
            Log.e(getTAG(), e.message.orEmpty())

            // WorkManager then runs the work again under its backoff policy.
            Result.retry()
        }
    }
}
