// Stand-in for WebRTC (not served): direct buffers need no native free here.
package org.webrtc;

import java.nio.ByteBuffer;

public final class JniCommon {
    public static ByteBuffer nativeAllocateByteBuffer(int size) { return ByteBuffer.allocateDirect(size); }

    public static void nativeFreeByteBuffer(ByteBuffer buffer) { }
}
