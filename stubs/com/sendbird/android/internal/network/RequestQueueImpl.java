// Stand-in for Sendbird Chat's internal RequestQueueImpl (com.sendbird.sdk:sendbird-chat, not
// served): the static step that sends a socket command (called by the app's shared class
// app/home/DeferredAction). The in-process chat replacement has no socket, so the command fails.
package com.sendbird.android.internal.network;

import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.internal.network.client.ResponseHandler;
import com.sendbird.android.internal.network.commands.ws.SendSBCommand;
import com.sendbird.android.internal.utils.Response;

public class RequestQueueImpl {
    @SuppressWarnings("unchecked")
    public static void e(RequestQueueImpl queue, boolean isInternal, ResponseHandler handler, SendSBCommand command) {
        if (handler != null) handler.onResult(new Response.Failure(new SendbirdException("No chat socket can be had here.", 800200), false));
    }
}
