// Stand-in for the Amazon IVS Broadcast SDK's camera-state callback (not served; the SDK copy
// names it by its class-file name): no camera is opened.
package com.amazonaws.ivs.broadcast;

public final class CameraSource$3 {
    boolean closed;

    public static void a(CameraSource$3 callback) { callback.closed = true; }
}
