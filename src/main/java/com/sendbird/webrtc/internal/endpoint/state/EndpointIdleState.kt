/*
 * Starting state, and also the state the context returns to after a connection failure. Nothing
 * happens on entry: connect begins offering and close begins closing.
 */
package com.sendbird.webrtc.internal.endpoint.state

internal class EndpointIdleState(
    private val context: EndpointStateContext
) : EndpointState {
    override val stateName: String = "EndpointIdleState"

    override fun onCreate() {
        super.onCreate()
        // no action
    }

    override fun close(shouldDeleteEndpoint: Boolean) {
        super.close(shouldDeleteEndpoint)
        context.currentState = EndpointClosingState(context, shouldDeleteEndpoint)
    }

    override fun connect(isReconnecting: Boolean) {
        super.connect(isReconnecting)
        // isReconnecting is passed through offering and connecting so the connected state knows
        // which callback to fire.
        context.currentState = EndpointOfferingState(context, isReconnecting)
    }
}
