// Stand-in for WebRTC (not served): see SessionDescription.
package org.webrtc;

public class RtpSender {
    private MediaStreamTrack track;
    private RtpParameters parameters = new RtpParameters();

    public RtpSender(MediaStreamTrack track) { this.track = track; }

    public MediaStreamTrack track() { return track; }

    /**
     * takeOwnership is ignored, so nothing disposes the track.
     */
    public boolean setTrack(MediaStreamTrack track, boolean takeOwnership) { this.track = track; return true; }

    public RtpParameters getParameters() { return parameters; }

    /**
     * Always succeeds, checking nothing.
     */
    public boolean setParameters(RtpParameters parameters) { this.parameters = parameters; return true; }

    private java.util.List<String> streams = java.util.Collections.emptyList();

    public void setStreams(java.util.List<String> streamIds) { streams = streamIds; }

    public String id() { return track == null ? "" : track.id(); }
}
