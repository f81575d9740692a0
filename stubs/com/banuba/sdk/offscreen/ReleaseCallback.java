// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.offscreen;

public interface ReleaseCallback {
    void onRelease();
}
