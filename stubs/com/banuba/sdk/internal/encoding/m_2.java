// Stand-in for the Banuba SDK's video recorder (shrunk name in the SDK, not served): a device, not rebuilt.
// It hands out an input surface that nothing encodes, reports start and stop to its listener and
// writes no file.
package com.banuba.sdk.internal.encoding;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.view.Surface;

import app.video.RecordedVideoInfo;

public final class m_2 {
    private final n_2 listener;
    private final String filePath;
    private final long startTimeNs;
    private Surface inputSurface;
    private boolean recording;

    public m_2(Object audio, n_2 listener, String filePath, int rotation, Object watermark, long startTimeNs, float speed,
               int width, int height, MediaFormat format, Object extra) {
        this.listener = listener;
        this.filePath = filePath;
        this.startTimeNs = startTimeNs;
    }

    public void prepare() {
        inputSurface = new Surface(new SurfaceTexture(0));
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    public void startRecording() {
        recording = true;
        if (listener != null) listener.f();
    }

    public void stopRecording() {
        if (!recording) return;
        recording = false;
        if (inputSurface != null) inputSurface.release();
        if (listener != null) listener.g(new RecordedVideoInfo((System.nanoTime() - startTimeNs) / 1000000L, filePath));
    }
}
