/*
 * Receives live event callbacks on the host side and forwards only what LiveHostController needs.
 * A disconnect sets the controller's disconnectedState to true, and participant count changes are
 * written to the error log for diagnosis. The resolution change goes to the interface's default
 * handling, and every other callback has an empty body.
 */
package app.livestream;

import com.sendbird.live.Host;
import com.sendbird.live.LiveEvent;
import com.sendbird.live.LiveEventListener;
import com.sendbird.live.ParticipantCountInfo;
import com.sendbird.webrtc.Resolution;
import com.sendbird.webrtc.SendbirdException;

import java.util.List;
import java.util.Map;

import app.util.AppUtils;

public final class HostEventListener implements LiveEventListener {
    /**
     * The controller whose disconnectedState this listener updates; it is set once at
     * construction.
     */
    public final LiveHostController controller;

    public HostEventListener(LiveHostController liveHostController) {
        this.controller = liveHostController;
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onCustomItemsDelete(LiveEvent liveEvent, Map customItems, List deletedKeys) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onCustomItemsUpdate(LiveEvent liveEvent, Map customItems, List updatedKeys) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onDisconnected(LiveEvent liveEvent, SendbirdException e) {
        AppUtils.logError("onDisconnected", "max");
        // Only the disconnect raises state here. onReconnected is empty, so this listener never
        // reports a recovery to the controller.
        this.controller.disconnectedState.setValue(Boolean.TRUE);
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onExited(LiveEvent liveEvent, SendbirdException e) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostConnected(LiveEvent liveEvent, Host host) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostDisconnected(LiveEvent liveEvent, Host host) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostEntered(LiveEvent liveEvent, Host host) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostExited(LiveEvent liveEvent, Host host) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostMuteAudio(LiveEvent liveEvent, Host host) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostStartVideo(LiveEvent liveEvent, Host host) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostStopVideo(LiveEvent liveEvent, Host host) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostUnmuteAudio(LiveEvent liveEvent, Host host) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostVideoResolutionChanged(LiveEvent liveEvent, Host host, Resolution resolution) {
        // Delegates to the LiveEventListener default rather than leaving the callback empty like
        // the others.
        LiveEventListener.DefaultImpls.onHostVideoResolutionChanged(this, liveEvent, host, resolution);
    }

    /**
     * The host side does not react to the event ending; only the participant listener records it.
     */
    @Override // com.sendbird.live.LiveEventListener
    public final void onLiveEventEnded(LiveEvent liveEvent) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onLiveEventInfoUpdated(LiveEvent liveEvent) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onLiveEventReady(LiveEvent liveEvent) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onLiveEventStarted(LiveEvent liveEvent) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onParticipantCountChanged(LiveEvent liveEvent, ParticipantCountInfo participantCountInfo) {
        // The three counts are Integer objects and may be null, which concatenation prints as
        // "null". Any exception from the info object, including a null argument, is swallowed so
        // that logging cannot break the callback.
        try {
            Integer participantCount = participantCountInfo.getParticipantCount();
            Integer cumulativeCount = participantCountInfo.getCumulativeParticipantCount();
            Integer peakCount = participantCountInfo.getPeakParticipantCount();
            AppUtils.logError("onParticipantCountChanged.host " + participantCount + ", " + cumulativeCount + ", " + peakCount, "max");
        } catch (Exception ignored) {
        }
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onReactionCountUpdated(LiveEvent liveEvent, String key, int i) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onReconnected(LiveEvent liveEvent) {
    }
}
