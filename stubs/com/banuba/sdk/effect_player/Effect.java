// Stand-in for the Banuba SDK's effect (not served): a named effect that draws nothing.
package com.banuba.sdk.effect_player;

public class Effect {
    private final String url;

    public Effect(String url) { this.url = url; }

    public String url() { return url; }
}
