/*
 * Reads the queue from QueueDao in viewModelScope and publishes it as a view state. A null result
 * becomes an empty Queue, so observers always get CurrentQueue or, if the read throws, Error.
 */
package com.facebook.kikrules.ui.queue

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.kikrules.data.database.QueueDao
import com.facebook.kikrules.data.entities.Queue
import com.facebook.kikrules.utils.getTAG
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class QueueViewModel(
    private val queueDao: QueueDao
) : ViewModel() {

    private val _viewState = MutableLiveData<QueueViewState>()
    val viewState: LiveData<QueueViewState> get() = _viewState

    fun requestQueue(): Job = viewModelScope.launch {
        try {
            val queue = queueDao.getQueue() ?: Queue()
            _viewState.value = QueueViewState.CurrentQueue(queue)
        } catch (e: Exception) {
            // An exception with no message logs an empty string.
            Log.e(getTAG(), e.message ?: "")
            _viewState.value = QueueViewState.Error
        }
    }
}
