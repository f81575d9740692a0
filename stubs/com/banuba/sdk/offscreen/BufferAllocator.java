// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.offscreen;

import java.nio.ByteBuffer;

public interface BufferAllocator {
    ByteBuffer allocateBuffer(int minimumSize);
}
