// Stand-in for the Banuba SDK's processed image (not served): an I420 image in one buffer.
package com.banuba.sdk.offscreen;

import java.nio.ByteBuffer;

public class ImageProcessResult {
    private final ByteBuffer buffer;
    private final int width;
    private final int height;
    private final ImageOrientation orientation;
    private final long timestamp;

    public ImageProcessResult(ByteBuffer buffer, int width, int height, ImageOrientation orientation, long timestamp) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.timestamp = timestamp;
    }

    public ByteBuffer getBuffer() { return buffer; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public ImageOrientation getOrientation() { return orientation; }

    public long getTimestamp() { return timestamp; }

    public int getBytesPerRowOfPlane(int plane) { return plane == 0 ? width : (width + 1) / 2; }

    /** Plane 0 is Y, 1 is U, 2 is V, each a view on the one buffer. */
    public ByteBuffer getPlaneBuffer(int plane) {
        int ySize = width * height;
        int cSize = ((width + 1) / 2) * ((height + 1) / 2);
        int start = plane == 0 ? 0 : plane == 1 ? ySize : ySize + cSize;
        int length = plane == 0 ? ySize : cSize;
        ByteBuffer b = buffer.duplicate();
        b.position(start);
        b.limit(start + length);
        return b.slice();
    }
}
