/*
 * Handles the result of fetching a live event for a viewer. On success it enters the event,
 * passing the LiveStreamState and the event to LiveEnterCallback; on failure it logs the error and
 * sets errorState to true.
 */
package app.livestream;

import com.sendbird.live.LiveEvent;
import com.sendbird.live.handler.LiveEventHandler;
import com.sendbird.webrtc.SendbirdException;

import app.util.AppUtils;

public final class LiveEventResultHandler implements LiveEventHandler {
    public final LiveStreamState controller;

    public LiveEventResultHandler(LiveStreamState liveStreamState) {
        this.controller = liveStreamState;
    }

    @Override // com.sendbird.live.handler.LiveEventHandler
    public final void onResult(LiveEvent liveEvent, SendbirdException e) {
        LiveStreamState liveStreamState = this.controller;
        // A null event counts as a failure even when no exception is given, and the log then shows
        // "null".
        if (liveEvent == null || e != null) {
            AppUtils.logError("user.SendbirdLive.getLiveEvent : " + e, "max");

            liveStreamState.errorState.setValue(true);
            return;
        }

        // The enter is attempted only once an event is in hand, so the enter callback always
        // receives a non-null event.
        liveEvent.enter(new LiveEnterCallback(1, liveStreamState, liveEvent));
    }
}
