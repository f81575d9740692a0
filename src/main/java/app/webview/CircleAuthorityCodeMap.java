/*
 * Builds, once at class initialization, an int table sized to the CircleErrorCode constant count,
 * with nine fixed slots holding labels, and publishes it through a static field.
 */
package app.webview;

import app.ui.CircleErrorCode;

/**
 * Maps CircleErrorCode ordinals to switch case labels 1 to 9. Slots left unset stay 0, which no case
 * label matches.
 */
public abstract class CircleAuthorityCodeMap {
    // Switch lookup table from error-code ordinals to case labels.
    public static final int[] $SwitchMap$app$api$ApiErrorCode;

    static {
        // Slots 33 and 34 are written below, so the table assumes at least 35 constants. Fewer
        // would throw ArrayIndexOutOfBoundsException, which the NoSuchFieldError handlers do not
        // catch, and class initialization would fail.
        int[] map = new int[CircleErrorCode.values().length];
        // Each block catches only NoSuchFieldError, raised if the referenced constant is missing
        // at link time; that slot then stays 0 and the later blocks still run. Labels follow write
        // order, not index order: index 13 gets 4 and index 8 gets 5.
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            map[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            map[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            map[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            map[13] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            map[8] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            map[15] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            map[14] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            map[33] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            map[34] = 9;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every slot has been written.
        $SwitchMap$app$api$ApiErrorCode = map;
    }
}
