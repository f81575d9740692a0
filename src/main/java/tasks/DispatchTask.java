/*
 * Runs the microphone manager's read loop on the calling thread. While the running flag holds, it
 * passes each filled PCM chunk, with a microsecond timestamp, to the owner's callback.
 */
package tasks;

import android.media.AudioRecord;

import audio.MicrophoneManager;
import audio.MicrophoneSource;

/** Kind 16: the microphone's read loop, handing each PCM chunk to its source's callback until it stops. */
public final class DispatchTask implements Runnable {
    final Object target;
    final int kind;

    public DispatchTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        MicrophoneManager manager = (MicrophoneManager) target;
        // A non-positive bufferSize falls back to 2048 bytes.
        byte[] buffer = new byte[manager.bufferSize > 0 ? manager.bufferSize : 2048];
        while (manager.running) {
            AudioRecord record = manager.audioRecord;
            if (record == null) return;
            int n = record.read(buffer, 0, buffer.length);
            MicrophoneSource.Callback callback = manager.owner.microphoneCallback;
            // Reads returning zero or a negative error code are skipped.
            if (n > 0 && callback != null) callback.onPcm(buffer, n, System.nanoTime() / 1000);
        }
    }
}
