// Stand-in for WebRTC's capturers (not served): a capturer that opens no device and delivers no frames, only its start and stop.
package org.webrtc;

import android.content.Context;

public class StandInCapturer implements VideoCapturer {
    private final boolean screencast;
    private CapturerObserver observer;
    private boolean capturing;

    StandInCapturer(boolean screencast) { this.screencast = screencast; }

    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) { this.observer = observer; }

    public void startCapture(int width, int height, int framerate) {
        capturing = true;
        if (observer != null) observer.onCapturerStarted(false);
    }

    public void stopCapture() {
        if (capturing && observer != null) observer.onCapturerStopped();
        capturing = false;
    }

    public void changeCaptureFormat(int width, int height, int framerate) { }

    public void dispose() { capturing = false; }

    public boolean isScreencast() { return screencast; }
}
