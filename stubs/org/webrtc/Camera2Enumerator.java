// Stand-in for WebRTC's camera list (not served): no cameras.
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator extends Camera1Enumerator {
    public Camera2Enumerator(Context context) { super(true); }

    public static boolean isSupported(Context context) { return false; }
}
