// Stand-in for the Banuba SDK's camera image (not served): the YUV planes and orientation as handed in.
package com.banuba.sdk.types;

import android.util.Size;
import com.banuba.sdk.effect_player.CameraOrientation;
import java.nio.ByteBuffer;

public class FullImageData {
    private final Size size;
    private final ByteBuffer[] planes;
    private final int[] rowStrides;
    private final int[] pixelStrides;
    private final Orientation orientation;

    public FullImageData(Size size, ByteBuffer y, ByteBuffer u, ByteBuffer v, int rowStrideY, int rowStrideU, int rowStrideV,
            int pixelStrideY, int pixelStrideU, int pixelStrideV, Orientation orientation) {
        this.size = size;
        this.planes = new ByteBuffer[]{y, u, v};
        this.rowStrides = new int[]{rowStrideY, rowStrideU, rowStrideV};
        this.pixelStrides = new int[]{pixelStrideY, pixelStrideU, pixelStrideV};
        this.orientation = orientation;
    }

    public Size getSize() { return size; }

    public ByteBuffer getPlane(int i) { return planes[i]; }

    public int getRowStride(int i) { return rowStrides[i]; }

    public int getPixelStride(int i) { return pixelStrides[i]; }

    public Orientation getOrientation() { return orientation; }

    public static final class Orientation {
        private final CameraOrientation cameraOrientation;
        private final boolean requireMirroring;
        private final int faceOrientation;

        public Orientation(CameraOrientation cameraOrientation, boolean requireMirroring, int faceOrientation) {
            this.cameraOrientation = cameraOrientation;
            this.requireMirroring = requireMirroring;
            this.faceOrientation = faceOrientation;
        }

        public Orientation(CameraOrientation cameraOrientation) { this(cameraOrientation, false, 0); }

        public CameraOrientation getCameraOrientation() { return cameraOrientation; }

        public boolean isRequireMirroring() { return requireMirroring; }

        public int getFaceOrientation() { return faceOrientation; }
    }
}
