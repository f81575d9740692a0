// Stand-in for the Amazon IVS Player SDK's analytics hook (not served): hands each player state change to the analytics handler.
package com.amazonaws.ivs.player;

import android.os.Handler;

public class EventDetector extends Player.Listener {
    private final Handler handler;

    public EventDetector(Handler handler) { this.handler = handler; }

    @Override public void onStateChanged(Player.State state) { handler.obtainMessage(0, state).sendToTarget(); }
}
