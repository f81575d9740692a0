// Stand-in for Sendbird Chat's PinnedMessagesHandler (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.handler;

import com.sendbird.android.message.BaseMessage;
import com.sendbird.android.exception.SendbirdException;
import java.util.List;

public interface PinnedMessagesHandler {
    void onResult(List<BaseMessage> pinnedMessages, SendbirdException e);
}
