// Stand-in for the Amazon IVS Broadcast SDK's projection holder (not served): a counted reference to the platform MediaProjection.
package com.amazonaws.ivs.broadcast;

public class MediaProjection {
    private final android.media.projection.MediaProjection projection;
    private int refs = 1;

    public MediaProjection(android.media.projection.MediaProjection projection) { this.projection = projection; }

    public synchronized MediaProjection retain() { refs++; return this; }

    public synchronized void release() { if (--refs == 0 && projection != null) projection.stop(); }

    public android.media.projection.MediaProjection getProjection() { return projection; }
}
