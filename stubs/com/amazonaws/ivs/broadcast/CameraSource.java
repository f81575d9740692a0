// Stand-in for the Amazon IVS Broadcast SDK's camera source (not served): no camera is opened.
package com.amazonaws.ivs.broadcast;

import android.util.Size;

public class CameraSource {
    boolean closed;

    public static void c(CameraSource source) { source.closed = true; }

    /** Orders capture sizes by area, largest first. */
    public static int d(Size lhs, Size rhs) { return Long.compare((long) rhs.getWidth() * rhs.getHeight(), (long) lhs.getWidth() * lhs.getHeight()); }
}
