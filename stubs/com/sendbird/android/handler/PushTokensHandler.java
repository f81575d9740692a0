// Stand-in for Sendbird Chat's PushTokensHandler (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.handler;

import com.sendbird.android.exception.SendbirdException;
import java.util.List;

public interface PushTokensHandler {
    void onResult(List<String> pushTokens, String type, boolean hasMore, String token, SendbirdException e);
}
