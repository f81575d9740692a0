// Stand-in for Sendbird's product/platform names (not served).
package com.sendbird.android.internal.sb

enum class SendbirdProduct(val value: String) { CHAT("chat"), LIVE("live"), CALLS("calls"), UIKIT_CHAT("uikit-chat");
    override fun toString(): String = value
}

enum class SendbirdPlatform(val value: String) { ANDROID("android") }
