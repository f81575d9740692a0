/*
 * Builds a table indexed by CircleErrorCode ordinal whose values pick switch branches. Slots 3, 4,
 * 5, 13, 8, 15, 14, 33 and 34 receive 1 through 9 in that order, for example ordinal 13 maps to 4
 * and ordinal 8 to 5, and every other slot stays 0.
 */
package app.webview;

import app.ui.CircleErrorCode;

// Maps error code ordinals to switch case indices.
public abstract class CircleErrorSwitchMap {
  public static final int[] $SwitchMap$o3$n_2;

  static {
    // Slots are set at fixed indices, so CircleErrorCode needs at least 35 constants. Otherwise
    // ArrayIndexOutOfBoundsException escapes these catches and class initialization fails.
    int[] is = new int[CircleErrorCode.values().length];
    // A NoSuchFieldError from reading the enum constant skips only this one assignment and leaves
    // its slot at 0; the later blocks still run.
    try {
      CircleErrorCode errorCode = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
      is[3] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      CircleErrorCode errorCode = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
      is[4] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      CircleErrorCode errorCode = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
      is[5] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      CircleErrorCode errorCode = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
      is[13] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      CircleErrorCode errorCode = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
      is[8] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      CircleErrorCode errorCode = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
      is[15] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      CircleErrorCode errorCode = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
      is[14] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      CircleErrorCode errorCode = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
      is[33] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      CircleErrorCode errorCode = CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED;
      is[34] = 9;
    } catch (NoSuchFieldError e) {
    }
    // The array is published to the static field only after all slots are filled, and class
    // initialization makes the full table visible to every reader.
    $SwitchMap$o3$n_2 = is;
  }
}
