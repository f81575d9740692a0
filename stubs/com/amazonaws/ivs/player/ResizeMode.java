// Stand-in for the Amazon IVS Player SDK (not served): see Cue.
package com.amazonaws.ivs.player;

public enum ResizeMode {
    FIT, FILL, ZOOM
}
