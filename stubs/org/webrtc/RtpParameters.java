// Stand-in for WebRTC (not served): see SessionDescription.
package org.webrtc;

public class RtpParameters {
    public DegradationPreference degradationPreference = DegradationPreference.BALANCED;

    public enum DegradationPreference { DISABLED, MAINTAIN_FRAMERATE, MAINTAIN_RESOLUTION, BALANCED }
}
