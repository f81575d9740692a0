// Stand-in for Sendbird WebRTC's ICE transport choice (not served).
package com.sendbird.webrtc.internal.model

enum class TransportPolicy { ALL, RELAY }
