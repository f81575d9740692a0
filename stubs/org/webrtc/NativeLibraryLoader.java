// Stand-in for WebRTC (not served): see SessionDescription.
package org.webrtc;

public interface NativeLibraryLoader {
    boolean load(String name);
}
