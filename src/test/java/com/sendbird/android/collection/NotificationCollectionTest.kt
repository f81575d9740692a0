/*
 * Checks that a NotificationCollection for a feed channel receives messages delivered to that
 * channel, and nothing from another channel or after it is disposed. Each test initialises and
 * connects SendbirdChat, builds the collection on the current context with an executor that runs
 * tasks inline, and attaches a handler that records only added-message events. ChatServer creates
 * channels and delivers messages, and it is reset after each test.
 */
package com.sendbird.android.collection

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.handler.InitResultHandler
import com.sendbird.android.handler.NotificationCollectionHandler
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.main.ChatServer
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.message.MessageManager
import com.sendbird.android.internal.stats.StatCollector
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.params.InitParams
import com.sendbird.android.params.MessageListParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationCollectionTest {
    /**
     * Each onMessagesAdded call appends its context and messages here, and every other handler
     * event is ignored.
     */
    private val added = mutableListOf<Pair<NotificationContext, List<BaseMessage>>>()

    private val handler = object : NotificationCollectionHandler {
        override fun onMessagesAdded(context: NotificationContext, channel: FeedChannel, messages: List<BaseMessage>) { added += context to messages }
        override fun onMessagesUpdated(context: NotificationContext, channel: FeedChannel, messages: List<BaseMessage>) {}
        override fun onMessagesDeleted(context: NotificationContext, channel: FeedChannel, messages: List<BaseMessage>) {}
        override fun onChannelUpdated(context: FeedChannelContext, channel: FeedChannel) {}
        override fun onChannelDeleted(context: FeedChannelContext, channelUrl: String) {}
        override fun onHugeGapDetected() {}
    }

    @After fun tearDown() = ChatServer.reset()

    private fun collection(url: String): NotificationCollection {
        SendbirdChat.init(InitParams("app", RuntimeEnvironment.getApplication(), false), object : InitResultHandler {
            override fun onMigrationStarted() {}
            override fun onInitFailed(e: SendbirdException) {}
            override fun onInitSucceed() {}
        })
        SendbirdChat.connect("reader", null)
        val context = SendbirdContext.current!!
        val channel = ChatServer.channel(url, ChannelType.FEED) as FeedChannel
        // The lambda runs each submitted task at once on the calling thread, so collection work
        // needs no separate executor thread.
        return NotificationCollection(context, context.channelManager, MessageManager(context), { it() }, "reader",
            channel, MessageListParams(), Long.MAX_VALUE, StatCollector()).also { it.notificationCollectionHandler = handler }
    }

    @Test fun messageDeliveredToItsChannelReachesTheCollection() {
        val collection = collection("feed-1")
        ChatServer.deliverMessage("feed-1", "admin", "Admin", "hello")
        // Idles the main looper so events posted there reach the handler before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one add event, sourced from a received message, must carry the delivered text
        // and sender, and the collection's own list must now hold it.
        assertEquals(1, added.size)
        assertEquals(CollectionEventSource.EVENT_MESSAGE_RECEIVED, added[0].first.collectionEventSource)
        assertEquals("hello", added[0].second.single().message)
        assertEquals("admin", added[0].second.single().sender?.userId)
        assertEquals(listOf("hello"), collection.messages.map { it.message })
    }

    @Test fun otherChannelsAndDisposedCollectionsGetNothing() {
        val collection = collection("feed-1")
        ChatServer.deliverMessage("feed-2", "admin", "Admin", "elsewhere")
        shadowOf(Looper.getMainLooper()).idle()
        // Disposes after the other channel's delivery, so a later feed-1 message must not be added
        // either.
        collection.dispose()
        ChatServer.deliverMessage("feed-1", "admin", "Admin", "after dispose")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(added.isEmpty())
        assertTrue(collection.messages.isEmpty())
    }
}
