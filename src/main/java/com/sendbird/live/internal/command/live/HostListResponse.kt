/*
 * Holds the hosts array of a host list reply, with an empty list as the Kotlin default.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.model.HostObject
import com.sendbird.webrtc.internal.command.ApiResponse

internal class HostListResponse(@SerializedName("hosts") val hostObjects: List<HostObject> = emptyList()) :
    ApiResponse
