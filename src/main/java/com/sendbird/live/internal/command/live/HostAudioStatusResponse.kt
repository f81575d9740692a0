/*
 * Holds the reply to an audio status change, mapping the host JSON field onto hostObject.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.HostResponse
import com.sendbird.live.internal.model.HostObject

internal class HostAudioStatusResponse(@SerializedName("host") val hostObject: HostObject) : HostResponse()
