// Stand-in for Sendbird Chat's OpenChannelsCallbackHandler (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.handler;

import com.sendbird.android.channel.OpenChannel;
import com.sendbird.android.exception.SendbirdException;
import java.util.List;

public interface OpenChannelsCallbackHandler {
    void onResult(List<OpenChannel> channels, SendbirdException e);
}
