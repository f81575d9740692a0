// Stand-in for the Amazon IVS Broadcast SDK (not served): see TypedLambda.
package com.amazonaws.ivs.broadcast;

public class ImageDeviceFrame {
    private final float timestamp;
    private final float transform;

    public ImageDeviceFrame(float timestamp, float transform) {
        this.timestamp = timestamp;
        this.transform = transform;
    }

    public float getTimestamp() { return timestamp; }

    public float getTransform() { return transform; }
}
