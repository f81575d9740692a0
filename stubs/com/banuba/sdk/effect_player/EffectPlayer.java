// Stand-in for the Banuba SDK's effect player (not served): a renderer, not rebuilt; it keeps its surface size and playback state and draws nothing.
package com.banuba.sdk.effect_player;

public class EffectPlayer {
    private final EffectPlayerConfiguration config;
    private final EffectManager manager = new EffectManager();
    private int width;
    private int height;
    private boolean playing;
    private ConsistencyMode mode = ConsistencyMode.SYNCHRONOUS;

    EffectPlayer(EffectPlayerConfiguration config) { this.config = config; }

    public static EffectPlayer create(EffectPlayerConfiguration config) { return new EffectPlayer(config); }

    public EffectManager effectManager() { return manager; }

    public void surfaceCreated(int width, int height) { surfaceChanged(width, height); }

    public void surfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void surfaceDestroyed() { width = height = 0; }

    public void playbackPlay() { playing = true; }

    public void playbackPause() { playing = false; }

    public boolean isPlaying() { return playing; }

    private FrameProcessor frameProcessor;

    private com.banuba.sdk.types.FullImageData lastFrame;

    /** Takes a camera frame; the stand-in keeps the latest one and draws nothing. */
    public void pushFrame(com.banuba.sdk.types.FullImageData frame) { lastFrame = frame; }

    public void setFrameProcessor(FrameProcessor processor) { this.frameProcessor = processor; }

    public void setRenderConsistencyMode(ConsistencyMode mode) { this.mode = mode; }

    /** Draws a frame; returns the frame number drawn, or -1 without a surface. */
    public long drawWithExternalFrameData(FrameData data) { return width > 0 && height > 0 && data != null ? 0 : -1; }

    public long draw() { return width > 0 && height > 0 ? 0 : -1; }
}
