/*
 * Receives live event callbacks on the viewer side and turns them into LiveStreamState changes.
 * Host connect, enter, disconnect and exit drive hostConnectedState; mute and unmute drive
 * audioState; start and stop video drive videoState. Custom item updates go through
 * checkPausedHost, and the end of the event sets hostPaused. On connect or enter it also binds the
 * state's video view to the host's stream when a view is set. Most handlers wrap their work in a
 * try so an exception does not reach the SDK, and the remaining callbacks only log or do nothing.
 */
package app.livestream;

import com.sendbird.live.Host;
import com.sendbird.live.LiveEvent;
import com.sendbird.live.LiveEventListener;
import com.sendbird.live.ParticipantCountInfo;
import com.sendbird.webrtc.Resolution;
import com.sendbird.webrtc.SendbirdException;
import com.sendbird.webrtc.SendbirdVideoView;

import java.util.List;
import java.util.Map;

import app.util.AppUtils;

public final class ParticipantEventListener implements LiveEventListener {
    /**
     * The state that these handlers write into; it is set once at construction.
     */
    public final LiveStreamState controller;

    public ParticipantEventListener(LiveStreamState liveStreamState) {
        this.controller = liveStreamState;
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onCustomItemsDelete(LiveEvent liveEvent, Map customItems, List deletedKeys) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onCustomItemsUpdate(LiveEvent liveEvent, Map customItems, List updatedKeys) {
        // The whole map is passed on, not only updatedKeys, so a change to any other item also
        // re-evaluates the pause flag and can clear it when "pause_host" is absent.
        AppUtils.logError("onCustomItemsUpdate = " + customItems, "max");

        this.controller.checkPausedHost(customItems);
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onDisconnected(LiveEvent liveEvent, SendbirdException e) {
        // Unlike the host listener, a viewer disconnect is only logged and changes no state.
        AppUtils.logError("onDisconnected", "max");
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onExited(LiveEvent liveEvent, SendbirdException e) {
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostConnected(LiveEvent liveEvent, Host host) {
        LiveStreamState liveStreamState = this.controller;
        AppUtils.logError("onHostConnected", "max");
        try {
            // hostConnectedState is set true on disconnect, exit and a paused "pause_host".
            // Connect, onHostEntered and an unpaused item set false, so true means the host is
            // unavailable.
            liveStreamState.hostConnectedState.setValue(false);
            // The view is bound only if the screen has already set one; otherwise nothing is
            // attached, and a later connect or enter binds it again.
            SendbirdVideoView sendbirdVideoView = liveStreamState.videoView;
            if (sendbirdVideoView != null) {
                // Keyed by host id, so the view shows this host's stream.
                liveEvent.setVideoViewForLiveEvent(sendbirdVideoView, host.getHostId());
            }
        } catch (Exception ignored) {
        }
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostDisconnected(LiveEvent liveEvent, Host host) {
        LiveStreamState liveStreamState = this.controller;
        AppUtils.logError("onHostDisconnected", "max");
        try {

            // Same value as exit and a paused item, so observers see the host as unavailable
            // through this field.
            liveStreamState.hostConnectedState.setValue(true);
        } catch (Exception ignored) {
        }
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostEntered(LiveEvent liveEvent, Host host) {
        LiveStreamState liveStreamState = this.controller;
        AppUtils.logError("onHostEntered", "max");
        try {

            // Entering sets false and rebinds the view, as connect does.
            liveStreamState.hostConnectedState.setValue(false);
            // Same binding as onHostConnected, so whichever of the two callbacks arrives once a
            // view is set attaches it.
            SendbirdVideoView sendbirdVideoView = liveStreamState.videoView;
            if (sendbirdVideoView != null) {
                liveEvent.setVideoViewForLiveEvent(sendbirdVideoView, host.getHostId());
            }
        } catch (Exception ignored) {
        }
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostExited(LiveEvent liveEvent, Host host) {
        LiveStreamState liveStreamState = this.controller;
        AppUtils.logError("onHostExited", "max");
        try {

            // Exit and disconnect set the same value, so observers cannot tell them apart through
            // this field.
            liveStreamState.hostConnectedState.setValue(true);
        } catch (Exception ignored) {
        }
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostMuteAudio(LiveEvent liveEvent, Host host) {
        LiveStreamState liveStreamState = this.controller;
        AppUtils.logError("onHostMuteAudio", "max");
        try {

            // false means the host's microphone is muted; onHostUnmuteAudio sets it back to true.
            liveStreamState.audioState.setValue(false);
        } catch (Exception ignored) {
        }
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostStartVideo(LiveEvent liveEvent, Host host) {

        LiveStreamState liveStreamState = this.controller;
        AppUtils.logError("onHostStartVideo", "max");
        try {
            // true means the host's camera is sending; onHostStopVideo sets it to false.
            liveStreamState.videoState.setValue(true);
        } catch (Exception ignored) {
        }
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostStopVideo(LiveEvent liveEvent, Host host) {
        LiveStreamState liveStreamState = this.controller;

        AppUtils.logError("onHostStopVideo", "max");

        try {
            liveStreamState.videoState.setValue(false);
        } catch (Exception ignored) {
        }
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostUnmuteAudio(LiveEvent liveEvent, Host host) {
        LiveStreamState liveStreamState = this.controller;
        AppUtils.logError("onHostUnmuteAudio", "max");
        try {

            liveStreamState.audioState.setValue(true);
        } catch (Exception ignored) {
        }
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onHostVideoResolutionChanged(LiveEvent liveEvent, Host host, Resolution resolution) {
        // Delegates to the LiveEventListener default, as the host listener does.
        LiveEventListener.DefaultImpls.onHostVideoResolutionChanged(this, liveEvent, host, resolution);
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onLiveEventEnded(LiveEvent liveEvent) {
        LiveStreamState liveStreamState = this.controller;
        AppUtils.logError("onLiveEventEnded", "max");

        // The end is recorded but not pushed to observers, and hostConnectedState keeps whatever
        // value it had.
        liveStreamState.hostPaused = true;
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onLiveEventInfoUpdated(LiveEvent liveEvent) {
        AppUtils.logError("onLiveEventInfoUpdated", "max");
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onLiveEventReady(LiveEvent liveEvent) {
        // Ready, started and info-updated events are only logged; they change no state.
        AppUtils.logError("onLiveEventReady", "max");
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onLiveEventStarted(LiveEvent liveEvent) {
        AppUtils.logError("onLiveEventStarted", "max");
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onParticipantCountChanged(LiveEvent liveEvent, ParticipantCountInfo participantCountInfo) {
        // The counts may be null and then print as "null"; any exception, including one from a
        // null argument, is swallowed so logging cannot break the callback.
        try {
            Integer participantCount = participantCountInfo.getParticipantCount();
            Integer cumulativeCount = participantCountInfo.getCumulativeParticipantCount();
            Integer peakCount = participantCountInfo.getPeakParticipantCount();
            AppUtils.logError("onParticipantCountChanged.participant " + participantCount + ", " + cumulativeCount + ", " + peakCount, "max");
        } catch (Exception ignored) {
        }
    }

    @Override // com.sendbird.live.LiveEventListener
    public final void onReactionCountUpdated(LiveEvent liveEvent, String key, int i) {
    }

    /**
     * Reconnection changes no state; host availability returns only through a host connect, an
     * enter, or an item update without a paused flag.
     */
    @Override // com.sendbird.live.LiveEventListener
    public final void onReconnected(LiveEvent liveEvent) {
    }
}
