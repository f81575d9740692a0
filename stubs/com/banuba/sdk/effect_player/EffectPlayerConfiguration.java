// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.effect_player;

/**
 * Keeps the width and height passed to create; audio starts enabled.
 */
public class EffectPlayerConfiguration {
    private final int width;
    private final int height;
    private boolean audioEnabled = true;

    EffectPlayerConfiguration(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static EffectPlayerConfiguration create(int width, int height) { return new EffectPlayerConfiguration(width, height); }

    public void setAudioEnabled(boolean enabled) { audioEnabled = enabled; }

    public int getFxWidth() { return width; }

    public int getFxHeight() { return height; }
}
