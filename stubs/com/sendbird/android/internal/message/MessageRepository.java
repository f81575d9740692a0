// Stand-in for Sendbird Chat's internal MessageRepository (com.sendbird.sdk:sendbird-chat, not
// served): the change-log handlers the app's shared callback classes implement, and the static
// steps that ask for message and poll change logs. No chat server keeps change logs here, so none
// are asked for.
package com.sendbird.android.internal.message;

import com.sendbird.android.exception.SendbirdNotSupportedException;
import com.sendbird.android.internal.caching.sync.MessageChangeLogsResult;
import com.sendbird.android.internal.utils.Either;

public class MessageRepository {
    public interface MessageChangeLogsHandler {
        void onResult(Either either) throws SendbirdNotSupportedException;
    }

    public interface PollChangeLogsHandler {
        void onResult(Either either) throws SendbirdNotSupportedException;
    }

    public static Object a(MessageRepository repository, MessageChangeLogsHandler handler) { return null; }

    public static Object c(MessageRepository repository, PollChangeLogsHandler handler) { return null; }

    /** One page of message change logs (app/circle/MultiHandler): none are kept here. */
    public static void b(MessageRepository repository, MessageChangeLogsHandler handler, MessageChangeLogsResult result) {}
}
