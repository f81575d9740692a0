/*
 * Terminal endpoint state entered once the peer connection reports it closed; on entry it fires
 * the endpoint's onClosed callback, and later close or connect calls do nothing.
 */
package com.sendbird.webrtc.internal.endpoint.state

internal class EndpointClosedState(private val context: EndpointStateContext) : EndpointState {
    override val stateName: String = "EndpointClosedState"

    override fun onCreate() {
        super.onCreate()
        val endpoint = context.endpoint
        endpoint.onClosed?.invoke(endpoint)
    }

    override fun close(shouldDeleteEndpoint: Boolean) = super.close(shouldDeleteEndpoint)
    override fun connect(isReconnecting: Boolean) = super.connect(isReconnecting)
}
