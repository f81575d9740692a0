// Stand-in for Sendbird Chat's FeedChannelChangeLogsHandler (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.handler;

import com.sendbird.android.channel.FeedChannel;
import com.sendbird.android.exception.SendbirdException;
import java.util.List;

public interface FeedChannelChangeLogsHandler {
    void onResult(List<FeedChannel> updatedChannels, List<String> deletedChannelUrls, boolean hasMore, String token, SendbirdException e);
}
