// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.offscreen;

import com.banuba.sdk.effect_player.EffectPlayerConfiguration;
import com.banuba.sdk.effect_player.RealtimeProcessorMode;

/**
 * Holds both configs and two dimensions; the allocator comes from the simple config, and the
 * processor mode is always SYNC without future-frame filtering.
 */
public class OffscreenEffectPlayerConfig {
    private final OffscreenSimpleConfig simpleConfig;
    private final EffectPlayerConfiguration effectPlayerConfig;
    private final int minDimension;
    private final int maxDimension;

    public OffscreenEffectPlayerConfig(OffscreenSimpleConfig simpleConfig, EffectPlayerConfiguration effectPlayerConfig, int minDimension, int maxDimension) {
        this.simpleConfig = simpleConfig;
        this.effectPlayerConfig = effectPlayerConfig;
        this.minDimension = minDimension;
        this.maxDimension = maxDimension;
    }

    public OffscreenSimpleConfig getSimpleConfig() { return simpleConfig; }

    public EffectPlayerConfiguration getEffectPlayerConfig() { return effectPlayerConfig; }

    public BufferAllocator getBufferAllocator() { return simpleConfig.getBufferAllocator(); }

    /** The portrait picture: the shorter side across. */
    public int getVerticalPictureWidth() { return minDimension; }

    public int getVerticalPictureHeight() { return maxDimension; }

    public int getMinDimension() { return minDimension; }

    public int getMaxDimension() { return maxDimension; }

    public RealtimeProcessorMode getRealtimeProcessorMode() { return RealtimeProcessorMode.SYNC; }

    public boolean getUseFutureFrameFilter() { return false; }
}
