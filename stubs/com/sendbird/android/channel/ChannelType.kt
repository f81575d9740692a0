// Stand-in for Sendbird Chat's channel enums (not served).
package com.sendbird.android.channel

enum class ChannelType(val value: String) {
    OPEN("open"), GROUP("group"), FEED("feed");

    companion object {
        @JvmStatic fun from(value: String?): ChannelType = values().firstOrNull { it.value.equals(value, true) } ?: GROUP
    }
}

enum class MessageTypeFilter(val value: String) { ALL(""), USER("MESG"), FILE("FILE"), ADMIN("ADMM") }

enum class Role(val value: String) { OPERATOR("operator"), NONE("none") }
