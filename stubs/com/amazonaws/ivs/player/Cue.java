// Stand-in for the Amazon IVS Player SDK (com.amazonaws:ivs-player, not served): a video player and renderer, not rebuilt; these plain stand-ins let the app's player code run without playing anything.
package com.amazonaws.ivs.player;

public class Cue {
    public final String type;
    public final long startTime;
    public final long endTime;

    public Cue(String type, long startTime, long endTime) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
