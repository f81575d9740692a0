/*
 * Builds, once, a table indexed by MainViewItem.PropertyType ordinal in which IMAGE maps to 1,
 * TITLE_IMAGE maps to 2 and any other type stays 0. A switch on the table value can therefore tell
 * these two types apart from all the rest.
 */
package app.home;

import com.elrivan.bstage.browser.ui.main.model.MainViewItem;

/** Ordinal lookup table for switches over {@link MainViewItem.PropertyType}. */
public abstract class PropertyTypeMap {
    public static final int[] $SwitchMap$com$bmf$bstage$browser$ui$main$model$MainViewItem$PropertyType;

    static {
        int[] iArr = new int[MainViewItem.PropertyType.values().length];
        try {
            // Each entry has its own try, so a constant missing at run time leaves only its own
            // slot at 0.
            iArr[MainViewItem.PropertyType.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[MainViewItem.PropertyType.TITLE_IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$com$bmf$bstage$browser$ui$main$model$MainViewItem$PropertyType = iArr;
    }
}
