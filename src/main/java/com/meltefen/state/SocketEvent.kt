/*
 * Closed set of socket outcomes, so a when over them needs no else.
 */
package com.meltefen.state

sealed class SocketEvent {
    object Connected : SocketEvent()
    object Disconnected : SocketEvent()
    data class MessageReceived(val message: String) : SocketEvent()
    data class Error(val throwable: Throwable) : SocketEvent()
}
