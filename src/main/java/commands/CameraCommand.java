package commands;

import filters.GlFilter;

/**
 * A change to the camera's filter chain, applied on the render thread before the next frame:
 * kind 2 puts the filter at index (replacing one there), 4 inserts it at index, 5 makes it the only
 * filter (none when null).
 */
public final class CameraCommand {
    public final int kind;
    public final int index;
    public final GlFilter filter;

    public CameraCommand(int kind, int index, GlFilter filter) {
        this.kind = kind;
        this.index = index;
        this.filter = filter;
    }
}
