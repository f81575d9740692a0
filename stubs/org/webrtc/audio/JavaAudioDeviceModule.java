// Stand-in for WebRTC's audio device (not served): a device, not rebuilt; records and plays nothing.
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements AudioDeviceModule {
    /**
     * Kept but never invoked.
     */
    private final SamplesReadyCallback samplesReadyCallback;

    JavaAudioDeviceModule(SamplesReadyCallback callback) { samplesReadyCallback = callback; }

    /**
     * The context is ignored.
     */
    public static Builder builder(Context context) { return new Builder(); }

    @Override public void release() { }

    public interface SamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
    }

    public static class AudioSamples {
        private final int audioFormat;
        private final int channelCount;
        private final int sampleRate;
        private final byte[] data;

        public AudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
            this.audioFormat = audioFormat;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.data = data;
        }

        public int getAudioFormat() { return audioFormat; }

        public int getChannelCount() { return channelCount; }

        public int getSampleRate() { return sampleRate; }

        public byte[] getData() { return data; }
    }

    public enum AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }

    public enum AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);
    }

    public static class Builder {
        private SamplesReadyCallback samplesReadyCallback;

        public Builder setSamplesReadyCallback(SamplesReadyCallback callback) { samplesReadyCallback = callback; return this; }

        /**
         * Every setter from here on discards its value; only the samples callback reaches the
         * module.
         */
        public Builder setAudioAttributes(android.media.AudioAttributes attributes) { return this; }

        public Builder setRemoteSamplesReadyCallback(SamplesReadyCallback callback) { return this; }

        public Builder setUseHardwareAcousticEchoCanceler(boolean use) { return this; }

        public Builder setUseHardwareNoiseSuppressor(boolean use) { return this; }

        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) { return this; }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) { return this; }

        public Builder setAudioSource(int source) { return this; }

        public Builder setUseStereoInput(boolean stereo) { return this; }

        public Builder setUseStereoOutput(boolean stereo) { return this; }

        public JavaAudioDeviceModule createAudioDeviceModule() { return new JavaAudioDeviceModule(samplesReadyCallback); }
    }
}
