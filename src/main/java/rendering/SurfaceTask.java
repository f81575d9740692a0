package rendering;

import android.view.Surface;

/**
 * On the pipeline's GL thread: kind 0 sets the stream/encoder surface, 1 the on-screen preview, 2
 * drops the stream surface, 3 drops the preview.
 */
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
        switch (kind) {
            case 0:
                pipeline.setOutput(surface);
                break;
            case 1:
                pipeline.setPreview(surface);
                break;
            case 2:
                pipeline.releaseOutput();
                break;
            default:
                pipeline.releasePreview();
        }
    }
}
