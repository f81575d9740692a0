// Stand-in for WebRTC's stats report (not served).
package org.webrtc;

import java.util.Map;

/**
 * No toString here, whereas libwebrtc's RTCStatsReport prints its timestamp and every entry.
 */
public class RTCStatsReport {
    private final double timestampUs;
    private final Map<String, RTCStats> statsMap;

    public RTCStatsReport(double timestampUs, Map<String, RTCStats> statsMap) {
        this.timestampUs = timestampUs;
        this.statsMap = statsMap;
    }

    public double getTimestampUs() { return timestampUs; }

    public Map<String, RTCStats> getStatsMap() { return statsMap; }
}
