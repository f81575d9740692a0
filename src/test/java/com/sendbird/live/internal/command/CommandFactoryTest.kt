/*
 * Checks that CommandFactory parses a JSON reply to a GetCustomItemsRequest into a
 * GetCustomItemsResponse, keeping the custom_items map as customItems and updated_at as updatedAt.
 */
package com.sendbird.live.internal.command

import com.sendbird.live.internal.command.live.GetCustomItemsRequest
import com.sendbird.live.internal.command.live.GetCustomItemsResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class CommandFactoryTest {
    @Test fun customItemsReplyKeepsItsItems() {
        val reply = CommandFactory().parseApiCommand(GetCustomItemsRequest("le-1"), """{"custom_items":{"theme":"dark"},"updated_at":7}""")

        // The cast throws if another response type comes back.
        assertEquals(mapOf("theme" to "dark"), (reply as GetCustomItemsResponse).customItems)
        assertEquals(7L, reply.updatedAt)
    }
}
