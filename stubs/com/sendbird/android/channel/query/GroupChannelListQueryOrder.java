// Stand-in for Sendbird Chat's GroupChannelListQueryOrder (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.channel.query;

public enum GroupChannelListQueryOrder {
    CHRONOLOGICAL, LATEST_LAST_MESSAGE, CHANNEL_NAME_ALPHABETICAL, METADATA_VALUE_ALPHABETICAL
}
