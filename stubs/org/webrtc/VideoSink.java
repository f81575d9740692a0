// Stand-in for WebRTC (not served): see SessionDescription.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
