// Stand-in for Sendbird Chat's UserHandler (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.handler;

import com.sendbird.android.user.User;
import com.sendbird.android.exception.SendbirdException;
import java.util.List;

public interface UserHandler {
    void onResult(User user, SendbirdException e);
}
