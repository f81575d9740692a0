// Stand-in for Sendbird Chat's users (com.sendbird.sdk:sendbird-chat, not served): plain data
// read from and written to the server's JSON form.
package com.sendbird.android.user

import com.google.gson.JsonObject
import com.sendbird.android.internal.main.SendbirdContext

open class User(val userId: String, nickname: String = "", profileUrl: String = "") {
    var nickname: String = nickname
        internal set
    var profileUrl: String = profileUrl
        internal set
    val metaData: MutableMap<String, String> = mutableMapOf()
    var isActive: Boolean = true
        internal set

    constructor(context: SendbirdContext?, obj: JsonObject) : this(
        obj.get("user_id")?.takeIf { !it.isJsonNull }?.asString ?: obj.get("guest_id")?.asString ?: "",
        obj.get("nickname")?.takeIf { !it.isJsonNull }?.asString ?: "",
        obj.get("profile_url")?.takeIf { !it.isJsonNull }?.asString ?: "",
    ) {
        obj.getAsJsonObject("metadata")?.entrySet()?.forEach { metaData[it.key] = it.value.asString }
    }

    constructor(context: SendbirdContext?, member: User) : this(member.userId, member.nickname, member.profileUrl) {
        metaData.putAll(member.metaData)
    }

    open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("user_id", userId)
        addProperty("nickname", nickname)
        addProperty("profile_url", profileUrl)
        add("metadata", JsonObject().also { m -> metaData.forEach { (k, v) -> m.addProperty(k, v) } })
    }

    override fun equals(other: Any?): Boolean = other is User && other.userId == userId
    override fun hashCode(): Int = userId.hashCode()
    override fun toString(): String = "User(userId='$userId', nickname='$nickname')"

    companion object {
        // Shrunk names the app's shared handler class (app/circle/MultiHandler) hands API answers
        // by; no chat API is reached here, so the handler hears only a failed answer's error.
        @JvmStatic fun c(user: User, handler: com.sendbird.android.handler.CompletionHandler?, response: com.sendbird.android.internal.utils.Response<*>) {
            handler?.onResult((response as? com.sendbird.android.internal.utils.Response.Failure)?.e)
        }
    }
}

class Sender(userId: String, nickname: String = "", profileUrl: String = "") : User(userId, nickname, profileUrl) {
    var role: com.sendbird.android.channel.Role = com.sendbird.android.channel.Role.NONE

    companion object {
        @JvmStatic fun toSender(user: User?, role: com.sendbird.android.channel.Role): Sender? =
            toSender(null as SendbirdContext?, user)?.also { it.role = role }

        @JvmStatic fun toSender(context: SendbirdContext?, user: User?): Sender? =
            user?.let { Sender(it.userId, it.nickname, it.profileUrl).also { s -> s.metaData.putAll(it.metaData) } }
    }
}

class RestrictedUser(userId: String, nickname: String = "", profileUrl: String = "") : User(userId, nickname, profileUrl)

enum class MemberState { NONE, JOINED, INVITED }

class Member(userId: String, nickname: String = "", profileUrl: String = "") : User(userId, nickname, profileUrl) {
    var memberState: MemberState = MemberState.JOINED
}
