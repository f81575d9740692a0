/*
 * Builds, once at class initialization, a table indexed by MainViewItem.PropertyType ordinal in
 * which TITLE_IMAGE maps to 1 and every other type stays 0.
 */
package app.home;

import com.elrivan.bstage.browser.ui.main.model.MainViewItem;

/** Ordinal lookup table for switches over {@link MainViewItem.PropertyType}. */
public abstract class ListTypeMap {
    public static final int[] $SwitchMap$com$bmf$bstage$browser$ui$main$model$MainViewItem$PropertyType;

    static {
        int[] iArr = new int[MainViewItem.PropertyType.values().length];
        try {
            // A NoSuchFieldError is swallowed here, leaving that slot at 0 instead of failing
            // class initialization.
            iArr[MainViewItem.PropertyType.TITLE_IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$bmf$bstage$browser$ui$main$model$MainViewItem$PropertyType = iArr;
    }
}
