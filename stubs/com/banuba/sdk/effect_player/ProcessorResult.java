// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.effect_player;

public class ProcessorResult {
    private final FrameData frameData;

    public ProcessorResult(FrameData frameData) { this.frameData = frameData; }

    public FrameData getFrameData() { return frameData; }
}
