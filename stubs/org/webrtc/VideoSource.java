// Stand-in for WebRTC's video source (not served): takes captured frames and drops them.
package org.webrtc;

public class VideoSource extends MediaSource {
    private boolean screencast;
    private int width;
    private int height;
    private int fps;
    private final CapturerObserver observer = new CapturerObserver() {
        @Override public void onCapturerStarted(boolean success) { }

        @Override public void onCapturerStopped() { }

        @Override public void onFrameCaptured(VideoFrame frame) { }
    };

    public CapturerObserver getCapturerObserver() { return observer; }

    /**
     * Only records the format; nothing is scaled.
     */
    public void adaptOutputFormat(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    public void setIsScreencast(boolean isScreencast) { screencast = isScreencast; }
}
