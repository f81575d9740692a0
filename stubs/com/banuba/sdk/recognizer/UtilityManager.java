// Stand-in for the Banuba SDK (not served): see ContextProvider. No model is loaded; the device is reported as low class.
package com.banuba.sdk.recognizer;

import com.banuba.sdk.utils.HardwareClass;

public final class UtilityManager {
    private static boolean initialized;

    public static void initialize(java.util.List<String> paths, String clientToken) { initialized = true; }

    public static void initialize(String[] paths, String clientToken) { initialized = true; }

    public static HardwareClass getHardwareClass() { return HardwareClass.LOW; }

    public static boolean isInitialized() { return initialized; }
}
