/*
 * Builds the authenticated GET that pages through a live event's participants, and parses the
 * reply into ParticipantListResponse. It sends limit and an optional next token as a query string.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.ParticipantRequest
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable
import com.sendbird.live.internal.util.toQueryString

import java.util.HashMap

internal class ParticipantListRequest(
    liveEventId: String,
    private val limit: Int = 10,
    private val nextToken: String?
) : ParticipantRequest(), Respondable<ParticipantListResponse> {
    override val url: String =
        String.format(API.LIVEEVENTS_LIVEEVENTID_PARTICIPANTS.publicUrl(), liveEventId)
    override val method = ApiRequest.HttpRequestMethod.GET
    override val isSessionTokenRequired = true

    override val payload: String get() {
        return HashMap<String, String>().apply {
            put("limit", limit.toString())
            // With limit 10 and no token the map holds only limit=10, and a token adds next for
            // later pages.
            nextToken?.let { put("next", nextToken.toString()) }
        }.toQueryString()
    }

    override val responseClass = ParticipantListResponse::class.java
}
