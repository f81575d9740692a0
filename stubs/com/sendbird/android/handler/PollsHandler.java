// Stand-in for Sendbird Chat's PollsHandler (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.handler;

import com.sendbird.android.poll.Poll;
import com.sendbird.android.exception.SendbirdException;
import java.util.List;

public interface PollsHandler {
    void onResult(List<Poll> polls, SendbirdException e);
}
