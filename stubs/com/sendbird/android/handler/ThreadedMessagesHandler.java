// Stand-in for Sendbird Chat's ThreadedMessagesHandler (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.handler;

import com.sendbird.android.message.BaseMessage;
import com.sendbird.android.exception.SendbirdException;
import java.util.List;

public interface ThreadedMessagesHandler {
    void onResult(BaseMessage parentMessage, List<BaseMessage> threadedReplies, SendbirdException e);
}
