package encoder;

import android.graphics.SurfaceTexture;

/** A recorder's video source: draws its frames into the pipeline's input texture. */
public abstract class Encoder {
    public abstract void start(SurfaceTexture surfaceTexture);

    public abstract void stop();

    public abstract boolean isRunning();
}
