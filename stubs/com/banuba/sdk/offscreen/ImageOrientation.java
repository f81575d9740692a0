// Stand-in for the Banuba SDK's output orientation (not served): the four rotations' texture matrices and the chosen one.
package com.banuba.sdk.offscreen;

public class ImageOrientation {
    public static final class Transform {
        public final float[] matrix;
        /** Quarter turns this transform rotates by. */
        public final int quarter;

        Transform(float[] matrix, int quarter) { this.matrix = matrix; this.quarter = quarter; }
    }

    public final Transform[] a = {
        new Transform(new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}, 0),
        new Transform(new float[]{0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1}, 1),
        new Transform(new float[]{-1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1}, 2),
        new Transform(new float[]{0, -1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1}, 3),
    };
    public final int c;

    public ImageOrientation(int rotationIndex) { c = rotationIndex & 3; }

    public int getRotationIndex() { return c; }

    /** The rotation in degrees: 0, 90, 180 or 270. */
    public int getRotationAngle() { return c * 90; }
}
