package textures;

import java.util.ArrayList;
import java.util.List;

import filters.GlFilter;

/** The camera input (its transform) and the filter chain drawn over it, first to last. */
public final class SurfaceTextureHolder {
    public final TransformBuffer transform = new TransformBuffer();
    /** The same input under the name the recorder uses. */
    public final TransformBuffer renderer = transform;
    public final List<GlFilter> filters = new ArrayList<>();
}
