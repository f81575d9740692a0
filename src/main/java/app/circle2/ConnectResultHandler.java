/*
 * Turns the Sendbird Live authentication result into app callbacks. An exception is logged and
 * runs onInitFail. A user passes its metadata "type" value to onSuccess.
 */
package app.circle2;

import com.sendbird.android.SendbirdChat;
import com.sendbird.android.user.User;
import com.sendbird.live.handler.AuthenticateHandler;
import com.sendbird.webrtc.SendbirdException;
import app.util.AppUtils;

public final class ConnectResultHandler implements AuthenticateHandler {

    public final kotlin.jvm.functions.Function0 onInitFail;

    public final kotlin.jvm.functions.Function1 onSuccess;

    public ConnectResultHandler(CircleActivityAction onInitFail, CircleRoleHandler onSuccess) {
        this.onInitFail = onInitFail;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onResult(User user, SendbirdException exception) {
        kotlin.jvm.functions.Function0 onInitFail = this.onInitFail;
        com.google.gson.internal.a_2.n(onInitFail, "$onInitFail");
        kotlin.jvm.functions.Function1 onSuccess = this.onSuccess;
        com.google.gson.internal.a_2.n(onSuccess, "$onSuccess");

        if (exception != null) {
            StringBuilder sb = new StringBuilder();
            AppUtils.logError(sb.append("user connect fail / ").append(exception).toString(), "max");
            onInitFail.invoke();
        } else {
            // With no exception and no user, neither callback runs, so the caller gets no signal.
            if (user == null) {
                return;
            }
            AppUtils.logError("user = " + user, "max");
            AppUtils.logError("SendbirdChat.currentUser = " + SendbirdChat.getCurrentUser(), "max");
            // The role is taken as-is from the "type" metadata entry. It is null when the key is
            // absent, and onSuccess receives that null.
            String role = user.getMetaData().get("type");
            onSuccess.invoke(role);
        }
    }
}
