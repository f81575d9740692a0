// Stand-in for WebRTC (not served): see SessionDescription.
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
