package filters;

import android.opengl.Matrix;

/**
 * A colour filter of the live camera: an affine colour transform (a column-major 4x4 matrix on
 * rgb1) applied with {@link #strength} (0 none, 1 full, above 1 stronger). Filters compose, so the
 * camera applies a whole chain in one pass.
 */
public abstract class GlFilter {
    public float strength = 1f;

    /** The full-strength transform. */
    protected abstract float[] transform();

    /** The transform at this filter's strength: identity + strength * (transform - identity). */
    public final float[] colorMatrix() {
        float[] m = transform();
        float[] out = new float[16];
        Matrix.setIdentityM(out, 0);
        for (int i = 0; i < 16; i++) out[i] += strength * (m[i] - out[i]);
        return out;
    }

    /** Column-major matrix from row-major rows r, g, b (each: r, g, b weights and an offset). */
    protected static float[] rows(float[] r, float[] g, float[] b) {
        return new float[]{r[0], g[0], b[0], 0, r[1], g[1], b[1], 0, r[2], g[2], b[2], 0, r[3], g[3], b[3], 1};
    }

    protected static float[] gray(float contrast, float offset, float tr, float tg, float tb) {
        float[] l = {0.299f * contrast, 0.587f * contrast, 0.114f * contrast, offset};
        return rows(new float[]{l[0] * tr, l[1] * tr, l[2] * tr, l[3] * tr}, new float[]{l[0] * tg, l[1] * tg, l[2] * tg, l[3] * tg},
                new float[]{l[0] * tb, l[1] * tb, l[2] * tb, l[3] * tb});
    }
}
