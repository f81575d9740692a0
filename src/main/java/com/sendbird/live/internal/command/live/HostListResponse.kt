package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.live.internal.model.HostObject
import com.sendbird.webrtc.internal.command.ApiResponse

/**
 * hostObjects is an empty list when the constructor omits it.
 */
internal class HostListResponse(@b_2("hosts") val hostObjects: List<HostObject> = emptyList()) :
    ApiResponse
