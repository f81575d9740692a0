/*
 * Handles a LiveEvent result in two steps of the host chain. Variant 0 follows createLiveEvent:
 * eventKey is the host id, and success enters the event as host. Variant 1 follows getLiveEvent:
 * eventKey is the live event id, and success stores the event on the controller and starts
 * streaming. Either failure is logged, reported and sets cameraState to TRUE.
 */
package app.livestream;

import com.sendbird.live.LiveEvent;
import com.sendbird.live.MediaOptions;
import com.sendbird.live.handler.LiveEventHandler;
import com.sendbird.webrtc.SendbirdException;

import app.util.AppUtils;
import app.util.FirebaseLogReporter;

public final class LiveEventCreationCallback implements LiveEventHandler {
    public final int variant;
    public final String eventKey;
    public final LiveHostController owner;

    /**
     * The argument order differs from the field order, with variant last.
     */
    public LiveEventCreationCallback(String eventKey, LiveHostController owner, int variant) {
        this.variant = variant;
        this.eventKey = eventKey;
        this.owner = owner;
    }


    @Override
    public final void onResult(LiveEvent liveEvent, SendbirdException sendbirdException) {
        // Shared by both branches; it stays null unless an exception was passed.
        String errorMessage = null;
        LiveHostController owner = this.owner;
        String eventKey = this.eventKey;
        switch (variant) {
            case 0: {
                com.google.gson.internal.a_2.n(eventKey, "$hostId");
                com.google.gson.internal.a_2.n(owner, "this$0");
                // A non-null event and no exception are both required; an event paired with an
                // exception still counts as failure.
                if (liveEvent != null && sendbirdException == null) {
                    // This constructor's order, with the exception first, selects
                    // LiveStreamCallback variant 0, which handles the enterAsHost completion.
                    liveEvent.enterAsHost(new MediaOptions(), new LiveStreamCallback(sendbirdException, eventKey, owner, liveEvent));
                    return;
                }
                AppUtils.logError("host.SendbirdLive.createLiveEvent " + sendbirdException, "max");
                FirebaseLogReporter report = new FirebaseLogReporter().withType("createLiveEvent", "liveHost");
                if (report != null) {
                    FirebaseLogReporter withHost = report.putParam(eventKey, "hostId");
                    if (withHost != null) {
                        Integer code = sendbirdException != null ? Integer.valueOf(sendbirdException.getCode()) : null;
                        if (sendbirdException != null) {
                            errorMessage = sendbirdException.getMessage();
                        }
                        // Example: code 5 and message "denied" give "5 | denied"; a null event
                        // with no exception gives "null | null".
                        FirebaseLogReporter withError = withHost.putParam(code + " | " + errorMessage, "error");
                        if (withError != null) {
                            withError.send();
                        }
                    }
                }
                owner.cameraState.setValue(Boolean.TRUE);
                return;
            }
            default: {
                com.google.gson.internal.a_2.n(eventKey, "$liveEventId");
                com.google.gson.internal.a_2.n(owner, "this$0");
                if (liveEvent != null && sendbirdException == null) {
                    // Stored before streaming starts, so controller.liveEvent points at the
                    // streamed event for code such as LiveEnterCallback variant 0.
                    owner.liveEvent = liveEvent;
                    // The constructor that takes the event first selects LiveStreamCallback
                    // variant 1, the startStreaming completion.
                    liveEvent.startStreaming(new MediaOptions(), new LiveStreamCallback(liveEvent, sendbirdException, eventKey, owner));
                    return;
                }
                AppUtils.logError("host.SendbirdLive.getLiveEvent " + sendbirdException, "max");
                FirebaseLogReporter report = new FirebaseLogReporter().withType("getLiveEvent", "liveHost");
                if (report != null) {
                    FirebaseLogReporter withEventId = report.putParam(eventKey, "liveEventId");
                    if (withEventId != null) {
                        Integer code = sendbirdException != null ? Integer.valueOf(sendbirdException.getCode()) : null;
                        if (sendbirdException != null) {
                            errorMessage = sendbirdException.getMessage();
                        }
                        FirebaseLogReporter withError = withEventId.putParam(code + " | " + errorMessage, "error");
                        if (withError != null) {
                            withError.send();
                        }
                    }
                }
                owner.cameraState.setValue(Boolean.TRUE);
                return;
            }
        }
    }
}
