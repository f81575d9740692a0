/*
 * Relays BroadcastSession callbacks to owner.listener. The listener is read again on every
 * callback, so one set or cleared later takes effect on the next event. Most callbacks first run
 * the base implementation and then forward only when a listener is set. onError skips the base
 * call, and onStateChanged does not forward directly: it launches a StateNotifier holding the
 * state and owner through AppCoroutineScope.
 */
package app.stream;

import com.amazonaws.ivs.broadcast.BroadcastException;
import com.amazonaws.ivs.broadcast.BroadcastSession;
import com.amazonaws.ivs.broadcast.Device;
import com.amazonaws.ivs.broadcast.TransmissionStats;
import com.google.gson.internal.a_2;

import audio.broadcast.AppCoroutineScope;

public final class ListenerForwarder extends BroadcastSession.Listener {
    /**
     * Controller whose listener field receives the calls; the listener itself is never cached
     * here.
     */
    public final BroadcastController owner;

    public ListenerForwarder(BroadcastController owner) {
        this.owner = owner;
    }
    @Override
    public final void onBroadcastQualityChanged(double quality) {
        super.onBroadcastQualityChanged(quality);
        BroadcastSession.Listener l = owner.listener;
        if (l != null) {
            l.onBroadcastQualityChanged(quality);
        }
    }
    @Override
    public final void onDeviceAdded(Device.Descriptor descriptor) {
        a_2.n(descriptor, "descriptor");
        super.onDeviceAdded(descriptor);
        BroadcastSession.Listener l = owner.listener;
        if (l != null) {
            l.onDeviceAdded(descriptor);
        }
    }
    @Override
    public final void onDeviceRemoved(Device.Descriptor descriptor) {
        a_2.n(descriptor, "descriptor");
        super.onDeviceRemoved(descriptor);
        BroadcastSession.Listener l = owner.listener;
        if (l != null) {
            l.onDeviceRemoved(descriptor);
        }
    }
    @Override
    public final void onError(BroadcastException p0) {
        // The only forwarding callback that does not call super before passing the event on.
        a_2.n(p0, "p0");
        BroadcastSession.Listener l = owner.listener;
        if (l != null) {
            l.onError(p0);
        }
    }
    @Override
    public final void onNetworkHealthChanged(double p0) {
        super.onNetworkHealthChanged(p0);
        BroadcastSession.Listener l = owner.listener;
        if (l != null) {
            l.onNetworkHealthChanged(p0);
        }
    }
    @Override
    public final void onRetryStateChanged(BroadcastSession.RetryState state) {
        a_2.n(state, "state");
        super.onRetryStateChanged(state);
        BroadcastSession.Listener l = owner.listener;
        if (l != null) {
            l.onRetryStateChanged(state);
        }
    }
    @Override
    public final void onStateChanged(BroadcastSession.State state) {
        a_2.n(state, "state");
        // The state change is not delivered inside this callback; StateNotifier gets it later,
        // whenever AppCoroutineScope runs it.
        AppCoroutineScope.launch(new StateNotifier(state, owner));
    }
    @Override
    public final void onTransmissionStatsChanged(TransmissionStats p0) {
        super.onTransmissionStatsChanged(p0);
        BroadcastSession.Listener l = owner.listener;
        if (l != null) {
            l.onTransmissionStatsChanged(p0);
        }
    }
}
