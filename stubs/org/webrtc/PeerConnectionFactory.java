// Stand-in for WebRTC's factory (not served): makes the stand-in connections, sources and tracks.
package org.webrtc;

import android.content.Context;
import java.util.UUID;
import org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {
    private static boolean initialized;

    PeerConnectionFactory() { }

    /**
     * Loads no native library; it only sets the flag.
     */
    public static void initialize(InitializationOptions options) { initialized = true; }

    public static void stopInternalTracingCapture() { }

    public static void shutdownInternalTracer() { }

    public static Builder builder() { return new Builder(); }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) { return new PeerConnection(observer); }

    public AudioSource createAudioSource(MediaConstraints constraints) { return new AudioSource(); }

    /**
     * The source is not attached to the track; the same holds for video tracks below.
     */
    public AudioTrack createAudioTrack(String id, AudioSource source) { return new AudioTrack(id); }

    public VideoSource createVideoSource(boolean isScreencast) {
        VideoSource s = new VideoSource();
        s.setIsScreencast(isScreencast);
        return s;
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) { return new VideoTrack(id); }

    public MediaStream createLocalMediaStream(String label) { return new MediaStream(label == null ? UUID.randomUUID().toString() : label); }

    public void dispose() { }

    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }

    public static class InitializationOptions {
        public static Builder builder(Context context) { return new Builder(); }

        public static class Builder {
            public Builder setEnableInternalTracer(boolean enable) { return this; }

            public Builder setFieldTrials(String fieldTrials) { return this; }

            public Builder setNativeLibraryLoader(NativeLibraryLoader loader) { return this; }

            public Builder setNativeLibraryName(String name) { return this; }

            public InitializationOptions createInitializationOptions() { return new InitializationOptions(); }
        }
    }

    public static class Builder {
        public Builder setOptions(Options options) { return this; }

        public Builder setAudioDeviceModule(AudioDeviceModule module) { return this; }

        public Builder setVideoEncoderFactory(VideoEncoderFactory factory) { return this; }

        public Builder setVideoDecoderFactory(VideoDecoderFactory factory) { return this; }

        /**
         * All builder settings are dropped; the factory is built the same way every time.
         */
        public PeerConnectionFactory createPeerConnectionFactory() { return new PeerConnectionFactory(); }
    }
}
