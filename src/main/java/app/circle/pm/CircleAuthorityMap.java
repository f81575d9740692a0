/*
 * Builds a lookup table that turns a CircleErrorCode position into a small case number, so a
 * switch over error codes can branch on ERROR_CODE_SWITCH_MAP[position] with fixed labels 1 to 18.
 * The table is filled once during class initialization and is not written again. Each entry is
 * written inside its own try block that first reads a CircleErrorCode constant. If that field is
 * missing at run time, the NoSuchFieldError is swallowed and only that one entry is left at 0.
 */
package app.circle.pm;

import app.ui.CircleErrorCode;

// maps CircleErrorCode ordinals to switch case numbers
public abstract class CircleAuthorityMap {
    /**
     * Index is a CircleErrorCode position, value is a switch case number. Unlisted entries stay 0, and
     * no case label matches 0.
     */
    public static final int[] ERROR_CODE_SWITCH_MAP;

    static {
        // Sized to the CircleErrorCode count. The fixed indices go up to 39, so fewer than 40 constants
        // throws during class init, and the catches do not stop that.
        int[] is = new int[CircleErrorCode.values().length];
        // Case numbers do not rise with the index. Position 11 gets case 1 here and position 8
        // gets case 2 next. Positions 0 to 7 are never written, so they stay 0 and reach only the
        // switch default.
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[11] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[8] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[14] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[15] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[16] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[17] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[18] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[21] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[20] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[22] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[23] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[24] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[25] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            // Positions 26 to 33 and 36 are never written, so they stay 0. From here on, case
            // numbers follow write order rather than index order: 39 gets 15, while 35, 37 and 38
            // get 16 to 18.
            is[34] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[39] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[35] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[37] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            CircleErrorCode code = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
            is[38] = 18;
        } catch (NoSuchFieldError e) {}
        // The local array is assigned to the final field only after every write, so the field
        // never holds a partly filled table.
        ERROR_CODE_SWITCH_MAP = is;
    }
}
