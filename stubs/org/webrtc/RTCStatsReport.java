// Stand-in for WebRTC's stats report (not served).
package org.webrtc;

import java.util.Map;

public class RTCStatsReport {
    private final long timestampUs;
    private final Map<String, RTCStats> statsMap;

    public RTCStatsReport(long timestampUs, Map<String, RTCStats> statsMap) {
        this.timestampUs = timestampUs;
        this.statsMap = statsMap;
    }

    public long getTimestampUs() { return timestampUs; }

    public Map<String, RTCStats> getStatsMap() { return statsMap; }
}
