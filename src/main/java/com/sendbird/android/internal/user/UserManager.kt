/*
 * Fetches channel member change logs from the server and applies them to locally cached group
 * channels. getMembersChangeLogs checks the timestamp, sends a GetMemberChangeLogsRequest through
 * the context's request queue, and on success passes the JSON to handleMembersChangeLogsResult.
 * That function builds User objects, updates and upserts the matching cached GroupChannel
 * instances, and only then is the result handed to the handler. The companion function a runs the
 * same success and failure dispatch for a response passed in from outside. The field and
 * asJsonObjectOrNull helpers turn missing or mistyped JSON into null instead of throwing.
 */
package com.sendbird.android.internal.user

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.handler.MembersChangeLogsHandler
import com.sendbird.android.internal.caching.ChannelDataSourceImpl
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.commands.api.user.GetMemberChangeLogsRequest
import com.sendbird.android.internal.utils.Either
import com.sendbird.android.internal.utils.Response
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.sendbird.android.user.MembersChangeLogsResult
import com.sendbird.android.user.User
import java.math.BigDecimal
import java.math.BigInteger

internal class UserManager(
    private val context: SendbirdContext,
    private val channelManager: ChannelManager
) {
    fun getMembersChangeLogs(tokenOrTimestamp: Either<String, Long>, handler: MembersChangeLogsHandler?) {
        Logger.dev("getMemberChangelogs: $tokenOrTimestamp")
        // Only a timestamp is checked: a Right value of -1 ends here with an invalid-arguments
        // error and no request is sent, while zero passes and a Left token is never checked.
        if (tokenOrTimestamp is Either.Right && tokenOrTimestamp.value < 0L) {
            handler?.onResult(
                null,
                SendbirdInvalidArgumentsException("ts[${tokenOrTimestamp.value}] is not a valid value.").also {
                    Logger.w(it.message)
                }
            )
            return
        }

        val request = GetMemberChangeLogsRequest(
            tokenOrTimestamp,
            context.currentUser
        )
        // Each response gives one onResult call, carrying either a result or an exception; with a
        // null handler the request is still sent and the cache still updated.
        context.requestQueue.send(request) { response ->
            when (response) {
                is Response.Success -> {
                    val result = handleMembersChangeLogsResult(response.value)
                    handler?.onResult(result, null)
                }
                is Response.Failure -> handler?.onResult(null, response.e)
            }
        }
    }

    private fun handleMembersChangeLogsResult(jsonObject: JsonObject): MembersChangeLogsResult {
        // The cast is what exposes channelCache, the map looked up by channel URL below.
        val cache = channelManager.channelCacheManager.channelDataSource as ChannelDataSourceImpl

        // Missing or unparsable fields fall back: next_request_ms stays null, has_more becomes
        // false and next becomes an empty string.
        val nextRequestMs = jsonObject.field<Long>("next_request_ms")
        val hasMore = jsonObject.field<Boolean>("has_more") ?: false
        val next = jsonObject.field<String>("next") ?: ""

        val changedMembers = jsonObject.field<JsonArray>("changed_channel_members")
            ?: JsonArray()

        val changedUsers = mutableListOf<User>()
        val updatedChannels = mutableListOf<GroupChannel>()
        // Entries that are not objects, or that lack a changed_members array, are skipped whole,
        // so their channel is neither reported nor updated.
        changedMembers
            .mapNotNull { it.asJsonObjectOrNull() }
            .forEach { changed ->
                val members = changed.field<JsonArray>("changed_members")
                    ?.mapNotNull { it.asJsonObjectOrNull() }
                    ?.map { member -> User(context, member) }
                    ?: return@forEach
                // Members are reported even when their channel is not cached.
                changedUsers.addAll(members)
                // Only channels already cached as GroupChannel are updated; an unknown URL or a
                // channel of another type keeps its members in the result but changes no cache
                // entry.
                changed.field<String>("channel_url")
                    ?.let { url -> cache.channelCache[url] as? GroupChannel }
                    ?.let { channel ->
                        channel.updateMembers(members)
                        updatedChannels.add(channel)
                    }
            }

        // Upserting runs once after every entry is applied, even for an empty list, and before the
        // handler sees the result.
        channelManager.channelCacheManager.upsertChannels(updatedChannels)
        return MembersChangeLogsResult(
            changedUsers.toList(),
            hasMore,
            next,
            nextRequestMs
        )
    }

    /**
     * Primitives are converted by T's class, so a string primitive "true" read as Boolean gives
     * true, while "abc" read as Long throws, is logged and gives null. Objects and arrays are cast
     * to T, and a mismatch is caught by the outer catch; JsonNull and unlisted types give null.
     */
    private inline fun <reified T : Any> JsonObject.field(key: String): T? {
        if (!has(key)) return null
        return try {
            when (val field = get(key)) {
                is JsonPrimitive -> try {
                    when (T::class) {
                        Byte::class -> field.asByte
                        Short::class -> field.asShort
                        Int::class -> field.asInt
                        Long::class -> field.asLong
                        Float::class -> field.asFloat
                        Double::class -> field.asDouble
                        BigDecimal::class -> field.asBigDecimal
                        BigInteger::class -> field.asBigInteger
                        Char::class -> field.asCharacter
                        String::class -> field.asString
                        Boolean::class -> field.asBoolean
                        JsonObject::class -> field.asJsonObject
                        JsonPrimitive::class -> field.asJsonPrimitive
                        JsonArray::class -> field.asJsonArray
                        JsonNull::class -> field.asJsonNull
                        JsonElement::class -> field
                        else -> null
                    } as T?
                } catch (e: Exception) {
                    Logger.dev("Json parse expected : ${T::class.simpleName}, actual: $field")
                    null
                }
                is JsonObject -> field as T
                is JsonArray -> field as T
                else -> null
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    /**
     * asJsonObject throws for anything that is not an object; JSON nulls become null silently,
     * other values are logged first, and mapNotNull then drops both.
     */
    private fun JsonElement.asJsonObjectOrNull(): JsonObject? = runCatching {
        asJsonObject
    }.getOrElse {
        if (!isJsonNull) {
            Logger.dev("Json parse expected : JsonObject, actual: $this")
        }
        null
    }

    companion object {
        /** The name the app's shared handler class (app/circle/MultiHandler) hands the member
         *  change-logs answer by: the request callback of getMembersChangeLogs. */
        @JvmStatic
        fun a(manager: UserManager, handler: MembersChangeLogsHandler?, response: Response<*>) {
            // This is the same dispatch as the request callback in getMembersChangeLogs; a success
            // value is cast to the JsonObject that handleMembersChangeLogsResult expects.
            when (response) {
                is Response.Success -> handler?.onResult(manager.handleMembersChangeLogsResult(response.value as JsonObject), null)
                is Response.Failure -> handler?.onResult(null, response.e)
            }
        }
    }
}
