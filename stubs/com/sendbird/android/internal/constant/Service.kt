// Stand-in for Sendbird Chat's service names (not served).
package com.sendbird.android.internal.constant

enum class Service(val value: String) {
    Chat("chat"), Feed("feed");

    companion object {
        @JvmStatic fun from(value: String?): Service? = values().firstOrNull { it.value == value }
    }
}
