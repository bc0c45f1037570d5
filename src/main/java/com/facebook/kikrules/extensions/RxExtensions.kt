/*
 * Subscribes a Single on the IO scheduler and delivers its callbacks on the Android main thread,
 * logging any error under one tag.
 */
package com.facebook.kikrules.extensions

import android.util.Log
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

private const val TAG = "RxExtensions"

fun <T> Single<T>.subscribeOnDefaultThread(
    result: (T) -> Unit,
    error: (Throwable) -> Unit
): Disposable {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { result(it) },
            {
                // A null error message is logged as an empty string.
                Log.e(TAG, it.message ?: "")
                error(it)
            })
}

fun <T> Single<T>.subscribeOnDefaultThread(result: (T) -> Unit): Disposable {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { result(it) },
            {
                // Errors are only logged here; the caller gets no error callback.
                Log.e(TAG, it.message ?: "")
            })
}
