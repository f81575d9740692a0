// Stand-in for Sendbird Chat's internal MessageSyncManagerImpl (com.sendbird.sdk:sendbird-chat, not
// served): only the static step the app's shared handler class (app/circle/MultiHandler) calls with
// one page of a message sync. No sync runs here, so a page changes nothing.
package com.sendbird.android.internal.message;

import com.sendbird.android.internal.caching.sync.MessageSyncParams;
import com.sendbird.android.internal.caching.sync.MessageSyncResult;

public class MessageSyncManagerImpl {
    public static void a(MessageSyncParams params, MessageSyncManagerImpl manager, MessageSyncResult result) {}
}
