/*
 * Lists a host's states, each mapped by Gson to its lowercase JSON name.
 */
package com.sendbird.live

import com.google.gson.annotations.SerializedName as JsonName

enum class HostState {
    @JsonName("entered")
    ENTERED,

    @JsonName("connected")
    CONNECTED,

    @JsonName("disconnected")
    DISCONNECTED,

    @JsonName("exited")
    EXITED
}
