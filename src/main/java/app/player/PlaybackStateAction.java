package app.player;

import app.util.ListenerEvent;

public final class PlaybackStateAction implements ListenerEvent {
    public final int state;
    public final boolean playWhenReady;

    public PlaybackStateAction(int state, boolean playWhenReady) {
        this.state = state;
        this.playWhenReady = playWhenReady;
    }

    /**
     * Passes the captured state and flag to one listener. obj must be a PlayerListener or the cast
     * fails.
     */
    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).onStateChanged(this.state, this.playWhenReady);
    }
}
