package audio;

import android.media.MediaRecorder;

/**
 * The microphone as a recorder's audio source: 16-bit PCM delivered in chunks to
 * {@link #microphoneCallback} while its {@link #microphoneManager} runs.
 */
public final class MicrophoneSource {
    /** Gets each PCM chunk with its capture time. */
    public interface Callback {
        void onPcm(byte[] data, int size, long timeUs);
    }

    public Callback microphoneCallback;
    public final MicrophoneManager microphoneManager = new MicrophoneManager(this);
    public int audioSourceType = MediaRecorder.AudioSource.MIC;
    public int sampleRate = 44100;
    public boolean isStereo;
    public boolean echoCanceler;
    public boolean noiseSuppressor;

    /** Stops the microphone and its reading thread. */
    public void stop() {
        microphoneManager.stop();
    }
}
