// Stand-in for the Banuba SDK's effect manager (not served): keeps the current effect and size.
package com.banuba.sdk.effect_player;

public class EffectManager {
    private Effect current;
    private int width;
    private int height;

    public Effect load(String url) { return current = new Effect(url); }

    public void unload(Effect effect) { if (current == effect) current = null; }

    public Effect current() { return current; }

    public void setEffectSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
