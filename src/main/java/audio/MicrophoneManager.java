package audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.os.HandlerThread;
import android.util.Log;

/** Owns the AudioRecord of a {@link MicrophoneSource} and the thread that reads it. */
public final class MicrophoneManager {
    public final MicrophoneSource owner;
    public AudioRecord audioRecord;
    public volatile boolean running;
    public HandlerThread handlerThread;
    public int bufferSize;
    private AcousticEchoCanceler acousticEchoCanceler;
    private NoiseSuppressor noiseSuppressorEffect;

    public MicrophoneManager(MicrophoneSource owner) {
        this.owner = owner;
    }

    /** Creates the AudioRecord; false when the microphone can't be had. */
    @SuppressLint("MissingPermission")
    public synchronized boolean createMicrophone(int source, int sampleRate, boolean stereo, boolean echoCanceler, boolean noiseSuppressor) {
        int channel = stereo ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT), 2048);
        try {
            audioRecord = new AudioRecord(source, sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                return false;
            }
            if (echoCanceler && AcousticEchoCanceler.isAvailable()) {
                acousticEchoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
                if (acousticEchoCanceler != null) acousticEchoCanceler.setEnabled(true);
            }
            if (noiseSuppressor && NoiseSuppressor.isAvailable()) {
                noiseSuppressorEffect = NoiseSuppressor.create(audioRecord.getAudioSessionId());
                if (noiseSuppressorEffect != null) noiseSuppressorEffect.setEnabled(true);
            }
            return true;
        } catch (Exception e) {
            Log.e("MicrophoneManager", "Microphone not created", e);
            audioRecord = null;
            return false;
        }
    }

    public synchronized void stop() {
        running = false;
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        if (acousticEchoCanceler != null) {
            acousticEchoCanceler.release();
            acousticEchoCanceler = null;
        }
        if (noiseSuppressorEffect != null) {
            noiseSuppressorEffect.release();
            noiseSuppressorEffect = null;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            audioRecord.release();
            audioRecord = null;
        }
    }
}
