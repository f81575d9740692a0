/*
 * Builds a lookup table from HardwareClass ordinals to small case numbers: LOW gives 1, HIGH gives
 * 2, and every other ordinal keeps 0.
 */
package app.video;

import com.banuba.sdk.utils.HardwareClass;

// Maps HardwareClass ordinals to switch case indices.
public abstract class HardwareClassSwitchMap {
  public static final int[] $SwitchMap$com$banuba$sdk$utils$HardwareClass = new int[HardwareClass.values().length];

  static {
    // A constant missing from the runtime enum throws NoSuchFieldError here; the empty catch
    // leaves that slot at 0 instead of failing class initialization.
    try {
      $SwitchMap$com$banuba$sdk$utils$HardwareClass[HardwareClass.LOW.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$banuba$sdk$utils$HardwareClass[HardwareClass.HIGH.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}
