/*
 * Handles the result of SendbirdLive authentication for a live host and starts the host chain. A
 * successful login creates a VIDEO live event whose result goes to LiveEventCreationCallback
 * variant 0, which enters as host, then refetches the event and starts streaming. Any failure
 * along the chain is logged, reported through FirebaseLogReporter and ends with cameraState set to
 * TRUE.
 */
package app.livestream;

import com.sendbird.android.user.User;
import com.sendbird.live.LiveEventCreateParams;
import com.sendbird.live.LiveEventType;
import com.sendbird.live.SendbirdLive;
import com.sendbird.live.handler.AuthenticateHandler;
import com.sendbird.webrtc.SendbirdException;

import app.util.AppUtils;
import app.util.FirebaseLogReporter;

public final class AuthenticateCallback implements AuthenticateHandler {
    public final LiveHostController owner;

    public AuthenticateCallback(LiveHostController liveHostController) {
        owner = liveHostController;
    }

    @Override
    public final void onResult(User user, SendbirdException sendbirdException) {
        final LiveHostController controller = owner;
        com.google.gson.internal.a_2.n(controller, "this$0");
        // A null user counts as failure even without an exception, and the report then reads "null
        // | null".
        if (user == null || sendbirdException != null) {
            AppUtils.logError("host.SendbirdLive.authenticate " + sendbirdException, "max");
            FirebaseLogReporter report = new FirebaseLogReporter().withType("authenticate", "liveHost");
            if (report != null) {
                Integer code = sendbirdException != null ? Integer.valueOf(sendbirdException.getCode()) : null;
                String errorMessage = sendbirdException != null ? sendbirdException.getMessage() : null;
                FirebaseLogReporter withError = report.putParam(code + " | " + errorMessage, "error");
                if (withError != null) {
                    withError.send();
                }
            }
            controller.cameraState.setValue(Boolean.TRUE);
            return;
        }
        final String userId = user.getUserId();
        // The user id is also kept as the callback's eventKey, where later steps report it as
        // hostId.
        LiveEventCreateParams liveEventCreateParams = new LiveEventCreateParams(com.google.gson.internal.a_2.w(userId));
        liveEventCreateParams.setType(LiveEventType.VIDEO);
        SendbirdLive.createLiveEvent(liveEventCreateParams, new LiveEventCreationCallback(userId, controller, 0));
    }
}
