/*
 * Implements SdkClient with Sendbird Live. init builds InitParams and reports the outcome through
 * SdkInitHandler. authenticate sends the user id and token and reports through
 * ConnectResultHandler, so init is expected to run first.
 */
package app.circle2;

import android.content.Context;

import app.util.AppUtils;
import app.util.CircleAction;
import com.sendbird.live.AuthenticateParams;
import com.sendbird.live.InitParams;
import com.sendbird.live.SendbirdLive;
import com.sendbird.webrtc.internal.util.LogLevel;

public final class LiveSdkClient extends SdkClient {
    @Override
    public final void init(Context context, String appId, String userId, String token, CircleActivityAction onInitFail, CircleAction onSuccess) {
        com.google.gson.internal.a_2.n(context, "context");
        com.google.gson.internal.a_2.n(appId, "appId");
        com.google.gson.internal.a_2.n(userId, "userId");
        com.google.gson.internal.a_2.n(token, "token");
        InitParams initParams = new InitParams(appId, context);
        // Verbose SDK logging is used only in test builds. Other builds log nothing.
        initParams.setLogLevel(AppUtils.isTestBuild() ? LogLevel.VERBOSE : LogLevel.NONE);
        initParams.setForeground(true);
        AppUtils.logError("sendbird>>SendbirdLive.init", "max");
        SendbirdLive.init(initParams, new SdkInitHandler(onInitFail, onSuccess));
    }

    @Override
    public final void authenticate(String userId, String token, CircleActivityAction onInitFail, CircleRoleHandler onSuccess) {
        com.google.gson.internal.a_2.n(userId, "userId");
        com.google.gson.internal.a_2.n(token, "token");
        // A blank user id, such as "   ", returns without calling either callback, so the caller
        // gets no result at all.
        if (kotlin.text.StringsKt.isBlank(userId)) {
            return;
        }
        SendbirdLive.authenticate(new AuthenticateParams(userId, token), new ConnectResultHandler(onInitFail, onSuccess));
    }
}
