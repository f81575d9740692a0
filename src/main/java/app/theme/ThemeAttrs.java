/*
 * Holds one shared int array of attribute ids in a fixed order.
 */
package app.theme;

public abstract class ThemeAttrs {
   public static final int[] styleableAttrs = new int[]{16842948, 16842987, 16842993, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969269, 2130969619, 2130969738, 2130969755};
}
