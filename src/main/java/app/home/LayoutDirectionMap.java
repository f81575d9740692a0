/*
 * Builds a static table indexed by LayoutDirection ordinal, in which LEFT maps to 1 and every
 * other direction stays 0.
 */
package app.home;

/** Ordinal lookup table for switches over {@link LayoutDirection}. */
public abstract class LayoutDirectionMap {
    public static final int[] $SwitchMap$home$LayoutDirection;

    static {
        int[] iArr = new int[LayoutDirection.values().length];
        try {
            iArr[LayoutDirection.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$home$LayoutDirection = iArr;
    }
}
