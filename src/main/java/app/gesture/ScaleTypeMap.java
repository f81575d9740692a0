/*
 * Builds, when the class loads, a table from each ImageView.ScaleType ordinal to a case number 1
 * to 7 for use in switch statements. Any scale type not listed, such as MATRIX, keeps the default
 * 0.
 */
package app.gesture;

import android.widget.ImageView;

public abstract class ScaleTypeMap {
    public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;

    static {
        // Sized from values().length, so every ordinal present at run time has a slot.
        int[] map = new int[ImageView.ScaleType.values().length];
        // Each entry has its own try block, so a constant missing at run time (NoSuchFieldError)
        // leaves only its slot at 0 and the rest still fill.
        try {
            map[ImageView.ScaleType.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[ImageView.ScaleType.CENTER_CROP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[ImageView.ScaleType.FIT_CENTER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[ImageView.ScaleType.FIT_START.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[ImageView.ScaleType.FIT_END.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[ImageView.ScaleType.FIT_XY.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$android$widget$ImageView$ScaleType = map;
    }
}
