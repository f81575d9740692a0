package capture;

import android.content.Context;
import android.view.Surface;

import cameras.CameraSource;
import commands.CameraCommand;
import filters.GlFilter;
import rendering.RenderPipeline;

/**
 * The filter-camera broadcast input: the camera, the render pipeline drawing it through the
 * chosen filters into the broadcast's surface, and the preview state.
 */
public final class CameraController {
    public final Context context;
    public final CameraSource cameraSource;
    public final RenderPipeline pipeline = new RenderPipeline();
    public boolean previewing;
    public boolean paused;
    public int previewWidth = 1280;
    public int previewHeight = 720;
    public int rotation;
    public Surface surface;

    public CameraController(Context context) {
        this.context = context;
        this.cameraSource = new CameraSource(context);
    }

    /** Makes filter the only filter (none when null). */
    public void setFilter(GlFilter filter) {
        pipeline.commands.add(new CameraCommand(5, 0, filter));
    }

    /** Keeps the effect's name (read back as the broadcaster's title); null forgets it. */
    public void setEffectName(String name) {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("bmb_effect", name).apply();
    }

    /** Drops every filter and keeps name as the effect name. */
    public void clearEffect(String name) {
        setFilter(null);
        setEffectName(name);
    }
}
