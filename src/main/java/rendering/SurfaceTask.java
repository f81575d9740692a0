package rendering;

import android.view.Surface;

/** Sets the surface the pipeline draws into (kind 0) or drops it (any other kind), on its GL thread. */
public final class SurfaceTask implements Runnable {
    final RenderPipeline pipeline;
    final Surface surface;
    final int kind;

    public SurfaceTask(RenderPipeline pipeline, Surface surface, int kind) {
        this.pipeline = pipeline;
        this.surface = surface;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) pipeline.setOutput(surface);
        else pipeline.releaseOutput();
    }
}
