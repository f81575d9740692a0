/*
 * Serves ByteBuffers through the BufferAllocator interface. It takes the oldest pooled buffer when
 * that buffer is big enough, and otherwise allocates a new direct buffer of the requested size.
 */
package app.circle2;

import com.banuba.sdk.offscreen.BufferAllocator;
import com.google.gson.internal.a_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public final class ByteBufferPool implements BufferAllocator {
    public final LinkedList pool = new LinkedList();

    // reuses a pooled buffer when it is large enough, else allocates a new direct one
    @Override
    public final synchronized ByteBuffer allocateBuffer(int size) {
        ByteBuffer byteBuffer;
        byteBuffer = (ByteBuffer) this.pool.poll();
        // poll returns null on an empty pool. A pooled buffer smaller than size is discarded, not
        // put back. A reused buffer is limited to its full capacity: a pooled 4096-byte buffer
        // asked for 1000 comes back with limit 4096.
        if (byteBuffer != null && byteBuffer.capacity() >= size) {
            ((Buffer) byteBuffer).rewind().limit();
            ((Buffer) byteBuffer).limit(byteBuffer.capacity());
        } else {
            ByteBuffer allocateDirect = ByteBuffer.allocateDirect(size);
            a_2.k(allocateDirect);
            byteBuffer = allocateDirect;
        }
        return byteBuffer;
    }
}
