package filters;

/**
 * Colour-grading looks at an adjustable {@link #strength}: 0 brighten (a bright "multiply" pass),
 * 1 warm and saturated ("overlay"), 2 cool.
 */
public class LutFilterVariant extends GlFilter {
    public final int kind;

    public LutFilterVariant(int kind) {
        this.kind = kind;
    }

    @Override
    protected float[] transform() {
        switch (kind) {
            case 0:
                return rows(new float[]{1.15f, 0, 0, 0.05f}, new float[]{0, 1.15f, 0, 0.05f}, new float[]{0, 0, 1.15f, 0.05f});
            case 1:
                return rows(new float[]{1.2f, -0.1f, -0.1f, 0.02f}, new float[]{-0.05f, 1.1f, -0.05f, 0}, new float[]{-0.1f, -0.1f, 1.1f, -0.03f});
            default:
                return rows(new float[]{0.9f, 0, 0, 0}, new float[]{0, 1f, 0, 0.02f}, new float[]{0, 0, 1.15f, 0.05f});
        }
    }
}
