/*
 * Applies a stored boolean to a PlayerState event target: kind 3 sets it as the active flag, and
 * every other kind sets it as the muted flag.
 */
package app.effects;

import app.player.BannerPageItemAdapter;
import app.player.PlayerState;

import listeners.ListenerEvent;

public final class FlagConsumer implements ListenerEvent {
    public final int kind;
    public final boolean flag;

    public FlagConsumer(boolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object t) {
        // A target that is not a PlayerState fails the cast with ClassCastException.
        switch (this.kind) {
            case 3:
                PlayerState playerState = (PlayerState)t;
                int flags = BannerPageItemAdapter.flags;
                playerState.setActive(flag);
                return;
            default:
                ((PlayerState)t).setMuted(flag);
                return;
        }
    }
}
