/*
 * Builds the authenticated GET that lists live events, and maps the reply to
 * LiveEventListResponse. For this GET, payload is a query string, not JSON: it is built from the
 * filters in LiveEventListQuery.Params and an optional paging token. Each filter is added only
 * when it is set or non-empty, so an unfiltered request sends just limit.
 */
package com.sendbird.live.internal.command.live

import com.sendbird.live.LiveEventListQuery
import com.sendbird.live.internal.command.API
import com.sendbird.live.internal.command.LiveEventRequest
import com.sendbird.live.internal.util.toQueryString
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.Respondable

internal class LiveEventListRequest(
    private val params: LiveEventListQuery.Params,
    private val nextToken: String?
) : LiveEventRequest(), Respondable<LiveEventListResponse> {
    override val url: String = API.LIVEEVENTS.publicUrl()
    override val method = ApiRequest.HttpRequestMethod.GET
    override val isSessionTokenRequired = true

    override val payload: String get() {
        return HashMap<String, String>().also {
            params.state?.let { state -> it["state"] = (state.value) }
            // List values go out in Kotlin's List.toString form, so types whose values are a and b
            // become the single string [a, b].
            if (params.types.isNotEmpty()) it["host_types"] = params.types.map { t -> t.value }.toString()
            // A non-null range adds both of its bounds, each under its own key, and a null range
            // adds neither.
            params.createdAtRange?.let { range ->
                it["created_at_start_date"] = range.lowerBound.toString()
                it["created_at_end_date"] = range.upperBound.toString()
            }
            params.participantCountRange?.let { range ->
                it["participant_count_gte"] = range.lowerBound.toString()
                it["participant_count_lte"] = range.upperBound.toString()
            }
            if (params.liveEventIds.isNotEmpty()) it["live_event_ids"] = params.liveEventIds.toString()
            if (params.createdByUserIds.isNotEmpty()) it["created_by_user_id"] = params.createdByUserIds.toString()
            params.durationRange?.let { range ->
                it["duration_range_gte"] = range.lowerBound.toString()
                it["duration_range_lte"] = range.upperBound.toString()
            }
            it["limit"] = params.limit.toString()
            // next is added only when a token is given, which is the case for pages after the
            // first.
            nextToken?.let { token -> it["next"] = token }
        }.toQueryString()
    }

    override val responseClass: Class<LiveEventListResponse> get() = LiveEventListResponse::class.java
}
