// Stand-in for WebRTC (not served): see SessionDescription.
package org.webrtc;

public class MediaSource {
    private boolean disposed;

    public void dispose() { disposed = true; }

    public State state() { return disposed ? State.ENDED : State.LIVE; }

    public enum State { INITIALIZING, LIVE, ENDED, MUTED }
}
