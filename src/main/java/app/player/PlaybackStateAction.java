package app.player;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackStateAction implements ListenerSet.Event {
    public final int state;
    public final boolean playWhenReady;

    public PlaybackStateAction(int state, boolean playWhenReady) {
        this.state = state;
        this.playWhenReady = playWhenReady;
    }

    /**
     * Passes the captured state and flag to one listener. obj must be a Player.Listener or the cast
     * fails.
     */
    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onPlayerStateChanged(this.playWhenReady, this.state);
    }
}
