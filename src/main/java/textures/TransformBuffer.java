package textures;

import android.graphics.SurfaceTexture;
import android.opengl.Matrix;

/**
 * The camera's input texture: its SurfaceTexture and the rotation (matrix) the frames are turned by;
 * {@link #updateMatrix()} publishes a changed rotation to the render thread.
 */
public final class TransformBuffer {
    public final float[] matrix = new float[16];
    public volatile float[] current = new float[16];
    public SurfaceTexture surfaceTexture;

    public TransformBuffer() {
        Matrix.setIdentityM(matrix, 0);
        Matrix.setIdentityM(current, 0);
    }

    public void updateMatrix() {
        current = matrix.clone();
    }
}
