/*
 * Callbacks an Endpoint's owner implements to create, attach, report connected and delete
 * endpoints on the signaling side.
 */
package com.sendbird.webrtc.internal.endpoint

internal interface EndpointListener {
    fun onCreateEndpoint(endpoint: Endpoint, sdp: String, callback: (sdp: EndpointSignalingModel?) -> Unit)
    fun onAttachEndpoint(endpoint: Endpoint, participantId: String, completionHandler: (Boolean) -> Unit)
    fun onConnectedEndpoint(endpoint: Endpoint)
    fun onDeleteEndpoint(endpoint: Endpoint)
}
