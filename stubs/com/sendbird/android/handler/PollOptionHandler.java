// Stand-in for Sendbird Chat's PollOptionHandler (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.handler;

import com.sendbird.android.exception.SendbirdException;
import java.util.List;

public interface PollOptionHandler {
    void onResult(Object pollOption, SendbirdException e);
}
