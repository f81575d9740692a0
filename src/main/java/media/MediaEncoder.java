/*
 * Wraps one MediaCodec encoder and the thread that drains it. prepare builds the format from the
 * public fields and starts the codec and the drain thread. Audio callers then push PCM through
 * encode, while video frames arrive through inputSurface. drainLoop hands the output format and
 * each encoded buffer to the RecordController, and release nulls the codec, which ends the loop.
 * The size, rate and bit-rate fields must be set before prepare, which reads them once.
 */
package media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * One MediaCodec encoder of a recording: H.264 from a surface, or AAC from PCM; its output goes to
 * the record controller with times counted from {@link #setStartTime(long)}.
 */
public final class MediaEncoder {
    final boolean video;
    final RecordController sink;
    public String mimeType;
    public int width = 1280;
    public int height = 720;
    public int frameRate = 30;
    public int bitRate;
    public int sampleRate = 44100;
    public Surface inputSurface;
    MediaCodec codec;
    long startTimeUs;
    Thread drain;

    MediaEncoder(boolean video, RecordController sink) {
        this.video = video;
        this.sink = sink;
        mimeType = video ? MediaFormat.MIMETYPE_VIDEO_AVC : MediaFormat.MIMETYPE_AUDIO_AAC;
        // The default bit rates are 2 Mbit/s for video and 64 kbit/s for audio; callers may change
        // bitRate before prepare.
        bitRate = video ? 2_000_000 : 64_000;
    }

    /** Configures and starts the codec; false when it can't be had. */
    public boolean prepare() {
        try {
            MediaFormat format;
            if (video) {
                format = MediaFormat.createVideoFormat(mimeType, width, height);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
                // An interval of 1 asks for one key frame per second.
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            } else {
                // The last argument is the channel count, so the audio is mono.
                format = MediaFormat.createAudioFormat(mimeType, sampleRate, 1);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, android.media.MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            }
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            codec = MediaCodec.createEncoderByType(mimeType);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface can only be made between configure and start; video frames come
            // through it rather than through encode.
            if (video) inputSurface = codec.createInputSurface();
            codec.start();
            drain = new Thread(this::drainLoop, video ? "VideoEncoder" : "AudioEncoder");
            drain.start();
            return true;
        } catch (Exception e) {
            // release nulls codec and drain, so after a false return a later prepare starts from
            // scratch.
            release();
            return false;
        }
    }

    public void setStartTime(long timeUs) {
        startTimeUs = timeUs;
    }

    /** Feeds one PCM chunk (audio encoders). */
    public void encode(byte[] data, int size, long timeUs) {
        // Takes a local copy because release may null the field from another thread mid-call.
        MediaCodec c = codec;
        if (c == null || video) return;
        try {
            int index = c.dequeueInputBuffer(10_000);
            if (index < 0) return;
            ByteBuffer in = c.getInputBuffer(index);
            in.clear();
            // A chunk larger than the input buffer is cut to fit; for example, 4096 bytes into a
            // 2048-byte buffer queues 2048, and the rest is dropped.
            int n = Math.min(size, in.remaining());
            in.put(data, 0, n);
            // Times before startTimeUs clamp to 0; for example, timeUs 900 with a start of 1000
            // queues 0.
            c.queueInputBuffer(index, 0, n, Math.max(0, timeUs - startTimeUs), 0);
        } catch (IllegalStateException e) {
            // stopped meanwhile
        }
    }

    void drainLoop() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Runs until release sets codec to null. Each dequeue waits at most 10 ms, so the loop
        // sees the null within about one timeout.
        while (codec != null) {
            MediaCodec c = codec;
            if (c == null) return;
            int index;
            try {
                index = c.dequeueOutputBuffer(info, 10_000);
            } catch (IllegalStateException | NullPointerException e) {
                return;
            }
            try {
                // The output format arrives before the first encoded buffer and lets the sink add
                // its track.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (video) sink.setVideoFormat(c.getOutputFormat());
                    else sink.setAudioFormat(c.getOutputFormat());
                } else if (index >= 0) {
                    ByteBuffer out = c.getOutputBuffer(index);
                    // Codec-config buffers are skipped because the muxer takes that setup data
                    // from the track format. Empty buffers are skipped too, yet every dequeued
                    // buffer is still released.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && out != null) {
                        if (video) {
                            // Video times are rebuilt from the monotonic clock in microseconds
                            // minus startTimeUs, so setStartTime must be given a time on the same
                            // System.nanoTime()/1000 base.
                            info.presentationTimeUs = Math.max(0, System.nanoTime() / 1000 - startTimeUs);
                            sink.writeVideo(out, info);
                        } else {
                            sink.writeAudio(out, info);
                        }
                    }
                    c.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
                }
            } catch (IllegalStateException e) {
                // stopped meanwhile
                return;
            }
        }
    }

    /**
     * Clears codec first so that encode and drainLoop see null and stop. It then waits up to 500
     * ms for the drain thread before releasing the input surface.
     */
    public void release() {
        MediaCodec c = codec;
        codec = null;
        if (c != null) {
            try {
                c.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            c.release();
        }
        if (drain != null) {
            try {
                drain.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            drain = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }
}
