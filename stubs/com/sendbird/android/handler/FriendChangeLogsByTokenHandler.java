// Stand-in for Sendbird Chat's FriendChangeLogsByTokenHandler (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.handler;

import com.sendbird.android.user.User;
import com.sendbird.android.exception.SendbirdException;
import java.util.List;

public interface FriendChangeLogsByTokenHandler {
    void onResult(List<User> updatedUsers, List<String> deletedUserIds, boolean hasMore, String token, SendbirdException e);
}
