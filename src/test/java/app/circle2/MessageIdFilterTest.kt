/*
 * Uses MessageIdFilter as a removeAll predicate over chat rows. Messages delivered through the
 * test chat server supply real message ids, and the list mixes rows with those messages, a row
 * without a message and a null entry. Only the row whose message id is listed goes, so the result
 * is the second message followed by two nulls.
 */
package app.circle2

import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.sendbird.android.internal.main.ChatServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A channel's delete event takes out exactly the rows of the deleted messages. */
@RunWith(RobolectricTestRunner::class)
class MessageIdFilterTest {
    /**
     * Resetting the chat server after each test keeps delivered messages from carrying over.
     */
    @After fun tearDown() = ChatServer.reset()

    @Test
    fun deletedMessagesLeaveTheListAndOthersStay() {
        val first = ChatServer.deliverMessage("channel-room-1", "user-1", "Mina", "hello")
        val second = ChatServer.deliverMessage("channel-room-1", "user-2", "Jun", "hi")
        val rows = arrayListOf(ChatData(false, null, first, null), ChatData(false, null, second, null), ChatData(false, null, null, null), null)

        rows.removeAll(MessageIdFilter(listOf(first.messageId), 0))

        assertEquals(listOf(second, null, null), rows.map { it?.baseMessage })
    }
}
