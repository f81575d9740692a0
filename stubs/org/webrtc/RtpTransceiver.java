// Stand-in for WebRTC (not served): see SessionDescription.
package org.webrtc;

import java.util.Collections;
import java.util.List;

public class RtpTransceiver {
    private final MediaStreamTrack.MediaType mediaType;
    private final RtpSender sender;
    private final RtpReceiver receiver;
    private RtpTransceiverDirection direction;

    public RtpTransceiver(MediaStreamTrack.MediaType mediaType, MediaStreamTrack track, RtpTransceiverDirection direction) {
        this.mediaType = mediaType;
        this.sender = new RtpSender(track);
        // Each receiver gets its own placeholder track with a fixed id, so all receivers of one
        // kind share that id.
        this.receiver = new RtpReceiver(mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO ? new VideoTrack("remote-video") : new AudioTrack("remote-audio"));
        this.direction = direction;
    }

    public MediaStreamTrack.MediaType getMediaType() { return mediaType; }

    public RtpSender getSender() { return sender; }

    public RtpReceiver getReceiver() { return receiver; }

    public RtpTransceiverDirection getDirection() { return direction; }

    public boolean setDirection(RtpTransceiverDirection direction) { this.direction = direction; return true; }

    public void stop() { direction = RtpTransceiverDirection.STOPPED; }

    public enum RtpTransceiverDirection { SEND_RECV, SEND_ONLY, RECV_ONLY, INACTIVE, STOPPED }

    public static final class RtpTransceiverInit {
        public final RtpTransceiverDirection direction;
        public final List<String> streamIds;

        public RtpTransceiverInit(RtpTransceiverDirection direction) { this(direction, Collections.emptyList()); }

        public RtpTransceiverInit(RtpTransceiverDirection direction, List<String> streamIds) {
            this.direction = direction;
            this.streamIds = streamIds;
        }
    }
}
