// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.offscreen;

public class OffscreenSimpleConfig {
    private final BufferAllocator allocator;
    private final int saveFrameEvery;

    public OffscreenSimpleConfig(BufferAllocator allocator, int saveFrameEvery) {
        this.allocator = allocator;
        this.saveFrameEvery = saveFrameEvery;
    }

    public static OffscreenSimpleConfig newBuilder(BufferAllocator allocator) { return new OffscreenSimpleConfig(allocator, 0); }

    public boolean getUseFutureFrameFilter() { return false; }

    public com.banuba.sdk.effect_player.RealtimeProcessorMode getRealtimeProcessorMode() { return com.banuba.sdk.effect_player.RealtimeProcessorMode.SYNC; }

    public BufferAllocator getBufferAllocator() { return allocator; }

    public boolean isSaveFrame(int frameIndex) { return saveFrameEvery > 0 && frameIndex % saveFrameEvery == 0; }
}
