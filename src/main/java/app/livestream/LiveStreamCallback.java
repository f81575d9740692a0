/*
 * Completion handler for two host-side steps, chosen by which constructor built it. Variant 0
 * follows enterAsHost: on success it refetches the event by id and hands the result to
 * LiveEventCreationCallback variant 1. Variant 1 follows startStreaming: on success it feeds
 * frames to the controller's frame listener, binds the host video and installs
 * StreamStatsListener. Failures are logged, reported with the id and end with cameraState set to
 * TRUE.
 */
package app.livestream;

import com.sendbird.live.Host;
import com.sendbird.live.LiveEvent;
import com.sendbird.live.SendbirdLive;
import com.sendbird.webrtc.SendbirdException;
import com.sendbird.webrtc.SendbirdVideoView;
import com.sendbird.webrtc.handler.CompletionHandler;

import app.util.AppUtils;
import app.util.FirebaseLogReporter;

public final class LiveStreamCallback implements CompletionHandler {
    public final int variant;
    public final LiveEvent event;
    /**
     * The exception handed to the constructor; onResult decides from its own argument, not from
     * this field.
     */
    public final SendbirdException error;
    /**
     * Holds the host id for variant 0 and the live event id for variant 1.
     */
    public final String eventId;
    public final LiveHostController owner;

    /**
     * The event-first argument order selects variant 1; the other constructor puts the event last
     * and selects variant 0.
     */
    public LiveStreamCallback(LiveEvent liveEvent, SendbirdException sendbirdException, String eventId, LiveHostController liveHostController) {
        variant = 1;
        this.event = liveEvent;
        this.error = sendbirdException;
        this.eventId = eventId;
        this.owner = liveHostController;
    }

    public LiveStreamCallback(SendbirdException sendbirdException, String eventId, LiveHostController liveHostController, LiveEvent liveEvent) {
        variant = 0;
        this.error = sendbirdException;
        this.eventId = eventId;
        this.owner = liveHostController;
        this.event = liveEvent;
    }

    @Override
    public final void onResult(SendbirdException sendbirdException) {
        switch (variant) {
            case 0: {
                final String hostId = eventId;
                final LiveHostController controller = owner;
                com.google.gson.internal.a_2.n(hostId, "$hostId");
                com.google.gson.internal.a_2.n(controller, "this$0");
                // A failure ends the chain here, so nothing is fetched and no streaming begins.
                if (sendbirdException != null) {
                    AppUtils.logError("host.SendbirdLive.enterAsHost " + sendbirdException, "max");
                    FirebaseLogReporter report = new FirebaseLogReporter().withType("enterAsHost", "liveHost");
                    if (report != null) {
                        FirebaseLogReporter withHost = report.putParam(hostId, "hostId");
                        if (withHost != null) {
                            Integer code = sendbirdException != null ? Integer.valueOf(sendbirdException.getCode()) : null;
                            String errorMessage = sendbirdException != null ? sendbirdException.getMessage() : null;
                            FirebaseLogReporter withError = withHost.putParam(code + " | " + errorMessage, "error");
                            if (withError != null) {
                                withError.send();
                            }
                        }
                    }
                    controller.cameraState.setValue(Boolean.TRUE);
                    return;
                }
                // The event is refetched by id rather than reused, and the fetched copy is the one
                // startStreaming runs on.
                final String liveEventId = event.getLiveEventId();

                SendbirdLive.getLiveEvent(liveEventId, new LiveEventCreationCallback(liveEventId, controller, 1));
                return;
            }
            default: {
                final String liveEventId = eventId;
                final LiveHostController controller = owner;
                com.google.gson.internal.a_2.n(liveEventId, "$liveEventId");
                com.google.gson.internal.a_2.n(controller, "this$0");
                // Success needs both a constructor-supplied event and no exception from the
                // callback.
                if (event != null && sendbirdException == null) {
                    event.addVideoFrameListener(controller.eventListener);
                    event.startUsingExternalVideo();
                    Host host = (Host) dd.q_2.n0(event.getHosts());
                    if (host != null) {
                        String hostId = host.getHostId();
                        if (hostId != null) {
                            SendbirdVideoView sendbirdVideoView = controller.videoView;
                            // Without a video view nothing is bound, but the quality listener
                            // below is still installed; without a host or host id, neither step
                            // happens.
                            if (sendbirdVideoView != null) {
                                event.setVideoViewForLiveEvent(sendbirdVideoView, hostId);
                            }
                            // Each stream gets a new StreamStatsListener that reports connection
                            // metrics back to the same controller.
                            event.setConnectionQualityListener(new StreamStatsListener(controller));
                        }
                    }
                } else {
                    AppUtils.logError("host.SendbirdLive.startStreaming " + sendbirdException, "max");
                    FirebaseLogReporter report = new FirebaseLogReporter().withType("startStreaming", "liveHost");
                    if (report != null) {
                        // Example: a start failing with code 5 and message "denied" reports
                        // liveEventId plus error "5 | denied".
                        FirebaseLogReporter withEventId = report.putParam(liveEventId, "liveEventId");
                        if (withEventId != null) {
                            Integer code = sendbirdException != null ? Integer.valueOf(sendbirdException.getCode()) : null;
                            String errorMessage = sendbirdException != null ? sendbirdException.getMessage() : null;
                            FirebaseLogReporter withError = withEventId.putParam(code + " | " + errorMessage, "error");
                            if (withError != null) {
                                withError.send();
                            }
                        }
                    }
                    controller.cameraState.setValue(Boolean.TRUE);
                }
                return;
            }
        }
    }
}
