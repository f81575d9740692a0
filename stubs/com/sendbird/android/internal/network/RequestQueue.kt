// Stand-in for Sendbird Chat's request queue (not served): API requests are answered by the
// in-process chat replacement (internal.main.ChatServer) instead of the network.
package com.sendbird.android.internal.network

import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.main.ChatServer
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.internal.network.commands.ApiRequest
import com.sendbird.android.internal.network.commands.GetRequest
import java.net.URLDecoder
import com.sendbird.android.internal.utils.Response
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

class RequestQueue internal constructor(private val context: SendbirdContext) {
    fun send(request: ApiRequest): Future<Response<JsonObject>> = CompletableFuture.completedFuture(answer(request))

    /** Answers the request and hands the response to callback on the main thread. */
    fun send(request: ApiRequest, callback: (Response<JsonObject>) -> Unit) {
        val response = answer(request)
        ChatServer.post { callback(response) }
    }

    fun sendOnCurrentThread(request: ApiRequest): Response<JsonObject> = answer(request)

    /** A socket command: there is no socket here, so it fails at once. */
    fun send(isInternal: Boolean, command: com.sendbird.android.internal.network.commands.Command,
             callback: (Response<com.sendbird.android.internal.network.commands.ws.ReceiveSBCommand>) -> Unit) {
        ChatServer.post { callback(Response.Failure(SendbirdException("No socket connection here.", 800200))) }
    }

    internal fun answer(request: ApiRequest): Response<JsonObject> {
        val m = Regex("/(open_channels|group_channels)/([^/?]+)$").find(request.url)
        val type = when {
            m == null -> null
            m.groupValues[1] == "open_channels" -> ChannelType.OPEN
            (request as? GetRequest)?.params?.get("is_feed_channel") == "true" -> ChannelType.FEED
            else -> ChannelType.GROUP
        }
        val channel = type?.let { ChatServer.channel(URLDecoder.decode(m!!.groupValues[2], "UTF-8"), it) }
        return if (channel != null) Response.Success(channel.toJson())
        else Response.Failure(SendbirdException("Not served by the chat replacement: ${request.url}", 800220))
    }
}
