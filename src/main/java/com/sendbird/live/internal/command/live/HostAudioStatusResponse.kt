package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.live.internal.command.HostResponse
import com.sendbird.live.internal.model.HostObject

/**
 * Carries the host as returned after the audio change, under "host".
 */
internal class HostAudioStatusResponse(@b_2("host") val hostObject: HostObject) : HostResponse()
