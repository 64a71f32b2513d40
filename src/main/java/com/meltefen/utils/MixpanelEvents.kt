/*
 * Shared string constants for analytics event names and their property keys, so each event is
 * spelled the same everywhere it is tracked.
 */
package com.meltefen.utils

object MixpanelEvents {
    // WebSocket Events
    const val WEBSOCKET_CONNECTED = "WebSocket Connected"
    const val WEBSOCKET_DISCONNECTED = "WebSocket Disconnected"
    const val WEBSOCKET_FAILED = "WebSocket Failed"
    const val WEBSOCKET_CLOSED_MANUALLY = "WebSocket Closed Manually"
    const val WEBSOCKET_MESSAGE_RECEIVED = "WebSocket Message Received"
    const val WEBSOCKET_MESSAGE_SENT = "WebSocket Message Sent"
    const val WEBSOCKET_MESSAGE_FAILED = "WebSocket Message Send Failed"
    const val WEBSOCKET_RECONNECT_ATTEMPT = "WebSocket Reconnect Attempt"
    const val PAGE_NAME = "Page Name"

    // Event property keys
    object Properties {
        const val REASON = "reason"
        const val CODE = "code"
        const val RETRY_COUNT = "retry_count"
        const val ERROR = "error"
        const val MESSAGE = "message"
        /**
         * The value is "reconnect_delay", so the key that is sent differs from the constant's
         * name.
         */
        const val DELAY = "reconnect_delay"
    }
}
