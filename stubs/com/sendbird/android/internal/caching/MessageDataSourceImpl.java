// Stand-in for Sendbird Chat's internal MessageDataSourceImpl (com.sendbird.sdk:sendbird-chat, not
// served): only the static steps the app's shared handler class (app/circle/MultiHandler) calls to
// apply an event to the message cache. The stand-in keeps no on-disk cache (the in-process chat
// replacement holds every message), so there is nothing to change.
package com.sendbird.android.internal.caching;

import com.sendbird.android.internal.caching.db.MessageDao;
import com.sendbird.android.message.BaseMessage;
import com.sendbird.android.message.ReactionEvent;
import com.sendbird.android.message.SendingStatus;
import com.sendbird.android.message.ThreadInfoUpdateEvent;
import com.sendbird.android.poll.PollUpdateEvent;
import com.sendbird.android.poll.PollVoteEvent;
import java.util.List;

public class MessageDataSourceImpl {
    public static Object c(String channelUrl, ReactionEvent event, MessageDao dao) { return null; }

    public static Object e(String channelUrl, PollVoteEvent event, MessageDao dao) { return null; }

    public static Object m(String channelUrl, ThreadInfoUpdateEvent event, MessageDao dao) { return null; }

    public static Object n(String channelUrl, PollUpdateEvent event, MessageDao dao) { return null; }

    public static Object q(List<BaseMessage> messages, SendingStatus status, MessageDao dao) { return null; }

    public static Object u(String channelUrl, SendingStatus status, MessageDao dao) { return null; }
}
