/*
 * Completion callback for an exit request that reports failure to a LiveStreamState: on an error
 * it logs the message and sets errorState to true, and on success it does nothing.
 */
package app.livestream;

import com.sendbird.webrtc.SendbirdException;
import com.sendbird.webrtc.handler.CompletionHandler;

import app.util.AppUtils;

public final class ExitCompletionHandler implements CompletionHandler {
    public final LiveStreamState controller;

    public ExitCompletionHandler(LiveStreamState liveStreamState) {
        this.controller = liveStreamState;
    }

    @Override // com.sendbird.webrtc.handler.CompletionHandler
    public final void onResult(SendbirdException e) {
        LiveStreamState liveStreamState = this.controller;
        if (e != null) {
            AppUtils.logError("exit = " + e.getMessage(), "max");

            liveStreamState.errorState.setValue(true);
        }
    }
}
