/*
 * Builds a static int table with one slot per CircleErrorCode constant, with slot 31 set to 1 and
 * every other slot 0.
 */
package app.circle.sheet;

import app.ui.CircleErrorCode;

public abstract class EnumSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[CircleErrorCode.values().length];
        try {
            // If CIRCLE_AUTHORITY_EXPIRED cannot be resolved at run time, the catch leaves slot 31
            // at 0.
            CircleErrorCode errorCode = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            iArr[31] = 1;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
