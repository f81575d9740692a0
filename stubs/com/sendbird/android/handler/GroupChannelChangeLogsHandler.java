// Stand-in for Sendbird Chat's GroupChannelChangeLogsHandler (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.handler;

import com.sendbird.android.channel.GroupChannel;
import com.sendbird.android.exception.SendbirdException;
import java.util.List;

public interface GroupChannelChangeLogsHandler {
    void onResult(List<GroupChannel> updatedChannels, List<String> deletedChannelUrls, boolean hasMore, String token, SendbirdException e);
}
