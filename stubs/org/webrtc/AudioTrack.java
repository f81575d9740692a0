// Stand-in for WebRTC's audio track (not served).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    private double volume = 1;

    public AudioTrack(String id) { super(id, "audio"); }

    public void setVolume(double volume) { this.volume = volume; }
}
