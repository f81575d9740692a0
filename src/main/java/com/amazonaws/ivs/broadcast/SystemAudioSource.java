/*
 * Captures audio played by other apps through a MediaProjection and feeds it to native code
 * through appendBuffer as 48 kHz stereo float32. The constructor builds the AudioRecord, reports
 * the format with setConfiguration, and starts a reader thread that loops on blocking reads while
 * running is true. running is read and written only under runningLock. invalidate clears it, waits
 * up to one second for the thread, then stops and releases the recorder and the projection. A
 * Thread can be started only once, so invalidate ends the source for good.
 */
package com.amazonaws.ivs.broadcast;

import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;

import android.media.AudioAttributes;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

class SystemAudioSource extends AudioSource {
    // Source audio is always stereo float32.
    private static final int BufferCount = 3;
    private static final int SampleRate = 48000;
    private static final int ChannelCount = 2;
    private static final int SampleCount = 960; // Audio buffer will be filled with 20ms of samples
    /**
     * 960 samples x 2 channels x 4 bytes = 7680 bytes per buffer.
     */
    private static final int BufferSize = SampleCount * ChannelCount * Float.BYTES;
    /**
     * Length of one buffer in microseconds: 960 x 1000000 / 48000 = 20000, which is 20 ms.
     */
    private static final long BufferTime = (((long)SampleCount) * 1000000L) / SampleRate;

    private MediaProjection projection;
    private AudioRecord record;
    private long pts = 0;
    private final Thread recordThread = new Thread(() -> {
        // Three direct buffers are used in turn, so a buffer just passed to appendBuffer is not
        // read into again until two more reads have passed.
        ByteBuffer[] buffers = new ByteBuffer[BufferCount];
        for (int i = 0; i < BufferCount; i++) {
            buffers[i] = ByteBuffer.allocateDirect(BufferSize);
        }
        int buffer = 0;
        while (true) {
            try {
                this.runningLock.lock();
                // Checked at the top of each pass, so a read already under way finishes before a
                // stop takes effect.
                if (!this.running) {
                    break;
                }

                // READ_BLOCKING waits until the buffer is filled or an error occurs, and
                // runningLock stays held during the read.
                int length = record.read(buffers[buffer], BufferSize, AudioRecord.READ_BLOCKING);
                if (length > 0) {
                    appendBuffer(handle, buffers[buffer], length, pts);
                } else if (length == AudioRecord.ERROR_DEAD_OBJECT) {
                    Logging.d("AudioRecord object has completed");
                    break;
                } else {
                    Logging.e("Audio error " + length);
                }
                buffer = (buffer + 1) % BufferCount;
                // pts advances by 20000 on every pass, whatever the read returned.
                pts += BufferTime;
            } finally {
                this.runningLock.unlock();
            }
        }
    }, "AudioRecorder Thread");

    /**
     * Fair, so the thread calling setRunning, which waits on this lock, gets it ahead of the
     * reader thread relocking on its next pass.
     */
    private final ReentrantLock runningLock = new ReentrantLock(true);
    /**
     * Field initializers run before the constructor body, so this lock exists by the time
     * startRecording starts the thread.
     */
    private boolean running;

    private void setRunning(boolean val) {
        runningLock.lock();
        running = val;
        runningLock.unlock();
    }

    private void startRecording() {
        record.startRecording();
        // running must be true before the thread starts, or its first check would exit at once.
        setRunning(true);
        recordThread.start();
    }

    public SystemAudioSource(MediaProjection inProjection, String inTag, long inHandle) {
        super(inTag, inHandle);
        // Holds its own reference, which invalidate releases.
        projection = inProjection.retain();

        // Only playback tagged with media, game or unknown usage is captured.
        AudioPlaybackCaptureConfiguration config =
                new AudioPlaybackCaptureConfiguration.Builder(inProjection.getProjection())
                        .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                        .addMatchingUsage(AudioAttributes.USAGE_GAME)
                        .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                        .build();

        record = new AudioRecord.Builder()
                .setAudioPlaybackCaptureConfig(config)
                .setBufferSizeInBytes(BufferSize)
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
                        .setSampleRate(SampleRate)
                        .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
                        .build())
                .build();

        // Native code learns the format (2 channels, 48000 Hz, the FLOAT32 ordinal) before any
        // buffer is appended.
        setConfiguration(inHandle, ChannelCount, SampleRate, AudioDevice.Format.FLOAT32.ordinal());
        startRecording();
    }

    @Override
    public Descriptor getDescriptor() {
        Descriptor descriptor = super.getDescriptor();
        descriptor.type = Descriptor.DeviceType.SYSTEM_AUDIO;
        descriptor.friendlyName = "System Audio Source";
        return descriptor;
    }

    @Override
    public void invalidate() {
        // When this returns, the reader thread is outside its locked section and will see running
        // false at its next check.
        setRunning(false);
        try {
            if (recordThread.isAlive()) {
                // Waits at most 1000 ms; the recorder is stopped and released afterwards either
                // way.
                recordThread.join(1000);
            }
        } catch (Exception ex) {
            Logging.e(ex.toString());
        }

        if (record != null) {
            record.stop();
            record.release();
            record = null;
        }

        if (projection != null) {
            projection.release();
            projection = null;
        }

        super.invalidate();
    }
}
