// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.utils;

public enum HardwareClass {
    LOW, MEDIUM, HIGH
}
