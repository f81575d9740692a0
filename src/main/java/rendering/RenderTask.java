package rendering;

/** Work on the pipeline's GL thread: kind 0 draws the next frame, 1 releases GL and the input. */
public final class RenderTask implements Runnable {
    final RenderPipeline pipeline;
    final int kind;

    public RenderTask(RenderPipeline pipeline, int kind) {
        this.pipeline = pipeline;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) pipeline.drawFrame();
        else pipeline.release();
    }
}
