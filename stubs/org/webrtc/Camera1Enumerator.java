// Stand-in for WebRTC's camera list (not served): no cameras.
package org.webrtc;

/**
 * Finds no cameras and makes no capturer; WebRTC's lists the device's cameras.
 */
public class Camera1Enumerator implements CameraEnumerator {
    public Camera1Enumerator(boolean captureToTexture) { }

    @Override public String[] getDeviceNames() { return new String[0]; }

    @Override public boolean isFrontFacing(String deviceName) { return false; }

    @Override public boolean isBackFacing(String deviceName) { return false; }

    @Override public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) { return null; }
}
