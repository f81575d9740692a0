package filters;

/** A warm, rosy look. */
public final class MerryLutFilter extends LutFilterVariant {
    public MerryLutFilter() {
        super(3);
    }

    @Override
    protected float[] transform() {
        return rows(new float[]{1.1f, 0.05f, 0, 0.03f}, new float[]{0, 1f, 0, 0}, new float[]{0.05f, 0, 0.95f, 0.02f});
    }
}
