// Stand-in for the Amazon IVS Player SDK (not served): see Cue.
package com.amazonaws.ivs.player;

public class LoadError {
    public final String id;
    public final String uri;
    public final String message;

    public LoadError(String id, String uri, String message) {
        this.id = id;
        this.uri = uri;
        this.message = message;
    }
}
