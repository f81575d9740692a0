// Stand-in for Sendbird Chat's RestrictedUsersHandler (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.handler;

import com.sendbird.android.user.RestrictedUser;
import com.sendbird.android.exception.SendbirdException;
import java.util.List;

public interface RestrictedUsersHandler {
    void onResult(List<RestrictedUser> users, SendbirdException e);
}
