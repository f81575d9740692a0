// Stand-in for WebRTC's video view (not served): a renderer, not rebuilt; an empty SurfaceView that keeps its settings.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;

public class SurfaceViewRenderer extends android.view.SurfaceView implements VideoSink {
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean mirror;
    private boolean hardwareScaler;

    public SurfaceViewRenderer(Context context) { super(context); }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * No EGL setup happens, and the renderer events are never called.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) { }

    public void release() { }

    public void setScalingType(RendererCommon.ScalingType type) { scalingType = type; }

    public void setMirror(boolean mirror) { this.mirror = mirror; }

    public void setEnableHardwareScaler(boolean enabled) { hardwareScaler = enabled; }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) { }

    public void removeFrameListener(EglRenderer.FrameListener listener) { }

    public void clearImage() { }

    /**
     * Frames are dropped, so the view stays blank.
     */
    @Override public void onFrame(VideoFrame frame) { }
}
