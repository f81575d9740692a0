// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.effect_player;

public class ProcessImageParams {
    public final boolean acneProcessing;

    public ProcessImageParams(boolean acneProcessing) { this.acneProcessing = acneProcessing; }
}
