/*
 * Pairs an endpoint id with its SDP, the value handed to onCreateEndpoint's callback.
 */
package com.sendbird.webrtc.internal.endpoint

internal data class EndpointSignalingModel(var endpointId: String, var sdp: String)
