/*
 * Starts the Sendbird chat SDK for a room and connects a user. init builds the InitParams and
 * wraps them, with both handlers, in a task. That task runs at once, or is handed to a
 * DisconnectCallback when SendbirdChat reports it is already initialized. authenticate calls
 * SendbirdChat.connect and reports through a ConnectCallback.
 */
package app.circle2;

import android.content.Context;

import androidx.emoji2.text.n_2;
import app.textsearch.StringUtils;
import app.util.AppUtils;
import app.util.CircleAction;
import com.google.gson.internal.a_2;
import com.sendbird.android.LogLevel;
import com.sendbird.android.SendbirdChat;
import com.sendbird.android.params.InitParams;

public final class SendbirdInitializer extends SdkClient {

    @Override
    public final void init(Context context, String appId, String userId, String token, CircleActivityAction connectCallback, CircleAction errorHandler) {
        a_2.n(context, "context");
        a_2.n(appId, "appId");
        a_2.n(userId, "userId");
        a_2.n(token, "token");

        InitParams initParams = new InitParams(appId, context, false, null, false, null, null, 120, null);
        // Logging is VERBOSE only when AppUtils.isTestBuild() returns true, and NONE in every
        // other build.
        initParams.setLogLevel(AppUtils.isTestBuild() ? LogLevel.VERBOSE : LogLevel.NONE);
        initParams.setForeground(true);

        // Ready runs the room's next step (errorHandler, the CircleAction); a failed init closes the room.
        n_2 initTask = new n_2(1, initParams, errorHandler, connectCallback);

        // Disconnect first when the SDK was already initialized, then run the init task
        if (SendbirdChat.isInitialized()) {
            AppUtils.logError("sendbird>>SendbirdChat.init reinit", "max");
            SendbirdChat.disconnect(new DisconnectCallback(initTask, 0));
        } else {
            initTask.run();
        }
    }

    @Override
    public final void authenticate(String userId, String token, CircleActivityAction errorHandler, CircleRoleHandler controlAsyncTask) {
        a_2.n(userId, "userId");
        a_2.n(token, "token");

        // A userId that StringUtils.isBlank reports as blank returns without connecting and
        // without calling either handler, so a caller waiting on them gets no answer.
        if (StringUtils.isBlank(userId)) {
            return;
        }

        SendbirdChat.connect(userId, token, new ConnectCallback(0, errorHandler, controlAsyncTask));
    }
}
