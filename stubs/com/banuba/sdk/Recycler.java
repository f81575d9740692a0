// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk;

public final class Recycler {
    /** Releases a native object; the stand-ins hold none, so this only drops the reference. */
    public static <T> T recycle(T object) { return null; }
}
