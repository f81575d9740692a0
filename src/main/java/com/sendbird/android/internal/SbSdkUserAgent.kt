/*
 * Builds a user-agent string of key=value pairs joined by "&": main chat SDK info, OS platform and
 * version, registered extension SDKs, then custom entries. Callers fill the two mutable maps, and
 * the string is rebuilt on every call.
 */
package com.sendbird.android.internal

import com.sendbird.android.SendbirdChat
import com.sendbird.android.internal.sb.SendbirdPlatform
import com.sendbird.android.internal.sb.SendbirdProduct
import com.sendbird.android.internal.sb.SendbirdSdkInfo

internal class SbSdkUserAgent {
    // main sdk is always chat
    val mainSdkInfo = SendbirdSdkInfo(
        product = SendbirdProduct.CHAT,
        platform = SendbirdPlatform.ANDROID,
        version = SendbirdChat.getSdkVersion()
    )
    val deviceOsPlatform = "android"
    val osVersion = SendbirdChat.getOsVersion()
    val extensionSdks = mutableMapOf<SendbirdProduct, SendbirdSdkInfo>()
    val customData = mutableMapOf<String, String>()


    fun toQueryParamFormat(): String {
        val data = mutableListOf(
            "main_sdk_info" to mainSdkInfo.toString(),
            "device_os_platform" to deviceOsPlatform,
            "os_version" to osVersion
        )
        // The extension key is left out when the map is empty, and several extensions are joined
        // with commas.
        if (extensionSdks.isNotEmpty()) {
            data.add(
                "extension_sdk_info" to extensionSdks.values.joinToString(",") { it.toString() }
            )
        }
        // Custom pairs come last, in the map's iteration order.
        data.addAll(customData.toList())
        // With no extensions or custom data, this gives
        // main_sdk_info=<info>&device_os_platform=android&os_version=<version>.
        return data.joinToString("&") { "${it.first}=${it.second}" }
    }
}
