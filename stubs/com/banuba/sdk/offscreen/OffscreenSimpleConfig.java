// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.offscreen;

/**
 * Keeps an allocator and save interval; Builder defaults the allocator to allocateDirect and
 * leaves the interval 0, so isSaveFrame is false.
 */
public class OffscreenSimpleConfig {
    private final BufferAllocator allocator;
    private final int saveFrameEvery;

    public OffscreenSimpleConfig(BufferAllocator allocator, int saveFrameEvery) {
        this.allocator = allocator;
        this.saveFrameEvery = saveFrameEvery;
    }

    public static Builder newBuilder(String effectName) { return new Builder(); }

    public static final class Builder {
        private BufferAllocator allocator = java.nio.ByteBuffer::allocateDirect;
        private int saveFrameEvery;

        public Builder setBufferAllocator(BufferAllocator allocator) { this.allocator = allocator; return this; }

        public OffscreenSimpleConfig build() { return new OffscreenSimpleConfig(allocator, saveFrameEvery); }
    }

    public boolean getUseFutureFrameFilter() { return false; }

    public com.banuba.sdk.effect_player.RealtimeProcessorMode getRealtimeProcessorMode() { return com.banuba.sdk.effect_player.RealtimeProcessorMode.SYNC; }

    public BufferAllocator getBufferAllocator() { return allocator; }

    public boolean isSaveFrame(int frameIndex) { return saveFrameEvery > 0 && frameIndex % saveFrameEvery == 0; }
}
