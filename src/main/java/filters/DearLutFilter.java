package filters;

/** A hot, contrasty look. */
public final class DearLutFilter extends LutFilterVariant {
    public DearLutFilter() {
        super(4);
    }

    @Override
    protected float[] transform() {
        return rows(new float[]{1.3f, 0, 0, -0.08f}, new float[]{0, 1.1f, 0, -0.08f}, new float[]{0, 0, 0.9f, -0.05f});
    }
}
