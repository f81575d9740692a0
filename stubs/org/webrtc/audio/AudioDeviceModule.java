// Stand-in for WebRTC's audio device (not served): see org.webrtc.SessionDescription.
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();

    default void setSpeakerMute(boolean mute) { }

    default void setMicrophoneMute(boolean mute) { }
}
