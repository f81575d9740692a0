/*
 * Endpoint state contract; default methods do nothing, so states ignore unhandled calls.
 */
package com.sendbird.webrtc.internal.endpoint.state

internal interface EndpointState {
    val stateName: String

    fun onCreate() {
    }

    fun close(shouldDeleteEndpoint: Boolean) {
    }

    fun connect(isReconnecting: Boolean) {
    }
}
