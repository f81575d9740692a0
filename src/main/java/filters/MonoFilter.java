package filters;

/** Monochrome looks: 0 plain grey, 1 sepia, 2 high-contrast grey, 3 none (identity), 4 warm grey. */
public final class MonoFilter extends GlFilter {
    public final int kind;

    public MonoFilter(int kind) {
        this.kind = kind;
    }

    @Override
    protected float[] transform() {
        switch (kind) {
            case 0:
                return gray(1f, 0f, 1f, 1f, 1f);
            case 1:
                return gray(1f, 0f, 1.07f, 0.95f, 0.78f);
            case 2:
                return gray(1.5f, -0.25f, 1f, 1f, 1f);
            case 4:
                return gray(1f, 0.03f, 1.05f, 1f, 0.9f);
            default:
                return rows(new float[]{1, 0, 0, 0}, new float[]{0, 1, 0, 0}, new float[]{0, 0, 1, 0});
        }
    }
}
