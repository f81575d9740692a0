// Stand-in for the Amazon IVS Broadcast SDK's preview target (not served): plain.
package com.amazonaws.ivs.broadcast;

import android.view.Surface;

public class ImagePreviewSurfaceTarget {
    private final Surface surface;

    public ImagePreviewSurfaceTarget(Surface surface) { this.surface = surface; }

    public Surface getSurface() { return surface; }
}
