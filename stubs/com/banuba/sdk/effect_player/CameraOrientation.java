// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.effect_player;

public enum CameraOrientation {
    DEG_0, DEG_90, DEG_180, DEG_270
}
