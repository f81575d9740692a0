// Stand-in for Sendbird Chat's PollListQuery (com.sendbird.sdk:sendbird-chat, not served): only the static
// step(s) the app's shared handler class (app/circle/MultiHandler) calls by their shrunk names. Each
// hands an API response to its handler; no chat API is reached here, so such a response is never
// made, and the handler hears only the error a failed one carries.
package com.sendbird.android.poll.query;

import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.internal.utils.Response;

public class PollListQuery {
    private static SendbirdException err(Response<?> response) {
        return response instanceof Response.Failure ? ((Response.Failure) response).getE() : null;
    }

    public static void a(PollListQuery query, com.sendbird.android.handler.PollsHandler handler, Response<?> response) {
        if (handler != null) handler.onResult(null, err(response));
    }
}
