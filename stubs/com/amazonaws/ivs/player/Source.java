// Stand-in for the Amazon IVS Player SDK (not served): see Cue.
package com.amazonaws.ivs.player;

import android.net.Uri;

public interface Source {
    String getId();

    Uri getUri();

    void release();

    interface Listener {
        void onLoad(Source source);

        void onError(LoadError error);
    }
}
