/*
 * Completion handler that only logs, with behavior chosen by variant: 0 to 7 and 9 ignore the
 * result, 8 logs the stopVideo outcome, and any other value logs an updateVideoQualityConstraints
 * failure.
 */
package app.livestream;

import com.sendbird.webrtc.SendbirdException;
import com.sendbird.webrtc.handler.CompletionHandler;

public final class VideoCompletionHandler implements CompletionHandler {
    public final int variant;

    public VideoCompletionHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onResult(SendbirdException sendbirdException) {
        switch (variant) {
            case 0: case 1: case 2: case 3:
            case 4: case 5: case 6: case 7:
                return;
            case 8:
                // Logged even on success, with a null message.
                com.android.billingclient.api.a_2.w("stopVideo = ", sendbirdException != null ? sendbirdException.getMessage() : null, "max");
                return;
            case 9:
                return;
            default:
                // Success is silent here; only a failure is logged.
                if (sendbirdException != null) {
                    com.android.billingclient.api.a_2.w("updateVideoQualityConstraints fail = ", sendbirdException.getMessage(), "max");
                    return;
                }
                return;
        }
    }
}
