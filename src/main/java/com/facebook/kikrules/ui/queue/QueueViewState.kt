/*
 * Models the queue screen's state: either a loaded Queue or an error.
 */
package com.facebook.kikrules.ui.queue

import com.facebook.kikrules.data.entities.Queue

sealed class QueueViewState {
    data class CurrentQueue(
        val queue: Queue,
    ) : QueueViewState()
    object Error : QueueViewState()
}
