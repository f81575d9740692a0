// Stand-in for Sendbird Chat's PushManager (com.sendbird.sdk:sendbird-chat, not served): only the static
// step(s) the app's shared handler class (app/circle/MultiHandler) calls by their shrunk names. Each
// hands an API response to its handler; no chat API is reached here, so such a response is never
// made, and the handler hears only the error a failed one carries.
package com.sendbird.android.internal.user;

import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.internal.utils.Response;

public class PushManager {
    private static SendbirdException err(Response<?> response) {
        return response instanceof Response.Failure ? ((Response.Failure) response).getE() : null;
    }

    /** A device registration's answer: nothing is registered here. */
    public static void c(PushManager manager, PushDeviceInfo info, Response<?> response) {}

    public static void d(PushManager manager, com.sendbird.android.handler.CompletionHandler handler, Response<?> response) {
        if (handler != null) handler.onResult(err(response));
    }

    public static void e(PushManager manager, com.sendbird.android.handler.PushTokensHandler handler, Response<?> response) {
        if (handler != null) handler.onResult(null, null, false, null, err(response));
    }
}
