// Stand-in for Sendbird Chat's GroupChannelGetMyPushTriggerOptionHandler (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.handler;

import com.sendbird.android.exception.SendbirdException;
import java.util.List;

public interface GroupChannelGetMyPushTriggerOptionHandler {
    void onResult(String pushTriggerOption, SendbirdException e);
}
