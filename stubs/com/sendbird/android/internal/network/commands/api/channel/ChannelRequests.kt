// Stand-in for Sendbird Chat's channel GET requests (not served): answered by the in-process chat
// replacement (internal.network.RequestQueue).
package com.sendbird.android.internal.network.commands.api.channel

import com.sendbird.android.internal.network.commands.GetRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.urlEncodeUtf8

internal abstract class GetChannelRequest(api: API, channelUrl: String, isInternal: Boolean) : GetRequest {
    override val url: String = String.format(api.url(isInternal), channelUrl.urlEncodeUtf8())
}
