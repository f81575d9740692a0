/*
 * Holds the HostObject returned under the host key after a host deletion.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.HostResponse
import com.sendbird.live.internal.model.HostObject

internal class DeleteHostResponse(
    @SerializedName("host") val hostObject: HostObject
) : HostResponse()
