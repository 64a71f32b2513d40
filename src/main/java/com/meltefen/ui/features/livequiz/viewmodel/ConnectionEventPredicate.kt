package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.state.SocketEvent

/**
 * Predicate to check if the event is a connection event.
 */
internal object ConnectionEventPredicate {
    /**
     * Errors also match, so a waiter stops on a failed connect instead of waiting for Connected.
     */
    suspend fun test(event: SocketEvent): Boolean =
        event is SocketEvent.Connected || event is SocketEvent.Error
}
