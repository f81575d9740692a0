// Stand-in for Sendbird Chat's internal ChannelRepository (com.sendbird.sdk:sendbird-chat, not
// served): the change-log handler the app's shared callback class implements, and the static step
// that asks for change logs. No chat server keeps change logs here, so none are asked for.
package com.sendbird.android.internal.channel;

import com.sendbird.android.exception.SendbirdNotSupportedException;
import com.sendbird.android.internal.utils.Either;

public class ChannelRepository {
    public interface ChannelChangeLogsHandler {
        void onResult(Either either) throws SendbirdNotSupportedException;
    }

    public static Object a(ChannelRepository repository, ChannelChangeLogsHandler handler) { return null; }
}
