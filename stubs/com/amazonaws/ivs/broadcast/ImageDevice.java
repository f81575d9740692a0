// Stand-in for the Amazon IVS Broadcast SDK (not served): see TypedLambda.
package com.amazonaws.ivs.broadcast;

public abstract class ImageDevice implements Device {
    public interface FrameCallback {
        void onFrame(ImageDeviceFrame frame);
    }

    public abstract ImagePreviewSurfaceTarget getPreviewSurfaceTarget(BroadcastConfiguration.AspectMode aspect);

    public abstract ImagePreviewSurfaceView getPreviewSurfaceView(BroadcastConfiguration.AspectMode aspect);

    public abstract ImagePreviewView getPreviewTextureView(BroadcastConfiguration.AspectMode aspect);

    public ImagePreviewView getPreviewView() { return getPreviewView(BroadcastConfiguration.AspectMode.FIT); }

    public ImagePreviewView getPreviewView(BroadcastConfiguration.AspectMode aspect) { return getPreviewTextureView(aspect); }

    public abstract void invalidate();

    public abstract void setCheckThread(TypedLambda<Boolean> checkCurrentThread);

    public abstract int open();

    public abstract void rotateOnConfigurationChanges(boolean rotate);

    public abstract void setOnFrameCallback(FrameCallback callback);

    public abstract void setRotation(float rotationDegrees);

    public abstract boolean willRotateOnConfigurationChanges();
}
