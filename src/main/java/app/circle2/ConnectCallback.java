/*
 * Receives the result of a chat SDK connect attempt and acts on it according to type. Type 0
 * reports failure or success to two stored Kotlin functions. Any other type passes the stored
 * handler, the appId string, the user and the exception on to SendbirdChat.m.
 */
package app.circle2;

import com.sendbird.android.SendbirdChat;
import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.handler.ConnectHandler;
import com.sendbird.android.user.User;

import app.util.AppUtils;

public final class ConnectCallback implements ConnectHandler {

    public final int type;
    /**
     * Holds onInitFail for type 0; for other types, the ConnectHandler that is forwarded.
     */
    public final Object target;
    /**
     * Holds onSuccess for type 0; for other types, a String.
     */
    public final Object appId;

    public ConnectCallback(int type, Object target, Object appId) {
        this.type = type;
        this.target = target;
        this.appId = appId;
    }

    @Override
    public final void onConnected(User user, SendbirdException sendbirdException) {
        int sType = this.type;
        Object sAppId = this.appId;
        Object sTarget = this.target;
        switch (sType) {
            case 0:
                kotlin.jvm.functions.Function0 onInitFail = (kotlin.jvm.functions.Function0) sTarget;
                kotlin.jvm.functions.Function1 onSuccess = (kotlin.jvm.functions.Function1) sAppId;
                com.google.gson.internal.a_2.n(onInitFail, "$onInitFail");
                com.google.gson.internal.a_2.n(onSuccess, "$onSuccess");
                // The exception is tested first, so failure wins even when a user is also given;
                // with both null, neither function runs.
                if (sendbirdException != null) {
                    AppUtils.logError("user connect fail / " + sendbirdException, "max");
                    onInitFail.invoke();
                } else if (user != null) {
                    AppUtils.logError("user = " + user, "max");
                    AppUtils.logError("SendbirdChat.currentUser = " + SendbirdChat.getCurrentUser(), "max");
                    // onSuccess receives only the user's metadata value under the key type, not
                    // the user itself.
                    onSuccess.invoke(user.getMetaData().get("type"));
                }
                return;
            default:
                SendbirdChat.m((ConnectHandler) sTarget, (String) sAppId, user, sendbirdException);
                return;
        }
    }
}
