// Stand-in for Sendbird Chat's internal ChannelSyncManagerImpl (com.sendbird.sdk:sendbird-chat,
// not served): the static step that takes one page of a channel sync (called by the app's shared
// callback class app/util/TaskDispatcher). No sync runs here, so a page changes nothing.
package com.sendbird.android.internal.channel;

import com.sendbird.android.channel.query.GroupChannelListQueryOrder;
import com.sendbird.android.internal.caching.sync.ChannelChangeLogsResult;
import com.sendbird.android.internal.caching.sync.ChannelSync;
import com.sendbird.android.internal.caching.sync.ChannelSyncResult;

public class ChannelSyncManagerImpl {
    public static void e(ChannelSyncManagerImpl manager, GroupChannelListQueryOrder order, ChannelSync sync,
                         ChannelSyncResult result) {}

    /** One page of a channel change-log sync (app/circle/MultiHandler): nothing is synced here. */
    public static void d(ChannelSyncManagerImpl manager, GroupChannelListQueryOrder order, ChannelChangeLogsResult result) {}
}
