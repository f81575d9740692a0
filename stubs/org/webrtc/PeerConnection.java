// Stand-in for WebRTC's peer connection (not served): see SessionDescription. It keeps its transceivers and descriptions; creating an offer or answer fails, so it never connects.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PeerConnection {
    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private SessionDescription local;
    private SessionDescription remote;
    private PeerConnectionState state = PeerConnectionState.NEW;

    /**
     * The observer hears only the closing state change from close(); WebRTC also reports
     * signaling, ICE and track events to it.
     */
    public PeerConnection(Observer observer) { this.observer = observer; }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) { }

        default void onConnectionChange(PeerConnectionState newState) { }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) { }

        default void onTrack(RtpTransceiver transceiver) { }
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) { return new Builder(Collections.singletonList(url)); }

        public static Builder builder(List<String> urls) { return new Builder(urls); }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) { this.urls = urls; }

            public Builder setUsername(String username) { this.username = username; return this; }

            public Builder setPassword(String password) { this.password = password; return this; }

            public IceServer createIceServer() { return new IceServer(urls, username, password); }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public boolean enableDtlsSrtp = true;
        public int iceCandidatePoolSize;

        public RTCConfiguration(List<IceServer> iceServers) { this.iceServers = iceServers; }
    }

    public void createOffer(SdpObserver observer, MediaConstraints constraints) { observer.onCreateFailure("WebRTC is not available here"); }

    public void createAnswer(SdpObserver observer, MediaConstraints constraints) { observer.onCreateFailure("WebRTC is not available here"); }

    /**
     * Stores the description and reports success at once on the calling thread without parsing it;
     * WebRTC answers asynchronously and fails on bad SDP.
     */
    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        local = sdp;
        observer.onSetSuccess();
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        remote = sdp;
        observer.onSetSuccess();
    }

    public SessionDescription getLocalDescription() { return local; }

    public SessionDescription getRemoteDescription() { return remote; }

    /**
     * Accepts any candidate once a remote description is set, without parsing it.
     */
    public boolean addIceCandidate(IceCandidate candidate) { return remote != null; }

    public boolean removeIceCandidates(IceCandidate[] candidates) { return true; }

    /**
     * The init's stream ids are ignored here.
     */
    public RtpTransceiver addTransceiver(MediaStreamTrack track, RtpTransceiver.RtpTransceiverInit init) {
        MediaStreamTrack.MediaType type = track instanceof VideoTrack ? MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO : MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
        RtpTransceiver t = new RtpTransceiver(type, track, init.direction);
        transceivers.add(t);
        return t;
    }

    public RtpTransceiver addTransceiver(MediaStreamTrack.MediaType type, RtpTransceiver.RtpTransceiverInit init) {
        RtpTransceiver t = new RtpTransceiver(type, null, init.direction);
        transceivers.add(t);
        return t;
    }

    public List<RtpTransceiver> getTransceivers() { return new ArrayList<>(transceivers); }

    public List<RtpSender> getSenders() {
        List<RtpSender> list = new ArrayList<>();
        for (RtpTransceiver t : transceivers) list.add(t.getSender());
        return list;
    }

    public List<RtpReceiver> getReceivers() {
        List<RtpReceiver> list = new ArrayList<>();
        for (RtpTransceiver t : transceivers) list.add(t.getReceiver());
        return list;
    }

    /**
     * Always delivers an empty report, timestamped in microseconds from System.nanoTime.
     */
    public void getStats(RTCStatsCollectorCallback callback) {
        callback.onStatsDelivered(new RTCStatsReport(System.nanoTime() / 1000, Collections.emptyMap()));
    }

    public void restartIce() { }

    /**
     * Ignores the configuration and reports success.
     */
    public boolean setConfiguration(RTCConfiguration config) { return true; }

    public PeerConnectionState connectionState() { return state; }

    /**
     * Stays NEW until closed, as no ICE checks ever run.
     */
    public IceConnectionState iceConnectionState() { return state == PeerConnectionState.CLOSED ? IceConnectionState.CLOSED : IceConnectionState.NEW; }

    /**
     * Stays STABLE even after an offer is set, where WebRTC would move to a have-offer state.
     */
    public SignalingState signalingState() { return state == PeerConnectionState.CLOSED ? SignalingState.CLOSED : SignalingState.STABLE; }

    public void close() {
        if (state == PeerConnectionState.CLOSED) return;
        state = PeerConnectionState.CLOSED;
        observer.onConnectionChange(state);
    }

    public void dispose() { close(); }
}
