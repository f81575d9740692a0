/*
 * Two ad sizing modes, with ADAPTIVE serving as the default.
 */
package app.ads;

public enum AdSize {
   FIXED,
   ADAPTIVE;

   public static final AdSize DEFAULT = ADAPTIVE;
}
