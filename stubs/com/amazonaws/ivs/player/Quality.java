// Stand-in for the Amazon IVS Player SDK (not served): see Cue.
package com.amazonaws.ivs.player;

/**
 * A rendition's name, size and bitrate; toString returns just the name.
 */
public class Quality {
    private final String name;
    private final int width;
    private final int height;
    private final int bitrate;

    public Quality(String name, int width, int height, int bitrate) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    public String getName() { return name; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getBitrate() { return bitrate; }

    @Override public String toString() { return name; }
}
