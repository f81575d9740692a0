// Stand-in for the Banuba SDK's frame processor (not served): a queue that hands frames back unprocessed.
package com.banuba.sdk.effect_player;

import java.util.ArrayDeque;

public class FrameProcessor {
    private final ArrayDeque<FrameData> queue = new ArrayDeque<>();
    private final RealtimeProcessorMode mode;

    FrameProcessor(RealtimeProcessorMode mode) { this.mode = mode; }

    public static FrameProcessor createRealtimeProcessor(RealtimeProcessorMode mode, ProcessorConfiguration config) { return new FrameProcessor(mode); }

    public synchronized void push(FrameData data) { queue.add(data); }

    public synchronized ProcessorResult pop() { return new ProcessorResult(queue.poll()); }
}
