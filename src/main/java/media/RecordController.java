package media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

import camera.StatusCallback;
import codec.AudioCodec;
import codec.EncoderHolder;

/**
 * Writes the recording's encoded video and audio into its MP4 muxer, starting the muxer once both
 * tracks are known; reports its status (1 started, 3 recording, 2 stopped) to the listener.
 */
public final class RecordController {
    public AudioCodec audioCodec = AudioCodec.AAC;
    public MediaMuxer mediaMuxer;
    public StatusCallback listener;
    public int status = 2;
    public EncoderHolder encoderHolder;
    /** Whether the muxer starts when recording starts, given the track format is known. */
    public boolean initOnStart = true;
    /** The video track's format, once the encoder has it. */
    public MediaFormat trackFormat;
    public MediaFormat audioFormat;
    int videoTrack = -1;
    int audioTrack = -1;
    boolean started;

    public synchronized void setVideoFormat(MediaFormat format) {
        trackFormat = format;
        if (status == 1) initMuxer();
    }

    public synchronized void setAudioFormat(MediaFormat format) {
        audioFormat = format;
        if (status == 1) initMuxer();
    }

    /** Adds the known tracks and, once video and audio are both in, starts the muxer. */
    public synchronized void initMuxer() {
        if (mediaMuxer == null || started) return;
        if (trackFormat != null && videoTrack < 0) videoTrack = mediaMuxer.addTrack(trackFormat);
        if (audioFormat != null && audioTrack < 0) audioTrack = mediaMuxer.addTrack(audioFormat);
        if (videoTrack >= 0 && audioTrack >= 0) {
            mediaMuxer.start();
            started = true;
            setStatus(3);
        }
    }

    public synchronized void writeVideo(ByteBuffer data, MediaCodec.BufferInfo info) {
        if (started && videoTrack >= 0) mediaMuxer.writeSampleData(videoTrack, data, info);
    }

    public synchronized void writeAudio(ByteBuffer data, MediaCodec.BufferInfo info) {
        if (started && audioTrack >= 0) mediaMuxer.writeSampleData(audioTrack, data, info);
    }

    /** Finishes the file. */
    public synchronized void stop() {
        if (mediaMuxer != null) {
            try {
                if (started) mediaMuxer.stop();
                mediaMuxer.release();
            } catch (IllegalStateException e) {
                // nothing was written
            }
            mediaMuxer = null;
        }
        started = false;
        videoTrack = -1;
        audioTrack = -1;
        if (status != 2) setStatus(2);
    }

    void setStatus(int value) {
        status = value;
        if (listener != null) listener.onStatusChange(value);
    }
}
