/*
 * Serves as the callback object the view hands to both of its threads; each callback touches only
 * its owning EffectPlayerView. Method b clears the owner's imageParams, which lets setMode act
 * again, and e logs a warning that data may not have been closed. The other callbacks change no
 * state.
 */
package app.effects;

import com.banuba.sdk.internal.encoding.n_2;
import com.banuba.sdk.types.Data;

import app.video.RecordedVideoInfo;
import app.util.Logger2;

public final class PlayerListener implements n_2 {
    public final EffectPlayerView owner;

    public PlayerListener(EffectPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        owner.getClass();
    }

    @Override
    public final void b() {
        owner.getClass();
        owner.imageParams = null;
    }

    @Override
    public final void c() {
        owner.getClass();
    }

    @Override
    public final void d() {
        owner.getClass();
    }

    @Override
    public final void e(Data data, int width, int height) {
        owner.getClass();
        Logger2.warn("Probably data was not closed - potential memory leak issue!");
    }

    @Override
    public final void f() {
        owner.getClass();
    }

    @Override
    public final void g(RecordedVideoInfo info) {
        owner.getClass();
    }

    @Override
    public final void h() {
        owner.getClass();
    }

    @Override
    public final void i() {
        owner.getClass();
    }
}
