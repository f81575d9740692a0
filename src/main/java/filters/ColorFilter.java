package filters;

/** Kind 0: greyscale. Kind 1: each channel scaled by {@link #red}, {@link #green}, {@link #blue}. */
public final class ColorFilter extends GlFilter {
    public final int kind;
    public float red = 1f;
    public float green = 1f;
    public float blue = 1f;

    public ColorFilter(int kind) {
        this.kind = kind;
    }

    @Override
    protected float[] transform() {
        if (kind == 0) return gray(1f, 0f, 1f, 1f, 1f);
        return rows(new float[]{red, 0, 0, 0}, new float[]{0, green, 0, 0}, new float[]{0, 0, blue, 0});
    }
}
