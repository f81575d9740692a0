// Stand-in for WebRTC (not served): see SessionDescription.
package org.webrtc;

public class DataChannel {
    public String label() { return ""; }

    public void close() { }

    public void dispose() { }
}
