// Stand-in for the Amazon IVS Player SDK (not served): see Cue.
package com.amazonaws.ivs.player;

public class TextMetadataCue extends Cue {
    public final String text;
    public final String description;

    public TextMetadataCue(long startTime, long endTime, String description, String text) {
        super("TextMetadataCue", startTime, endTime);
        this.description = description;
        this.text = text;
    }
}
