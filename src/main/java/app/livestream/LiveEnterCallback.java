/*
 * Completion handler for entering a live event, with the work picked by variant. Variant 0
 * finishes a host's entry, variant 1 finishes a viewer's entry and fills LiveStreamState, and any
 * other value hands msg and cookie to SendbirdLiveMain.a. msg and cookie are untyped so one class
 * can carry each case's pair; their real types depend on variant, and a mismatch fails at the
 * casts.
 */
package app.livestream;

import com.sendbird.live.Host;
import com.sendbird.live.LiveEvent;
import com.sendbird.live.internal.SendbirdLiveMain;
import com.sendbird.webrtc.SendbirdException;
import com.sendbird.webrtc.SendbirdVideoView;
import com.sendbird.webrtc.handler.CompletionHandler;

import app.listeners.DispatchListener;

import app.util.AppUtils;

public final class LiveEnterCallback implements CompletionHandler {
    public final int variant;
    public final Object msg;
    public final Object cookie;

    public LiveEnterCallback(int variant, Object msg, Object cookie) {
        this.variant = variant;
        this.msg = msg;
        this.cookie = cookie;
    }

    @Override
    public final void onResult(SendbirdException sendbirdException) {
        switch (variant) {
            case 0:
                LiveHostController controller = (LiveHostController) msg;
                final kotlin.jvm.functions.Function1 onSuccess = (kotlin.jvm.functions.Function1) cookie;
                com.google.gson.internal.a_2.n(controller, "this$0");
                com.google.gson.internal.a_2.n(onSuccess, "$onSuccess");
                if (sendbirdException != null) {
                    // On failure no listener is added and onSuccess is not called; cameraState set
                    // to TRUE is the only signal.
                    controller.cameraState.setValue(Boolean.TRUE);
                    return;
                }
                LiveEvent liveEvent = controller.liveEvent;
                if (liveEvent != null) {
                    liveEvent.addListener("live_host", new HostEventListener(controller));
                }
                String liveEventId = null;
                LiveEvent currentEvent = controller.liveEvent;
                if (currentEvent != null) {
                    liveEventId = currentEvent.getLiveEventId();
                }
                // onSuccess always gets a string: the event id, or "" when controller.liveEvent or
                // its id is null.
                if (liveEventId == null) {
                    liveEventId = "";
                }
                onSuccess.invoke(liveEventId);
                return;
            case 1:
                LiveStreamState state = (LiveStreamState) msg;
                LiveEvent event = (LiveEvent) cookie;
                com.google.gson.internal.a_2.n(state, "this$0");
                if (sendbirdException != null) {
                    AppUtils.logError("user.SendbirdLive.enter : " + sendbirdException, "max");
                    state.errorState.setValue(Boolean.TRUE);
                } else {
                    // The event is stored before the lines below read state.liveEvent, so they see
                    // this event rather than an older one.
                    state.liveEvent = event;
                    Host videoHost = (Host) dd.q_2.n0(event.getHosts());
                    // When dd.q_2.n0 returns no host, video and audio both default to on; a host
                    // turns a flag off only when it reports that track off.
                    if (videoHost == null || videoHost.isVideoOn()) {
                        state.videoState.setValue(Boolean.TRUE);
                    } else {
                        state.videoState.setValue(Boolean.FALSE);
                    }
                    Host audioHost = (Host) dd.q_2.n0(event.getHosts());
                    if (audioHost == null || audioHost.isAudioOn()) {
                        state.audioState.setValue(Boolean.TRUE);
                    } else {
                        state.audioState.setValue(Boolean.FALSE);
                    }
                    state.checkPausedHost(event.getCustomItems());
                    LiveEvent stateEvent = state.liveEvent;
                    if (stateEvent != null) {
                        stateEvent.addListener("sendbird_live_event", new ParticipantEventListener(state));
                    }
                    // Debug builds also set participantState and attach a DispatchListener variant
                    // 6 for connection quality.
                    if (AppUtils.isDebugMode()) {
                        state.participantState.setValue(Boolean.TRUE);
                        LiveEvent debugEvent = state.liveEvent;
                        if (debugEvent != null) {
                            debugEvent.setConnectionQualityListener(new DispatchListener(state, 6));
                        }
                    }
                    // The host's video is bound only when there is a host, it has an id and
                    // state.videoView is set; otherwise no view is attached.
                    Host viewHost = (Host) dd.q_2.n0(event.getHosts());
                    if (viewHost != null) {
                        String hostId = viewHost.getHostId();
                        if (hostId != null) {
                            SendbirdVideoView sendbirdVideoView = state.videoView;
                            if (sendbirdVideoView != null) {
                                event.setVideoViewForLiveEvent(sendbirdVideoView, hostId);
                            }
                        }
                    }
                }
                return;
            default:
                SendbirdLiveMain.a((SendbirdLiveMain) msg, (Runnable) cookie, sendbirdException);
                return;
        }
    }
}
