// Stand-in for WebRTC's I420 buffer (not served): wraps the three planes; the release callback runs when the last reference goes.
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;
    private final int strideY;
    private final int strideU;
    private final int strideV;
    private final Runnable releaseCallback;
    private final AtomicInteger refs = new AtomicInteger(1);

    private JavaI420Buffer(int width, int height, ByteBuffer dataY, int strideY, ByteBuffer dataU, int strideU, ByteBuffer dataV, int strideV, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.dataY = dataY;
        this.dataU = dataU;
        this.dataV = dataV;
        this.strideY = strideY;
        this.strideU = strideU;
        this.strideV = strideV;
        this.releaseCallback = releaseCallback;
    }

    /**
     * Checks nothing, unlike WebRTC's wrap, which rejects null, non-direct or undersized planes.
     */
    public static JavaI420Buffer wrap(int width, int height, ByteBuffer dataY, int strideY, ByteBuffer dataU, int strideU, ByteBuffer dataV, int strideV, Runnable releaseCallback) {
        return new JavaI420Buffer(width, height, dataY, strideY, dataU, strideU, dataV, strideV, releaseCallback);
    }

    /**
     * Gives each plane its own direct buffer and no release callback; WebRTC's slices all three
     * from one native buffer and frees it on the last release.
     */
    public static JavaI420Buffer allocate(int width, int height) {
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        return wrap(width, height, ByteBuffer.allocateDirect(width * height), width, ByteBuffer.allocateDirect(cw * ch), cw, ByteBuffer.allocateDirect(cw * ch), cw, null);
    }

    @Override public int getWidth() { return width; }

    @Override public int getHeight() { return height; }

    @Override public ByteBuffer getDataY() { return dataY.slice(); }

    @Override public ByteBuffer getDataU() { return dataU.slice(); }

    @Override public ByteBuffer getDataV() { return dataV.slice(); }

    @Override public int getStrideY() { return strideY; }

    @Override public int getStrideU() { return strideU; }

    @Override public int getStrideV() { return strideV; }

    @Override public VideoFrame.I420Buffer toI420() { retain(); return this; }

    @Override public void retain() { refs.incrementAndGet(); }

    @Override public void release() { if (refs.decrementAndGet() == 0 && releaseCallback != null) releaseCallback.run(); }
}
